package com.pelrovik.activity;

import com.common.utils.DialogUtils;

/**
 * 运费预估：选好的重量填入重量输入框
 */
class WeightPickCallback implements DialogUtils.WeightSelectListener {
	private final SearchPriceActivity activity;
	private final int viewId;

	WeightPickCallback(SearchPriceActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	@Override
	public void onWeightSelected(String weight) {
		activity.setText(viewId, weight);
	}
}
