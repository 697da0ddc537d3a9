package com.pelrovik.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 首页与推送服务的连接
 */
class PushServiceConnection implements ServiceConnection {
	private final MainActivity activity;

	PushServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.pushService = null;
	}
}
