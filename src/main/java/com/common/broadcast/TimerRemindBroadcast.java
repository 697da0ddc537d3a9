/*
 * Reminds the user about a waybill taken from the intent's "waybill" extra. It checks whether the
 * top activity of the most recent task belongs to this app. If so, it shows a system-alert dialog
 * asking whether the courier made contact, with yes and no listeners that each get this receiver
 * and the context. If not, it posts a notification whose tap sends a broadcast to
 * NotificationReceiver.
 */
package com.common.broadcast;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.common.model.Waybill;
import com.pelrovik.activity.R;

public class TimerRemindBroadcast extends BroadcastReceiver{

	/**
	 * Set on each onReceive and held by the receiver instance that both dialog listeners receive.
	 */
	Waybill waybill;
	@Override
	public void onReceive(Context context, Intent intent) {
		waybill = (Waybill) intent.getSerializableExtra("waybill");
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is checked, and get(0) assumes the returned list is not
		// empty.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String packageName = cn.getPackageName();
		
		boolean isAppRunning = false;
		
		if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName()))
			isAppRunning = true;
		if (isAppRunning){
			// The dialog is built from a receiver's Context rather than an Activity, so it can be
			// shown only because of the window type set below.
			AlertDialog ad = new AlertDialog.Builder(context, R.style.AlertDialog).create();
			ad.setTitle("温馨提示");
			ad.setMessage("快递员是否与您取得联系?");
			ad.setCanceledOnTouchOutside(true);
			ad.setButton(DialogInterface.BUTTON_POSITIVE, "是", new TimerRemindPositiveListener(this, context));
			ad.setButton(DialogInterface.BUTTON_NEGATIVE, "否", new TimerRemindNegativeListener(this, context));
			ad.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
			//类型TYPE_SYSTEM_ALERT,Dialog始终位于所有应用程序之上。
			ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			ad.show();
		}else{
			// 定义Notification的各种属性
			PendingIntent pi = PendingIntent
					.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class),
							PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setContentTitle("您有一条新的消息").setTicker("亲，您需要加急发件嘛?")
					.setContentIntent(pi)
					.setSmallIcon(R.drawable.icon_logo);// 图标
					Uri ringUri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,"6");
					mBuilder.setSound(ringUri, -1); // 设置声音
					long currentime = System.currentTimeMillis();
					mBuilder.setWhen(currentime);
					mBuilder.setContentText("亲，您需要加急发件嘛?");
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 1 makes each new reminder replace the previous notification instead of
			// adding another one.
			nm.notify(1, mBuilder.getNotification());
		}
	}
}
