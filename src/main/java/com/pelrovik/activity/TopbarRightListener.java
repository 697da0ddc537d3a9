package com.pelrovik.activity;

import android.view.View;

import com.common.ui.Topbar;

/**
 * 新添/编辑地址：标题栏保存，同保存按钮
 */
class TopbarRightListener implements Topbar.OnRightClickListener {
	private final AddressBookAddActivity activity;

	TopbarRightListener(AddressBookAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.btn_addressBookAdd_save).performClick();
	}
}
