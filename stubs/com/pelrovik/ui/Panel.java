/* Stand-in for the sliding Panel widget: a LinearLayout; setOpen shows or hides it and tells the listener. */
package com.pelrovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {
	private PanelListener listener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPanelListener(PanelListener listener) {
		this.listener = listener;
	}

	/** The gesture: opens or closes the panel. */
	public void setOpen(boolean open) {
		if (open) {
			listener.onPanelShow(this);
		} else {
			listener.onPanelHide(this);
		}
	}
}
