/*
 * Stand-in for the activity transition helper (com.ui.helper): setup gives the screen its enter
 * transition; the helper's own animations are not rebuilt, the platform's fade is used.
 */
package com.ui.helper;

import android.app.Activity;

public class ActivityHelper {

	public static void setup(Activity activity, int layoutId) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
