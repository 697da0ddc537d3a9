package com.pelrovik.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.ui.Topbar;

/**
 * 首页：点标题弹出三个列表（我的查询、我寄出的、寄给我的）
 */
class MainTitleClickListener implements Topbar.OnTitleClickListener {
	private final MainActivity3 activity;

	MainTitleClickListener(MainActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View view = activity.getLayoutInflater().inflate(R.layout.popup_myexpress_title, null);
		view.findViewById(R.id.ll_main_popupTitleOne).setOnClickListener(activity);
		view.findViewById(R.id.ll_main_popupTitleTwo).setOnClickListener(activity);
		view.findViewById(R.id.ll_main_popupTitleThree).setOnClickListener(activity);
		activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		activity.popupWindow.showAsDropDown(v);
	}
}
