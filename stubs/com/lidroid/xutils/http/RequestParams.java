/*
 * Stand-in for xUtils 2's RequestParams: form fields and files, encoded as a urlencoded or a
 * multipart body. Query-string parameters go into the body with the others (the backend stand-in
 * reads the query and the body alike).
 */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<Object[]> fields = new ArrayList<Object[]>();

	public RequestParams() {
	}

	/** the charset is always UTF-8 here */
	public RequestParams(String charset) {
	}

	public void addBodyParameter(String name, String value) {
		fields.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fields.add(new Object[] { name, file });
	}

	/**
	 * A GET request sends no body here, so these parameters are dropped; xUtils 2 appends them to
	 * the URL.
	 */
	public void addQueryStringParameter(String name, String value) {
		addBodyParameter(name, value);
	}

	public boolean isMultipart() {
		for (Object[] f : fields) if (f[1] instanceof File) return true;
		return false;
	}

	public byte[] encode(String boundary) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!isMultipart()) {
			StringBuilder sb = new StringBuilder();
			for (Object[] f : fields) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode((String) f[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(f[1] == null ? "" : (String) f[1], "UTF-8"));
			}
			return sb.toString().getBytes("UTF-8");
		}
		for (Object[] f : fields) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"").getBytes("UTF-8"));
			if (f[1] instanceof File) {
				File file = (File) f[1];
				out.write(("; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(Files.readAllBytes(file.toPath()));
			} else {
				out.write(("\r\n\r\n" + (f[1] == null ? "" : f[1])).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
