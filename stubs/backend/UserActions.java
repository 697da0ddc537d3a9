/* Part of the backend stand-in (see Backend): accounts, captchas and the app's update record. */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class UserActions {

	static void register(Backend b) {
		b.on("USER_CAPTCHA", call -> {
			String phone = call.param("telphone");
			String type = call.param("type");
			boolean known = b.users.containsKey(phone);
			if ("1".equals(type) && known) return b.fail("该手机号已注册");
			if (!"1".equals(type) && !known) return b.fail("该手机号未注册");
			String code = b.newCode(6);
			b.captchas.put(phone + "/" + type, code);
			System.out.println("[backend] captcha for " + phone + " (type " + type + "): " + code);
			return b.ok("发送成功", null);
		});
		b.on("USER_REGISTER", call -> {
			String phone = call.param("telphone");
			if (b.users.containsKey(phone)) return b.fail("该手机号已注册");
			if (!call.param("captcha").equals(b.captchas.get(phone + "/1"))) return b.fail("验证码错误");
			b.captchas.remove(phone + "/1");
			JsonObject user = new JsonObject();
			user.addProperty("userId", b.newId());
			user.addProperty("telphone", phone);
			user.addProperty("password", call.param("password"));
			user.addProperty("source", call.param("source"));
			user.addProperty("sex", 0);
			user.addProperty("isTakeTicked", 0);
			user.addProperty("createTime", System.currentTimeMillis());
			user.addProperty("identificationCode", "");
			b.users.put(phone, user);
			return b.ok("注册成功", publicUser(user));
		});
		b.on("USER_LOGIN", call -> {
			JsonObject user = b.users.get(call.param("telphone"));
			if (user == null) return b.fail("该手机号未注册");
			if (!user.get("password").getAsString().equals(call.param("password"))) return b.fail("密码错误");
			user.addProperty("identificationCode", b.newCode(16));
			user.addProperty("lastLoginTime", System.currentTimeMillis());
			return b.ok("登录成功", publicUser(user));
		});
		b.on("USER_GETPSWD", call -> {
			String phone = call.param("telphone");
			JsonObject user = b.users.get(phone);
			if (user == null) return b.fail("该手机号未注册");
			if (!call.param("captcha").equals(b.captchas.get(phone + "/2"))) return b.fail("验证码错误");
			b.captchas.remove(phone + "/2");
			user.addProperty("password", call.param("password"));
			return b.ok("密码修改成功", null);
		});
		b.on("/soft/softUpdate.action", call -> b.ok("", b.data.get("software")));
		b.on(".apk", call -> ("APK " + call.path).getBytes(StandardCharsets.UTF_8));
	}

	/** The user as the app sees it: without the password. */
	static JsonObject publicUser(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}
}
