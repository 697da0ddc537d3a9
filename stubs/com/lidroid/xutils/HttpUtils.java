/*
 * Stand-in for xUtils 2's HttpUtils (not served as a jar): real HTTP over HttpURLConnection on a
 * background thread, callbacks on the main looper. The system property "pelrovik.backend"
 * (e.g. http://127.0.0.1:8080) replaces scheme, host and port of every request; path and query stay.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private int timeout = 15000;

	/** 连接超时 */
	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public static String redirect(String url) {
		String backend = System.getProperty("pelrovik.backend");
		if (backend == null || backend.isEmpty()) return url;
		try {
			URL u = new URL(url);
			String file = u.getFile();
			// a doubled leading slash ("//waybills/…") is made single: the JDK server refuses it, a web server folds it
			return backend.replaceAll("/+$", "") + "/" + file.replaceAll("^/+", "");
		} catch (Exception e) {
			return url;
		}
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * This returns nothing, so a request cannot be cancelled, unlike xUtils 2, whose send returns
	 * an HttpHandler.
	 */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		callBack.onStart();
		new Thread(() -> {
			try {
				String body = new String(fetch(method, url, params), "UTF-8");
				post(() -> callBack.onSuccess(new ResponseInfo<T>((T) body)));
			} catch (Exception e) {
				post(() -> callBack.onFailure(new HttpException(e.getMessage()), String.valueOf(e.getMessage())));
			}
		}).start();
	}

	/** 下载文件到target */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		// onStart is never called for a download, though xUtils 2 calls it here as it does for
		// send.
		new Thread(() -> {
			try {
				byte[] body = fetch(HttpMethod.GET, url, null);
				File file = new File(target);
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(body);
				}
				post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
			} catch (Exception e) {
				post(() -> callBack.onFailure(new HttpException(e.getMessage()), String.valueOf(e.getMessage())));
			}
		}).start();
	}

	private byte[] fetch(HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method.name());
		if (method == HttpMethod.POST) {
			conn.setDoOutput(true);
			String boundary = "----xutils" + System.nanoTime();
			byte[] payload = params == null ? new byte[0] : params.encode(boundary);
			conn.setRequestProperty("Content-Type", params != null && params.isMultipart()
					? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(payload);
			}
		}
		int code = conn.getResponseCode();
		if (code >= 400) throw new Exception("HTTP " + code);
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			return buf.toByteArray();
		}
	}

	private static void post(Runnable r) {
		MAIN.post(r);
	}
}
