package com.pelrovik.activity;

import android.content.DialogInterface;

/**
 * 放弃本次编辑
 */
class GiveUpClickListener implements DialogInterface.OnClickListener {
	private final AddressBookAddActivity activity;

	GiveUpClickListener(AddressBookAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
