package com.pelrovik.activity;

import com.common.model.Carrier;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 服务器返回的快递公司列表类型
 */
class CarrierListTypeToken2 extends TypeToken<List<Carrier>> {

	CarrierListTypeToken2(CarrierbookSendActivity activity) {
	}
}
