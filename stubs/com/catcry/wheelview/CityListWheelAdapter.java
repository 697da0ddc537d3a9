/* Stand-in for the wheel widget's region adapter: the names of a list of regions. */
package com.catcry.wheelview;

import com.common.model.CityListItem;

import java.util.List;

public class CityListWheelAdapter implements WheelAdapter {
	private final List<CityListItem> items;

	public CityListWheelAdapter(List<CityListItem> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < items.size() ? items.get(index).getName() : null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (CityListItem item : items) max = Math.max(max, item.getName().length());
		return max;
	}
}
