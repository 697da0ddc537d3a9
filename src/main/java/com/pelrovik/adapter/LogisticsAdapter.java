package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovik.activity.R;
import com.pelrovik.model.Logistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单的物流信息列表，最新的在最上面
 */
public class LogisticsAdapter extends BaseAdapter {
	private final Context context;
	private final List<Logistics> logistics = new ArrayList<Logistics>();

	public LogisticsAdapter(Context context, List<Logistics> logistics) {
		this.context = context;
		setData(logistics);
	}

	public void setData(List<Logistics> list) {
		List<Logistics> latestFirst = new ArrayList<Logistics>(list);
		logistics.clear();
		for (int i = latestFirst.size() - 1; i >= 0; i--) {
			logistics.add(latestFirst.get(i));
		}
		notifyDataSetChanged();
	}

	public void updateData(List<Logistics> list) {
		setData(list);
	}

	@Override
	public int getCount() {
		return logistics.size();
	}

	@Override
	public Logistics getItem(int position) {
		return logistics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_logistics, parent, false);
		}
		Logistics item = logistics.get(position);
		((TextView) convertView.findViewById(R.id.tv_logisticsTime)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.tv_logisticsContext)).setText(item.getContext());
		return convertView;
	}
}
