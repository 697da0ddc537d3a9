package com.pelrovik.activity;

import android.text.Editable;
import android.view.View;

/**
 * 输入手机号：有内容时显示清除按钮，刷新注册按钮
 */
class PhoneTextWatcher2 extends InputWatcher {
	private final RegisterActivity activity;

	PhoneTextWatcher2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.closeView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		RegisterActivity.refreshSubmitButton(activity);
	}
}
