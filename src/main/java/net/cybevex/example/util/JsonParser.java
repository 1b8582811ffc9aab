/*
 * Turns a speech-dictation result into plain text by joining the top candidate word of each
 * segment.
 */
package net.cybevex.example.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析语音听写结果
 */
public class JsonParser {

	/**
	 * 听写结果{"ws":[{"cw":[{"w":"词"},...]},...]}：每个ws取第一个候选词，依次拼接
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only index 0 of each cw list is read, so the other candidates are dropped.
				// Malformed JSON stops the loop and returns the words joined so far.
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
