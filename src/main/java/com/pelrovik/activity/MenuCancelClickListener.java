package com.pelrovik.activity;

import android.view.View;

/**
 * 底部确认框：取消
 */
class MenuCancelClickListener implements View.OnClickListener {
	private final MyExpressNewDetailActivity activity;

	MenuCancelClickListener(MyExpressNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuDialog.dismiss();
	}
}
