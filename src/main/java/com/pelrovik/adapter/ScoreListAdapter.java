package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.catcry.softview.ScoreItem;
import com.pelrovik.activity.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 积分记录：来源、时间和积分
 */
public class ScoreListAdapter extends BaseAdapter {
	private Context context;
	private List<ScoreItem> list;

	public ScoreListAdapter(Context context, List<ScoreItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<ScoreItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);
		}
		ScoreItem item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_score_source)).setText(item.getUserScore().getSource());
		((TextView) convertView.findViewById(R.id.tv_score_time)).setText(item.getOperateTime());
		((TextView) convertView.findViewById(R.id.tv_score_num)).setText(new DecimalFormat("+#;-#").format(item.getUserScore().getScore()));
		return convertView;
	}
}
