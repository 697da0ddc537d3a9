package android.support.design.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.common.utils.AppConstants;

import java.io.Serializable;
import java.util.Map;

/**
 * 提示和跳转的工具类
 */
public class HintAndJumpUtils {

	/** 短提示 */
	public static void showShortToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 指定时长的提示 */
	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** 字符串资源的短提示 */
	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 关闭界面，带退出动画 */
	public static void finishWithAnimation(Activity activity, int enterAnim, int exitAnim) {
		activity.finish();
		// Must come right after finish(): enterAnim applies to the activity uncovered beneath,
		// exitAnim to the one closing.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/** 时间格式化为 yyyy-MM-dd HH:mm:ss */
	public static String formatTime(long time) {
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
		// locale only sets the symbols; the time zone is the device default.
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(time));
	}

	/** 长提示 */
	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/** 字数不超过max */
	public static boolean isWithinLength(String text, int max) {
		// Null text throws. The length counts UTF-16 units, so a character outside the BMP, such
		// as many emoji, counts as 2.
		return text.length() <= max;
	}

	/** 跳到目标类 */
	public static void startActivity(Context context, Class<?> clazz) {
		context.startActivity(new Intent(context, clazz));
	}

	/** 跳转，附加参数 */
	public static void startActivityWithExtras(Context context, Class<?> clazz, Map<String, Object> paramer) {
		Intent intent = new Intent(context, clazz);
		// A null map throws before the activity starts.
		for (Map.Entry<String, Object> entry : paramer.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Integer) {
				intent.putExtra(entry.getKey(), (Integer) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(entry.getKey(), (Boolean) value);
			} else if (value instanceof String) {
				intent.putExtra(entry.getKey(), (String) value);
			} else {
				// Every other type, including null, is cast to Serializable. A non-null value that
				// is not Serializable throws ClassCastException here.
				intent.putExtra(entry.getKey(), (Serializable) value);
			}
		}
		context.startActivity(intent);
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// info is null when no network is active. isConnected() is false while a network is still
		// connecting.
		return info != null && info.isConnected();
	}

	/** 读取保存的背景图片 */
	public static Bitmap loadSavedBackground(String fileName, Context context) {
		// The path is plain concatenation, so fileName must not repeat the directory. decodeFile
		// returns null for a missing or undecodable file.
		return BitmapFactory.decodeFile(AppConstants.SAVE_GADGET_PATH + fileName);
	}
}
