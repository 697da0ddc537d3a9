package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.CarrierEvaluation;
import com.pelrovik.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 快递员的评论列表
 */
public class EvaluationAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The list is held by reference, not copied. Changes to it show only after
	 * notifyDataSetChanged().
	 */
	private final List<CarrierEvaluation> evaluations;

	public EvaluationAdapter(Context context, List<CarrierEvaluation> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. The parent is passed with attach=false so the row gets the
		// parent's layout params without being added twice.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false);
		CarrierEvaluation evaluation = evaluations.get(position);
		((TextView) convertView.findViewById(R.id.tv_evaluation_user)).setText(evaluation.getUserName());
		((TextView) convertView.findViewById(R.id.tv_evaluation_content)).setText(evaluation.getEvaluation());
		((TextView) convertView.findViewById(R.id.tv_evaluation_time)).setText(evaluation.getEvaluationTime() == null ? ""
				: new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(evaluation.getEvaluationTime())));
		return convertView;
	}
}
