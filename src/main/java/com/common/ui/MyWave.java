package com.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 个人中心头部的波浪动画
 */
public class MyWave extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	/** 波浪的相位 */
	private float phase;
	private boolean waving;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			phase += 0.15f;
			invalidate();
			if (waving) {
				postDelayed(this, 30);
			}
		}
	};

	public MyWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x66FFFFFF);
	}

	public void startWave() {
		if (!waving) {
			waving = true;
			post(step);
		}
	}

	public void stopWave() {
		waving = false;
		removeCallbacks(step);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		path.reset();
		path.moveTo(0, h);
		for (int x = 0; x <= w; x += 4) {
			path.lineTo(x, (float) (h / 2 + h / 4 * Math.sin(x * 2 * Math.PI / Math.max(w, 1) + phase)));
		}
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, paint);
	}
}
