/*
 * Stand-in for Ultra-PTR's PtrClassicFrameLayout (an aar only): a FrameLayout whose pull gesture asks
 * the handler whether the content may be pulled and then starts its refresh; the header colour is not drawn.
 */
package com.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PtrClassicFrameLayout extends FrameLayout {
	private PtrHandler handler;
	private boolean refreshing;

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderColor(int headerColor) {
	}

	public void setPtrHandler(PtrHandler handler) {
		this.handler = handler;
	}

	public void refreshComplete() {
		refreshing = false;
	}

	/** The user pulls the content down. */
	public void pull() {
		if (isEnabled() && handler != null && handler.checkCanDoRefresh()) {
			refreshing = true;
			handler.onRefreshBegin();
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** MainActivity4 calls it once when set up; nothing to do here. */
	public void a() {
	}
}
