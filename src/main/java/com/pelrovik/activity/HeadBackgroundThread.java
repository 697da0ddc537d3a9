package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;

import java.io.File;

/**
 * 个人中心的头像背景：由保存的头像生成模糊图（缩小后再放大），保存并显示
 */
class HeadBackgroundThread extends Thread {
	private final MyActivity activity;

	HeadBackgroundThread(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		Bitmap small = BitmapFactory.decodeFile(AppConstants.SAVE_GADGET_PATH + "haedbackgroud.jpg", options);
		if (small == null) {
			return;
		}
		Bitmap blur = Bitmap.createScaledBitmap(small, small.getWidth() * 8, small.getHeight() * 8, true);
		CommonUtils.saveBitmap(blur, new File(AppConstants.SAVE_GADGET_PATH + "haedbackgroudblur.jpg"));
		Message msg = activity.handler.obtainMessage(1, blur);
		activity.handler.sendMessage(msg);
	}
}
