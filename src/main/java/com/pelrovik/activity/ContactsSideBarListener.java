package com.pelrovik.activity;

import com.xiaanming.sidebar.SideBar;

/**
 * 侧边字母导航：滚动到该字母的第一个联系人
 */
class ContactsSideBarListener implements SideBar.OnTouchingLetterChangedListener {
	private final ContactsActivity activity;

	ContactsSideBarListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = activity.adapter.getPositionForSection(letter);
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
