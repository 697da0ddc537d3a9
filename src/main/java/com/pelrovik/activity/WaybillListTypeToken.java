package com.pelrovik.activity;

import com.common.model.Waybill;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的快递：首页返回的运单列表的类型
 */
class WaybillListTypeToken extends TypeToken<List<Waybill>> {
	WaybillListTypeToken(MyExpressActivity activity) {
	}
}
