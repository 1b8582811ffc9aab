package net.cybevex.example;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

/**
 * Starts the replacement backend (stubs/server) once per test JVM with the shipped data file, on the
 * port that surefire's http.proxyHost/http.proxyPort send the app's HTTP to. Robolectric may load this
 * class in more than one sandbox, so the "started" mark is a system property, which all of them share.
 */
public final class TestServer {

	private TestServer() {
	}

	public static synchronized void start() throws IOException {
		if (System.getProperty("backend.started") != null) {
			return;
		}
		int port = Integer.getInteger("server.port", 18080);
		// no request may reach the fixed addresses that the code names: they must go to this server
		List<Proxy> proxies = ProxySelector.getDefault().select(URI.create("http://203.0.113.10:8080/"));
		Proxy proxy = proxies.get(0);
		if (proxy.type() != Proxy.Type.HTTP
				|| !"127.0.0.1".equals(((InetSocketAddress) proxy.address()).getHostString())
				|| ((InetSocketAddress) proxy.address()).getPort() != port) {
			throw new IllegalStateException("the app's HTTP must go through the proxy 127.0.0.1:" + port
					+ ", but goes " + proxies);
		}
		Backend.start(port, new File("stubs/server/data.json"));
		System.setProperty("backend.started", "true");
	}

	/** Posts a form (url-encoded already) to the server directly, as a test's setting up, and answers its reply. */
	public static String post(String path, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
					+ Integer.getInteger("server.port", 18080) + path).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
