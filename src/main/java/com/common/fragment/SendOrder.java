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
	/**
	 * The result for this order is delivered to the fragment with this request code.
	 */
	static final int REQUEST_CODE = 1;

	private SendOrder() {
	}

	static void submit(BaseFragment fragment, Context context, Waybill waybill) {
		User user = UserUtils.getUser(context);
		// When logged out, user may be null. Every use of user below is guarded by loggedIn.
		boolean loggedIn = CommonUtils.isLogin(context);
		// The order and update times come from two separate clock reads and can differ by a
		// millisecond.
		waybill.setOrderTime(System.currentTimeMillis());
		waybill.setUpdateTime(System.currentTimeMillis());
		waybill.setSource(loggedIn ? "Android_Online" : "Android_Offline");

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", loggedIn ? "" + user.getUserId() : "");
		params.addQueryStringParameter("identificationCode", loggedIn ? user.getIdentificationCode() : "");
		params.addQueryStringParameter("isLogin", loggedIn ? "1" : "2"); // 是否登陆,1,登陆;2，未登陆
		params.addQueryStringParameter("callPhone", "android");
		params.addQueryStringParameter("appointmentTime", waybill.getAppointmentTime());
		// The sender id is sent only for a logged-in user.
		if (loggedIn) {
			params.addQueryStringParameter("senderId", "" + user.getUserId());
		}
		params.addQueryStringParameter("senderTelphone", waybill.getSenderTelphone());
		// Names and addresses go as body parameters. Ids, phone numbers, codes, weight and times
		// go in the query string.
		params.addBodyParameter("senderProvinceName", waybill.getSenderProvinceName());
		params.addBodyParameter("senderCityName", waybill.getSenderCityName());
		params.addBodyParameter("senderDistrictName", waybill.getSenderDistrictName());
		params.addQueryStringParameter("senderProvinceId", waybill.getSenderProvinceId());
		params.addQueryStringParameter("senderCityId", waybill.getSenderCityId());
		params.addQueryStringParameter("senderDistrictId", waybill.getSenderDistrictId());
		params.addBodyParameter("senderAddress", waybill.getSenderAddress());
		params.addBodyParameter("senderName", waybill.getSenderName());
		params.addBodyParameter("receiverName", waybill.getReceiverName());
		params.addQueryStringParameter("receiverTelphone", waybill.getReceiverTelphone());
		params.addBodyParameter("receiverAddress", waybill.getReceiverAddress());
		params.addQueryStringParameter("weight", waybill.getWeight());
		params.addQueryStringParameter("carrierId", "" + waybill.getCarrierId());
		params.addQueryStringParameter("carrierCode", waybill.getCarrierCode());
		params.addBodyParameter("carrierName", waybill.getCarrierName());
		params.addQueryStringParameter("orderTime", "" + waybill.getOrderTime());
		params.addQueryStringParameter("updateTime", "" + waybill.getUpdateTime());
		params.addQueryStringParameter("source", waybill.getSource());
		// The message is the progress text shown while the order is submitted.
		fragment.sendRequest("https://ms.courier.example/delivery/sendExpress.action", REQUEST_CODE, true, false, params, "正在下单…");
	}
}
