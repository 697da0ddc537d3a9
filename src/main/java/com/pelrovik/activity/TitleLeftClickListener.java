package com.pelrovik.activity;

import android.view.View;

/**
 * 快递单跟踪的标题栏返回
 */
class TitleLeftClickListener implements View.OnClickListener {
	private final QueryExpressResultActivity activity;

	TitleLeftClickListener(QueryExpressResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.exit_alpha);
	}
}
