package com.pelrovik.activity;

import com.xiaanming.sidebar.SideBar;

/**
 * 侧边字母导航：快递公司列表滚动到该字母的分组
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
	private final QueryExpressActivity activity;

	SideBarTouchListener(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = activity.carrierAdapter.getPositionForSection(letter);
		if (position != -1) {
			activity.carrierListView.setSelection(position);
		}
	}
}
