package com.pelrovik.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 不删除名片
 */
class DeleteCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	DeleteCancelListener(EditPeopletActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
