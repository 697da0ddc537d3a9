package com.pelrovik.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 积分商城：1 显示标题栏右边的按钮（可分享的活动页），2 返回后隐藏
 */
class PointsMallHandler extends Handler {
	private PointsMallActivity activity;

	PointsMallHandler(PointsMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.getTopbar().getRightView().setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.getTopbar().getRightView().setVisibility(View.GONE);
			break;
		}
	}
}
