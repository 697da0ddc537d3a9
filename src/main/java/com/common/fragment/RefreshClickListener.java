package com.common.fragment;

import android.view.View;

/**
 * 空白页的“刷新”
 */
public class RefreshClickListener implements View.OnClickListener {
	private final SecondFragment fragment;

	public RefreshClickListener(SecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new RefreshTask(fragment).run();
	}
}
