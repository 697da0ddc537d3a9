package com.pelrovik.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 确定删除名片
 */
class DeleteConfirmListener implements View.OnClickListener {
	private final EditPeopletActivity activity;
	private final Dialog dialog;

	DeleteConfirmListener(EditPeopletActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		EditPeopletActivity.callDeleteAddress(activity, activity.address);
	}
}
