package com.pelrovik.activity;

import com.catcry.wheelview.OnWheelChangedListener;
import com.catcry.wheelview.WheelView;

/**
 * 换了城市：加载它的区县
 */
class CityWheelChangedListener implements OnWheelChangedListener {
	private final EditPeopletActivity activity;

	CityWheelChangedListener(EditPeopletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.loadDistricts(activity.cityList.get(newValue).getPcode());
	}
}
