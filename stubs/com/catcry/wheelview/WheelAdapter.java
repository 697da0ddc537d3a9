/* Stand-in for the wheel widget's adapter interface (see WheelView). */
package com.catcry.wheelview;

public interface WheelAdapter {
	int getItemsCount();

	/** The text of an item, null outside the items. */
	String getItem(int index);

	int getMaximumLength();
}
