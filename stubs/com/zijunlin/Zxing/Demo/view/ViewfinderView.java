/* Stand-in for the ZXing demo port's ViewfinderView: the scan frame, and the decoded frame once found. */
package com.zijunlin.Zxing.Demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
	private final Paint paint = new Paint();
	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF00FF00);
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int side = Math.min(getWidth(), getHeight()) * 2 / 3;
		int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
		if (resultBitmap != null) canvas.drawBitmap(resultBitmap, null, new android.graphics.Rect(left, top, left + side, top + side), null);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
