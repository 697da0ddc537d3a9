/*
 * Shows the score-rules screen. initViews sets its layout and allows swipe-back from the left
 * edge. The value, theme and parameter hooks are empty, and doRequest and requestCallBack do
 * nothing here.
 */
package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lgq.swipeback.SwipeBackLayout;

/**
 * 积分规则
 */
public class ScoreRuleActivity extends BaseActivity {
	@Override
	public void initViews() {
		setContentView(R.layout.activity_score_rule);
		setDragEdge(SwipeBackLayout.SwipeEdge.LEFT);
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int request) {

	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode, MsMessage message, String failedReason) {

	}

}
