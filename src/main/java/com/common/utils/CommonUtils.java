package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelrovik.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 常用工具
 */
public class CommonUtils {

	/** 已登录：保存了用户和密码 */
	public static boolean isLogin(Context context) {
		User user = UserUtils.getUser(context);
		return user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getPassword());
	}

	public static boolean isLoggedIn(Context context) {
		return isLogin(context);
	}

	/** 手机号码 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}

	/** 相册返回的图片路径 */
	public static String getPathFromUri(Context context, Intent data) {
		Uri uri = data.getData();
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) return null;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 压缩图片（长边不超过800像素，JPEG质量80）保存到目录，返回新图片路径 */
	public static String compressImage(String path, String dir) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 800) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		saveBitmap(BitmapFactory.decodeFile(path, options), file);
		return file.getAbsolutePath();
	}

	/** 保存图片为JPEG */
	public static void saveBitmap(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isMobileNumber(String phone) {
		return isPhoneNumber(phone);
	}

	/** 去掉号码中的空格、横线和国家码+86 */
	public static String formatPhoneNumber(String phone) {
		if (phone == null) return "";
		phone = phone.replaceAll("[^0-9]", "");
		return phone.startsWith("86") && phone.length() == 13 ? phone.substring(2) : phone;
	}
}
