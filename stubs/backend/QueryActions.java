/*
 * Part of the backend stand-in (see Backend): the older app's query by number. The trace of a number
 * at a carrier comes from data.json ("traces", as a carrier would report it, or a held waybill's
 * waybillStateDesc); the speed of a parcel is its distance over the time from the first to the last
 * line (none with one line), ranked among the speeds shared so far (data.json's "speedRankings", which
 * a share adds to). A logged-in user's queries are kept in data "selectHistory" (the older app's
 * history); the operations on a waybill (delete from a list, send back, sign) and the edits change the
 * waybill held.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class QueryActions {

	static void register(Backend b) {
		JsonArray queries = new JsonArray(), rankings = b.data.getAsJsonArray("speedRankings");
		b.data.add("selectHistory", queries);
		b.on("/express/searchThirdExpress.action", call -> {
			JsonObject trace = trace(b, call.form.get("carrierCode"), call.form.get("expressCode"));
			if ("2".equals(call.form.get("queryType"))) {
				remember(b, call, trace);
			}
			if (trace == null) return b.fail("没有查到该单号的物流信息");
			return b.ok("", reply(b, trace, held(b, "expressCode", call.form.get("expressCode")), false));
		});
		b.on("/express/expressDetails.action", call -> {
			JsonObject waybill = held(b, "waybillCode", call.form.get("waybillCode"));
			JsonObject trace = waybill == null ? null : trace(b, ExpressActions.str(waybill, "carrierCode"), ExpressActions.str(waybill, "expressCode"));
			if (trace == null) return b.fail("没有查到该单号的物流信息");
			return b.ok("", reply(b, trace, waybill, true));
		});
		b.on("/express/getSelectHistory.action", call -> {
			JsonArray mine = new JsonArray();
			for (int i = queries.size() - 1; i >= 0; i--) {
				if (ExpressActions.str(queries.get(i).getAsJsonObject(), "userId").equals(call.form.get("userId"))) mine.add(queries.get(i));
			}
			return b.ok("", call.page(mine));
		});
		b.on("/express/expressOperation.action", call -> {
			String type = call.form.get("type"), listType = call.form.get("listType"), code = call.form.get("waybillCode");
			if ("3".equals(listType)) {
				for (int i = queries.size() - 1; i >= 0; i--) {
					JsonObject q = queries.get(i).getAsJsonObject();
					if (ExpressActions.str(q, "userId").equals(call.form.get("userId")) && code.equals(ExpressActions.str(q, "waybillCode"))) queries.remove(i);
				}
				return b.ok("删除成功", code);
			}
			JsonObject waybill = held(b, "waybillCode", code);
			if (waybill == null) return b.fail("运单不存在");
			if ("1".equals(type)) waybill.addProperty("1".equals(listType) ? "isSenderDelete" : "isReceiverDelete", 2);
			else waybill.addProperty("waybillState", "2".equals(type) ? 9 : 11);
			return b.ok("操作成功", code);
		});
		b.on("/speedRankingList/addSpeedRankingList.action", call -> {
			JsonObject ranking = new JsonObject();
			for (String key : call.form.keySet()) {
				if (!key.equals("identificationCode") && !key.equals("callPhone")) ranking.addProperty(key, call.form.get(key));
			}
			rankings.add(ranking);
			return b.ok("", null);
		});
		b.on("/express/editExpress.action", call -> {
			JsonObject waybill = held(b, "waybillCode", call.form.get("waybillCode"));
			if (waybill == null) return b.fail("运单不存在");
			for (String key : call.form.keySet()) {
				if (key.startsWith("sender") || key.startsWith("receiver") || key.equals("weight") || key.equals("remark") || key.equals("expressCode")) {
					waybill.addProperty(key, call.form.get(key));
				}
			}
			if (call.form.get("freight") != null && !call.form.get("freight").isEmpty() && !"null".equals(call.form.get("freight"))) {
				waybill.addProperty("freight", Double.valueOf(call.form.get("freight")));
			}
			return b.ok("修改成功", waybill);
		});
	}

	/** The trace of a number at a carrier (or the one a held waybill keeps in waybillStateDesc), or null. */
	private static JsonObject trace(Backend b, String carrierCode, String expressCode) {
		for (JsonElement e : b.data.getAsJsonArray("traces")) {
			JsonObject t = e.getAsJsonObject();
			if (ExpressActions.str(t, "carrierCode").equals(carrierCode) && ExpressActions.str(t, "expressCode").equals(expressCode)) return t;
		}
		JsonObject w = held(b, "expressCode", expressCode);
		if (w == null || !ExpressActions.str(w, "carrierCode").equals(carrierCode) || ExpressActions.str(w, "waybillStateDesc").isEmpty()) return null;
		JsonArray latestFirst = JsonParser.parseString(w.get("waybillStateDesc").getAsString()).getAsJsonArray(), lines = new JsonArray();
		for (int i = latestFirst.size() - 1; i >= 0; i--) lines.add(latestFirst.get(i));
		JsonObject t = new JsonObject();
		for (String key : new String[] { "carrierCode", "carrierName", "expressCode" }) t.add(key, w.get(key));
		t.add("state", w.get("waybillState"));
		t.addProperty("distance", 0.0);
		t.add("from", w.get("senderAddress"));
		t.add("to", w.get("receiverAddress"));
		t.add("lines", lines);
		return t;
	}

	/** The waybill held whose key has this value, or null. */
	private static JsonObject held(Backend b, String key, String value) {
		for (JsonElement e : b.data.getAsJsonArray("waybills")) {
			if (ExpressActions.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
		}
		return null;
	}

	/** Keeps a logged-in user's query in the history, the latest once. */
	private static void remember(Backend b, Backend.Call call, JsonObject trace) {
		JsonArray queries = b.data.getAsJsonArray("selectHistory");
		String userId = call.form.get("userId"), expressCode = call.form.get("expressCode");
		JsonObject waybill = held(b, "expressCode", expressCode);
		JsonObject q = new JsonObject();
		q.addProperty("userId", userId);
		q.addProperty("waybillCode", waybill == null ? expressCode : ExpressActions.str(waybill, "waybillCode"));
		q.addProperty("expressCode", expressCode);
		q.addProperty("carrierId", call.form.get("carrierId"));
		q.addProperty("carrierCode", call.form.get("carrierCode"));
		q.addProperty("carrierName", call.form.get("carrierName"));
		q.addProperty("waybillState", trace == null ? 0 : trace.get("state").getAsInt());
		q.addProperty("queryTime", System.currentTimeMillis());
		for (int i = queries.size() - 1; i >= 0; i--) {
			JsonObject o = queries.get(i).getAsJsonObject();
			if (ExpressActions.str(o, "userId").equals(userId) && ExpressActions.str(o, "expressCode").equals(expressCode)) queries.remove(i);
		}
		queries.add(q);
	}

	/** The waybill with its state (the carrier's, or the one held for a waybill asked by code), its trace lines, its speed and rank, its remark. */
	private static JsonObject reply(Backend b, JsonObject trace, JsonObject held, boolean heldState) {
		JsonObject waybill = held == null ? new JsonObject() : held.deepCopy();
		for (String key : new String[] { "expressCode", "carrierCode", "carrierName" }) waybill.add(key, trace.get(key));
		waybill.add("waybillState", heldState && held.has("waybillState") ? held.get("waybillState") : trace.get("state"));
		JsonArray lines = trace.getAsJsonArray("lines");
		JsonObject o = new JsonObject();
		o.add("waybill", waybill);
		o.add("logistics", lines);
		o.addProperty("remark", held == null ? "" : ExpressActions.str(held, "remark"));
		float minutes = Math.abs(time(lines.get(lines.size() - 1)) - time(lines.get(0))) / 60000f;
		double distance = trace.get("distance").getAsDouble(), speed = minutes == 0 ? 0 : distance / (minutes / 60);
		JsonObject ranking = new JsonObject();
		ranking.add("senderAddress", trace.get("from"));
		ranking.add("receiverAddress", trace.get("to"));
		ranking.addProperty("distance", distance);
		ranking.addProperty("rankingTime", minutes);
		ranking.addProperty("speed", speed);
		ranking.addProperty("titleLevel", speed == 0 ? "" : speed >= 60 ? "猫头鹰中的战斗鹰" : speed >= 40 ? "猫头鹰中的极速鹰" : speed >= 20 ? "猫头鹰中的猫头鹰"
				: speed >= 10 ? "猫头鹰中的瘸腿鹰" : "猫头鹰中的大母鸡");
		if (speed == 0) o.addProperty("noSpeedMessage", "的猫头鹰还没有起飞，暂无速度");
		o.add("speedRankingList", ranking);
		int faster = 0, slower = 0;
		for (JsonElement e : b.data.getAsJsonArray("speedRankings")) {
			double s = Double.parseDouble(ExpressActions.str(e.getAsJsonObject(), "speed"));
			if (s > speed) faster++;
			else if (s < speed) slower++;
		}
		o.addProperty("rank", faster + 1);
		int shared = b.data.getAsJsonArray("speedRankings").size();
		o.addProperty("superPercent", shared == 0 ? 100.0 : 100.0 * slower / shared);
		return o;
	}

	private static long time(JsonElement line) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(line.getAsJsonObject().get("time").getAsString()).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}
}
