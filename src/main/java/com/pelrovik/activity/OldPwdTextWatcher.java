package com.pelrovik.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入原密码：刷新提交按钮
 */
class OldPwdTextWatcher implements TextWatcher {
	private final UpdatePwdActivity activity;

	OldPwdTextWatcher(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		UpdatePwdActivity.updateSubmitButton(activity);
	}
}
