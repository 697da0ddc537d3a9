package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovik.activity.R;
import com.pelrovik.model.SpeedRankingList;

import java.util.List;

/**
 * 速度排行榜：名次、昵称、快递公司和速度
 */
public class RankListAdapter extends BaseAdapter {
	private Context context;
	private List<SpeedRankingList> list;

	public RankListAdapter(Context context, List<SpeedRankingList> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<SpeedRankingList> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_row, parent, false);
		}
		SpeedRankingList rank = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_rowTitle)).setText((position + 1) + ". " + rank.getNickName() + " " + rank.getCarrierName());
		((TextView) convertView.findViewById(R.id.tv_rowValue)).setText(rank.getSpeed() + "km/h");
		return convertView;
	}
}
