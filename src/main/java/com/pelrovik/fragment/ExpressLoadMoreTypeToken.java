/*
 * Gson type token for List<Waybill>, letting the load-more callback parse a JSON array into
 * waybills.
 */
package com.pelrovik.fragment;

import com.google.gson.reflect.TypeToken;
import com.common.model.Waybill;

import java.util.List;

class ExpressLoadMoreTypeToken extends TypeToken<List<Waybill>> {

	final ExpressLoadMoreCallback callback;

	ExpressLoadMoreTypeToken(ExpressLoadMoreCallback callback) {
		this.callback = callback;
	}

}
