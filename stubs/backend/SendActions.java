/*
 * Part of the backend stand-in (see Backend): sending a parcel. The collection agent of the sender's
 * province for TrackActions' freight estimate (agents in data.json's "sending"); the carriers serving a
 * sender's province (EXPRESS_GETCARRIESRBYSADD, and the carriers near the user for
 * delivery/searchCarrierList.action); an order
 * (delivery/sendExpress.action) becomes a new waybill in data's "waybills", state 0, with the sender's
 * and the receiver's user ids.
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
			waybill.addProperty("state", 0);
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
