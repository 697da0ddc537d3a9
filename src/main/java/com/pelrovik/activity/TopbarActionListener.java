package com.pelrovik.activity;

import com.common.ui.Topbar;

/**
 * 修改昵称的标题栏：左边返回，右边保存
 */
class TopbarActionListener implements Topbar.OnActionListener {
	private final UpdateNicknameActivity activity;

	TopbarActionListener(UpdateNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}

	@Override
	public void onRightClick() {
		activity.onClick(activity.findViewById(R.id.btn_updatenickname_submit));
	}
}
