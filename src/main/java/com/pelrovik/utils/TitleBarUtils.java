package com.pelrovik.utils;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovik.activity.R;

/**
 * 旧界面的标题栏：返回、标题、右侧两个按钮（监听为null则隐藏）
 */
public class TitleBarUtils {

	/**
	 * The three public methods below only delegate here, so all four behave the same.
	 */
	public static void initTitleBar(Activity activity, String title, OnClickListener backListener,
			OnClickListener right1Listener, OnClickListener right2Listener, int right1Res, int right2Res) {
		View backLayout = activity.findViewById(R.id.ll_topbarBackLayout);
		backLayout.setVisibility(backListener == null ? View.GONE : View.VISIBLE);
		backLayout.setOnClickListener(backListener);
		((TextView) activity.findViewById(R.id.tv_topbarTitle)).setText(title);
		setupButton((ImageView) activity.findViewById(R.id.iv_topbarRight1), right1Listener, right1Res);
		setupButton((ImageView) activity.findViewById(R.id.iv_topbarRight2), right2Listener, right2Res);
	}

	public static void init(Activity activity, String title, OnClickListener backListener,
			OnClickListener right1Listener, OnClickListener right2Listener, int right1Res, int right2Res) {
		initTitleBar(activity, title, backListener, right1Listener, right2Listener, right1Res, right2Res);
	}

	public static void setupTitleBar(Activity activity, String title, OnClickListener backListener,
			OnClickListener right1Listener, OnClickListener right2Listener, int right1Res, int right2Res) {
		initTitleBar(activity, title, backListener, right1Listener, right2Listener, right1Res, right2Res);
	}

	public static void setTitleBar(Activity activity, String title, OnClickListener backListener,
			OnClickListener right1Listener, OnClickListener right2Listener, int right1Res, int right2Res) {
		initTitleBar(activity, title, backListener, right1Listener, right2Listener, right1Res, right2Res);
	}

	private static void setupButton(ImageView button, OnClickListener listener, int resId) {
		button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
		button.setOnClickListener(listener);
		// resId 0 leaves the layout's icon and content description unchanged.
		if (resId != 0) {
			button.setImageResource(resId);
			// For an icon that wordOf does not list, this sets a null description.
			button.setContentDescription(wordOf(resId));
		}
	}

	/** 按钮图标的意思，写在图标上 */
	private static String wordOf(int resId) {
		// A switch on R.drawable values needs them to be compile-time constants, which holds in an
		// application module but not in a library module.
		switch (resId) {
		case R.drawable.btn_topbar_add:
			return "添加";
		case R.drawable.btn_topbar_scan:
			return "扫描";
		case R.drawable.btn_topbar_edit:
			return "编辑";
		case R.drawable.btn_topbar_setting:
			return "设置";
		case R.drawable.btn_topbar_addressbook:
			return "地址簿";
		case R.drawable.btn_topbar_center:
			return "我的";
		case R.drawable.topbar_phone_nor:
			return "电话";
		}
		return null;
	}
}
