/* Part of the backend stand-in (see Backend): account edits, avatars, suggestions and the help list. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SettingsActions {

	static void register(Backend b) {
		Map<String, byte[]> avatars = new ConcurrentHashMap<>();
		// the suggestions received are kept beside the data
		JsonArray suggestions = new JsonArray();
		b.data.add("suggestions", suggestions);

		b.on("/file_new/TXfileUpload.action", call -> {
			byte[] file = call.files.get("myfiles");
			if (file == null || b.userById(call.param("userId")) == null) return b.fail("上传失败");
			avatars.put(call.param("userId"), file);
			return b.ok("头像上传成功", null);
		});
		// the older profile screen sends the picture alone, named by the user's id
		b.on("/file/TXfileUpload.action", call -> {
			byte[] file = call.files.get("myfiles");
			if (file == null || b.userById(call.fileNames.get("myfiles")) == null) return b.fail("上传失败");
			avatars.put(call.fileNames.get("myfiles"), file);
			return b.ok("头像上传成功", null);
		});
		b.on(".jpg", call -> {
			byte[] avatar = call.path.startsWith("/waybills/") ? avatars.get(call.path.substring(10).replace(".jpg", "")) : null;
			return avatar != null ? avatar : b.fail("没有头像");
		});
		// the user's own record comes back whole: the app saves it as the logged-in user
		b.on("USER_EDITINFO", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			for (String key : call.params.keySet()) {
				if (!key.equals("userId")) user.add(key, call.params.get(key));
			}
			return b.ok("修改成功", user);
		});
		b.on("USER_EDITPSWD", call -> changePassword(b, call.param("userId"), call.param("oldPassword"), call.param("password")));
		b.on("/user/editPassword.action", call -> changePassword(b, call.param("userId"), call.param("oldPswd"), call.param("newPswd")));
		b.on("/user/editUserInfo.action", call -> {
			JsonObject user = b.userById(call.param("userId"));
			if (user == null) return b.fail("用户不存在");
			// the lottery form sends only the real name and the ID number
			for (String key : new String[] { "email", "nickName", "birthday", "signature", "userName", "idnumber" }) {
				if (call.param(key) != null) user.addProperty(key, call.param(key));
			}
			if (call.param("sex") != null) user.addProperty("sex", Integer.valueOf(call.param("sex")));
			return b.ok("修改成功", UserActions.publicUser(user));
		});
		b.on("/suggestion/suggestionFeedback.action", call -> {
			JsonObject suggestion = new JsonObject();
			for (String key : new String[] { "userId", "telphone", "email", "content", "createTime", "suggesionType" }) {
				suggestion.addProperty(key, call.param(key));
			}
			suggestions.add(suggestion);
			return b.ok("提交成功", null);
		});
		b.on("OTHER_SUGGESTION", call -> {
			suggestions.add(call.params.deepCopy());
			return b.ok("提交成功", null);
		});
		b.on("/help/helpList.action", call -> b.ok("", b.data.get("helps")));
	}

	private static String changePassword(Backend b, String userId, String oldPassword, String password) {
		JsonObject user = b.userById(userId);
		if (user == null) return b.fail("用户不存在");
		if (!user.get("password").getAsString().equals(oldPassword)) return b.fail("原密码错误");
		user.addProperty("password", password);
		return b.ok("密码修改成功", null);
	}
}
