package com.pelrovik.activity;

import android.view.View;

/**
 * 省市区选择框：取消
 */
class CancelClickListener implements View.OnClickListener {
	private final MyExpressEditActivity activity;

	CancelClickListener(MyExpressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cityDialog.dismiss();
	}
}
