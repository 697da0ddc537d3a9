package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.model.SpeedRankingList;

import java.util.List;

/**
 * 速度排行榜：名次、昵称、快递公司和速度
 */
public class RankListAdapter extends ListDataAdapter<SpeedRankingList> {

	public RankListAdapter(Context context, List<SpeedRankingList> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a view is inflated only when none is given to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_row, parent, false);
		}
		// The shown rank is position plus one, so the first item reads "1. ". A speed of 42 shows
		// as "42km/h".
		SpeedRankingList rank = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_rowTitle)).setText((position + 1) + ". " + rank.getNickName() + " " + rank.getCarrierName());
		((TextView) convertView.findViewById(R.id.tv_rowValue)).setText(rank.getSpeed() + "km/h");
		return convertView;
	}
}
