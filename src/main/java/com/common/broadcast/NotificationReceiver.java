/*
 * Handles taps on the reminder notification that TimerRemindBroadcast posts. It looks up this
 * app's own process among the running processes. If that process is not in the foreground, it
 * opens LoadingActivity with a "remind" extra of 6; otherwise it only logs.
 */
package com.common.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelrovik.activity.LoadingActivity;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
	    // Each process entry whose name equals the package name is handled on its own, and if none
	    // matches, nothing happens.
	    for(ActivityManager.RunningAppProcessInfo appProcess : procList){
	    	if(appProcess.processName.equals(context.getPackageName())){
	            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){ 
	            	//未处于前台
					Intent it = new Intent(context, LoadingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("remind", 6);
					it.putExtras(bundle);
					// NEW_TASK is needed because startActivity is called with a receiver's Context
					// rather than an Activity.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
	            }else {
					Log.i(context.getPackageName(), "处于前台台" + appProcess.processName);
	            }
	    	}
	    } 
	}

}
