package com.pelrovik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.utils.UserUtils;
import com.pelrovik.model.User;

public class UserManager {
	private final Context context;
	private final SharedPreferences prefs;

	private UserManager(Context context) {
		this.context = context;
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

	/** 当前用户（与 UserUtils 保存的是同一个） */
	public User getUser() {
		return UserUtils.getUser(context);
	}

	public User getCurrentUser() {
		return getUser();
	}

	public void saveUser(User user) {
		UserUtils.saveUser(context, user);
	}

	/** 自动推送 */
	public boolean isAutoPush() {
		return prefs.getBoolean("isAutoPush", true);
	}

	public void setAutoPush(boolean autoPush) {
		prefs.edit().putBoolean("isAutoPush", autoPush).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getInstance(context).prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getInstance(context).prefs.edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getInstance(context).prefs.getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getInstance(context).prefs.edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getInstance(context).prefs.getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getInstance(context).prefs.edit().putInt(key, value).commit();
	}
}
