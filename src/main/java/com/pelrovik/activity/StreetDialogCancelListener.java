package com.pelrovik.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 不选街道
 */
class StreetDialogCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	StreetDialogCancelListener(EditPeopletActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
