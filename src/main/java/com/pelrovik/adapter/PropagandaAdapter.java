package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.model.Propaganda;

import java.util.List;

/**
 * 活动列表：活动名称
 */
public class PropagandaAdapter extends ListDataAdapter<Propaganda> {

	public PropagandaAdapter(Context context, List<Propaganda> list) {
		super(context, list);
	}

	public void setList(List<Propaganda> list) {
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_row, parent, false);
		}
		Propaganda propaganda = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_rowTitle)).setText(propaganda.getPropagandaName());
		((TextView) convertView.findViewById(R.id.tv_rowValue)).setText("");
		return convertView;
	}
}
