/* Stand-in for the app's copy of ActivityCompat (transition helper): starts the screen with the options. */
package com.compat.transition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

	public static void startActivity(Activity activity, Intent intent, Bundle options) {
		activity.startActivity(intent, options);
	}
}
