package com.pelrovik.activity;

import com.xiaanming.sidebar.SideBar;

/**
 * 侧边字母导航：滚动到该字母的第一家快递公司
 */
class CarrierSideBarListener implements SideBar.OnTouchingLetterChangedListener {
	private final CarrierActivity activity;

	CarrierSideBarListener(CarrierActivity activity) {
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
