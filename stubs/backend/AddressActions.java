/* Part of the backend stand-in (see Backend): each user's address book, kept under the user's "addresses". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AddressActions {

	static void register(Backend b) {
		b.on("ADDRESS_SELECT", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			return b.ok("", addresses(user));
		});
		b.on("ADDRESS_ADD", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonObject address = call.params.deepCopy();
			long addressId = b.newId();
			address.addProperty("addressId", addressId);
			keepOneDefault(user, address);
			addresses(user).add(address);
			return b.ok("添加成功", addressId);
		});
		b.on("ADDRESS_EDIT", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray list = addresses(user);
			int i = indexOf(list, "addressId", call.param("addressId"));
			if (i < 0) return b.fail("地址不存在");
			keepOneDefault(user, call.params);
			list.set(i, call.params.deepCopy());
			return b.ok("修改成功", null);
		});
		b.on("ADDRESS_DELETE", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray list = addresses(user);
			int i = indexOf(list, "addressId", call.param("addressId"));
			if (i < 0) return b.fail("地址不存在");
			list.remove(i);
			return b.ok("删除成功", null);
		});
		// the pictures of the mall's goods
		for (JsonElement e : b.data.getAsJsonArray("goods")) {
			b.on("/waybills/jf_indexImg_" + e.getAsJsonObject().get("goodsId").getAsString() + ".png", call -> ExpressActions.BLANK);
		}
	}

	/**
	 * The mall's delivery address (convert/addAddress with recordId, shared with the wish list's action):
	 * the goods of that recordId is exchanged, its points taken, the address kept.
	 */
	static String receive(Backend b, Backend.Call call) {
		JsonObject user = b.userById(call.param("userId"));
		if (user == null) return b.fail("用户不存在");
		JsonObject goods = null;
		for (JsonElement e : b.data.getAsJsonArray("goods")) {
			if (e.getAsJsonObject().get("recordId").getAsString().equals(call.param("recordId"))) goods = e.getAsJsonObject();
		}
		if (goods == null) return b.fail("商品不存在");
		if (PointsActions.remained(user) < goods.get("integral").getAsDouble()) return b.fail("积分不足");
		JsonObject convert = PointsActions.exchange(b, user, goods.get("goodsId").getAsString());
		for (String field : call.form.keySet()) {
			if (field.startsWith("receive")) convert.addProperty(field, call.form.get(field));
		}
		return b.ok("兑换成功", null);
	}

	/** The user's addresses (created empty on first use). */
	static JsonArray addresses(JsonObject user) {
		if (!user.has("addresses")) user.add("addresses", new JsonArray());
		return user.getAsJsonArray("addresses");
	}

	/** The position of the record whose key is id, or -1. */
	static int indexOf(JsonArray list, String key, String id) {
		for (int i = 0; i < list.size(); i++) {
			JsonElement v = list.get(i).getAsJsonObject().get(key);
			if (v != null && v.getAsString().equals(id)) return i;
		}
		return -1;
	}

	/** A new default address (isDefault 1) makes the others not default (2). */
	static void keepOneDefault(JsonObject user, JsonObject address) {
		if (!address.has("isDefault") || address.get("isDefault").getAsInt() != 1) return;
		for (JsonElement e : addresses(user)) {
			e.getAsJsonObject().addProperty("isDefault", 2);
		}
	}
}
