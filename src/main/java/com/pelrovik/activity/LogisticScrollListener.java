package com.pelrovik.activity;

import com.common.ui.MyScrollView;

/**
 * 物流详情：滚动时隐藏分享的提示
 */
class LogisticScrollListener implements MyScrollView.OnScrollListener {
	private final LogisticInfoActivity1 activity;

	LogisticScrollListener(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(int scrollY) {
		if (scrollY > 0 && activity.notifyIcon.isShown()) {
			activity.notifyIcon.setVisibility(android.view.View.GONE);
		}
	}
}
