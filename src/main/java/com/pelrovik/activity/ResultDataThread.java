package com.pelrovik.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 物流信息显示后，在后台写好分享用的图片，再回到界面准备分享内容
 */
class ResultDataThread extends Thread {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ResultDataThread(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ResultDataThread(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void run() {
		if (resultActivity != null) {
			final File file = writeSharePicture(resultActivity);
			resultActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					resultActivity.shareImageFile = file;
					resultActivity.buildShareContent();
				}
			});
		} else {
			final File file = writeSharePicture(detailActivity);
			detailActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					detailActivity.tempFile = file;
					detailActivity.buildShareText();
				}
			});
		}
	}

	/** 分享用的图片(应用图标)，写不成时为null */
	private static File writeSharePicture(Context context) {
		Drawable logo = context.getResources().getDrawable(R.drawable.icon_logo);
		Bitmap bitmap = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		logo.setBounds(0, 0, 144, 144);
		logo.draw(new Canvas(bitmap));
		File file = new File(context.getCacheDir(), "express_share.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file;
		} catch (IOException e) {
			return null;
		}
	}
}
