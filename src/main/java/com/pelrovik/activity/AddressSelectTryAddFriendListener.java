package com.pelrovik.activity;

import android.view.View;

/**
 * 还没有名片：打开添加名片的菜单
 */
class AddressSelectTryAddFriendListener implements View.OnClickListener {
	private final AddressBookForSelectActivity activity;

	AddressSelectTryAddFriendListener(AddressBookForSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMenuDialog();
	}
}
