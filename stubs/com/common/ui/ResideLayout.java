/*
 * Stand-in for the ResideLayout widget (a sliding pane whose first child is the menu behind the
 * content): a FrameLayout that shows the menu child when the pane opens and hides it when it closes.
 */
package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ResideLayout extends FrameLayout {
	public interface OnResideLayoutListener {
		void onMenuTouchBegin();

		void onMenuScrollFinish();

		void onLeftMenuSwipeToRight();
	}

	private OnResideLayoutListener listener;
	private boolean slideEnabled = true;
	private View menu;

	public ResideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menu = getChildAt(0);
		menu.setVisibility(View.GONE);
	}

	public void setOnResideListener(OnResideLayoutListener listener) {
		this.listener = listener;
	}

	public void setSlideEnabled(boolean enabled) {
		slideEnabled = enabled;
	}

	/** The menu slides in. */
	public void openPane() {
		if (!slideEnabled) return;
		if (listener != null) listener.onMenuTouchBegin();
		menu.setVisibility(View.VISIBLE);
		menu.bringToFront();
		if (listener != null) listener.onMenuScrollFinish();
	}

	public void closePane() {
		menu.setVisibility(View.GONE);
	}
}
