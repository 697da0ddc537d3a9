package com.pelrovik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭预约发件（ExitShortCutSendActivity 广播）
 */
class ExitReceiver extends BroadcastReceiver {
	private final ShortCutSendActivity activity;

	ExitReceiver(ShortCutSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
