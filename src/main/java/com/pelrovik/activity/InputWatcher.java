package com.pelrovik.activity;

import android.text.TextWatcher;

/**
 * 输入框内容改变后刷新按钮，只需实现 afterTextChanged
 */
abstract class InputWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
