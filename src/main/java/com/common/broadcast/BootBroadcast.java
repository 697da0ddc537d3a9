/*
 * Starts BootPushService whenever this receiver gets a broadcast, whatever its action; the
 * intent's contents are ignored.
 */
package com.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.service.BootPushService;

public class BootBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, BootPushService.class);
		context.startService(i);
	}

}
