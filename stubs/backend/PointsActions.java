/* Part of the backend stand-in (see Backend): the user's points, the points mall's goods, exchanges and wishes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PointsActions {

	static void register(Backend b) {
		b.on("USER_SCORE", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray scores = records(user, "scores");
			double history = 0;
			JsonArray list = new JsonArray();
			for (int i = scores.size() - 1; i >= 0; i--) {
				history += Math.max(scores.get(i).getAsJsonObject().get("score").getAsDouble(), 0);
				list.add(scores.get(i));
			}
			JsonObject data = new JsonObject();
			data.addProperty("remained", (long) remained(user));
			data.addProperty("history", (long) history);
			data.add("sourcelist", list);
			return b.ok("查询成功", data);
		});
		b.on("/convert/getConvertDetails.action", call -> {
			JsonObject user = b.users.get(call.param("telphone"));
			if (user == null) return b.fail("用户不存在");
			return b.ok("查询成功", records(user, "converts"));
		});
		b.on("/goods/queryById.action", call -> {
			JsonObject goods = goods(b, call.param("goodsId"));
			return goods == null ? b.fail("商品不存在") : b.ok("查询成功", goods);
		});
		// 许愿：想要的商品（许愿页发往兑换地址的接口，带 content）
		b.on("/convert/addAddress.action", call -> {
			if (call.form.containsKey("recordId")) return AddressActions.receive(b, call);
			JsonObject user = b.users.get(call.param("telphone"));
			if (user == null) return b.fail("用户不存在");
			JsonObject wish = new JsonObject();
			wish.addProperty("content", call.param("content"));
			wish.addProperty("createTime", System.currentTimeMillis());
			records(user, "wishes").add(wish);
			return b.ok("我们已经收到你的愿望", null);
		});
	}

	/** The user's remaining points: the sum of the records. */
	static double remained(JsonObject user) {
		double remained = 0;
		for (JsonElement e : records(user, "scores")) remained += e.getAsJsonObject().get("score").getAsDouble();
		return remained;
	}

	/** Adds a points record to the user (negative: points spent). */
	public static JsonObject addScore(Backend b, JsonObject user, double score, String source) {
		JsonObject record = new JsonObject();
		record.addProperty("scoreId", b.newId());
		record.addProperty("userId", user.get("userId").getAsLong());
		record.addProperty("score", score);
		record.addProperty("source", source);
		record.addProperty("operatorTime", System.currentTimeMillis());
		records(user, "scores").add(record);
		return record;
	}

	/** Exchanges goods for the user: the points are taken and the exchange is recorded. */
	public static JsonObject exchange(Backend b, JsonObject user, String goodsId) {
		JsonObject goods = goods(b, goodsId);
		addScore(b, user, -goods.get("integral").getAsDouble(), "兑换" + goods.get("goodsName").getAsString());
		JsonObject convert = new JsonObject();
		convert.addProperty("convertId", b.newId());
		convert.addProperty("goodsId", goods.get("goodsId").getAsLong());
		convert.addProperty("goodsName", goods.get("goodsName").getAsString());
		convert.addProperty("integral", goods.get("integral").getAsInt());
		convert.addProperty("telphone", user.get("telphone").getAsString());
		convert.addProperty("createTime", System.currentTimeMillis());
		records(user, "converts").add(convert);
		return convert;
	}

	/** The user's records of one kind: "scores", "converts", "wishes". */
	public static JsonArray records(JsonObject user, String kind) {
		if (!user.has(kind)) user.add(kind, new JsonArray());
		return user.getAsJsonArray(kind);
	}

	/** The goods of the points mall by id (data.json "goods"), or null. */
	static JsonObject goods(Backend b, String goodsId) {
		for (JsonElement e : b.data.getAsJsonArray("goods")) {
			if (e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) return e.getAsJsonObject();
		}
		return null;
	}
}
