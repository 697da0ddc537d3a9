package com.pelrovik.activity;

import com.xiaanming.sidebar.SideBar;

/**
 * 侧边字母导航：滚动到该字母的分类项
 */
class LetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
	private final AddressBookListActivity activity;

	LetterChangedListener(AddressBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		for (int i = 0; i < activity.addressList.size(); i++) {
			if (activity.addressList.get(i).getAddressId() == null
					&& letter.equals(activity.addressList.get(i).getFirstSpelling())) {
				activity.listView.setSelection(i);
				return;
			}
		}
	}
}
