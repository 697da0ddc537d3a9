package com.pelrovik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.pelrovik.activity.PelroVikApp;

/**
 * 推送服务：登录后由首页绑定，用户退出登录时停止
 */
public class GTPushService extends Service {
	/** 通知服务用户退出登录 */
	public static Handler logout = new LogoutHandler();

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	/** 退出登录：停止推送服务 */
	static class LogoutHandler extends Handler {
		LogoutHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Context app = PelroVikApp.getInstance();
			app.stopService(new Intent(app, GTPushService.class));
		}
	}
}
