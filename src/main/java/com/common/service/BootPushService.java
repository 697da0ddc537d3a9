package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务：开机或注册后启动
 */
public class BootPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
