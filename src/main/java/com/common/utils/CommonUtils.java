package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import android.content.DialogInterface;
import android.support.design.internal.HintAndJumpUtils;

import com.common.cache.CacheManager;
import com.common.model.Carrier;
import com.common.model.Waybill;
import com.pelrovik.activity.PelroVikApp;
import com.pelrovik.model.User;
import com.pelrovik.utils.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用工具
 */
public class CommonUtils {

	/** 已登录：保存了用户和密码 */
	public static boolean isLogin(Context context) {
		User user = UserUtils.getUser(context);
		// Being logged in requires a saved user with an id and a non-empty password.
		return user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getPassword());
	}

	public static boolean isLoggedIn(Context context) {
		return isLogin(context);
	}

	/** 手机号码 */
	public static boolean isPhoneNumber(String phone) {
		// The number must have 11 digits, start with 1, and have 3–9 as its second digit.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}

	/** 相册返回的图片路径 */
	public static String getPathFromUri(Context context, Intent data) {
		Uri uri = data.getData();
		if (uri == null) return null;
		// A file URI is read directly. Any other URI is looked up through the MediaStore DATA
		// column.
		if ("file".equals(uri.getScheme())) return uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) return null;
		try {
			// The cursor is closed in finally even if the read throws.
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
		// The sample size doubles until the longest side fits 800px, e.g. a 3000px side gives 2
		// (1500), then 4 (750). An unreadable file leaves the size at -1, so the loop never runs.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 800) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// 不是图片时没有新图片路径
		if (bitmap == null) return null;
		// Files are named by the current millisecond, so two images saved in the same millisecond
		// overwrite each other.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		saveBitmap(bitmap, file);
		return file.getAbsolutePath();
	}

	/** 保存图片为JPEG */
	public static void saveBitmap(Bitmap bitmap, File file) {
		// A file with no parent directory throws here.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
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
		// Non-digits are stripped first, then a leading 86 is dropped only at 13 digits, e.g. "+86
		// 139-1234-5678" becomes "13912345678".
		phone = phone.replaceAll("[^0-9]", "");
		return phone.startsWith("86") && phone.length() == 13 ? phone.substring(2) : phone;
	}

	/** 是否有可用的网络 */
	public static boolean isNetworkAvailable(Context context) {
		return HintAndJumpUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	/** 是否与服务器同步（有网络时） */
	public static boolean isServerSyncEnabled(Context context) {
		return isNetworkAvailable(context);
	}

	public static int getUserRole(User user, Waybill waybill) {
		return getUserType(user, waybill);
	}

	/** 当前用户在运单中的身份：1寄件人，2收件人，3其他，0未登录 */
	public static int getUserType(User user, Waybill waybill) {
		if (user == null || user.getUserId() == null)
			return 0;
		// The sender is checked first, so a user who is both sender and receiver gets 1.
		if (user.getUserId().equals(waybill.getSenderId()))
			return 1;
		if (user.getUserId().equals(waybill.getReceiverId()))
			return 2;
		return 3;
	}

	/** 运单所在的列表：1我的查询，2我寄出的，3寄给我的 */
	public static int getListType(User user, Waybill waybill) {
		int userType = getUserType(user, waybill);
		// Sender maps to 2 and receiver to 3. Any other user, or no user, maps to 1.
		return userType == 1 ? 2 : userType == 2 ? 3 : 1;
	}

	public static String formatName(String carrierName) {
		return formatCarrierName(carrierName);
	}

	public static String formatCarrierName(String carrierName) {
		return carrierName == null ? "" : carrierName.trim();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5,
		// which truncates to 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setDialogClosable(DialogInterface dialog) {
		enableDismiss(dialog);
	}

	/** 让对话框在点击按钮后可以关闭 */
	public static void enableDismiss(DialogInterface dialog) {
		try {
			// Relies on the dialog's direct superclass declaring mShowing. If it does not, the
			// exception is printed and the dialog is unchanged.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 离线时可能的快递公司：应用自带的快递公司列表 */
	public static List<String> getLocalCarrierNames(String expressCode) {
		List<String> names = new ArrayList<String>();
		// Returns every cached carrier name in cache order.
		for (Carrier carrier : CacheManager.getInstance(PelroVikApp.getInstance()).getAllCarriers()) {
			names.add(carrier.getCarrierName());
		}
		return names;
	}

	public static List<String> queryLocalCarriers(String expressCode) {
		return getLocalCarrierNames(expressCode);
	}

	/** 保存屏幕高度 */
	public static void saveScreenHeight(Context context, int screenHeight) {
		UserManager.getInstance(context).setScreenHeight(screenHeight);
	}
}
