package com.pelrovik.activity;

import com.catcry.wheelview.OnWheelChangedListener;
import com.catcry.wheelview.WheelView;

/**
 * 市滚轮改变：加载该市的区县
 */
class CityScrollListener implements OnWheelChangedListener {
	private final MyExpressEditActivity activity;

	CityScrollListener(MyExpressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.loadDistricts(activity.cityItems.get(newValue).getPcode());
	}
}
