/*
 * Part of the backend stand-in (see Backend): the older user centre — the speed ranking, the events,
 * the points list, the lottery ticket, the carriers' review totals — and the skins with the pictures
 * a user puts on a waybill. Rankings, events and skins come from data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProfileActions {

	static void register(Backend b) {
		b.on("/speedRankingList/getSpeedRankingList.action", call -> {
			List<JsonElement> ranks = new ArrayList<>();
			b.data.getAsJsonArray("speedRankings").forEach(ranks::add);
			ranks.sort((x, y) -> Double.compare(y.getAsJsonObject().get("speed").getAsDouble(), x.getAsJsonObject().get("speed").getAsDouble()));
			return b.ok("", call.page(ranks));
		});
		b.on("/propaganda/getPropaganda.action", call -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("propaganda")) {
				if (e.getAsJsonObject().get("state").getAsInt() == 1) list.add(e);
			}
			return list.size() == 0 ? b.fail("暂时还没有活动") : b.ok("", list);
		});
		b.on("/point/searchUserPoint.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			List<JsonElement> scores = new ArrayList<>();
			PointsActions.records(user, "scores").forEach(e -> scores.add(0, e));
			JsonObject data = new JsonObject();
			data.addProperty("remained", (long) PointsActions.remained(user));
			data.add("sourcelist", call.page(scores));
			return b.ok("", data);
		});
		b.on("/user/getLottery.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			user.addProperty("isTakeTicked", 1);
			return b.ok("领取成功", null);
		});
		// each carrier's reviews counted, with the mean of the scores they carry
		b.on("/evaluation/searchCarrierCommentList.action", call -> {
			List<JsonElement> totals = new ArrayList<>();
			for (JsonElement c : b.data.getAsJsonArray("carriers")) {
				String carrierId = ExpressActions.str(c.getAsJsonObject(), "carrierId");
				long count = 0;
				double sum = 0;
				for (JsonElement e : b.data.getAsJsonArray("evaluations")) {
					if (!ExpressActions.str(e.getAsJsonObject(), "carrierId").equals(carrierId)) continue;
					count++;
					String score = ExpressActions.str(e.getAsJsonObject(), "score");
					sum += score.isEmpty() ? 0 : Double.parseDouble(score);
				}
				if (count == 0) continue;
				JsonObject total = new JsonObject();
				total.add("carrierId", c.getAsJsonObject().get("carrierId"));
				total.add("carrierName", c.getAsJsonObject().get("carrierName"));
				total.addProperty("totalCount", count);
				total.addProperty("totalGrade", sum / count);
				totals.add(total);
			}
			return b.ok("", call.page(totals));
		});
		b.on("EXPRESS_CHANGESKIN", call -> {
			List<String> names = new ArrayList<>(), themes = new ArrayList<>();
			for (JsonElement e : b.data.getAsJsonArray("skins")) {
				names.add(e.getAsJsonObject().get("aName").getAsString());
				themes.add(e.getAsJsonObject().get("aThemeName").getAsString());
			}
			JsonObject data = new JsonObject();
			data.addProperty("aName", String.join(",", names));
			data.addProperty("aThemeName", String.join(",", themes));
			return b.ok("", data);
		});
		for (JsonElement e : b.data.getAsJsonArray("skins")) {
			b.on("/waybills/hdpi/" + e.getAsJsonObject().get("aName").getAsString() + ".png", call -> ExpressActions.BLANK);
		}
		// the picture a user dresses a waybill in is kept on the waybill and served under its name
		b.on("/file_new/ExpressfileUpload.action", call -> {
			JsonObject waybill = ExpressActions.waybill(b, call);
			byte[] file = call.files.get("myfiles");
			if (waybill == null || file == null) return b.fail("上传失败");
			String name = "custom_" + waybill.get("waybillCode").getAsString() + ".png";
			waybill.addProperty("customExpressPicName", name);
			b.on("/waybills/" + name, c -> file);
			return b.ok("上传成功", null);
		});
	}

}
