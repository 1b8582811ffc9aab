/*
 * Fetches an article through the inherited request handling and returns the response's "content"
 * string as the result.
 */
package net.cybevex.example.api;

import android.content.Context;

import net.cybevex.example.api.params.ArticleParams;
import net.cybevex.example.api.params.Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAPI extends BaseAPI {
	public ArticleAPI(Context context, ArticleParams pm) {
		super(context, pm);
		setMethod(Urls.WEB_SERVER_PATH + Urls.API + Urls.article);
	}

	@Override
	public String handlerResult(JSONObject response) throws JSONException {
		// A missing "content" key makes getString throw JSONException, which propagates to the
		// caller.
		String content = response.getString("content");
		return content;
	}

}
