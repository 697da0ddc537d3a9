package com.pelrovik.activity;

import android.app.Dialog;
import android.view.View;

import com.catcry.wheelview.WheelView;

/**
 * 选好街道：填入详细地址
 */
class StreetDialogConfirmListener implements View.OnClickListener {
	private final EditPeopletActivity activity;
	private final WheelView streetWheel;
	private final Dialog dialog;

	StreetDialogConfirmListener(EditPeopletActivity activity, WheelView streetWheel, Dialog dialog) {
		this.activity = activity;
		this.streetWheel = streetWheel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String street = streetWheel.getAdapter().getItem(streetWheel.getCurrentItem());
		activity.detailAddressEdit.setText(street);
		activity.detailAddressEdit.setSelection(street.length());
		dialog.dismiss();
	}
}
