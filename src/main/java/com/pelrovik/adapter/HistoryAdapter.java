package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.catcry.softview.ScoreItem;
import com.common.model.Waybill;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 按查询日期分组的历史运单：点条目查看物流，点删除从历史中删掉
 */
public class HistoryAdapter extends ListDataAdapter<ScoreItem> {
	private final HistoryItemListener itemListener;
	private final EmptyStateListener selectListener;

	public HistoryAdapter(Context context, List<ScoreItem> items, HistoryItemListener itemListener, EmptyStateListener selectListener) {
		super(context, items);
		this.itemListener = itemListener;
		this.selectListener = selectListener;
		if (list.isEmpty()) {
			itemListener.doSomeThing(null, 0, null);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_history, parent, false);
		}
		ScoreItem item = list.get(position);
		final Waybill waybill = item.getWaybill();
		TextView dateText = (TextView) convertView.findViewById(R.id.tv_historyDate);
		boolean first = position == 0 || !item.getLetter().equals(list.get(position - 1).getLetter());
		dateText.setVisibility(first ? View.VISIBLE : View.GONE);
		dateText.setText(item.getLetter());
		((TextView) convertView.findViewById(R.id.tv_historyCarrier)).setText(waybill.getCarrierName());
		((TextView) convertView.findViewById(R.id.tv_historyCode)).setText(waybill.getExpressCode());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectListener.onWaybillSelected(2, waybill.getCarrierCode(), waybill.getExpressCode());
			}
		});
		convertView.findViewById(R.id.btn_historyDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.OnViewClicked(v, v.getId(), waybill.getWaybillCode());
			}
		});
		return convertView;
	}
}
