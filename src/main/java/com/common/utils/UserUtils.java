package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelrovik.model.User;

import java.util.HashSet;
import java.util.Set;

/**
 * 保存的用户和设置
 */
public class UserUtils {
	private static final String PREFS = "pelrovik";
	private static final String KEY_USER = "user";
	private static final String KEY_CAIZAN = "caizan";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 当前用户，未登录过为null */
	public static User getUser(Context context) {
		String json = prefs(context).getString(KEY_USER, null);
		return json == null ? null : new Gson().fromJson(json, User.class);
	}

	public static User getCurrentUser(Context context) {
		return getUser(context);
	}

	/** 保存用户，null 则清除 */
	public static void saveUser(Context context, User user) {
		prefs(context).edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).commit();
	}

	public static Object getValue(Context context, String key, Object defValue) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains(key)) return defValue;
		return sp.getAll().get(key);
	}

	public static Object getParam(Context context, String key, Object defValue) {
		return getValue(context, key, defValue);
	}

	public static void putValue(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}

	public static void setParam(Context context, String key, Object value) {
		putValue(context, key, value);
	}

	/** 这个运单已经踩过或赞过 */
	public static boolean hasCaiZan(Context context, String waybillId) {
		return prefs(context).getStringSet(KEY_CAIZAN, new HashSet<String>()).contains(waybillId);
	}

	/** 记下踩过或赞过的运单 */
	public static void saveCaiZan(Context context, String waybillId) {
		Set<String> ids = new HashSet<String>(prefs(context).getStringSet(KEY_CAIZAN, new HashSet<String>()));
		ids.add(waybillId);
		prefs(context).edit().putStringSet(KEY_CAIZAN, ids).commit();
	}
}
