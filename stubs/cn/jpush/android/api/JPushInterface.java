/*
 * Plain stand-in for the JPush push client: no push service here. A pushed message reaches the app as
 * a broadcast of ACTION_MESSAGE_RECEIVED with its text under EXTRA_MESSAGE; the alias and the
 * stop/resume calls have nothing to tell.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	/** The alias is kept by nobody: the result is reported as success (0). */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		callback.gotResult(0, alias, null);
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}
}
