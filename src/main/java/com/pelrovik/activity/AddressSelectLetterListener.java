package com.pelrovik.activity;

import com.xiaanming.sidebar.SideBar;

/**
 * 触摸右侧字母：列表跳到该字母的第一项
 */
class AddressSelectLetterListener implements SideBar.OnTouchingLetterChangedListener {
	private final AddressBookForSelectActivity activity;

	AddressSelectLetterListener(AddressBookForSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = activity.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			activity.addressListView.setSelection(position);
		}
	}
}
