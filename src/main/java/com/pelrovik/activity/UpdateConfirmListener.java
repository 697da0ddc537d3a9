package com.pelrovik.activity;

import android.view.View;

/**
 * 确认更新：后台下载新版本，进入首页
 */
class UpdateConfirmListener implements View.OnClickListener {
	private final LoadingActivity activity;

	UpdateConfirmListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startUpdateService();
		activity.enterMain();
	}
}
