package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.common.model.History;

/**
 * 运单查询：点查询历史里的一单，打开它的物流详情
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchExpressActivity1 activity;

	HistoryItemClickListener(SearchExpressActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		History history = activity.historyList.get(position);
		Intent intent = new Intent(activity, LogisticInfoActivity1.class);
		intent.putExtra("waybill", history.getWaybill());
		intent.putExtra("carrierCode", history.getWaybill().getCarrierCode());
		intent.putExtra("waybillCode", history.getExpresssCode());
		intent.putExtra("source", "select_success");
		activity.startActivityForResult(intent, 101);
	}
}
