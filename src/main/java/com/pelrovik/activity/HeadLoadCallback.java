package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

/**
 * 加载服务器头像的回调：显示头像，失败时显示默认头像
 */
class HeadLoadCallback extends BitmapLoadCallBack<ImageView> {
	final UserInfoActivity1 activity;

	HeadLoadCallback(UserInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap) {
		container.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		container.setImageDrawable(drawable);
	}
}
