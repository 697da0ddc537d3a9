/*
 * Stand-in for the activity transition helper (com.ui.helper): setup gives the screen its enter
 * transition; the helper's own animations are not rebuilt, the platform's fade is used. The other
 * names of the helper (com.ui.transition, com.util.activity) point here.
 */
package com.ui.helper;

import android.app.Activity;
import android.content.Intent;

public class ActivityHelper {

	public static void setup(Activity activity, int layoutId) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void initTransition(Activity activity, int layoutId) {
		setup(activity, layoutId);
	}

	public static void init(Activity activity, int layoutId) {
		setup(activity, layoutId);
	}

	/** Finishes the screen with a result and the platform's fade. */
	public static void finishWithTransition(Activity activity, int resultCode, Intent data) {
		activity.setResult(resultCode, data);
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void handleBack(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
