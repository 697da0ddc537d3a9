package com.pelrovik.activity;

import com.common.model.CityListItem;
import com.common.utils.DialogUtils;

/**
 * 运费预估：选好寄件地或收件地的省市区
 */
class AddressPickCallback implements DialogUtils.RegionSelectListener {
	private final SearchPriceActivity activity;
	private final int viewId;

	AddressPickCallback(SearchPriceActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	@Override
	public void onRegionSelected(CityListItem province, CityListItem city, CityListItem district) {
		activity.setText(viewId, province.getName() + city.getName() + district.getName());
		if (viewId == R.id.tv_senderAddress) {
			activity.historyRecord.setSender_sheng(province.getName());
			activity.historyRecord.setSender_shi(city.getName());
			activity.historyRecord.setSender_qu(district.getName());
		} else {
			activity.historyRecord.setReceiver_sheng(province.getName());
			activity.historyRecord.setReceiver_shi(city.getName());
			activity.historyRecord.setReceiver_qu(district.getName());
		}
		activity.updateSearchButton();
	}
}
