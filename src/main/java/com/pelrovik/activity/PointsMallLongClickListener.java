package com.pelrovik.activity;

import android.view.View;

/**
 * 积分商城：屏蔽网页的长按（复制）
 */
class PointsMallLongClickListener implements View.OnLongClickListener {
	private PointsMallActivity activity;

	PointsMallLongClickListener(PointsMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
