package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入验证码：刷新提交按钮
 */
class CaptchaTextWatcher extends InputWatcher {
	private final ForgetPwdActivity activity;

	CaptchaTextWatcher(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		ForgetPwdActivity.updateSubmitButton(activity);
	}
}
