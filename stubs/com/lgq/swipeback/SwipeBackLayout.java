/* Stand-in for the customised SwipeBackLayout widget: a FrameLayout that keeps its drag edge. */
package com.lgq.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	private int dragEdge;

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置拖拽的边框 */
	public void setDragEdge(int edge) {
		dragEdge = edge;
	}

	/** The drag edges. */
	public static class SwipeEdge {
		public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, ALL = 4;
	}
}
