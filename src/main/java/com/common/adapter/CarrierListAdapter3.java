package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.listener.CarrierSelectListener;
import com.common.model.Carrier;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司列表，点选一家告诉监听者
 */
public class CarrierListAdapter3 extends ListDataAdapter<Carrier> {
	private final CarrierSelectListener listener;

	public CarrierListAdapter3(Context context, List<Carrier> carriers, CarrierSelectListener listener) {
		super(context, carriers == null ? new ArrayList<Carrier>() : carriers);
		this.listener = listener;
	}

	public void setCarriers(List<Carrier> carriers) {
		setData(carriers);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getCarrierName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(position, 0);
			}
		});
		return convertView;
	}
}
