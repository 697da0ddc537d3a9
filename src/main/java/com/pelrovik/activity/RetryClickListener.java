package com.pelrovik.activity;

import android.view.View;

/**
 * 物流详情：空白页的重试，重新查询
 */
class RetryClickListener implements View.OnClickListener {
	private final LogisticInfoActivity1 activity;

	RetryClickListener(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doRequest(-10);
	}
}
