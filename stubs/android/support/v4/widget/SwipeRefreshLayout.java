/*
 * Stand-in for the support library's SwipeRefreshLayout (not in support-v4 r7): a FrameLayout whose
 * pull gesture is the refresh listener; the colours are not drawn.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** The user pulls the list down. */
	public void pull() {
		refreshing = true;
		if (listener != null) listener.onRefresh();
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Colours are ignored here; the real class tints its spinner with them.
	 */
	public void setColorSchemeResources(int... colorResIds) {
	}
}
