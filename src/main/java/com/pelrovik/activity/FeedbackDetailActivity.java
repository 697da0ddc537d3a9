/*
 * Shows a page in a WebView, loading the URL that arrives in the launching intent.
 */
package com.pelrovik.activity;

import android.webkit.WebView;

import com.common.model.MsMessage;
import com.common.utils.AppConstants;
import com.lgq.swipeback.SwipeBackLayout;

public class FeedbackDetailActivity extends BaseActivity {
	private WebView webView;
	private String url;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_feedback_detail);
		this.setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
		webView = (WebView) findViewById(R.id.webview_quesdetail);
	}

	@Override
	public void initValues() {
		webView.loadUrl(url);
	}

	@Override
	public void initParmers() {
		// The extra is looked up under the enum constant's name. initValues then loads whatever
		// value was stored here.
		url = getIntentToString(AppConstants.PrefKey.Question_Detail.name());
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {

	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode,
			MsMessage msMessage, String msg) {

	}
}
