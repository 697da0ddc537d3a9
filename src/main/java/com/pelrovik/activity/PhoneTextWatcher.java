package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入手机号：刷新提交按钮
 */
class PhoneTextWatcher extends InputWatcher {
	private final ForgetPwdActivity activity;

	PhoneTextWatcher(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		ForgetPwdActivity.updateSubmitButton(activity);
	}
}
