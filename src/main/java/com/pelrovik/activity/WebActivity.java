/*
 * Shows a web page in a WebView, using the URL from the "url" intent extra. initViews stores the
 * view, the URL and the "type" extra. initValues reads those fields, so it depends on being called
 * after initViews. It sets the title for type 1, enables JavaScript and JavaScript-opened windows,
 * turns on universal file-URL access through reflection, and then loads the URL.
 */
package com.pelrovik.activity;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.model.MsMessage;

import java.lang.reflect.Method;

public class WebActivity extends BaseActivity {
	private WebView webView;
	private String webUrl;
	private int webType;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_web);

		webView = (WebView) findViewById(R.id.wv_web_main);
		if (getIntent() != null) {
			webUrl = getIntent().getStringExtra("url");
			// When the extra is missing the type defaults to 1, which gives the title set in
			// initValues. Any other type leaves the title unchanged.
			webType = getIntent().getIntExtra("type", 1);
		}

	}

	@Override
	public void initValues() {

		switch (webType) {

		case 1:
			getTopbar().setTitle("活动");
			break;

		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The setting is turned on through reflection only on API 16 and above. Any exception is
		// printed and swallowed, so the page is still loaded afterwards.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Class<?> clazz = webView.getSettings().getClass();
				Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				if (method != null) {
					method.invoke(webView.getSettings(), true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.loadUrl(webUrl);
	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int taskId) {

	}

	@Override
	public void requestCallBack(boolean isSuccess, int taskId, MsMessage data, String response) {

	}

}
