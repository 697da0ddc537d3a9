package com.common.fragment;

import android.content.Context;

import com.common.model.Waybill;
import com.common.utils.CommonUtils;
import com.common.utils.UserUtils;
import com.lidroid.xutils.http.RequestParams;
import com.pelrovik.model.User;

/**
 * 提交订单：两个下单向导与预约发件用同一个下单地址和同样的字段
 */
final class SendOrder {
	static final int REQUEST_CODE = 1;

	private SendOrder() {
	}

	static void submit(BaseFragment fragment, Context context, Waybill waybill) {
		User user = UserUtils.getUser(context);
		boolean loggedIn = CommonUtils.isLogin(context);
		waybill.setOrderTime(System.currentTimeMillis());
		waybill.setUpdateTime(System.currentTimeMillis());
		waybill.setSource(loggedIn ? "Android_Online" : "Android_Offline");

		RequestParams params = new RequestParams();
		params.a("userId", loggedIn ? "" + user.getUserId() : "");
		params.a("identificationCode", loggedIn ? user.getIdentificationCode() : "");
		params.a("isLogin", loggedIn ? "1" : "2"); // 是否登陆,1,登陆;2，未登陆
		params.a("callPhone", "android");
		params.a("appointmentTime", waybill.getAppointmentTime());
		if (loggedIn) {
			params.a("senderId", "" + user.getUserId());
		}
		params.a("senderTelphone", waybill.getSenderTelphone());
		params.b("senderProvinceName", waybill.getSenderProvinceName());
		params.b("senderCityName", waybill.getSenderCityName());
		params.b("senderDistrictName", waybill.getSenderDistrictName());
		params.a("senderProvinceId", waybill.getSenderProvinceId());
		params.a("senderCityId", waybill.getSenderCityId());
		params.a("senderDistrictId", waybill.getSenderDistrictId());
		params.b("senderAddress", waybill.getSenderAddress());
		params.b("senderName", waybill.getSenderName());
		params.b("receiverName", waybill.getReceiverName());
		params.a("receiverTelphone", waybill.getReceiverTelphone());
		params.b("receiverAddress", waybill.getReceiverAddress());
		params.a("weight", waybill.getWeight());
		params.a("carrierId", "" + waybill.getCarrierId());
		params.a("carrierCode", waybill.getCarrierCode());
		params.b("carrierName", waybill.getCarrierName());
		params.a("orderTime", "" + waybill.getOrderTime());
		params.a("updateTime", "" + waybill.getUpdateTime());
		params.a("source", waybill.getSource());
		fragment.sendRequest("https://ms.courier.example/delivery/sendExpress.action", REQUEST_CODE, true, false, params, "正在下单…");
	}
}
