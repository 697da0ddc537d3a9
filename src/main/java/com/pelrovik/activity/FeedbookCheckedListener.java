package com.pelrovik.activity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 反馈类型：选“问题反馈”时显示填写提示
 */
class FeedbookCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final FeedbookActivity activity;

	FeedbookCheckedListener(FeedbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.changeLayout.setVisibility(checkedId == R.id.rb_feedbookProblem ? View.VISIBLE : View.GONE);
	}
}
