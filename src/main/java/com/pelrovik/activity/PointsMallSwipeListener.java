package com.pelrovik.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 积分商城：下拉刷新页面
 */
class PointsMallSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
	private PointsMallActivity activity;

	PointsMallSwipeListener(PointsMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.webView.reload();
	}
}
