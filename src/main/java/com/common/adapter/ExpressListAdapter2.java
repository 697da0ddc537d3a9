package com.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.listener.CarrierSelectListener;
import com.common.listener.WaybillActionListener;
import com.common.model.Waybill;
import com.pelrovik.activity.LogisticInfoActivity1;
import com.pelrovik.activity.R;
import com.socks.autoload.ZSwipeItem;

import java.util.List;

import markmao.pulltorefresh.widget.XListView;

/**
 * 我的快递列表：点一单看物流详情；每一单滑开后可删除，寄出的可撤单，寄给我的可签收
 */
public class ExpressListAdapter2 extends ListDataAdapter<Waybill> {
	private XListView listView;
	private CarrierSelectListener selectListener;
	private WaybillActionListener actionListener;
	/** 1我的查询,2我寄出的,3寄给我的 */
	private int queryType;

	public ExpressListAdapter2(Context context, List<Waybill> list, XListView listView, CarrierSelectListener selectListener,
			WaybillActionListener actionListener, int queryType) {
		super(context, list);
		this.listView = listView;
		this.selectListener = selectListener;
		this.actionListener = actionListener;
		this.queryType = queryType;
	}

	public void updateData(List<Waybill> list, int queryType) {
		this.list = list;
		this.queryType = queryType;
		notifyDataSetChanged();
	}

	/** 首页（MainActivity3）的名字 */
	public void setData(List<Waybill> list, int queryType) {
		updateData(list, queryType);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myexpress, parent, false);
		}
		Waybill waybill = list.get(position);
		final ZSwipeItem swipeItem = (ZSwipeItem) convertView;
		((TextView) convertView.findViewById(R.id.tv_item_carrierName)).setText(waybill.getCarrierName());
		((TextView) convertView.findViewById(R.id.tv_item_expressCode)).setText(waybill.getExpressCode());
		Integer state = waybill.getWaybillState();
		convertView.findViewById(R.id.btn_item_cancel).setVisibility(
				queryType == 2 && state != null && (state == 0 || state == 1) ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.btn_item_sign).setVisibility(
				queryType == 3 && (state == null || state != 11) ? View.VISIBLE : View.GONE);
		final Waybill item = waybill;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LogisticInfoActivity1.class);
				intent.putExtra("waybill", item);
				intent.putExtra("carrierCode", item.getCarrierCode());
				intent.putExtra("waybillCode", item.getWaybillCode());
				intent.putExtra("source", "main_listview");
				intent.putExtra("loadType", queryType);
				((Activity) context).startActivityForResult(intent, 3);
			}
		});
		int[] buttons = { R.id.btn_item_delete, R.id.btn_item_cancel, R.id.btn_item_sign };
		for (int i = 0; i < buttons.length; i++) {
			final int actionType = i + 1;
			convertView.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					actionListener.setOpenedSwipeItem(swipeItem);
					actionListener.showDeleteConfirm(actionType, position);
				}
			});
		}
		return convertView;
	}
}
