package com.pelrovik.activity;

import android.view.View;

/**
 * 点击启动页：不再等待，进入首页
 */
class DelayedRlClickListener implements View.OnClickListener {
	private final LoadingActivity activity;

	DelayedRlClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterMain();
	}
}
