package com.pelrovik.activity;

import android.view.View;

import com.pelrovik.utils.TitleBarUtils;

/**
 * 快递员已联系（提醒“快递员是否与您取得联系?”答“是”时打开）
 */
public class LinkProferedActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_link_profered);
		TitleBarUtils.initTitleBar(this, "快递员已联系", this, null, null, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_topbarBackLayout) {
			finish();
		}
	}
}
