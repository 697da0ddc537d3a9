package com.pelrovik.activity;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 积分商城的活动页：弹出菜单（刷新、分享）
 */
class BannerRefreshClickListener implements View.OnClickListener {
	private PointsMallActivity activity;

	BannerRefreshClickListener(PointsMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View menu = activity.getLayoutInflater().inflate(R.layout.popup_pointsmall_menu, null);
		menu.findViewById(R.id.btn_main_popupItem1).setOnClickListener(activity);
		menu.findViewById(R.id.btn_main_popupItem2).setOnClickListener(activity);
		activity.popupWindow = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		activity.popupWindow.showAsDropDown(v);
	}
}
