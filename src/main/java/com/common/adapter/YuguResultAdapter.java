package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.model.YuguResultModel;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 运费预估的结果：快递公司、电话、预估价格
 */
public class YuguResultAdapter extends ListDataAdapter<YuguResultModel> {
	private String weight;

	public YuguResultAdapter(Context context, List<YuguResultModel> list, String weight) {
		super(context, list);
		this.weight = weight;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yugu, parent, false);
		}
		YuguResultModel result = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_yugu_title)).setText(result.getCarrierName());
		((TextView) convertView.findViewById(R.id.tv_yugu_detail)).setText(result.getCarrierPhone() + "  " + weight);
		((TextView) convertView.findViewById(R.id.tv_yugu_value)).setText("￥" + result.getPrice());
		return convertView;
	}
}
