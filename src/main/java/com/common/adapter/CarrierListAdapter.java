package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovik.activity.R;

import java.util.List;

/**
 * 单号可能属于的快递公司
 */
public class CarrierListAdapter extends ListDataAdapter<String> {
	private String expressCode;

	public CarrierListAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setData(List<String> list, String expressCode) {
		this.list = list;
		this.expressCode = expressCode;
		notifyDataSetChanged();
	}

	/** 旧的查快递（SearchExpressActivity）的名字 */
	public void updateData(List<String> list, String expressCode) {
		setData(list, expressCode);
	}

	public List<String> getData() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_track_text, parent, false);
		}
		((TextView) convertView).setText(list.get(position) + "  " + expressCode);
		return convertView;
	}
}
