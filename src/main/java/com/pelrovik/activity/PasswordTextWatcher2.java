package com.pelrovik.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入密码：刷新注册按钮
 */
class PasswordTextWatcher2 implements TextWatcher {
	private final RegisterActivity activity;

	PasswordTextWatcher2(RegisterActivity activity) {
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
		RegisterActivity.refreshSubmitButton(activity);
	}
}
