package com.pelrovik.activity;

import android.text.Editable;

/**
 * 输入验证码：刷新注册按钮
 */
class CaptchaTextWatcher2 extends InputWatcher {
	private final RegisterActivity activity;

	CaptchaTextWatcher2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		RegisterActivity.refreshSubmitButton(activity);
	}
}
