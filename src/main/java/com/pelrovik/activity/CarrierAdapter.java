package com.pelrovik.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.common.model.Carrier;

/**
 * 预约发件：附近的快递公司，点选一家
 */
class CarrierAdapter extends BaseAdapter {
	private final ShortCutSendActivity activity;

	CarrierAdapter(ShortCutSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.carrierList.size();
	}

	@Override
	public Carrier getItem(int position) {
		return activity.carrierList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText(getItem(position).getCarrierName());
		text.setChecked(position == activity.selectedCarrierIndex);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.selectedCarrierIndex = position;
				activity.selectedCarrier = getItem(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
