package com.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏左右两边的点击
 */
public interface ITopBarClickListener {
	void onLeftClick(View leftView, ImageView imageView, TextView textView);

	void onRightClick(View rightView, ImageView imageView, TextView textView);

	/** 右边第二个按钮（寄件详情的名字，标题栏没有这个按钮） */
	default void onRightBtnClick(View rightBtnView, ImageView imageView, TextView textView) {
	}
}
