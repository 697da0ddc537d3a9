package com.pelrovik.activity;

import android.view.View;

import com.common.ui.Topbar;

/**
 * 新添/编辑地址：标题栏返回
 */
class TopbarLeftListener implements Topbar.OnLeftClickListener {
	private final AddressBookAddActivity activity;

	TopbarLeftListener(AddressBookAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}
}
