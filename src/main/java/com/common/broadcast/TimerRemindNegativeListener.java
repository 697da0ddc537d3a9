package com.common.broadcast;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 提醒“快递员是否与您取得联系?”答“否”：关闭对话框
 */
public class TimerRemindNegativeListener implements DialogInterface.OnClickListener {
	public TimerRemindNegativeListener(TimerRemindBroadcast broadcast, Context context) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
