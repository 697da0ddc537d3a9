package com.pelrovik.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.ui.Topbar;

/**
 * 首页：标题栏右边“+”弹出添加订单的方式（手写、扫描、淘宝、京东）
 */
class MainRightTitleClickListener implements Topbar.OnRightClickListener {
	private final MainActivity3 activity;

	MainRightTitleClickListener(MainActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View view = activity.getLayoutInflater().inflate(R.layout.popup_main_add, null);
		view.findViewById(R.id.btn_main_popupItem1).setOnClickListener(activity);
		view.findViewById(R.id.btn_main_popupItem2).setOnClickListener(activity);
		view.findViewById(R.id.btn_main_popupItem3).setOnClickListener(activity);
		view.findViewById(R.id.btn_main_popupItem4).setOnClickListener(activity);
		activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		activity.popupWindow.showAsDropDown(v);
	}
}
