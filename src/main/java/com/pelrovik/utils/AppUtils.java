package com.pelrovik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.support.design.internal.HintAndJumpUtils;

import com.common.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrovik.model.UserAddress;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class AppUtils {

	/** 时间戳格式化为 yyyy-MM-dd HH:mm */
	public static String formatDate(long time) {
		// A new formatter per call, so concurrent callers never share one SimpleDateFormat. It
		// uses the default time zone: 0L gives "1970-01-01 08:00" in UTC+8.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/** 屏幕的宽和高 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 系统版本 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** 邮箱格式 */
	public static boolean isEmail(String email) {
		return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 当前版本号 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package cannot be found.
			return 0;
		}
	}

	/** 是否已登录 */
	public static boolean isLoggedIn(Context context) {
		return CommonUtils.isLogin(context);
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		return HintAndJumpUtils.isNetworkAvailable(context);
	}

	/** 日期(yyyy-MM-dd)，用作分组 */
	public static String formatDate(Long time) {
		// A null time gives the group key "#". A primitive long argument such as 5L binds to the
		// long overload above, not to this one.
		return time == null ? "#" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** 已登录 */
	public static boolean isLogin(Context context) {
		return CommonUtils.isLogin(context);
	}

	/** 手机号码 */
	public static boolean isMobileNumber(String phone) {
		return CommonUtils.isPhoneNumber(phone);
	}

	/** 名片的二维码：名片的JSON */
	public static Bitmap createQrCode(UserAddress address) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8 so that Chinese text in the card JSON is encoded as such.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 400x400 is only the requested size, so the loops below read the size back from the
		// matrix.
		BitMatrix matrix = new QRCodeWriter().encode(new Gson().toJson(address), BarcodeFormat.QR_CODE, 400, 400, hints);
		int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				// Row-major: with width 400, module (x=3, y=2) goes to index 2*400+3 = 803.
				pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/** 二维码名片的内容解析为地址，不是本软件的名片时返回null */
	public static UserAddress parseAddress(String text, int addressType) throws JsonSyntaxException {
		// Only text that looks like a JSON object reaches Gson, and any other QR content gives
		// null. Text that starts with "{" but is malformed still throws JsonSyntaxException to the
		// caller.
		if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
			return null;
		}
		UserAddress address = new Gson().fromJson(text, UserAddress.class);
		if (address == null || TextUtils.isEmpty(address.getAddressName())) {
			return null;
		}
		// The scanned id is dropped, and the caller's addressType replaces the one in the card.
		address.setAddressId(null);
		address.setAddressType(addressType);
		return address;
	}

	/** 图片中的二维码名片 */
	public static UserAddress parseAddressFromBitmap(Bitmap bitmap, int addressType) {
		if (bitmap == null) {
			return null;
		}
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// The stride equals the width, so row y starts at y*width, matching the layout
		// RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		try {
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
			return parseAddress(text, addressType);
		} catch (Exception e) {
			return null;
		}
	}

	/** 读取图片 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** 服务是否在运行 */
	public static boolean isServiceRunning(Context context, String className) {
		android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lists every running service. The match is on the full class name.
		for (android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** 把图片资源画成屏幕大小的Bitmap */
	public static Bitmap readBitmap(Context context, int resId) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The drawable is stretched to exactly the screen's pixels, without keeping its aspect
		// ratio.
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
		drawable.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}
}
