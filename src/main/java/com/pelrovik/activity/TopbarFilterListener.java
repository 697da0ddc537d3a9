package com.pelrovik.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.ui.Topbar;

/**
 * 我的快递：点标题弹出三个列表（我的查询、我寄出的、寄给我的）
 */
class TopbarFilterListener implements Topbar.OnTitleClickListener {
	private final MyExpressActivity activity;

	TopbarFilterListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow == null) {
			View view = activity.getLayoutInflater().inflate(R.layout.popup_myexpress_title, null);
			view.findViewById(R.id.ll_main_popupTitleOne).setOnClickListener(activity);
			view.findViewById(R.id.ll_main_popupTitleTwo).setOnClickListener(activity);
			view.findViewById(R.id.ll_main_popupTitleThree).setOnClickListener(activity);
			activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		activity.popupWindow.showAsDropDown(v);
	}
}
