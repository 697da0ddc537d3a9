package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.catcry.softview.ScoreItem;
import com.pelrovik.activity.R;
import com.pelrovik.model.UserAddress;

import java.util.List;

/**
 * 名片列表：每个字母的第一项上显示字母
 */
public class AddressAdapter extends ListDataAdapter<ScoreItem> {

	public AddressAdapter(Context context, List<ScoreItem> items) {
		super(context, items);
	}

	public void updateListView(List<ScoreItem> items) {
		setData(items);
	}

	/** 字母的第一项的位置，没有时为-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, parent, false);
		}
		ScoreItem item = list.get(position);
		UserAddress address = item.getAddress();
		TextView letter = (TextView) convertView.findViewById(R.id.tv_catalog);
		letter.setVisibility(position == getPositionForSection(item.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
		letter.setText(item.getSortLetters());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(address.getAddressName());
		((TextView) convertView.findViewById(R.id.tv_phone)).setText(address.getPhone());
		return convertView;
	}
}
