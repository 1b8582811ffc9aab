/*
 * Loads a news list and maps the whole JSON response onto a NewsListEntity with Gson.
 */
package net.cybevex.example.api;

import android.content.Context;

import com.google.gson.Gson;

import net.cybevex.example.api.params.NewsParams;
import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.NewsListEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAPI extends BaseAPI {
	public NewsAPI(Context context, NewsParams pm) {
		super(context, pm);
		setMethod(Urls.WEB_SERVER_PATH + Urls.API + pm.getNews());
	}

	@Override
	public NewsListEntity handlerResult(JSONObject response) throws JSONException {
		Gson gson = new Gson();
		NewsListEntity newsList = gson.fromJson(response.toString(), NewsListEntity.class);
		return newsList;
	}
}
