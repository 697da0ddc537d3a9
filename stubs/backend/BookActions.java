/*
 * Part of the backend stand-in (see Backend): the older address book's addresses (/address/*.action,
 * kept in the user's "addresses" like AddressActions, with a sync state: 1 added, 2 edited, 3 deleted,
 * 4 synced; the changed ones also as the gateway's ADDRESS_CHANGE), the streets of a district and the
 * address requests between users ("friends", one record held by both users).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BookActions {

	static void register(Backend b) {
		b.on("/region/getStreetsList.action", call -> {
			String regionId = call.param("regionId");
			JsonArray streets = new JsonArray();
			JsonElement names = b.data.getAsJsonObject("streets").get(regionId);
			if (names != null) {
				int i = 0;
				for (JsonElement name : names.getAsJsonArray()) {
					JsonObject street = new JsonObject();
					street.addProperty("name", name.getAsString());
					street.addProperty("pcode", regionId + String.format("%03d", ++i));
					streets.add(street);
				}
			}
			return b.ok("", streets);
		});
		b.on("/address/addAddress.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonObject address = fields(call);
			long addressId = b.newId();
			address.addProperty("addressId", addressId);
			address.addProperty("sync", 1);
			AddressActions.keepOneDefault(user, address);
			AddressActions.addresses(user).add(address);
			return b.ok("添加成功", addressId);
		});
		b.on("/address/editAddress.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray list = AddressActions.addresses(user);
			int i = AddressActions.indexOf(list, "addressId", call.param("addressId"));
			if ("4".equals(call.param("sync"))) {
				// 同步确认：地址标为已同步，删除的记录不再下发
				if (i >= 0) list.get(i).getAsJsonObject().addProperty("sync", 4);
				JsonArray removed = removed(user);
				int r = AddressActions.indexOf(removed, "addressId", call.param("addressId"));
				if (r >= 0) removed.remove(r);
				return b.ok("同步成功", call.param("addressId"));
			}
			if (i < 0) return b.fail("地址不存在");
			JsonObject address = fields(call);
			address.addProperty("sync", 2);
			AddressActions.keepOneDefault(user, address);
			list.set(i, address);
			return b.ok("修改成功", call.param("addressId"));
		});
		b.on("/address/delAddress.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray list = AddressActions.addresses(user);
			int i = AddressActions.indexOf(list, "addressId", call.param("addressId"));
			if (i < 0) return b.fail("地址不存在");
			list.remove(i);
			JsonObject gone = new JsonObject();
			gone.addProperty("addressId", Long.valueOf(call.param("addressId")));
			gone.addProperty("sync", 3);
			removed(user).add(gone);
			return b.ok("删除成功", call.param("addressId"));
		});
		Backend.Action changed = call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray list = new JsonArray();
			for (JsonElement e : AddressActions.addresses(user)) {
				JsonObject a = e.getAsJsonObject();
				if (a.has("sync") && a.get("sync").getAsInt() != 4) list.add(a);
			}
			list.addAll(removed(user));
			return b.ok("", list);
		};
		b.on("/address/getChangeAddress.action", changed);
		b.on("ADDRESS_CHANGE", changed);
		b.on("/address/searchAddFriendsInfo.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			JsonObject other = b.users.get(call.param("telphone"));
			if (user == null || other == null) return b.fail("没有找到朋友");
			JsonObject friend = new JsonObject();
			friend.addProperty("reqId", user.get("userId").getAsLong());
			friend.addProperty("reqName", name(user));
			friend.addProperty("reqPhone", user.get("telphone").getAsString());
			friend.addProperty("respId", other.get("userId").getAsLong());
			friend.addProperty("respName", name(other));
			friend.addProperty("respPhone", other.get("telphone").getAsString());
			friend.addProperty("state", 0);
			return b.ok("", friend);
		});
		b.on("/address/startAddFriendRequest.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			JsonObject other = b.userById(call.param("respId"));
			if (user == null || other == null) return b.fail("没有找到朋友");
			JsonObject friend = fields(call);
			long friendId = b.newId();
			friend.addProperty("friendId", friendId);
			friend.addProperty("state", 1);
			friends(user).add(friend);
			friends(other).add(friend);
			return b.ok("已发送请求", friendId);
		});
		b.on("/address/dealFriendRequest.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			JsonArray list = friends(user);
			int i = AddressActions.indexOf(list, "friendId", call.param("friendId"));
			if (i < 0) return b.fail("请求不存在");
			JsonObject friend = list.get(i).getAsJsonObject();
			int state = Integer.parseInt(call.param("state"));
			if (state == 4) {
				list.remove(i);
			} else {
				friend.addProperty("state", state);
				if (state == 2) {
					friend.addProperty("respAddressJson", call.param("respAddressJson"));
					friend.addProperty("respTime", Long.valueOf(call.param("respTime")));
				}
			}
			return b.ok("", call.param("friendId"));
		});
		b.on("/address/searchNewFriendInfo.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			return b.ok("", friends(user));
		});
	}

	/** The fields a call sends, without the login fields and the empty ones. */
	private static JsonObject fields(Backend.Call call) {
		JsonObject o = new JsonObject();
		for (String name : call.form.keySet()) {
			String v = call.form.get(name);
			if (name.equals("identificationCode") || name.equals("callPhone") || v.isEmpty() || v.equals("null")) continue;
			o.addProperty(name, v);
		}
		return o;
	}

	private static String name(JsonObject user) {
		return user.has("userName") ? user.get("userName").getAsString() : user.get("telphone").getAsString();
	}

	/** The user's deleted addresses that another device has not synced yet. */
	private static JsonArray removed(JsonObject user) {
		if (!user.has("removedAddresses")) user.add("removedAddresses", new JsonArray());
		return user.getAsJsonArray("removedAddresses");
	}

	/** The address requests the user sent or received. */
	public static JsonArray friends(JsonObject user) {
		if (!user.has("friends")) user.add("friends", new JsonArray());
		return user.getAsJsonArray("friends");
	}
}
