package com.pelrovik.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选一家快递公司：在这家公司查询该单号
 */
class CarrierItemClickListener2 implements AdapterView.OnItemClickListener {
	private final CarrierActivity activity;

	CarrierItemClickListener2(CarrierActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.carrierCode = activity.carriers.get(position).getCarrierCode();
		activity.doRequest(301);
	}
}
