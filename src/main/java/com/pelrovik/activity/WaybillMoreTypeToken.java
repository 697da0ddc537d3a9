package com.pelrovik.activity;

import com.common.model.Waybill;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的快递：加载更多返回的运单列表的类型
 */
class WaybillMoreTypeToken extends TypeToken<List<Waybill>> {
	WaybillMoreTypeToken(MyExpressActivity activity) {
	}
}
