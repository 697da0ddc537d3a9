/* Plain stand-in for the analytics agent (page and event statistics): records nothing. */
package com.analytics.agent;

import android.content.Context;

public class StatisticsAgent {
	public static void init() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String event) {
	}
}
