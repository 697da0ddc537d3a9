package com.pelrovik.activity;

import android.view.View;

/**
 * 底部确认框：确认退件
 */
class BackConfirmClickListener implements View.OnClickListener {
	private final MyExpressNewDetailActivity activity;

	BackConfirmClickListener(MyExpressNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuDialog.dismiss();
		activity.postOperation(2);
	}
}
