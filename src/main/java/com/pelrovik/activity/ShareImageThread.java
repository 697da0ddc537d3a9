package com.pelrovik.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.common.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享用的图片（应用图标）写到文件，路径放入MyActivity.shareImagePath和LogisticInfoActivity1.shareImagePath；失败时通知个人中心(2)
 */
class ShareImageThread extends Thread {
	private final MyActivity activity;
	private final Activity context;

	ShareImageThread(MyActivity activity) {
		this.activity = activity;
		this.context = activity;
	}

	ShareImageThread(LogisticInfoActivity1 activity) {
		this.activity = null;
		this.context = activity;
	}

	@Override
	public void run() {
		Drawable logo = context.getResources().getDrawable(R.drawable.icon_logo);
		Bitmap bitmap = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		logo.setBounds(0, 0, 144, 144);
		logo.draw(new Canvas(bitmap));
		File file = new File(AppConstants.SAVE_GADGET_PATH + "share_logo.png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			MyActivity.shareImagePath = LogisticInfoActivity1.shareImagePath = file.getAbsolutePath();
		} catch (IOException e) {
			if (activity != null)
				activity.handler.sendEmptyMessage(2);
		}
	}
}
