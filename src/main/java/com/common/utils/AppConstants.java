package com.common.utils;

/**
 * 常量
 */
public class AppConstants {
	/** 图片缓存的目录 */
	public static final String CACHE_DIR = "/sdcard/pelrovik/cache";

	/** SharedPreferences 的键 */
	public enum PrefKey {
		Is_Need_Update
	}
}
