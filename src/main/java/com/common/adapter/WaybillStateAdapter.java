package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.listener.CarrierSelectListener;
import com.common.model.Waybill;
import com.common.model.WaybillStateDescRequestModel;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 运单的物流信息（最新的在前）
 */
public class WaybillStateAdapter extends ListDataAdapter<WaybillStateDescRequestModel> {
	private int type;
	private Waybill waybill;
	/** 寄件详情（LogisticsAdapter）：type为1时第一项“请输入快递单号”的点击告诉它 */
	CarrierSelectListener listener;

	public WaybillStateAdapter(Context context, List<WaybillStateDescRequestModel> list, int type, Waybill waybill) {
		super(context, list);
		this.type = type;
		this.waybill = waybill;
	}

	public void setData(List<WaybillStateDescRequestModel> list, int type) {
		this.list = list;
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_waybill_state, parent, false);
		}
		WaybillStateDescRequestModel state = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_state_time)).setText(state.getTime());
		((TextView) convertView.findViewById(R.id.tv_state_context)).setText(state.getContext());
		if (listener != null && type == 1 && position == 0) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.showConfirmDialog(type, 0);
				}
			});
		} else {
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
