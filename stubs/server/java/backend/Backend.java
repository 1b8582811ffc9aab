/*
 * Stand-in for the app's backend (the .do URLs, and api/comment.php of the legacy comment screens),
 * which can't be had here: a small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1. The app reaches it only through the JVM proxy
 * setting (http.proxyHost/http.proxyPort), so it sees absolute URIs such as
 * http://203.0.113.10:8080/YanLu/user/list.do. It ignores the host and the context prefix, reads the
 * GET query and urlencoded or multipart bodies, hands module/action to Routes, and serves the data
 * file's files/ folder and the uploads back by GET.
 *
 * Run on its own: java -cp <classes>:<gson.jar> backend.Backend [port] [data file]
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Backend {

	/** First path segments that name the same backend. */
	static final List<String> CONTEXTS = Arrays.asList("YanLu", "app", "api", "Portal", "portal",
			"Sample", "example", "service");

	/** One uploaded file of a multipart body. */
	static class Upload {
		String filename;
		byte[] data;
	}

	/** A request: module, action, form fields and uploads. */
	static class Req {
		String module, action, host;
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, List<Upload>> files = new LinkedHashMap<String, List<Upload>>();

		String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		boolean has(String name) {
			return !get(name).isEmpty();
		}
	}

	final Routes routes;
	final HttpServer server;

	Backend(int port, File dataFile) throws IOException {
		routes = new Routes(dataFile, Files.createTempDirectory("backend-uploads"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts a server on 127.0.0.1:port with the given data file. */
	public static Backend start(int port, File dataFile) throws IOException {
		Backend backend = new Backend(port, dataFile);
		backend.server.start();
		return backend;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
		start(port, data);
		System.out.println("backend on 127.0.0.1:" + port + " with " + data);
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String[] seg = path.substring(1).split("/");
			int first = seg.length > 1 && CONTEXTS.contains(seg[0]) ? 1 : 0;
			if (!path.endsWith(".do") && !path.endsWith(".php")) {
				serveFile(ex, String.join("/", Arrays.copyOfRange(seg, first, seg.length)));
				return;
			}
			Req req = new Req();
			req.host = ex.getRequestHeaders().getFirst("Host");
			req.module = seg.length - first >= 2 ? seg[seg.length - 2] : "";
			req.action = seg[seg.length - 1].replaceAll("\\.(do|php)$", "");
			parseForm(ex.getRequestURI().getRawQuery(), req);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(ex.getRequestBody());
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), req);
			}
			Object answer = routes.answer(req);
			if (answer == null) {
				send(ex, 404, "text/plain", "no such endpoint: " + req.module + "/" + req.action);
			} else if (answer instanceof JsonElement) {
				send(ex, 200, "application/json", routes.gson.toJson((JsonElement) answer));
			} else {
				String text = answer.toString();
				send(ex, 200, text.startsWith("<") ? "text/html" : "text/plain", text);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	/** Serves files/ beside the data file and the uploads kept under upload/. */
	void serveFile(HttpExchange ex, String rel) throws IOException {
		Path root = rel.startsWith("upload/") ? routes.uploads : rel.startsWith("files/") ? routes.root : null;
		Path file = root == null ? null : root.resolve(rel).normalize();
		if (file == null || !file.startsWith(root) || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found: " + rel);
			return;
		}
		String type = Files.probeContentType(file);
		byte[] data = Files.readAllBytes(file);
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void parseForm(String form, Req req) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			if (!name.isEmpty()) {
				req.params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Splits a multipart/form-data body into fields and files. */
	static void parseMultipart(byte[] body, String boundary, Req req) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Integer> marks = new ArrayList<Integer>();
		for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
			marks.add(i);
		}
		for (int m = 0; m + 1 < marks.size(); m++) {
			int start = marks.get(m) + delimiter.length + 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > marks.get(m + 1)) {
				continue;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, marks.get(m + 1) - 2);
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (filename == null) {
				req.params.put(name, new String(data, StandardCharsets.UTF_8));
			} else {
				Upload upload = new Upload();
				upload.filename = filename;
				upload.data = data;
				req.files.computeIfAbsent(name, k -> new ArrayList<Upload>()).add(upload);
			}
		}
	}

	static String attribute(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + name.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
