package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动页面加载：加载中显示进度条，加载完刷新前进后退按钮
 */
class SetupWebViewClient extends WebViewClient {
	private final GTMsgDetailActivity activity;

	SetupWebViewClient(GTMsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.disableNavButtons();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingBar.setVisibility(View.GONE);
		activity.updateNavButtons();
	}
}
