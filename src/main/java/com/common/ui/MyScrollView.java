package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能监听滚动位置的ScrollView
 */
public class MyScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 寄件详情的下拉刷新判断：刷新由外层的下拉刷新布局（PtrClassicFrameLayout）问同一个对象,这里不用 */
	public void setScrollListener(com.srain.cube.views.ptr.PtrHandler refreshHandler) {
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The scroll position is updated first, then the listener is told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScroll(this, l, t, oldl, oldt);
		}
	}

	/** 滚动到的位置 */
	public interface OnScrollListener {
		/**
		 * Both methods are default no-ops, so a listener can override either one.
		 */
		default void onScroll(int scrollY) {
		}

		/** 旧的运单详情的名字 */
		default void onScroll(MyScrollView view, int x, int y, int oldx, int oldy) {
			// Only the new vertical offset is forwarded to the one-argument form.
			onScroll(y);
		}
	}
}
