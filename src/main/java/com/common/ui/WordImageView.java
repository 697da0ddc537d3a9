package com.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只有图片的按钮：在图片上写出它的意思（contentDescription）
 */
public class WordImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float textSize;

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The 12sp base size follows the user's font scale.
		textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn over an empty image or a view without a description.
		if (getDrawable() == null || getContentDescription() == null)
			return;
		String word = getContentDescription().toString();
		// 字放不下时缩小
		paint.setTextSize(Math.min(textSize, getWidth() * 0.9f / word.length()));
		// The baseline is chosen so the text is vertically centered. ascent is negative, so
		// subtracting it adds its height.
		canvas.drawText(word, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
