/*
 * Creates a comment from raw name/value form pairs and returns the parsed CommentEntity, with an
 * attached ErrorEntity describing success or a 400 failure.
 */
package net.cybevex.example.api;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.CommentEntity;
import net.cybevex.example.entity.ErrorEntity;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCommentAPI extends BaseAPI {
	public CreateCommentAPI(Context context, List<NameValuePair> pm) {
		super(context, pm);
		setMethod(Urls.WEB_SERVER_PATH + Urls.API + Urls.comment);
	}

	@Override
	public CommentEntity handlerResult(JSONObject response) throws JSONException {
		ErrorEntity error = new ErrorEntity();
		CommentEntity comment = new CommentEntity();
		Gson gson = new Gson();
		// Both 200 and 201 count as success; a 400 leaves comment as a blank CommentEntity, and
		// any other status attaches a default ErrorEntity.
		switch (getStatuesCode()) {
		case 200:
		case 201:
			comment = gson.fromJson(response.toString(), CommentEntity.class);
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
