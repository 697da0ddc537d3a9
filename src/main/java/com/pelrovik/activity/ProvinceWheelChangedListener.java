package com.pelrovik.activity;

import com.catcry.wheelview.OnWheelChangedListener;
import com.catcry.wheelview.WheelView;

/**
 * 换了省份：加载它的城市
 */
class ProvinceWheelChangedListener implements OnWheelChangedListener {
	private final EditPeopletActivity activity;

	ProvinceWheelChangedListener(EditPeopletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.loadCities(activity.provinceList.get(newValue).getPcode());
	}
}
