/*
 * Shows a web page in a WebView, with back and forward arrows and a loading bar. onCreate removes
 * the window title, sets the layout and calls setupWebView. That method binds the views,
 * configures the WebView and either loads the intent's url or POSTs the "result" extra to it.
 * updateNavButtons enables each arrow from the WebView's history, and disableNavButtons turns both
 * off. The back key and the title bar's back area finish with a fade-out.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelrovik.utils.TitleBarUtils;

import org.apache.http.util.EncodingUtils;

public class GTMsgDetailActivity extends BaseActivity implements View.OnClickListener {
	ProgressBar loadingBar;
	LinearLayout controlLayout;
	private WebView webView;
	private ImageView upButton;
	private ImageView nextButton;
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		TitleBarUtils.setupTitleBar(this,"活动", this, this, null, 0, 0);
		loadingBar = (ProgressBar)findViewById(R.id.msg_data_loading_pb);
		loadingBar.setVisibility(View.VISIBLE);
		webView = (WebView)findViewById(R.id.msg_content_wv);
		controlLayout = (LinearLayout)findViewById(R.id.control_ll);
		upButton = (ImageView)findViewById(R.id.up);
		nextButton = (ImageView)findViewById(R.id.next);
		upButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Runs before any page loads, so both arrows start disabled on the empty history.
		updateNavButtons();
		if(getIntent()!=null){
			String url = getIntent().getStringExtra("url");
			String result = getIntent().getStringExtra("result");
			// A missing or empty url falls back to a fixed site address.
			if(TextUtils.isEmpty(url)) url = "https://www.courier.example";
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.setWebViewClient(new SetupWebViewClient(this));
			webView.getSettings().setDomStorageEnabled(true);  
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			// LOAD_NO_CACHE sends every load to the network instead of the cache.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setLoadWithOverviewMode(true);
			// An empty result means a plain GET of the url. Otherwise the result is encoded with
			// the charset name given to EncodingUtils and sent as the POST body.
			if(TextUtils.isEmpty(result)){
				// Only the GET path sets an initial scale of 39 percent; the POST path keeps the
				// default scale.
				webView.setInitialScale(39);
				webView.loadUrl(url);
			} else {
				webView.postUrl(url, EncodingUtils.getBytes(result, "BASE64"));
			}
		}
	}

	final void updateNavButtons() {
		// Each arrow is enabled only when the WebView has history in that direction.
		upButton.setEnabled(webView.canGoBack());
		nextButton.setEnabled(webView.canGoForward());
	}

	final void disableNavButtons() {
		// Turns both arrows off, whatever the history.
		upButton.setEnabled(false);
		nextButton.setEnabled(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up:
			// goBack and goForward change the history but do not refresh the arrows here. Their
			// state changes only when updateNavButtons or disableNavButtons runs again.
			webView.goBack();
			break;
		case R.id.next:
			webView.goForward();
			break;
		case R.id.ll_topbarBackLayout:
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gt_msg_detail);
		setupWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出页面时清除缓存和历史记录
	 */
	@Override
	protected void onStop() {
		super.onStop();
		webView.clearCache(true);
		webView.clearHistory();
	}
}
