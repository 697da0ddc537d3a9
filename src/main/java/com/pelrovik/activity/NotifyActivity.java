package com.pelrovik.activity;

import android.view.View;

import com.pelrovik.utils.TitleBarUtils;

/**
 * 消息通知（设置里的“消息通知”一行打开）
 */
public class NotifyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_notify);
		TitleBarUtils.initTitleBar(this, "消息通知", this, null, null, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_topbarBackLayout) {
			finish();
		}
	}
}
