package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点选名片：返回给上一个界面
 */
class AddressSelectItemClickListener implements AdapterView.OnItemClickListener {
	private final AddressBookForSelectActivity activity;

	AddressSelectItemClickListener(AddressBookForSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("address", activity.adapter.getItem(position).getAddress());
		activity.setResult(1, intent);
		activity.finish();
	}
}
