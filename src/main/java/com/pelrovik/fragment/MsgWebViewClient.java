/*
 * Links a WebView's loading events to LotteryFragment's controls. Every resource load shows the
 * progress bar and disables the back and forward arrows. Each finished page hides the bar, reveals
 * the control row and re-enables the arrows from the WebView's history.
 */
package com.pelrovik.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MsgWebViewClient extends WebViewClient {
    final LotteryFragment fragment;

    MsgWebViewClient(LotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        fragment.setUpAndNextNoEnable();
        fragment.pb_msg_data_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        fragment.pb_msg_data_loading.setVisibility(View.GONE);
        // The control row is revealed only from here, so it appears after the first page finishes.
        fragment.ll_control.setVisibility(View.VISIBLE);
        fragment.setUpAndNextIsEnable();
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loads the URL in this same WebView and returns true to mark the navigation as handled.
        webView.loadUrl(url);
        return true;
    }
}
