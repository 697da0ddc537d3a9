package com.pelrovik.activity;

import android.view.View;

/**
 * 编辑快件的标题栏返回
 */
class TitleBarCallback implements View.OnClickListener {
	private final MyExpressEditActivity activity;

	TitleBarCallback(MyExpressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.exit_alpha);
	}
}
