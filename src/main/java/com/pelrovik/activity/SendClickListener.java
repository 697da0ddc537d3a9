package com.pelrovik.activity;

import android.view.View;

/**
 * 我的快递：“我寄出的”为空时的寄件按钮；点击时不做任何事
 */
class SendClickListener implements View.OnClickListener {
	private final MyExpressActivity activity;

	SendClickListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	/**
	 * A click here has no effect.
	 */
	@Override
	public void onClick(View v) {
	}
}
