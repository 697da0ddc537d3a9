package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;

/**
 * 物流详情：没有物流信息时换个快递公司，回到查询页面
 */
class NoDataCarrierClickListener implements View.OnClickListener {
	private final LogisticInfoActivity1 activity;

	NoDataCarrierClickListener(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchExpressActivity1.class);
		intent.putExtra("expressCode", activity.waybill != null ? activity.waybill.getExpressCode() : activity.waybillCode);
		activity.startActivity(intent);
		activity.finish();
	}
}
