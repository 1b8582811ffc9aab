// Stand-in for xUtils' HttpUtils (xUtils is served by no registry). Each request goes over
// java.net.HttpURLConnection on a background thread, so the JVM's proxy setting applies; the callback
// runs on the main looper: onStart first, onLoading as bytes go, then onSuccess with the body of a 2xx
// answer, or onFailure for any other status or an I/O error.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each request gets a new daemon thread and is tried only once, unlike xUtils, which retries a
 * failed request.
 */
public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = request(method, url, params, callBack);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (IOException e) {
					fail(new HttpException(e.toString(), e), callBack);
				} catch (HttpException e) {
					fail(e, callBack);
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private String request(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack)
			throws IOException, HttpException {
		String query = params.getQueryString();
		if (method == HttpMethod.GET && query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				byte[] body = params.getBody();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", params.getContentType());
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				copy(new ByteArrayInputStream(body), out, body.length, true, callBack);
				out.close();
			}
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new HttpException(status + " " + connection.getResponseMessage(), null);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			copy(in, out, connection.getContentLength(), false, callBack);
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private void copy(InputStream in, OutputStream out, final long total, final boolean isUploading,
			final RequestCallBack<String> callBack) throws IOException {
		byte[] buffer = new byte[8192];
		long current = 0;
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
			current += n;
			final long done = current;
			// In this stub onLoading is posted for every chunk read, with no rate limit, unlike
			// xUtils' RequestCallBack, which spaces its progress updates by a rate.
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(total, done, isUploading);
				}
			});
		}
	}

	private void fail(final HttpException error, final RequestCallBack<String> callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
