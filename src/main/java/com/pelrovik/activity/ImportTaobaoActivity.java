package com.pelrovik.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrovik.utils.TitleBarUtils;

/**
 * 导入淘宝订单：在网页里打开淘宝的订单页，关闭时告诉首页刷新列表（101）
 */
public class ImportTaobaoActivity extends BaseActivity implements View.OnClickListener {
	public static final String ORDER_URL = "https://h5.m.taobao.com/mlapp/olist.html";

	@Override
	public void initViews() {
		setContentView(R.layout.activity_import);
		TitleBarUtils.initTitleBar(this, "导入淘宝订单", this, null, null, 0, 0);
		WebView webView = (WebView) findViewById(R.id.wv_import);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ORDER_URL);
		setResult(101);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_topbarBackLayout) {
			finish();
		}
	}
}
