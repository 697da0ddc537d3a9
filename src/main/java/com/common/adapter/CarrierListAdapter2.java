package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.listener.CarrierSelectListener;
import com.common.model.YuguResultModel;

import java.util.List;

/**
 * 快递公司及预估运费列表，点选一家告诉监听者
 */
public class CarrierListAdapter2 extends ListDataAdapter<YuguResultModel> {
	private final CarrierSelectListener listener;

	public CarrierListAdapter2(Context context, List<YuguResultModel> results, CarrierSelectListener listener) {
		super(context, results);
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		YuguResultModel result = list.get(position);
		((TextView) convertView).setText(result.getCarrierName() + "  预估运费￥" + result.getPrice());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(position, 0);
			}
		});
		return convertView;
	}
}
