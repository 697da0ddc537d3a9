package com.pelrovik.activity;

import android.graphics.Bitmap;

import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.UserManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 生成当前背景的模糊图（blurred_image.png），玻璃效果的区域用它
 */
class BlurBackgroundThread extends Thread {
	private final MainActivity activity;

	BlurBackgroundThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int position = UserManager.getInt(activity, "choosebg_position", 3);
		Bitmap bg = AppUtils.readBitmap(activity.getApplicationContext(), activity.bgResIds[position]);
		save(blur(bg), activity.getFilesDir() + "blurred_image.png");
		activity.handler.sendEmptyMessage(MainHandler.BLUR_READY);
	}

	/** 缩小后做一次3x3均值模糊再放大 */
	static Bitmap blur(Bitmap source) {
		Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 8), Math.max(1, source.getHeight() / 8), true);
		int w = small.getWidth(), h = small.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		small.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int dy = -1; dy <= 1; dy++) {
					for (int dx = -1; dx <= 1; dx++) {
						int xx = x + dx, yy = y + dy;
						if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
						int c = in[yy * w + xx];
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
						n++;
					}
				}
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		small.setPixels(out, 0, w, 0, 0, w, h);
		return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
	}

	static void save(Bitmap bitmap, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
		}
	}
}
