package com.pelrovik.activity;

import android.view.View;

/**
 * 取消更新：进入首页
 */
class UpdateCancelListener implements View.OnClickListener {
	private final LoadingActivity activity;

	UpdateCancelListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterMain();
	}
}
