package com.pelrovik.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.model.CityListItem;
import com.pelrovik.model.UserAddress;

/**
 * 收货地址页面的handler：收到选好的地址(what 1，obj 为UserAddress)时填入表单
 */
class AddressHandler extends Handler {
	private final ReceivingAddressActivity activity;

	AddressHandler(ReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		UserAddress address = (UserAddress) msg.obj;
		activity.provinceItem = item(address.getProvinceName(), address.getProvinceId());
		activity.cityItem = item(address.getCityName(), address.getCityId());
		activity.districtItem = item(address.getDistrictName(), address.getDistrictId());
		activity.provinceName = address.getProvinceName();
		activity.cityName = address.getCityName();
		activity.districtName = address.getDistrictName();
		activity.districtView.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName());
		activity.nameEdit.setText(address.getAddressName());
		activity.phoneEdit.setText(TextUtils.isEmpty(address.getTelphone()) ? address.getPhone() : address.getTelphone());
		activity.roadEdit.setText(address.getAddressContent());
	}

	private static CityListItem item(String name, String pcode) {
		CityListItem item = new CityListItem();
		item.setName(name);
		item.setPcode(pcode);
		return item;
	}
}
