package com.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.Help;
import com.common.utils.AppConstants;
import com.pelrovik.activity.FeedbackDetailActivity;

import java.util.List;

/**
 * 帮助列表：点击问题打开它的解答页面
 */
public class HelpListAdapter extends BaseAdapter {
	private Context context;
	private List<Help> helps;

	public HelpListAdapter(Context context, List<Help> helps) {
		this.context = context;
		this.helps = helps;
	}

	public void setData(List<Help> helps) {
		this.helps = helps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return helps.size();
	}

	@Override
	public Help getItem(int position) {
		return helps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		final Help help = getItem(position);
		textView.setText(help.getQuestion());
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FeedbackDetailActivity.class);
				intent.putExtra(AppConstants.PrefKey.Question_Detail.name(), help.getUrl());
				context.startActivity(intent);
			}
		});
		return textView;
	}
}
