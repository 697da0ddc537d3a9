package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrovik.model.UserAddress;

/**
 * 点击联系人：把姓名和号码返回给上一个界面
 */
class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	private final ContactsActivity activity;

	ContactsItemClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra(UserAddress.class.getSimpleName(), activity.addresses.get(position));
		intent.putExtra("address", activity.addresses.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
