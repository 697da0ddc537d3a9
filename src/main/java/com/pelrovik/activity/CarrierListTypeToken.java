package com.pelrovik.activity;

import com.common.model.Carrier;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 快递公司列表的类型
 */
class CarrierListTypeToken extends TypeToken<List<Carrier>> {
	CarrierListTypeToken(SearchExpressActivity1 activity) {
	}
}
