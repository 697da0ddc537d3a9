package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.catcry.softview.ScoreItem;
import com.common.adapter.ListDataAdapter;
import com.pelrovik.activity.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 积分记录：来源、时间和积分
 */
public class ScoreListAdapter extends ListDataAdapter<ScoreItem> {

	public ScoreListAdapter(Context context, List<ScoreItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a view is inflated only when none is given to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);
		}
		// The pattern "+#;-#" always shows a sign: 5 gives "+5", -3 gives "-3" and 0 gives "+0".
		ScoreItem item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_score_source)).setText(item.getUserScore().getSource());
		((TextView) convertView.findViewById(R.id.tv_score_time)).setText(item.getOperateTime());
		((TextView) convertView.findViewById(R.id.tv_score_num)).setText(new DecimalFormat("+#;-#").format(item.getUserScore().getScore()));
		return convertView;
	}
}
