package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.pelrovik.model.User;

/**
 * 注册成功后记住新账号，登录界面填入其手机号
 */
class PostRegisterTask implements Runnable {
	private final RegisterActivity activity;
	private final MsMessage ms;

	PostRegisterTask(RegisterActivity activity, MsMessage ms) {
		this.activity = activity;
		this.ms = ms;
	}

	@Override
	public void run() {
		if (ms.getData() != null) {
			User user = new Gson().fromJson(ms.getData().toString(), User.class);
			user.setPassword("");
			UserUtils.saveUser(activity.getApplicationContext(), user);
		}
	}
}
