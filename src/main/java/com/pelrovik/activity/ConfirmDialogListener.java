package com.pelrovik.activity;

import android.content.DialogInterface;

/**
 * 我的快递：确认删除、撤单或签收后请求服务器
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
	private final MyExpressActivity activity;
	private final int position;

	ConfirmDialogListener(MyExpressActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.doRequest(313);
	}
}
