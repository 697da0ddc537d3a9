package com.common.broadcast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelrovik.activity.LinkProferedActivity;

/**
 * 提醒“快递员是否与您取得联系?”答“是”：打开快递员已联系界面
 */
public class TimerRemindPositiveListener implements DialogInterface.OnClickListener {
	private Context context;

	public TimerRemindPositiveListener(TimerRemindBroadcast broadcast, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, LinkProferedActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dialog.dismiss();
	}
}
