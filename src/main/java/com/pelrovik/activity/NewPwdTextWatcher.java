package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入新密码：刷新提交按钮
 */
class NewPwdTextWatcher extends InputWatcher {
	private final UpdatePwdActivity activity;

	NewPwdTextWatcher(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		UpdatePwdActivity.updateSubmitButton(activity);
	}
}
