package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的快递：添加快递订单，去查快递
 */
class AddOrderClickListener implements View.OnClickListener {
	private final MyExpressActivity activity;

	AddOrderClickListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchExpressActivity1.class));
	}
}
