package com.pelrovik.activity;

import android.view.View;

import com.pelrovik.utils.UserManager;

/**
 * 首次登录修改密码：跳过，不再提示
 */
class FirstPwdSkipListener implements View.OnClickListener {
	private final MainActivity activity;

	FirstPwdSkipListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserManager.putBoolean(activity, "regStatus", false);
		activity.firstPwdDialog.dismiss();
	}
}
