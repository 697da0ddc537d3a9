package com.pelrovik.activity;

import com.common.model.CityListItem;
import com.common.utils.DialogUtils;

/**
 * 选好省市区：记下并显示
 */
class RegionClickListener implements DialogUtils.RegionSelectListener {
	private final AddressBookAddActivity activity;

	RegionClickListener(AddressBookAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionSelected(CityListItem province, CityListItem city, CityListItem district) {
		activity.province = province;
		activity.city = city;
		activity.district = district;
		activity.regionText.setText(province.getName() + city.getName() + district.getName());
	}
}
