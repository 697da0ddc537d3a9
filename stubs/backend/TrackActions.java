/*
 * Part of the backend stand-in (see Backend): waybill tracking on the express gateway. Waybills and
 * their traces (waybillStateDesc) come from data.json and from what the app adds; each user's queried
 * waybills are kept as "queries" ({userId, waybillId}), the sent and received ones are found by
 * senderId / receiverId. Freight estimates are computed from the weight, the regions and each
 * carrier's "rate" in data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TrackActions {

	static void register(Backend b) {
		JsonArray queries = new JsonArray();
		b.data.add("queries", queries);
		b.on("EXPRESS_CODERULE", call -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("carriers")) {
				JsonObject c = e.getAsJsonObject();
				if (c.has("codeRule") && call.param("expressCode").matches(c.get("codeRule").getAsString())) list.add(c);
			}
			return b.ok("", list);
		});
		b.on("EXPRESS_QUERY_NEW", call -> {
			String code = call.param("expressCode"), carrier = call.param("carrierCode");
			for (JsonElement e : b.data.getAsJsonArray("waybills")) {
				JsonObject w = e.getAsJsonObject();
				if (ExpressActions.str(w, "expressCode").equals(code)
						&& (carrier == null || carrier.isEmpty() || ExpressActions.str(w, "carrierCode").equals(carrier))) return b.ok("", w);
			}
			if (carrier != null && !carrier.isEmpty()) return b.fail("没有查到该单号的物流信息"); // 所选快递公司也查不到
			JsonObject unknown = new JsonObject(); // 没选快递公司：请用户选择
			unknown.addProperty("expressCode", code);
			unknown.addProperty("carrierCode", "");
			return b.ok("没有查到该单号的物流信息", unknown);
		});
		b.on("EXPRESS_QUERYWAYBILL", call -> {
			JsonObject w = ExpressActions.waybill(b, call);
			return w == null ? b.fail("运单不存在") : b.ok("", w);
		});
		b.on("EXPRESS_ADDSEARCH", call -> {
			JsonObject w = ExpressActions.waybill(b, call);
			if (w == null) {
				w = call.params.deepCopy();
				w.addProperty("waybillId", b.newId());
				b.data.getAsJsonArray("waybills").add(w);
			}
			if (find(queries, call.param("queryUserId"), ExpressActions.str(w, "waybillId")) == null) {
				JsonObject q = new JsonObject();
				q.addProperty("userId", call.param("queryUserId"));
				q.addProperty("waybillId", ExpressActions.str(w, "waybillId"));
				queries.add(q);
			}
			return b.ok("加入成功", ExpressActions.str(w, "waybillId"));
		});
		b.on("EXPRESS_WAYBILLCONTROL", call -> {
			JsonObject w = ExpressActions.waybill(b, call);
			if (w == null) return b.fail("运单不存在");
			String userId = call.param("userId");
			switch (call.param("type")) {
			case "1": // 删除：从这个用户的列表里去掉
				JsonElement q = find(queries, userId, ExpressActions.str(w, "waybillId"));
				if (q != null) queries.remove(q);
				if (userId.equals(ExpressActions.str(w, "senderId"))) w.addProperty("isSenderDelete", 2);
				if (userId.equals(ExpressActions.str(w, "receiverId"))) w.addProperty("isReceiverDelete", 2);
				break;
			case "2": // 撤单
				w.addProperty("waybillState", 9);
				break;
			case "3": // 签收
				w.addProperty("waybillState", 11);
				break;
			default:
				return b.fail("未知的操作");
			}
			return b.ok("操作成功", null);
		});
		b.on("EXPRESS_FYLISTNEW", call -> {
			String userId = call.param("userId"), type = call.param("queryType");
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : b.data.getAsJsonArray("waybills")) {
				JsonObject w = e.getAsJsonObject().deepCopy();
				boolean mine = "1".equals(type) ? find(queries, userId, ExpressActions.str(w, "waybillId")) != null
						: "2".equals(type) ? userId.equals(ExpressActions.str(w, "senderId")) && !"2".equals(ExpressActions.str(w, "isSenderDelete"))
						: userId.equals(ExpressActions.str(w, "receiverId")) && !"2".equals(ExpressActions.str(w, "isReceiverDelete"));
				if (!mine) continue;
				if ("1".equals(type)) w.addProperty("queryUserId", Long.valueOf(userId));
				list.add(w);
			}
			list.sort((x, y) -> Long.compare(y.has("orderTime") ? y.get("orderTime").getAsLong() : 0, x.has("orderTime") ? x.get("orderTime").getAsLong() : 0));
			JsonArray page = call.page(list);
			return page.size() == 0 ? b.ok("没有数据了", null) : b.ok("", page);
		});
		b.on("EXPRESS_PRE", call -> {
			String[] from = call.param("sendAddress").split("_"), to = call.param("receiveAddress").split("_");
			if (from.length < 3 || to.length < 3 || from[0].equals("null") || to[0].equals("null")) return b.fail("请选择寄件地和收件地");
			double weight = Math.max(1, Math.ceil(Double.parseDouble(call.param("weight").replaceAll("[^0-9.]", ""))));
			boolean near = from[0].equals(to[0]);
			JsonArray rows = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("carriers")) {
				JsonObject c = e.getAsJsonObject(), rate = c.getAsJsonObject("rate");
				if (rate == null) continue;
				int first = rate.get(near ? "first" : "firstFar").getAsInt(), next = rate.get(near ? "next" : "nextFar").getAsInt();
				JsonArray row = new JsonArray();
				row.add(c.get("carrierName"));
				row.add(c.get("carrierId"));
				row.add(c.get("carrierPhone"));
				row.add(c.get("carrierCode"));
				row.add(first);
				row.add(next);
				row.add(rate.get("days"));
				row.add(String.valueOf((int) (first + (weight - 1) * next)));
				rows.add(row);
			}
			JsonObject result = new JsonObject();
			result.add("yusj", rows);
			result.add("dbdsj", SendActions.agent(b, from[0]));
			return b.ok("", result);
		});
	}

	private static JsonElement find(JsonArray queries, String userId, String waybillId) {
		for (JsonElement e : queries) {
			JsonObject q = e.getAsJsonObject();
			if (ExpressActions.str(q, "userId").equals(userId) && ExpressActions.str(q, "waybillId").equals(waybillId)) return e;
		}
		return null;
	}
}
