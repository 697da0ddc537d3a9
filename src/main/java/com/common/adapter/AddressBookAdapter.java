package com.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.listener.CarrierSelectListener;
import com.pelrovik.activity.R;
import com.pelrovik.model.UserAddress;

import java.util.List;

/**
 * 地址簿列表：字母分类项和联系人项；点击联系人为选择(3)，编辑(2)，删除(1)
 */
public class AddressBookAdapter extends BaseAdapter {
	private Context context;
	private List<UserAddress> addresses;
	private CarrierSelectListener listener;

	public AddressBookAdapter(Context context, List<UserAddress> addresses, CarrierSelectListener listener) {
		this.context = context;
		this.addresses = addresses;
		this.listener = listener;
	}

	/** 更新数据 */
	public void refresh(List<UserAddress> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_addressbook, parent, false);
		}
		UserAddress address = addresses.get(position);
		TextView letterText = (TextView) convertView.findViewById(R.id.tv_address_letter);
		View content = convertView.findViewById(R.id.ll_address_content);
		// 字母分类项没有地址ID
		if (address.getAddressId() == null) {
			letterText.setVisibility(View.VISIBLE);
			letterText.setText(address.getFirstSpelling());
			content.setVisibility(View.GONE);
			return convertView;
		}
		letterText.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
		((TextView) convertView.findViewById(R.id.tv_address_name)).setText(address.getAddressName());
		((TextView) convertView.findViewById(R.id.tv_address_phone)).setText(
				TextUtils.isEmpty(address.getTelphone()) ? address.getPhone() : address.getTelphone());
		((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(address.getProvinceName()
				+ address.getCityName() + address.getDistrictName() + address.getAddressContent());
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(3, position);
			}
		});
		convertView.findViewById(R.id.btn_address_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(2, position);
			}
		});
		convertView.findViewById(R.id.btn_address_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(1, position);
			}
		});
		return convertView;
	}
}
