package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.model.EvaluationCarrier;

import java.util.List;

/**
 * 快递公司的评价：公司名称、评价数和总分
 */
public class EvaluationAdapter extends ListDataAdapter<EvaluationCarrier> {

	public EvaluationAdapter(Context context, List<EvaluationCarrier> list) {
		super(context, list);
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
