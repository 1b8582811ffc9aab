/*
 * Requests the comment list from comment.php and maps the entire JSON response onto a
 * CommentListEntity with Gson.
 */
package net.cybevex.example.api;

import android.content.Context;

import com.google.gson.Gson;

import net.cybevex.example.api.params.CommentListParams;
import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.CommentListEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListAPI extends BaseAPI {
	public CommentListAPI(Context context, CommentListParams pm) {
		super(context, pm);
		setMethod(Urls.WEB_SERVER_PATH + Urls.API + Urls.comment);
	}

	@Override
	public CommentListEntity handlerResult(JSONObject response) throws JSONException {
		Gson gson = new Gson();
		// The JSONObject is serialised back to text for Gson; fields absent from the response stay
		// at their Java defaults in the entity.
		CommentListEntity commentList = gson.fromJson(response.toString(), CommentListEntity.class);
		return commentList;
	}
}
