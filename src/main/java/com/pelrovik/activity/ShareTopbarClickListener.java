package com.pelrovik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.ITopBarClickListener;

/**
 * 物流详情：标题栏左边返回，右边分享
 */
class ShareTopbarClickListener implements ITopBarClickListener {
	private final LogisticInfoActivity1 activity;

	ShareTopbarClickListener(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View leftView, ImageView imageView, TextView textView) {
		activity.finish();
	}

	@Override
	public void onRightClick(View rightView, ImageView imageView, TextView textView) {
		activity.onClick(activity.findViewById(R.id.iv_share));
	}
}
