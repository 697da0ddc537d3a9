package com.pelrovik.activity;

import android.view.View;

import com.common.ui.Topbar;
import com.ui.helper.ActivityHelper;

/**
 * 我的快递：标题栏左边返回
 */
class TopbarMenuListener implements Topbar.OnLeftClickListener {
	private final MyExpressActivity activity;

	TopbarMenuListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.handleBack(activity);
	}
}
