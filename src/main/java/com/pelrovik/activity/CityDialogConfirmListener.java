package com.pelrovik.activity;

import android.view.View;

import com.common.model.CityListItem;

/**
 * 选好省市区：记下并显示
 */
class CityDialogConfirmListener implements View.OnClickListener {
	private final EditPeopletActivity activity;

	CityDialogConfirmListener(EditPeopletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CityListItem province = activity.provinceList.get(activity.provinceWheel.getCurrentItem());
		CityListItem city = activity.cityList.get(activity.cityWheel.getCurrentItem());
		CityListItem district = activity.districtList.get(activity.districtWheel.getCurrentItem());
		activity.provinceName = province.getName();
		activity.provinceId = province.getPcode();
		activity.cityName = city.getName();
		activity.cityId = city.getPcode();
		activity.districtName = district.getName();
		activity.districtId = district.getPcode();
		activity.cityText.setText(activity.provinceName + activity.cityName + activity.districtName);
		activity.cityDialog.dismiss();
	}
}
