package com.pelrovik.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入姓名或拼音过滤名片
 */
class AddressSelectFilterWatcher implements TextWatcher {
	private final AddressBookForSelectActivity activity;

	AddressSelectFilterWatcher(AddressBookForSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterByKeyword(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
