package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.model.Carrier;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 选择快递公司：按首字母排好的快递公司，每个字母的第一家显示字母
 */
public class CarrierAdapter extends ListDataAdapter<Carrier> {

	public CarrierAdapter(Context context, List<Carrier> carriers) {
		super(context, carriers);
	}

	/** 该字母的第一家快递公司的位置,没有为-1 */
	public int getPositionForSection(String letter) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCarrierFirstInitial().equals(letter)) {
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
		String letter = list.get(position).getCarrierFirstInitial();
		TextView letterText = (TextView) convertView.findViewById(R.id.tv_carrier_letter);
		letterText.setText(letter);
		letterText.setVisibility(getPositionForSection(letter) == position ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_carrier_name)).setText(list.get(position).getCarrierName());
		return convertView;
	}
}
