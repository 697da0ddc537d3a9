package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.model.YuguHistory;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 运费预估的历史记录
 */
public class YuguHistoryAdapter extends ListDataAdapter<YuguHistory> {

	public YuguHistoryAdapter(Context context, List<YuguHistory> list) {
		super(context, list);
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
