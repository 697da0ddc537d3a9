package com.common.utils;

/**
 * 常量
 */
public class AppConstants {
	/** SharedPreferences 的键 */
	public enum PrefKey {
		Is_Need_Update
	}
}
