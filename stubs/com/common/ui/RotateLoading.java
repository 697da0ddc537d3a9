/* Stand-in for the RotateLoading spinner widget: a View that is shown while it turns. */
package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		setVisibility(VISIBLE);
	}

	public void stop() {
		setVisibility(GONE);
	}
}
