package com.pelrovik.activity;

import android.view.View;

/**
 * 地址簿为空时的“添加联系人”
 */
class AddAddressClickListener implements View.OnClickListener {
	private final AddressBookListActivity activity;

	AddAddressClickListener(AddressBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startAddAddress();
	}
}
