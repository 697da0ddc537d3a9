package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.Carrier;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 选择快递公司：按首字母排好的快递公司，每个字母的第一家显示字母
 */
public class CarrierAdapter extends BaseAdapter {
	private final Context context;
	private final List<Carrier> carriers;

	public CarrierAdapter(Context context, List<Carrier> carriers) {
		this.context = context;
		this.carriers = carriers;
	}

	@Override
	public int getCount() {
		return carriers.size();
	}

	@Override
	public Carrier getItem(int position) {
		return carriers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 该字母的第一家快递公司的位置,没有为-1 */
	public int getPositionForSection(String letter) {
		for (int i = 0; i < carriers.size(); i++) {
			if (carriers.get(i).getCarrierFirstInitial().equals(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_carrier, parent, false);
		}
		String letter = carriers.get(position).getCarrierFirstInitial();
		TextView letterText = (TextView) convertView.findViewById(R.id.tv_carrier_letter);
		letterText.setText(letter);
		letterText.setVisibility(getPositionForSection(letter) == position ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_carrier_name)).setText(carriers.get(position).getCarrierName());
		return convertView;
	}
}
