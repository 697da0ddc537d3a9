package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;

import java.io.File;

/**
 * 头像更换后，生成个人中心的头像背景模糊图（缩小后再放大即模糊）
 */
class UserInfoThread extends Thread {
	private final AccoutInfoActivity activity;

	UserInfoThread(AccoutInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		Bitmap small = BitmapFactory.decodeFile(AppConstants.imageDir + "haedbackgroud.jpg", options);
		if (small == null) return;
		Bitmap blur = Bitmap.createScaledBitmap(small, small.getWidth() * 8, small.getHeight() * 8, true);
		CommonUtils.saveBitmap(blur, new File(AppConstants.imageDir + "haedbackgroudblur.jpg"));
	}
}
