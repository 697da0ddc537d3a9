package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入原密码：刷新提交按钮
 */
class OldPwdTextWatcher extends InputWatcher {
	private final UpdatePwdActivity activity;

	OldPwdTextWatcher(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		UpdatePwdActivity.updateSubmitButton(activity);
	}
}
