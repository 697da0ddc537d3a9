/*
 * Stand-in for xiaanming's SideBar (the A-Z index beside a list): draws the letters it is given
 * (static setLetters; A–Z and # until then), and a touch on a letter shows it in the TextView and tells the listener.
 */
package com.xiaanming.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private static List<String> letters = new ArrayList<String>(java.util.Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")));
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 侧边显示的字母 */
	public static void setLetters(List<String> list) {
		letters = new ArrayList<String>(list);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) return;
		float h = getHeight() / (float) letters.size();
		paint.setTextSize(h * 0.8f);
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
			canvas.drawText(letters.get(i), (getWidth() - paint.measureText(letters.get(i))) / 2, h * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int c = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
			if (textView != null) textView.setVisibility(View.INVISIBLE);
		} else if (c != choose && c >= 0 && c < letters.size()) {
			choose = c;
			if (listener != null) listener.onTouchingLetterChanged(letters.get(c));
			if (textView != null) {
				textView.setText(letters.get(c));
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		return true;
	}
}
