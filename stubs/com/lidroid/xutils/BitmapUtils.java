/*
 * Stand-in for xUtils 2's BitmapUtils: shows the loading image, then loads the picture from a URL
 * (through HttpUtils.redirect, so the backend setting applies) or a file on a background thread and
 * shows it on the main looper, or the failure image.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private int loadingImage, failedImage;

	public BitmapUtils(Context context) {
	}

	public BitmapUtils(Context context, String cacheDir) {
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
	}

	/** configDefaultAutoRotation / configDefaultShowOriginal: no effect here */
	public void configDefaultAutoRotation(boolean enabled) {
	}

	public void configDefaultShowOriginal(boolean enabled) {
	}

	/** clearMemoryCache / clearDiskCache: no cache here */
	public void clearMemoryCache() {
	}

	public void clearDiskCache() {
	}

	public void display(final View view, final String uri) {
		display(view, uri, null);
	}

	/** display with a callback: it shows the picture or the failure image itself */
	public <T extends View> void display(final T view, final String uri, final BitmapLoadCallBack<T> callBack) {
		show(view, null, loadingImage);
		// Each call gets its own thread, and an earlier load on the same view keeps running, so a
		// slower earlier result can land last; xUtils 2 cancels the view's older load.
		new Thread(() -> {
			Bitmap bitmap = null;
			try (InputStream in = uri.startsWith("http") ? new URL(HttpUtils.redirect(uri)).openStream() : new FileInputStream(uri)) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
				bitmap = BitmapFactory.decodeByteArray(buf.toByteArray(), 0, buf.size());
			} catch (Exception e) {
				// the failure image below
			}
			final Bitmap result = bitmap;
			MAIN.post(() -> {
				if (callBack == null) show(view, result, failedImage);
				else if (result != null) callBack.onLoadCompleted(view, uri, result);
				else callBack.onLoadFailed(view, uri, failedImage == 0 ? null : view.getResources().getDrawable(failedImage));
			});
		}).start();
	}

	private static void show(View view, Bitmap bitmap, int resId) {
		if (!(view instanceof ImageView)) return;
		if (bitmap != null) {
			((ImageView) view).setImageBitmap(bitmap);
		} else if (resId != 0) {
			((ImageView) view).setImageResource(resId);
		}
	}
}
