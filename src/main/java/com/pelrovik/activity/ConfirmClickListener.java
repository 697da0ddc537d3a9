package com.pelrovik.activity;

import android.view.View;
import android.widget.TextView;

import com.common.model.CityListItem;
import com.pelrovik.model.UserAddress;

/**
 * 省市区选择框：确定，选中的省市区显示在文字上并记入发件人或收件人的地址
 */
class ConfirmClickListener implements View.OnClickListener {
	private final MyExpressEditActivity activity;
	private final TextView textView;

	ConfirmClickListener(MyExpressEditActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		CityListItem province = activity.provinceItems.get(activity.provinceWheel.getCurrentItem());
		CityListItem city = activity.cityItems.get(activity.cityWheel.getCurrentItem());
		CityListItem district = activity.districtItems.get(activity.districtWheel.getCurrentItem());
		UserAddress address = textView.getId() == R.id.tv_editSenderChooseCity ? activity.selectedSenderAddress
				: activity.selectedReceiverAddress;
		address.setProvinceName(province.getName());
		address.setProvinceId(province.getPcode());
		address.setCityName(city.getName());
		address.setCityId(city.getPcode());
		address.setDistrictName(district.getName());
		address.setDistrictId(district.getPcode());
		textView.setText(province.getName() + city.getName() + district.getName());
		activity.cityDialog.dismiss();
	}
}
