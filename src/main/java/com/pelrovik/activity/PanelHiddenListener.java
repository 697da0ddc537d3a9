package com.pelrovik.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 面板放下来以后：显示头像栏，收起拉环
 */
class PanelHiddenListener implements Animator.AnimatorListener {
	final UserInfoActivity1 activity;

	PanelHiddenListener(UserInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.descLayout.setVisibility(View.VISIBLE);
		activity.lahuanContentView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
