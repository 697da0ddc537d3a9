package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;

import com.common.ui.Topbar;

/**
 * 我的快递：标题栏右边添加订单，去查快递
 */
class TopbarAddListener implements Topbar.OnRightClickListener {
	private final MyExpressActivity activity;

	TopbarAddListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchExpressActivity1.class));
	}
}
