package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.model.User;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;

/**
 * 首次登录修改密码的结果：成功后保存新密码，不再提示
 */
class ChangePwdCallback extends RequestCallBack<String> {
	private final MainActivity activity;
	private final User user;
	private final String newPassword;

	ChangePwdCallback(MainActivity activity, User user, String newPassword) {
		this.activity = activity;
		this.user = user;
		this.newPassword = newPassword;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage ms = activity.paserJsonToMsMessage(responseInfo.result);
		if (ms == null) {
			return;
		}
		user.setPassword(newPassword);
		UserManager.getInstance(activity).saveUser(user);
		UserManager.putBoolean(activity, "regStatus", false);
		activity.firstPwdDialog.dismiss();
		ToastUtils.show(activity, "密码修改成功");
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "网络不给力，请稍后再试");
	}
}
