package com.pelrovik.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.common.utils.DialogUtils;

/**
 * 首页的消息：0 模糊背景已生成；1 换了背景
 */
class MainHandler extends Handler {
	static final int BLUR_READY = 0;
	static final int BG_CHANGED = 1;
	private final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BG_CHANGED:
			activity.bgImage.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
					BitmapFactory.decodeFile(activity.getFilesDir() + "/cut.png")));
			activity.isSwitchingBg = false;
			DialogUtils.dismiss();
			activity.chooseBgDialog.dismiss();
			// fall through: 新背景的模糊图也已生成
		case BLUR_READY:
			MainActivity.cachedBlurBitmap = null;
			activity.prepareBlurBackground(activity.screenWidth, activity.screenHeight);
			break;
		default:
			break;
		}
	}
}
