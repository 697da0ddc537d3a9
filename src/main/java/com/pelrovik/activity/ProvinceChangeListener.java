package com.pelrovik.activity;

import com.catcry.wheelview.OnWheelChangedListener;
import com.catcry.wheelview.WheelView;

/**
 * 预约发件：换了省份，加载它的城市
 */
class ProvinceChangeListener implements OnWheelChangedListener {
	private final ShortCutSendActivity activity;

	ProvinceChangeListener(ShortCutSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.loadCities(activity.provinceItems.get(newValue).getPcode());
	}
}
