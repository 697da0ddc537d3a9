package com.pelrovik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.ITopBarClickListener;

/**
 * 运费预估结果：标题栏左边返回
 */
class SearchPriceResultTopBarListener implements ITopBarClickListener {
	private final SearchPriceResultActivity activity;

	SearchPriceResultTopBarListener(SearchPriceResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View leftView, ImageView imageView, TextView textView) {
		activity.finish();
	}

	@Override
	public void onRightClick(View rightView, ImageView imageView, TextView textView) {
	}
}
