/*
 * Reports a comment and wraps the server's answer or error in one CommentReturnEntity, branching
 * on the HTTP status.
 */
package net.cybevex.example.api;

import android.content.Context;

import com.google.gson.Gson;

import net.cybevex.example.api.params.CommentUpOrReportParams;
import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.CommentReturnEntity;
import net.cybevex.example.entity.ErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReportAPI extends BaseAPI {
	public CommentReportAPI(Context context, CommentUpOrReportParams pm) {
		super(context, pm);
		// Whatever pm.getId() returns is appended right after the port with no separator, so it
		// must supply the leading "/" and the full path.
		setMethod(Urls.WEB_SERVER_PATH + pm.getId());
	}

	@Override
	public CommentReturnEntity handlerResult(JSONObject response) throws JSONException {
		ErrorEntity error = new ErrorEntity();
		CommentReturnEntity comment = new CommentReturnEntity();
		Gson gson = new Gson();
		// On 400 the entity stays empty and the error comes from the body; any other unlisted code
		// keeps both fresh defaults.
		switch (getStatuesCode()) {
		case 200:
			comment = gson.fromJson(response.toString(), CommentReturnEntity.class);
			error.setErrCode(0);
			error.setErrMesg("");
			error.setMessage("");
			break;
		case 400:
			error = gson.fromJson(response.toString(), ErrorEntity.class);
			break;
		}
		comment.setError(error);
		return comment;
	}
}
