package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.model.History;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 查询过的单号
 */
public class HistoryListAdapter extends ListDataAdapter<History> {

	public HistoryListAdapter(Context context, List<History> list) {
		super(context, list);
	}

	/** 旧的查快递（SearchExpressActivity）的名字 */
	public void updateData(List<History> list) {
		setData(list);
	}

	public List<History> getData() {
		return list;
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
