package com.pelrovik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.ITopBarClickListener;

/**
 * 备注页面的标题栏：左边返回，右边保存
 */
class TopbarClickListener implements ITopBarClickListener {
	private final ExpressNotesActivity activity;

	TopbarClickListener(ExpressNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View leftView, ImageView imageView, TextView textView) {
		activity.finish();
	}

	@Override
	public void onRightClick(View rightView, ImageView imageView, TextView textView) {
		activity.doRequest(306);
	}
}
