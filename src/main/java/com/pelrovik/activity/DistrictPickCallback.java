package com.pelrovik.activity;

import com.common.model.CityListItem;
import com.common.utils.DialogUtils;

/**
 * 收货地址选好省市区：记下并显示，再检查能否提交
 */
class DistrictPickCallback implements DialogUtils.RegionSelectListener {
	private final ReceivingAddressActivity activity;

	DistrictPickCallback(ReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionSelected(CityListItem province, CityListItem city, CityListItem district) {
		activity.provinceItem = province;
		activity.cityItem = city;
		activity.districtItem = district;
		activity.provinceName = province.getName();
		activity.cityName = city.getName();
		activity.districtName = district.getName();
		activity.districtView.setText(province.getName() + city.getName() + district.getName());
		activity.onTextChanged(null, 0, 0, 0);
	}
}
