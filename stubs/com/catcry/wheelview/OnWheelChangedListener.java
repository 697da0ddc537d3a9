/* Stand-in for the wheel widget's listener (see WheelView): the current item changed. */
package com.catcry.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
