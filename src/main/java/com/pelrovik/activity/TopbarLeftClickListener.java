package com.pelrovik.activity;

import android.view.View;

import com.common.ui.Topbar;

/**
 * 地址簿：标题栏返回
 */
class TopbarLeftClickListener implements Topbar.OnLeftClickListener {
	private final AddressBookListActivity activity;

	TopbarLeftClickListener(AddressBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
