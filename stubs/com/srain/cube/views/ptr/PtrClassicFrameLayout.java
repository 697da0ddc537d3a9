/*
 * Stand-in for Ultra-PTR's PtrClassicFrameLayout (an aar only): a FrameLayout whose pull gesture asks
 * the handler whether the content may be pulled and then starts its refresh; a(int) the header colour,
 * a(c) the handler, d() refreshComplete; the plain names setHeaderColor, setPtrHandler, refreshComplete
 * are the same members.
 */
package com.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PtrClassicFrameLayout extends FrameLayout {
	private c handler;
	private boolean refreshing;

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(int headerColor) {
	}

	public void a(c handler) {
		this.handler = handler;
	}

	public void setHeaderColor(int headerColor) {
		a(headerColor);
	}

	public void setPtrHandler(final PtrHandler handler) {
		a(new c() {
			public boolean a() {
				return handler.checkCanDoRefresh();
			}

			public void b() {
				handler.onRefreshBegin();
			}
		});
	}

	public void refreshComplete() {
		d();
	}

	/** The user pulls the content down. */
	public void pull() {
		if (isEnabled() && handler != null && handler.a()) {
			refreshing = true;
			handler.b();
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** MainActivity4 calls it once when set up; nothing to do here. */
	public void a() {
	}

	public void d() {
		refreshing = false;
	}
}
