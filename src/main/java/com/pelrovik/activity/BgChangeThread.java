package com.pelrovik.activity;

import android.graphics.Bitmap;

import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.UserManager;

/**
 * 换背景：记下选中的背景，保存它（cut.png）和它的模糊图（blurred_image.png）
 */
class BgChangeThread extends Thread {
	private final MainActivity activity;
	private final int position;

	BgChangeThread(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		Bitmap bg = AppUtils.readBitmap(activity.getApplicationContext(), activity.bgResIds[position]);
		BlurBackgroundThread.save(bg, activity.getFilesDir() + "/cut.png");
		BlurBackgroundThread.save(BlurBackgroundThread.blur(bg), activity.getFilesDir() + "blurred_image.png");
		UserManager.putInt(activity, "choosebg_position", position);
		activity.handler.sendEmptyMessage(MainHandler.BG_CHANGED);
	}
}
