package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.YuguResultModel;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 运费预估的结果：快递公司、电话、预估价格
 */
public class YuguResultAdapter extends BaseAdapter {
	private Context context;
	private List<YuguResultModel> list;
	private String weight;

	public YuguResultAdapter(Context context, List<YuguResultModel> list, String weight) {
		this.context = context;
		this.list = list;
		this.weight = weight;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public YuguResultModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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
