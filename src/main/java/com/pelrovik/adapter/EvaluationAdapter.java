package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovik.activity.R;
import com.pelrovik.model.EvaluationCarrier;

import java.util.List;

/**
 * 快递公司的评价：公司名称、评价数和总分
 */
public class EvaluationAdapter extends BaseAdapter {
	private Context context;
	private List<EvaluationCarrier> list;

	public EvaluationAdapter(Context context, List<EvaluationCarrier> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<EvaluationCarrier> list) {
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
		EvaluationCarrier carrier = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_rowTitle)).setText(carrier.getCarrierName() + "（" + carrier.getTotalCount() + "条评价）");
		((TextView) convertView.findViewById(R.id.tv_rowValue)).setText(carrier.getTotalGrade() + "分");
		return convertView;
	}
}
