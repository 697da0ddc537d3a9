package com.pelrovik.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserManager {
	private final SharedPreferences prefs;

	private UserManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("pelrovik", Context.MODE_PRIVATE);
	}

	public static UserManager getInstance(Context context) {
		return new UserManager(context);
	}

	public void setScreenWidth(int width) {
		prefs.edit().putInt("screenWidth", width).commit();
	}

	public void setScreenHeight(int height) {
		prefs.edit().putInt("screenHeight", height).commit();
	}
}
