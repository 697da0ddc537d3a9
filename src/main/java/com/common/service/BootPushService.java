package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 推送服务：开机或注册后启动
 */
public class BootPushService extends Service {
	/** 首页启动时恢复推送 */
	public static Handler pushHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
