package com.pelrovik.activity;

import com.catcry.wheelview.OnWheelChangedListener;
import com.catcry.wheelview.WheelView;

/**
 * 预约发件：换了城市，加载它的区县
 */
class CityChangeListener implements OnWheelChangedListener {
	private final ShortCutSendActivity activity;

	CityChangeListener(ShortCutSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.loadDistricts(activity.cityItems.get(newValue).getPcode());
	}
}
