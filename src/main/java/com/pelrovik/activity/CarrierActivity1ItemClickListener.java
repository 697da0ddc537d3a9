package com.pelrovik.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选一家快递公司：在这家公司查询该单号并打开物流详情
 */
class CarrierActivity1ItemClickListener implements AdapterView.OnItemClickListener {
	private final CarrierActivity1 activity;

	CarrierActivity1ItemClickListener(CarrierActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.carrierCode = activity.carriers.get(position).getCarrierCode();
		activity.doRequest(-10);
	}
}
