package com.pelrovik.activity;

import android.view.View;

/**
 * 底部确认框：确认删除
 */
class DeleteConfirmClickListener implements View.OnClickListener {
	private final MyExpressNewDetailActivity activity;

	DeleteConfirmClickListener(MyExpressNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuDialog.dismiss();
		activity.postOperation(1);
	}
}
