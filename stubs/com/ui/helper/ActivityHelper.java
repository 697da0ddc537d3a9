/*
 * Stand-in for the activity transition helper (com.ui.helper): setup gives the screen its enter
 * transition; the helper's own animations are not rebuilt, the platform's fade is used; inject keeps
 * a screen in a list until finishActivity.
 */
package com.ui.helper;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void setup(Activity activity, int layoutId) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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

	/** Keeps the screen in the helper's list (the wizards) until finishActivity finishes it. */
	public static void inject(Activity activity, int layoutId) {
		activities.add(activity);
		setup(activity, layoutId);
	}

	public static void finishActivity(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	public static List<Activity> getActivities() {
		return activities;
	}
}
