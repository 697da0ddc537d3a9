package com.pelrovik.activity;

import com.common.model.Carrier;
import com.common.model.MsMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 预约发件：附近的快递公司，默认选中第一家；没有时显示空白页
 */
class CarrierListCallback extends RequestCallBack<String> {
	private final ShortCutSendActivity activity;

	CarrierListCallback(ShortCutSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage ms = activity.paserJsonToMsMessage(responseInfo.result);
		List<Carrier> carriers = ms == null || ms.getData() == null ? null
				: new Gson().<List<Carrier>>fromJson(ms.getData().toString(), new TypeToken<List<Carrier>>() {
				}.getType());
		if (carriers == null || carriers.isEmpty()) {
			activity.showNoDataView();
			return;
		}
		activity.carrierList.clear();
		activity.carrierList.addAll(carriers);
		activity.selectedCarrier = carriers.get(activity.selectedCarrierIndex);
		activity.carrierAdapter = new CarrierAdapter(activity);
		activity.expressListView.setAdapter(activity.carrierAdapter);
		activity.hideNoDataView();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showNoDataView();
	}
}
