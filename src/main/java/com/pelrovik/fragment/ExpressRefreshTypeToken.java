/*
 * Gson type token for List<Waybill>, built with a refresh callback, supplying the generic type
 * needed to parse waybill arrays.
 */
package com.pelrovik.fragment;

import com.google.gson.reflect.TypeToken;
import com.common.model.Waybill;

import java.util.List;

class ExpressRefreshTypeToken extends TypeToken<List<Waybill>> {

	final ExpressRefreshCallback callback;

	ExpressRefreshTypeToken(ExpressRefreshCallback callback) {
		this.callback = callback;
	}
}
