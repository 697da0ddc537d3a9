package com.pelrovik.activity;

import android.view.View;

/**
 * 积分商城：刷新页面
 */
class PointsMallRefreshClickListener implements View.OnClickListener {
	private PointsMallActivity activity;

	PointsMallRefreshClickListener(PointsMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
