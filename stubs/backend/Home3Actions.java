/*
 * Part of the backend stand-in (see Backend): the points of a share (SHARE_SCORE), from data.json
 * "scoreRules", and a sent order by its waybill code (EXPRESS_SELECTBYCODE). The second home screen's other requests are answered by TrackActions (waybill lists
 * and controls), BookActions (ADDRESS_CHANGE) and AddressActions (ADDRESS_EDIT).
 */
package backend;

import com.google.gson.JsonObject;

class Home3Actions {

	static void register(Backend b) {
		b.on("SHARE_SCORE", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			PointsActions.addScore(b, user, b.data.getAsJsonObject("scoreRules").get("share").getAsInt(), "分享");
			return b.ok("分享成功", null);
		});
		b.on("EXPRESS_SELECTBYCODE", call -> {
			JsonObject w = ExpressActions.waybill(b, call);
			return w == null ? b.fail("运单不存在") : b.ok("", w);
		});
	}
}
