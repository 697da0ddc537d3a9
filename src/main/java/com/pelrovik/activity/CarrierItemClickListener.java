package com.pelrovik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.common.model.Carrier;
import com.pelrovik.utils.ToastUtils;

/**
 * 运单查询：选了单号可能属于的快递公司，按这家公司查询；
 * 快件查询(旧)：选中快递公司，点查询按钮时使用
 */
class CarrierItemClickListener implements AdapterView.OnItemClickListener {
	private SearchExpressActivity1 activity;
	private QueryExpressActivity queryActivity;

	CarrierItemClickListener(SearchExpressActivity1 activity) {
		this.activity = activity;
	}

	CarrierItemClickListener(QueryExpressActivity activity) {
		this.queryActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (queryActivity != null) {
			queryActivity.selectedCarrier = queryActivity.carrierAdapter.getItem(position).getCarrier();
			queryActivity.hideMatchList();
			ToastUtils.show(queryActivity, "已选择" + queryActivity.selectedCarrier.getCarrierName());
			return;
		}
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
