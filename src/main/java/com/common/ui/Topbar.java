package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义标题栏
 */
public class Topbar extends RelativeLayout {

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
