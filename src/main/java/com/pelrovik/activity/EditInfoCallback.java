package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.model.User;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;

/**
 * 个人信息提交的结果：保存返回的用户信息（保留登录信息）
 */
class EditInfoCallback extends RequestCallBack<String> {
	private final UpdateInfoActivity activity;

	EditInfoCallback(UpdateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null && msg.getData() != null) {
			User user = new Gson().fromJson(msg.getData().toString(), User.class);
			user.setUserId(activity.user.getUserId());
			user.setAccount(activity.user.getAccount());
			user.setPassword(activity.user.getPassword());
			user.setIdentificationCode(activity.user.getIdentificationCode());
			UserManager.getInstance(activity).saveUser(user);
			ToastUtils.show(activity, "修改成功");
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
