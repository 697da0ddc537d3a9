package com.pelrovik.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拉环的触摸：按下记下位置，松开时收起的面板拉上去，拉开的面板放下来
 */
class LahuanTouchListener implements View.OnTouchListener {
	final UserInfoActivity1 activity;

	LahuanTouchListener(UserInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.touchDownY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				activity.dragDistance = (int) event.getRawY() - activity.touchDownY;
				break;
			case MotionEvent.ACTION_UP:
				// On release the panel toggles by its current state alone, whatever the drag
				// direction.
				if (activity.panelHidden) {
					activity.slidePanelUp();
				} else {
					activity.slidePanelDown();
				}
				break;
		}
		// Returning true consumes the gesture, so MOVE and UP keep reaching this listener after
		// DOWN.
		return true;
	}
}
