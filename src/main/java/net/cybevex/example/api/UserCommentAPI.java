/*
 * Fetches a paged comment result from a function path and parses the whole response into a
 * CommentSingleEntity.
 */
package net.cybevex.example.api;

import android.content.Context;

import com.google.gson.Gson;

import net.cybevex.example.api.params.Urls;
import net.cybevex.example.api.params.UserCommentParams;
import net.cybevex.example.entity.CommentSingleEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentAPI extends BaseAPI {
	public UserCommentAPI(Context context, UserCommentParams pm) {
		super(context, pm);
		setMethod(Urls.WEB_SERVER_PATH + pm.getFunction() + "?page=" + pm.getPage());
	}

	@Override
	public CommentSingleEntity handlerResult(JSONObject response) throws JSONException {
		Gson gson = new Gson();
		CommentSingleEntity comment = gson.fromJson(response.toString(), CommentSingleEntity.class);
		return comment;
	}
}
