/*
 * Declares two response hooks: handlerResult maps a JSON object to a result object, handlerError
 * maps it to an int.
 */
package net.cybevex.example.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求接口方法
 */
public interface HttpAPI {

	public Object handlerResult(JSONObject jsonObject) throws JSONException;

	public int handlerError(JSONObject jsonObject) throws JSONException, Exception;

}
