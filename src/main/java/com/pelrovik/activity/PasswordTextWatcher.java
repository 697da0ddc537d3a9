package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入新密码：刷新提交按钮
 */
class PasswordTextWatcher extends InputWatcher {
	private final ForgetPwdActivity activity;

	PasswordTextWatcher(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		ForgetPwdActivity.updateSubmitButton(activity);
	}
}
