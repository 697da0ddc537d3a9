package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.History;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 查询过的单号
 */
public class HistoryListAdapter extends BaseAdapter {
	private Context context;
	private List<History> list;

	public HistoryListAdapter(Context context, List<History> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<History> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/** 旧的查快递（SearchExpressActivity）的名字 */
	public void updateData(List<History> list) {
		setData(list);
	}

	public List<History> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public History getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_track_text, parent, false);
		}
		History history = list.get(position);
		String carrierName = history.getWaybill() == null || history.getWaybill().getCarrierName() == null ? ""
				: history.getWaybill().getCarrierName() + "  ";
		((TextView) convertView).setText(carrierName + history.getExpresssCode());
		return convertView;
	}
}
