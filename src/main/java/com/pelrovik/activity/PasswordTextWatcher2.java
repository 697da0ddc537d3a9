package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入密码：刷新注册按钮
 */
class PasswordTextWatcher2 extends InputWatcher {
	private final RegisterActivity activity;

	PasswordTextWatcher2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		RegisterActivity.refreshSubmitButton(activity);
	}
}
