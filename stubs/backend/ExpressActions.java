/*
 * Part of the backend stand-in (see Backend): waybill remarks, the reviews and thumbs (踩/赞) of a
 * carrier, and the carrier logos and waybill pictures. Carriers and waybills come from data.json; the
 * reviews and thumbs the app sends are kept in data as "evaluations" and "caizan".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class ExpressActions {
	/** A blank 8x8 grey PNG: the stand-in for a logo or a photograph. */
	static final byte[] BLANK = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAAAAADhZOFXAAAADklEQVR4nGO4CwUMlDEAxbE3QUfnw0sAAAAASUVORK5CYII=");

	static void register(Backend b) {
		JsonArray evaluations = new JsonArray(), caizan = new JsonArray();
		b.data.add("evaluations", evaluations);
		b.data.add("caizan", caizan);
		b.on("EXPRESS_WAYBILLRECORD", call -> {
			JsonObject waybill = waybill(b, call);
			if (waybill == null) return b.fail("运单不存在");
			waybill.addProperty("remark", call.param("remark"));
			if (call.param("expressCode") != null) waybill.addProperty("expressCode", call.param("expressCode"));
			return b.ok("保存成功", null);
		});
		b.on("EXPRESS_CEDETAILLIST", call -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : evaluations) {
				if (str(e.getAsJsonObject(), "carrierId").equals(call.param("carrierId"))) list.add(e);
			}
			return b.ok("", list);
		});
		b.on("EXPRESS_EVALUATION", call -> {
			JsonObject waybill = waybill(b, call);
			if (waybill == null) return b.fail("运单不存在");
			String userId = call.param("userId");
			String side = userId.equals(str(waybill, "senderId")) ? "isSenderEvaluate"
					: userId.equals(str(waybill, "receiverId")) ? "isReceiverEvaluate" : null;
			if (side != null && "2".equals(str(waybill, side))) return b.fail("您已经评论过这个运单");
			for (JsonElement e : evaluations) {
				JsonObject o = e.getAsJsonObject();
				if (side == null && str(o, "userId").equals(userId) && str(o, "waybillId").equals(str(waybill, "waybillId"))) {
					return b.fail("您已经评论过这个运单");
				}
			}
			if (side != null) waybill.addProperty(side, 2);
			JsonObject o = new JsonObject();
			o.addProperty("evaluationId", b.newId());
			o.addProperty("userId", Long.valueOf(userId));
			o.addProperty("userName", call.param("nickName") == null ? "匿名用户" : call.param("nickName"));
			o.add("carrierId", waybill.get("carrierId"));
			o.add("carrierName", waybill.get("carrierName"));
			o.add("waybillId", waybill.get("waybillId"));
			o.addProperty("evaluation", call.param("content"));
			o.addProperty("score", call.param("score"));
			o.addProperty("courier", call.param("courier"));
			o.addProperty("evaluationTime", System.currentTimeMillis());
			evaluations.add(o);
			return b.ok("评论成功", null);
		});
		b.on("EXPRESS_CZ", call -> {
			for (JsonElement e : caizan) {
				JsonObject o = e.getAsJsonObject();
				if (str(o, "waybillId").equals(call.param("waybillId")) && str(o, "userId").equals(call.param("userId"))) {
					return b.fail("您已经踩赞过这个运单");
				}
			}
			caizan.add(call.params);
			return b.ok("", null);
		});
		b.on("GETCOUNT_CZ", call -> {
			JsonObject carrier = carrier(b, call.param("carrierId"));
			if (carrier == null) return b.fail("没有这家快递公司");
			int cai = 0, zan = 0;
			for (JsonElement e : caizan) {
				JsonObject o = e.getAsJsonObject();
				if (!str(o, "carrierId").equals(call.param("carrierId"))) continue;
				if ("1".equals(str(o, "isZc"))) cai++;
				else zan++;
			}
			JsonObject counts = new JsonObject();
			counts.addProperty("cCount", cai);
			counts.addProperty("zCount", zan);
			counts.add("carrierId", carrier.get("carrierId"));
			counts.add("carrierName", carrier.get("carrierName"));
			return b.ok("", counts);
		});
		for (JsonElement e : b.data.getAsJsonArray("carriers")) {
			b.on("/images/expresslogo/" + e.getAsJsonObject().get("carrierCode").getAsString() + ".png", call -> BLANK);
		}
		for (JsonElement e : b.data.getAsJsonArray("waybills")) {
			JsonElement picture = e.getAsJsonObject().get("waybillPicName");
			if (picture != null) b.on("/waybills/" + picture.getAsString(), call -> BLANK);
		}
	}

	/** The waybill a call names by waybillId, waybillCode or expressCode, or null. */
	static JsonObject waybill(Backend b, Backend.Call call) {
		for (String key : new String[] { "waybillId", "waybillCode", "expressCode" }) {
			String value = call.param(key);
			if (value == null) continue;
			for (JsonElement e : b.data.getAsJsonArray("waybills")) {
				if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject carrier(Backend b, String carrierId) {
		for (JsonElement e : b.data.getAsJsonArray("carriers")) {
			if (str(e.getAsJsonObject(), "carrierId").equals(carrierId)) return e.getAsJsonObject();
		}
		return null;
	}

	/** A member as text ("" when it is missing or null). */
	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
