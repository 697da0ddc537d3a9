/*
 * Forwards each received broadcast intent, wrapped in a Message, to BootPushService's static
 * handler when that service is running, and otherwise to MainActivity4's static notifyHandler.
 */
package com.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.common.service.BootPushService;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.activity.MainActivity4;

/**
 * 极光推送广播
 */
public class JPushMsgBroadcast extends BroadcastReceiver {
	private Message message = new Message();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 已发送的Message会被Handler回收，每次需使用新的Message
		message = new Message();
		message.obj = intent;
		if(AppUtils.isServiceRunning(context, BootPushService.class.getName())){
			if(BootPushService.handler != null)
				BootPushService.handler.sendMessage(message);
		}
		else{
			// If the chosen handler is null, the intent is dropped; neither branch falls back to
			// the other handler.
			if(MainActivity4.notifyHandler != null)
				MainActivity4.notifyHandler.sendMessage(message);
		}
	}
}
