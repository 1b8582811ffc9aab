// Stand-in for xUtils' HttpRequest (xUtils is served by no registry): only the method names that
// HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
