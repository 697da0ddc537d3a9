/*
 * Stand-in for the courier service's server (it cannot be had): a small HTTP server on loopback that
 * keeps its data in memory, dispatches on the URL path and, for the gateway URLs
 * (/<x>/remote_<X>Business.action), on the form field requestCode, and answers in the app's
 * envelope {"result":0|1|-1,"message":"…","data":…}. Data that the courier company would supply
 * comes from data.json beside this file. Run alone: java backend.Backend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
	/** One call: the form fields, the files of a multipart body (and their file names), and the parsed gateway params. */
	public static class Call {
		public final Map<String, String> form = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();
		public final Map<String, String> fileNames = new HashMap<>();
		public JsonObject params = new JsonObject();
		public String path;

		public String param(String name) {
			JsonElement e = params.get(name);
			return e == null || e.isJsonNull() ? form.get(name) : e.getAsString();
		}

		/** The page pageNo (from 1) of pageSize rows of a list. */
		public JsonArray page(Iterable<? extends JsonElement> rows) {
			int size = Integer.parseInt(param("pageSize")), from = (Integer.parseInt(param("pageNo")) - 1) * size, i = 0;
			JsonArray page = new JsonArray();
			for (JsonElement row : rows) {
				if (i >= from && i < from + size) page.add(row);
				i++;
			}
			return page;
		}
	}

	/** An action answers a call: an envelope (String) or raw bytes (byte[]). */
	public interface Action {
		Object handle(Call call) throws IOException;
	}

	public final Gson gson = new Gson();
	public final JsonObject data;
	/** Users by phone number. */
	public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
	/** Captchas by phone number and type: "13800000000/1". */
	public final Map<String, String> captchas = new ConcurrentHashMap<>();
	private final Map<String, Action> actions = new HashMap<>();
	private final Random random = new Random();
	private long nextId = 1000;
	private HttpServer server;

	public Backend() {
		try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		UserActions.register(this);
		ExpressActions.register(this);
		PointsActions.register(this);
		SettingsActions.register(this);
		AddressActions.register(this);
		BookActions.register(this);
		ProfileActions.register(this);
		TrackActions.register(this);
		QueryActions.register(this);
		SendActions.register(this);
		Home3Actions.register(this);
		HomeActions.register(this);
	}

	/** Registers an action under a gateway requestCode or the end of a path ("/soft/softUpdate.action"). */
	public void on(String key, Action action) {
		actions.put(key, action);
	}

	public synchronized long newId() {
		return ++nextId;
	}

	public String newCode(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	public String ok(String message, Object data) {
		return envelope(0, message, data);
	}

	public String fail(String message) {
		return envelope(1, message, null);
	}

	public String envelope(int result, String message, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.addProperty("message", message);
		o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
		return o.toString();
	}

	/** The user a call names by userId, or null. */
	public JsonObject userById(String userId) {
		for (JsonObject u : users.values()) {
			if (u.get("userId").getAsString().equals(userId)) return u;
		}
		return null;
	}

	/** Starts on 127.0.0.1 (port 0: a free one) and points the app's requests here. */
	public Backend start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
		System.setProperty("pelrovik.backend", address());
		return this;
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		Object reply;
		try {
			Call call = parse(ex);
			Action action = actions.get(call.form.getOrDefault("requestCode", ""));
			if (action == null || !call.path.contains("/remote_")) {
				action = null;
				for (Map.Entry<String, Action> e : actions.entrySet()) {
					if (!e.getKey().matches("[A-Z_]+") && call.path.endsWith(e.getKey())) action = e.getValue();
				}
			}
			if (action == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			JsonObject user = call.form.containsKey("identificationCode") ? userById(call.form.get("userId")) : null;
			if (user != null && !call.form.get("identificationCode").equals(user.get("identificationCode").getAsString())) {
				reply = envelope(-1, "您的账号已在其他地方登录", null);
			} else {
				reply = action.handle(call);
			}
		} catch (RuntimeException e) {
			reply = fail("参数错误：" + e.getMessage());
		}
		byte[] body = reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Call parse(HttpExchange ex) throws IOException {
		Call call = new Call();
		call.path = ex.getRequestURI().getPath();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(buf);
		byte[] body = buf.toByteArray();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ex.getRequestURI().getRawQuery() != null) decodeForm(ex.getRequestURI().getRawQuery(), call.form);
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
		} else {
			decodeForm(new String(body, StandardCharsets.UTF_8), call.form);
		}
		String params = call.form.get("params");
		if (params != null && !params.isEmpty() && !params.equals("null")) {
			call.params = JsonParser.parseString(params).getAsJsonObject();
		}
		return call;
	}

	private static void decodeForm(String s, Map<String, String> form) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Call call) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				call.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
				call.fileNames.put(name, headers.replaceAll("(?s).*?\\bfilename=\"([^\"]*)\".*", "$1"));
			} else {
				call.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[backend] listening on " + backend.address());
	}
}
