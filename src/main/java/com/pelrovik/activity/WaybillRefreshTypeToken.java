package com.pelrovik.activity;

import com.common.model.Waybill;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的快递：刷新返回的运单列表的类型
 */
class WaybillRefreshTypeToken extends TypeToken<List<Waybill>> {
	WaybillRefreshTypeToken(MyExpressActivity activity) {
	}
}
