/* Stand-in for the transition-compat library's ActivityTransitionCompat: starts the screen with the platform's options. */
package com.transition.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityTransitionCompat {
	public static void startActivity(Activity activity, Intent intent, Bundle options) {
		activity.startActivity(intent, options);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
		activity.startActivityForResult(intent, requestCode, options);
	}
}
