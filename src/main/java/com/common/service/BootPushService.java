package com.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.common.model.PushModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.pelrovik.activity.MsgboxActivity;
import com.pelrovik.activity.R;

/**
 * 推送服务：开机或注册后启动
 */
public class BootPushService extends Service {
	/** 收到推送消息（obj为极光推送的Intent）：保存到本地并通知 */
	public static Handler handler;
	/** 首页启动时恢复推送 */
	public static Handler pushHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				String content = ((Intent) msg.obj).getStringExtra(JPushInterface.EXTRA_MESSAGE);
				PushModel pushModel = new PushModel();
				pushModel.setContent(content);
				pushModel.setDate(System.currentTimeMillis());
				try {
					DbUtils.create(BootPushService.this).save(pushModel);
				} catch (DbException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(BootPushService.this, MsgboxActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Notification notification = new Notification.Builder(BootPushService.this)
						.setSmallIcon(R.drawable.icon_logo)
						.setContentTitle("您有一条新的消息")
						.setContentText(content)
						.setAutoCancel(true)
						.setContentIntent(PendingIntent.getActivity(BootPushService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE))
						.build();
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, notification);
			}
		};
		pushHandler = new Handler() {
			public void handleMessage(Message msg) {
				JPushInterface.resumePush(getApplicationContext());
			}
		};
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler = null;
		pushHandler = null;
		super.onDestroy();
	}
}
