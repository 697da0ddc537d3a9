package com.pelrovik.activity;

import android.view.View;

/**
 * 我的快递：“我寄出的”为空时的寄件按钮。寄件页面（SendExpressActivity1）还不在构建里，
 * 由把它带进构建的任务在这里打开它。
 */
class SendClickListener implements View.OnClickListener {
	private final MyExpressActivity activity;

	SendClickListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
