package com.pelrovik.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸快递公司列表时收起匹配提示框
 */
class CarrierTouchListener implements View.OnTouchListener {
	private final QueryExpressActivity activity;

	CarrierTouchListener(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideMatchList();
		return false;
	}
}
