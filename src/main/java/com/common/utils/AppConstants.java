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
	/** 拍照保存目录（个性化换装用的名字） */
	public static final String CAMERA_DIR = photoDir;
	/** 头像、头像背景和分享图片的目录（同图片保存目录） */
	public static final String SAVE_GADGET_PATH = imageDir;

	/** 为1时首页重新加载近期快递 */
	public static int refreshFlag = 0;

	/** SharedPreferences 的键 */
	public enum PrefKey {
		Is_Need_Update, Question_Detail, LAYER_CONTROLLER, LAYER_SENDDETAIL
	}
}
