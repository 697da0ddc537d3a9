package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;

/**
 * 首页：标题栏的搜索，去查快递
 */
class UtilTopbarOnSearchListener implements View.OnClickListener {
	private final MainActivity3 activity;

	UtilTopbarOnSearchListener(MainActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SearchExpressActivity1.class), 1);
	}
}
