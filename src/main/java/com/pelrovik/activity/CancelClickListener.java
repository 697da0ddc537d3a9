package com.pelrovik.activity;

import android.view.View;

/**
 * 省市区选择框：取消（修改运单、预约发件）
 */
class CancelClickListener implements View.OnClickListener {
	private final MyExpressEditActivity activity;
	private final ShortCutSendActivity shortCutSend;

	CancelClickListener(MyExpressEditActivity activity) {
		this.activity = activity;
		this.shortCutSend = null;
	}

	CancelClickListener(ShortCutSendActivity activity) {
		this.activity = null;
		this.shortCutSend = activity;
	}

	@Override
	public void onClick(View v) {
		(activity != null ? activity.cityDialog : shortCutSend.addressDialog).dismiss();
	}
}
