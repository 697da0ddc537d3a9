package com.common.utils;

import android.os.Environment;

/**
 * 常量
 */
public class AppConstants {
	/** 图片缓存的目录 */
	public static final String CACHE_DIR = "/sdcard/pelrovik/cache";
	/** 图片保存目录 */
	public static final String imageDir = Environment.getExternalStorageDirectory() + "/pelrovik/image/";
	/** 拍照保存目录 */
	public static final String photoDir = Environment.getExternalStorageDirectory() + "/pelrovik/photo/";

	/** SharedPreferences 的键 */
	public enum PrefKey {
		Is_Need_Update, Question_Detail
	}
}
