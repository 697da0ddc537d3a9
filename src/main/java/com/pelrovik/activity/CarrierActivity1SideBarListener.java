package com.pelrovik.activity;

import com.xiaanming.sidebar.SideBar;

/**
 * 侧边字母导航：滚动到该字母的第一家快递公司
 */
class CarrierActivity1SideBarListener implements SideBar.OnTouchingLetterChangedListener {
	private final CarrierActivity1 activity;

	CarrierActivity1SideBarListener(CarrierActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = activity.carrierAdapter.getPositionForSection(letter);
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
