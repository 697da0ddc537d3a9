package com.pelrovik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.common.model.Carrier;

/**
 * 运单查询：选了单号可能属于的快递公司，按这家公司查询
 */
class CarrierItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchExpressActivity1 activity;

	CarrierItemClickListener(SearchExpressActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = (String) parent.getItemAtPosition(position);
		activity.selectedCarrierCode = "";
		for (Carrier carrier : activity.cacheManager.getAllCarriers()) {
			if (carrier.getCarrierName().equals(name)) {
				activity.selectedCarrierCode = carrier.getCarrierCode();
			}
		}
		activity.doRequest(301);
	}
}
