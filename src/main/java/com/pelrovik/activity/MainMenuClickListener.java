package com.pelrovik.activity;

import android.view.View;

import com.common.ui.Topbar;

/**
 * 首页：标题栏左边打开侧滑菜单
 */
class MainMenuClickListener implements Topbar.OnLeftClickListener {
	private final MainActivity3 activity;

	MainMenuClickListener(MainActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resideLayout.openPane();
	}
}
