package com.pelrovik.activity;

import com.catcry.wheelview.OnWheelChangedListener;
import com.catcry.wheelview.WheelView;

/**
 * 省滚轮改变：加载该省的市
 */
class ProvinceScrollListener implements OnWheelChangedListener {
	private final MyExpressEditActivity activity;

	ProvinceScrollListener(MyExpressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.loadCities(activity.provinceItems.get(newValue).getPcode());
	}
}
