/*
 * Part of the backend stand-in (see Backend): the home screen's recent waybills of a user (those the
 * user sent or receives and has not deleted, newest first, by page, with the counts of the not-signed
 * and the signed ones: state 6, or 11 when signed in the app) and the points a signed waybill yields once ("take out", from data.json
 * "scoreRules"). A share's points are Home3Actions'.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeActions {

	static void register(Backend b) {
		b.on("EXPRESS_RECENTWAYBILL", call -> {
			String userId = call.param("userId");
			List<JsonObject> list = new ArrayList<>();
			int signed = 0;
			for (JsonElement e : b.data.getAsJsonArray("waybills")) {
				JsonObject w = e.getAsJsonObject();
				boolean mine = userId.equals(ExpressActions.str(w, "senderId")) && !"2".equals(ExpressActions.str(w, "isSenderDelete"))
						|| userId.equals(ExpressActions.str(w, "receiverId")) && !"2".equals(ExpressActions.str(w, "isReceiverDelete"));
				if (!mine) continue;
				list.add(w);
				if (signed(w)) signed++;
			}
			list.sort((x, y) -> Long.compare(y.has("orderTime") ? y.get("orderTime").getAsLong() : 0, x.has("orderTime") ? x.get("orderTime").getAsLong() : 0));
			JsonArray page = call.page(list);
			JsonObject data = new JsonObject();
			data.addProperty("notSign", String.valueOf(list.size() - signed));
			data.addProperty("sigiFor", String.valueOf(signed));
			data.add("waybill", page);
			return b.ok(page.size() == 0 ? "没有数据了" : "", data);
		});
		b.on("EXPRESS_TAKEOUTSCORE", call -> {
			JsonObject user = b.userById(call.param("userId"));
			JsonObject w = ExpressActions.waybill(b, call);
			if (user == null || w == null) return b.fail("运单不存在");
			if (!signed(w)) return b.fail("运单签收后才能抽取积分");
			String source = "抽取运单" + ExpressActions.str(w, "waybillCode") + "的积分";
			for (JsonElement e : PointsActions.records(user, "scores")) {
				if (source.equals(ExpressActions.str(e.getAsJsonObject(), "source"))) return b.fail("这个运单的积分已经抽取过了");
			}
			int score = b.data.getAsJsonObject("scoreRules").get("takeout").getAsInt();
			PointsActions.addScore(b, user, score, source);
			return b.ok("抽取成功", "恭喜您抽到" + score + "积分");
		});
	}

	/** Signed by the courier (6) or in the app (11). */
	private static boolean signed(JsonObject w) {
		String state = ExpressActions.str(w, "waybillState");
		return "6".equals(state) || "11".equals(state);
	}
}
