package com.pelrovik.activity;

import android.view.View;

import com.common.ui.Topbar;

/**
 * 地址簿：标题栏新建联系人
 */
class TopbarRightClickListener implements Topbar.OnRightClickListener {
	private final AddressBookListActivity activity;

	TopbarRightClickListener(AddressBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startAddAddress();
	}
}
