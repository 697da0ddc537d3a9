package com.pelrovik.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.common.utils.CommonUtils;

/**
 * 物流详情：确认加入我的查询（订单管理），未登录先登录
 */
class AddWaybillDialogListener implements DialogInterface.OnClickListener {
	private final LogisticInfoActivity1 activity;

	AddWaybillDialogListener(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!CommonUtils.isLogin(activity)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		activity.waybillDialog = dialog;
		activity.hasAdded = true;
		activity.doRequest(316);
	}
}
