/* Stand-in for the customised SwipeBackLayout widget: a FrameLayout that keeps its drag edge. */
package com.lgq.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	private int dragEdge;

	/** 拖拽的边框 */
	public static final class SwipeEdge {
		public static final int LEFT = 0;
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置拖拽的边框 */
	public void a(int edge) {
		dragEdge = edge;
	}
}
