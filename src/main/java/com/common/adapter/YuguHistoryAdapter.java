package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.YuguHistory;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 运费预估的历史记录
 */
public class YuguHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<YuguHistory> list;

	public YuguHistoryAdapter(Context context, List<YuguHistory> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<YuguHistory> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public YuguHistory getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yugu, parent, false);
		}
		YuguHistory history = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_yugu_title)).setText(history.getSender_sheng() + history.getSender_shi()
				+ history.getSender_qu() + " → " + history.getReceiver_sheng() + history.getReceiver_shi() + history.getReceiver_qu());
		((TextView) convertView.findViewById(R.id.tv_yugu_value)).setText(history.getWeight());
		return convertView;
	}
}
