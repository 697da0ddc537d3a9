package com.pelrovik.activity;

import android.content.DialogInterface;
import android.view.View;

import com.common.model.Waybill;
import com.common.utils.DialogUtils;

/**
 * 物流详情：撤单，先确认
 */
class CancelWaybillClickListener implements View.OnClickListener {
	private final LogisticInfoActivity1 activity;
	private final Waybill waybill;

	CancelWaybillClickListener(LogisticInfoActivity1 activity, Waybill waybill) {
		this.activity = activity;
		this.waybill = waybill;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showConfirmDialog(activity, "温馨提示", "确定", "取消", "确定要撤单吗？", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.doRequest(313);
			}
		}, true);
	}
}
