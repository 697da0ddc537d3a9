package com.pelrovik.activity;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.pelrovik.model.UserAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时读取手机通讯录，放入{@link PelroVikApp#addresses}
 */
class AddressPreloadThread extends Thread {
	private final PelroVikApp app;

	AddressPreloadThread(PelroVikApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		List<UserAddress> addresses = new ArrayList<UserAddress>();
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				UserAddress address = new UserAddress();
				address.setAddressName(cursor.getString(0));
				address.setTelphone(cursor.getString(1).replaceAll("[^0-9+]", ""));
				addresses.add(address);
			}
		} catch (RuntimeException e) {
			// 没有读取通讯录的权限
		} finally {
			if (cursor != null) cursor.close();
		}
		app.addresses = addresses;
		PelroVikApp.setAddressesLoaded(app, true);
	}
}
