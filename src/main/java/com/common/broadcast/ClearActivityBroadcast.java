/*
 * A receiver that finishes the activity it was built with whenever it receives any broadcast,
 * without looking at the intent.
 */
package com.common.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClearActivityBroadcast extends BroadcastReceiver {
	/** 注册该广播的界面（onReceive 收到的 context 不一定是它） */
	private final Activity owner;

	public ClearActivityBroadcast(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Finishes the stored owner, not the context argument, so the right screen closes.
		owner.finish();
	}
}
