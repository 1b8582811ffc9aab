/*
 * Base class for synchronous JSON requests. A parameter object is flattened into name-value pairs
 * when the request object is built. The subclass sets the address with setMethod, and doGet or
 * doPost encodes the pairs as a query string or as a form body. The reply body is parsed as a JSON
 * object and handed to handlerResult. Its return value and the HTTP status are kept for
 * getHandleResult and getStatuesCode after the call returns.
 */
package net.cybevex.example.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.api.params.BaseHttpParam;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类：子类用 setMethod 设置接口地址，doGet/doPost 发出请求（参数对象的字段作为请求参数），
 * 返回的 JSON 交给子类的 handlerResult 解析，结果由 getHandleResult 取得。
 * 请求是同步的，要在后台线程中调用。
 */
public abstract class BaseAPI {

	private List<NameValuePair> params;
	private String method;
	private int statuesCode;
	private Object handleResult;

	/**
	 * The parameter object is read once, here, so changes made to it later do not reach the
	 * request.
	 */
	public BaseAPI(Context context, BaseHttpParam params) {
		this(context, toValues(params));
	}

	public BaseAPI(Context context, List<NameValuePair> params) {
		this.params = params;
	}

	public abstract Object handlerResult(JSONObject response) throws JSONException;

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * HTTP 状态码
	 */
	public int getStatuesCode() {
		return statuesCode;
	}

	public Object getHandleResult() {
		return handleResult;
	}

	public boolean doGet() throws IOException, JSONException {
		return request("GET");
	}

	public boolean doPost() throws IOException, JSONException {
		return request("POST");
	}

	/**
	 * 返回 false 表示服务器没有返回内容
	 */
	private boolean request(String httpMethod) throws IOException, JSONException {
		// The pairs are URL-encoded in UTF-8 and joined with "&"; for example, id=5 and page=2
		// give "id=5&page=2".
		StringBuilder query = new StringBuilder();
		for (NameValuePair value : params) {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(value.getName(), "UTF-8"))
					.append('=').append(URLEncoder.encode(value.getValue(), "UTF-8"));
		}
		String url = method;
		if (httpMethod.equals("GET") && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(httpMethod);
			if (httpMethod.equals("POST")) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// The status is stored before the body is read, so it is set even when parsing then
			// throws.
			statuesCode = connection.getResponseCode();
			// From 400 upward the body comes from the error stream, so server error JSON still
			// reaches handlerResult.
			InputStream in = statuesCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				return false;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// A body that is not a JSON object throws JSONException, and handleResult is then left
			// unchanged.
			handleResult = handlerResult(new JSONObject(body.toString("UTF-8")));
			return true;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * 参数对象中不为 null 的字段，按字段名作为请求参数
	 */
	private static List<NameValuePair> toValues(BaseHttpParam params) {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		// Only fields declared by the runtime class are read, not inherited ones. Synthetic fields
		// added by the compiler are skipped.
		for (Field field : params.getClass().getDeclaredFields()) {
			if (field.isSynthetic()) {
				continue;
			}
			field.setAccessible(true);
			try {
				Object value = field.get(params);
				// Null fields are left out, but primitive fields are always sent; for example, a
				// page that was never set goes out as page=0.
				if (value != null) {
					values.add(new BasicNameValuePair(field.getName(), String.valueOf(value)));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return values;
	}
}
