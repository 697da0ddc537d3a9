package com.pelrovik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.ITopBarClickListener;

/**
 * 运单查询：标题栏左边返回（带上结果）
 */
class SearchExpressTopBarListener implements ITopBarClickListener {
	private final SearchExpressActivity1 activity;

	SearchExpressTopBarListener(SearchExpressActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View leftView, ImageView imageView, TextView textView) {
		activity.setResult(SearchExpressActivity1.RESULT_OK, activity.resultIntent);
		activity.finish();
	}

	@Override
	public void onRightClick(View rightView, ImageView imageView, TextView textView) {
	}
}
