/*
 * Stand-in for the catcry (kankan) wheel widget: a picker that shows its adapter's items around the
 * current one and tells its changing listeners when the current item changes (setCurrentItem is what
 * a scroll ends in).
 */
package com.catcry.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	/** 文字大小 */
	public int textSize;
	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0 || index < 0 || index >= adapter.getItemsCount()
				|| index == currentItem) return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/**
	 * No touch handling here, so the wheel cannot be dragged, unlike the kankan wheel, which
	 * scrolls under a finger.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || getHeight() == 0) return;
		float h = getHeight() / (float) visibleItems;
		paint.setTextSize(textSize > 0 ? textSize : h * 0.6f);
		for (int i = 0; i < visibleItems; i++) {
			String item = adapter.getItem(currentItem - visibleItems / 2 + i);
			if (item == null) continue;
			paint.setColor(i == visibleItems / 2 ? Color.BLACK : Color.GRAY);
			canvas.drawText(item, (getWidth() - paint.measureText(item)) / 2, h * (i + 0.7f), paint);
		}
	}
}
