package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.catcry.xlistview.XListView;
import com.common.model.Waybill;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 我的快递列表（发出的、收到的、查询历史、待评价）：每行可评价、修改、删除
 */
public class UpdateInfo extends ListDataAdapter<Waybill> {
	/** 行内操作：删除 */
	public static final int ACTION_DELETE = 1;
	private final HistoryItemListener listener;
	private int listType;

	public UpdateInfo(Context context, List<Waybill> waybills, HistoryItemListener listener, XListView listView) {
		super(context, waybills);
		this.listener = listener;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public void setWaybills(List<Waybill> waybills) {
		setData(waybills);
	}

	/** 服务器确认操作后，去掉该运单（data为运单号） */
	public void updateState(String data) {
		for (int i = 0; i < list.size(); i++) {
			if (data.equals(list.get(i).getWaybillCode())) {
				list.remove(i);
				break;
			}
		}
	}

	/** 评价(4)后待评价列表去掉该运单，修改(5)后换成新的运单 */
	public void updateWaybill(Waybill waybill, int which) {
		for (int i = 0; i < list.size(); i++) {
			if (waybill.getWaybillCode().equals(list.get(i).getWaybillCode())) {
				if (which == 4 && listType == 4) {
					list.remove(i);
				} else if (which == 5) {
					list.set(i, waybill);
				}
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_putexpress, parent, false);
		}
		final Waybill waybill = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_item_waybill)).setText(waybill.getCarrierName() + " " + waybill.getWaybillCode());
		((TextView) convertView.findViewById(R.id.tv_item_receiver)).setText(waybill.getReceiverName() + " " + waybill.getReceiverAddress());
		convertView.findViewById(R.id.tv_item_evaluate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.doSomeThing(v, 4, waybill);
			}
		});
		convertView.findViewById(R.id.tv_item_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.doSomeThing(v, 5, waybill);
			}
		});
		convertView.findViewById(R.id.tv_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnViewClicked(v, ACTION_DELETE, waybill.getWaybillCode());
			}
		});
		return convertView;
	}
}
