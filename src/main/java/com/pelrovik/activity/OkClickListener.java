package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;

import com.common.utils.DialogUtils;

/**
 * 登录同步地址簿：去登录
 */
class OkClickListener implements View.OnClickListener {
	private final AddressBookAddActivity activity;

	OkClickListener(AddressBookAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
