package com.pelrovik.activity;

import android.view.View;
import android.widget.TextView;

import com.common.model.CityListItem;
import com.pelrovik.model.UserAddress;

/**
 * 省市区选择框：确定，选中的省市区显示在文字上并记入发件人或收件人的地址（修改运单）或发件地址（预约发件，没有时新建）
 */
class ConfirmClickListener implements View.OnClickListener {
	private final MyExpressEditActivity activity;
	private final ShortCutSendActivity shortCutSend;
	private final TextView textView;

	ConfirmClickListener(MyExpressEditActivity activity, TextView textView) {
		this.activity = activity;
		this.shortCutSend = null;
		this.textView = textView;
	}

	ConfirmClickListener(ShortCutSendActivity activity, TextView textView) {
		this.activity = null;
		this.shortCutSend = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		CityListItem province, city, district;
		UserAddress address;
		if (shortCutSend == null) {
			province = activity.provinceItems.get(activity.provinceWheel.getCurrentItem());
			city = activity.cityItems.get(activity.cityWheel.getCurrentItem());
			district = activity.districtItems.get(activity.districtWheel.getCurrentItem());
			address = textView.getId() == R.id.tv_editSenderChooseCity ? activity.selectedSenderAddress
					: activity.selectedReceiverAddress;
		} else {
			province = shortCutSend.provinceItems.get(shortCutSend.provinceWheel.getCurrentItem());
			city = shortCutSend.cityItems.get(shortCutSend.cityWheel.getCurrentItem());
			district = shortCutSend.districtItems.get(shortCutSend.districtWheel.getCurrentItem());
			if (shortCutSend.selectedAddress == null) {
				shortCutSend.selectedAddress = new UserAddress();
			}
			address = shortCutSend.selectedAddress;
		}
		address.setProvinceName(province.getName());
		address.setProvinceId(province.getPcode());
		address.setCityName(city.getName());
		address.setCityId(city.getPcode());
		address.setDistrictName(district.getName());
		address.setDistrictId(district.getPcode());
		textView.setText(province.getName() + city.getName() + district.getName());
		(shortCutSend == null ? activity.cityDialog : shortCutSend.addressDialog).dismiss();
	}
}
