package com.pelrovik.activity;

import android.view.View;

import com.common.utils.DialogUtils;

/**
 * 登录同步地址簿：暂不登录
 */
class DissClickListener implements View.OnClickListener {
	private final AddressBookAddActivity activity;

	DissClickListener(AddressBookAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}
