package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovik.activity.R;
import com.pelrovik.model.UserAddress;

import java.util.List;

/**
 * 手机联系人列表，每个字母的第一项显示字母
 */
public class ContactsAdapter extends BaseAdapter {
	private Context context;
	private List<UserAddress> addresses;

	public ContactsAdapter(Context context, List<UserAddress> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public UserAddress getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 字母第一次出现的位置，没有则为-1 */
	public int getPositionForSection(String letter) {
		for (int i = 0; i < addresses.size(); i++) {
			if (addresses.get(i).getFirstSpelling().startsWith(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
		}
		UserAddress address = addresses.get(position);
		String letter = address.getFirstSpelling().substring(0, 1);
		TextView letterText = (TextView) convertView.findViewById(R.id.tv_contacts_letter);
		letterText.setText(letter);
		letterText.setVisibility(getPositionForSection(letter) == position ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_contacts_name)).setText(address.getAddressName());
		((TextView) convertView.findViewById(R.id.tv_contacts_phone)).setText(address.getTelphone());
		return convertView;
	}
}
