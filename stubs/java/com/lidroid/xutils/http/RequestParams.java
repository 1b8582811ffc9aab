// Stand-in for xUtils' RequestParams (xUtils is served by no registry): the form fields of a request.
// A GET sends them in the query; a POST as application/x-www-form-urlencoded UTF-8, or as
// multipart/form-data when a file or stream part is present.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

	private final String boundary = UUID.randomUUID().toString();
	private final List<Part> parts = new ArrayList<Part>();
	private boolean multipart;

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value, null, null, null, null));
	}

	public void addBodyParameter(String name, File file) {
		String mimeType = URLConnection.guessContentTypeFromName(file.getName());
		parts.add(new Part(name, null, file, null, file.getName(), mimeType == null ? "application/octet-stream" : mimeType));
		multipart = true;
	}

	/** The stream is sent to its end. */
	public void addBodyParameter(String name, InputStream stream, long length, String fileName, String mimeType) {
		parts.add(new Part(name, null, null, stream, fileName, mimeType));
		multipart = true;
	}

	/** The text fields, URL-encoded in UTF-8. */
	public String getQueryString() throws IOException {
		StringBuilder query = new StringBuilder();
		for (Part part : parts) {
			if (!part.isFile()) {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(part.name, "UTF-8")).append('=')
						.append(URLEncoder.encode(part.value == null ? "" : part.value, "UTF-8"));
			}
		}
		return query.toString();
	}

	public String getContentType() {
		return multipart ? "multipart/form-data; boundary=" + boundary
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** The body of a POST, in the form that {@link #getContentType()} names. */
	public byte[] getBody() throws IOException {
		if (!multipart) {
			return getQueryString().getBytes("UTF-8");
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Part part : parts) {
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\"";
			if (!part.isFile()) {
				body.write((head + "\r\n\r\n" + (part.value == null ? "" : part.value) + "\r\n").getBytes("UTF-8"));
				continue;
			}
			body.write((head + "; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.mimeType + "\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = part.file != null ? new FileInputStream(part.file) : part.stream;
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return body.toByteArray();
	}

	private static class Part {
		final String name;
		final String value;
		final File file;
		final InputStream stream;
		final String fileName;
		final String mimeType;

		Part(String name, String value, File file, InputStream stream, String fileName, String mimeType) {
			this.name = name;
			this.value = value;
			this.file = file;
			this.stream = stream;
			this.fileName = fileName;
			this.mimeType = mimeType;
		}

		boolean isFile() {
			return file != null || stream != null;
		}
	}
}
