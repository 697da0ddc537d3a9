package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovik.activity.R;
import com.pelrovik.model.UserScore;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 积分记录
 */
public class ScoreAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserScore> scores;

	public ScoreAdapter(Context context, ArrayList<UserScore> scores) {
		this.context = context;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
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
		UserScore score = scores.get(position);
		((TextView) convertView.findViewById(R.id.tv_score_source)).setText(score.getSource());
		((TextView) convertView.findViewById(R.id.tv_score_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(score.getOperatorTime())));
		// 获得的积分带“+”，花掉的带“-”
		((TextView) convertView.findViewById(R.id.tv_score_num)).setText(new DecimalFormat("+#;-#").format(score.getScore()));
		return convertView;
	}
}
