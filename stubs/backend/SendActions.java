/*
 * Part of the backend stand-in (see Backend): sending a parcel. The collection agent of the sender's
 * province for TrackActions' freight estimate (agents in data.json's "sending"); the carriers serving a
 * sender's province (EXPRESS_GETCARRIESRBYSADD, all of them without a province as the courier book asks, and the carriers near the user for
 * delivery/searchCarrierList.action); an order
 * (delivery/sendExpress.action) becomes a new waybill in data's "waybills", waybillState 0, with the sender's
 * and the receiver's user ids; the older lists of a user's sent, received and not yet reviewed waybills
 * are answered by page from the waybills (the query history and the delete are QueryActions').
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class SendActions {

	static void register(Backend b) {
		JsonObject sending = b.data.getAsJsonObject("sending");
		registerLists(b);
		b.on("EXPRESS_GETCARRIESRBYSADD", call -> b.ok("", carriersServing(b, sending, call.param("senderProvinceName"))));
		b.on("/delivery/searchCarrierList.action", call -> b.ok("", carriersServing(b, sending, null)));
		b.on("/delivery/sendExpress.action", call -> {
			JsonObject waybill = new JsonObject();
			for (Map.Entry<String, String> field : call.form.entrySet()) {
				if (!field.getKey().equals("identificationCode") && !field.getKey().equals("callPhone")) {
					waybill.addProperty(field.getKey(), field.getValue());
				}
			}
			waybill.addProperty("waybillId", b.newId());
			waybill.addProperty("waybillCode", "W" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + b.newCode(4));
			waybill.addProperty("waybillState", 0);
			String senderId = call.form.getOrDefault("senderId", "");
			waybill.add("senderId", senderId.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(Long.valueOf(senderId)));
			JsonObject receiver = b.users.get(call.form.getOrDefault("receiverTelphone", ""));
			waybill.add("receiverId", receiver == null ? JsonNull.INSTANCE : receiver.get("userId"));
			b.data.getAsJsonArray("waybills").add(waybill);
			return b.ok("下单成功", waybill);
		});
	}

	/** The collection agent of a province (the first one when the province has none), for the freight estimate's dbdsj. */
	static JsonObject agent(Backend b, String province) {
		JsonObject agent = null;
		for (JsonElement e : b.data.getAsJsonObject("sending").getAsJsonArray("agents")) {
			if (agent == null || e.getAsJsonObject().get("provinceName").getAsString().equals(province)) agent = e.getAsJsonObject();
		}
		return agent;
	}

	/** A user's waybills on the older lists (delivery/sendExpress.action creates them, data.json holds some). */
	static void registerLists(Backend b) {
		b.on("/express/expressSearch.action", call -> {
			String userId = call.param("userId"), side = "1".equals(call.param("queryType")) ? "sender" : "receiver";
			JsonArray list = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("waybills")) {
				JsonObject w = e.getAsJsonObject();
				if (!userId.equals(ExpressActions.str(w, side + "Id")) || deleted(w, side)) continue;
				if (!empty(call.param("expressCode")) && !call.param("expressCode").equals(ExpressActions.str(w, "expressCode"))
						&& !call.param("expressCode").equals(ExpressActions.str(w, "waybillCode"))) continue;
				if (!empty(call.param("receiveName")) && !ExpressActions.str(w, "receiverName").contains(call.param("receiveName"))) continue;
				if (!empty(call.param("state")) && !call.param("state").equals(ExpressActions.str(w, "waybillState"))) continue;
				long time = w.has("orderTime") ? w.get("orderTime").getAsLong() : 0;
				if (!empty(call.param("queryBeginDate")) && time < Long.parseLong(call.param("queryBeginDate"))) continue;
				if (!empty(call.param("queryEndDate")) && time > Long.parseLong(call.param("queryEndDate"))) continue;
				list.add(w);
			}
			return b.ok("", call.page(list));
		});
		b.on("/express/getWaitCommentLists.action", call -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("waybills")) {
				JsonObject w = e.getAsJsonObject();
				String side = side(w, call.param("userId"));
				if (side != null && !deleted(w, side) && !"2".equals(ExpressActions.str(w, side.equals("sender") ? "isSenderEvaluate" : "isReceiverEvaluate"))) list.add(w);
			}
			return b.ok("", call.page(list));
		});
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	/** "sender" or "receiver": the user's side of a waybill, or null. */
	private static String side(JsonObject w, String userId) {
		return userId.equals(ExpressActions.str(w, "senderId")) ? "sender" : userId.equals(ExpressActions.str(w, "receiverId")) ? "receiver" : null;
	}

	/** Deleted from the user's list (QueryActions' expressOperation, TrackActions' waybill control). */
	private static boolean deleted(JsonObject w, String side) {
		return "2".equals(ExpressActions.str(w, side.equals("sender") ? "isSenderDelete" : "isReceiverDelete"));
	}

	/** The carriers serving a province (all, when null); "areas" names the provinces of the carriers that do not serve everywhere. */
	static JsonArray carriersServing(Backend b, JsonObject sending, String province) {
		JsonArray list = new JsonArray();
		for (JsonElement e : b.data.getAsJsonArray("carriers")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			JsonArray areas = sending.getAsJsonObject("areas").getAsJsonArray(c.get("carrierCode").getAsString());
			if (province != null && areas != null && !areas.contains(new JsonPrimitive(province))) continue;
			c.add("orgId", c.get("carrierId"));
			c.addProperty("remark", sending.getAsJsonObject("remarks").has(c.get("carrierCode").getAsString())
					? sending.getAsJsonObject("remarks").get(c.get("carrierCode").getAsString()).getAsString() : "");
			list.add(c);
		}
		return list;
	}
}
