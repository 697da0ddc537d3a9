package com.pelrovik.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 面板拉上去以后：隐藏头像栏，显示拉环
 */
class PanelShownListener implements Animator.AnimatorListener {
	final UserInfoActivity1 activity;

	PanelShownListener(UserInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.descLayout.setVisibility(View.INVISIBLE);
		activity.lahuanContentView.setVisibility(View.VISIBLE);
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
