package com.pelrovik.activity;

import android.view.View;

/**
 * 不选省市区
 */
class CityDialogCancelListener implements View.OnClickListener {
	private final EditPeopletActivity activity;

	CityDialogCancelListener(EditPeopletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cityDialog.dismiss();
	}
}
