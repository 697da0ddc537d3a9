/*
 * Hosts the points-mall web pages in a WebView and links them to native screens and social
 * sharing. initParmers loads the current User and a PointsMallHandler. initViews then builds the
 * page address from that user and registers this activity as the jsObj JavaScript interface, so
 * initParmers must run first. Page scripts call the annotated jump methods to open goods, exchange
 * and score screens, or to record a shareable banner. onClick handles the popup items and
 * share-menu rows. The web client keeps mall addresses inside the WebView and stops the refresh
 * spinner when a page finishes loading.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.support.design.internal.HintAndJumpUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.model.Goods;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.ui.ProgressWebView;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;

/**
 * 积分商城界面
 * 
 * 
 */
public class PointsMallActivity extends BaseActivity implements
        View.OnClickListener {
    ProgressWebView webView;
    private User user;
    /**
     * Set by jumpBannerDetail and read by every share case; it stays null until the page opens a
     * banner with a non-empty address.
     */
    private String shareUrl;
    private String shareText;
    Handler handler;
    /**
     * Static, so every instance shares it. initValues sets it to share_pic.jpg at the root of
     * external storage, and every share target uses it as the image.
     */
    private static String shareImagePath;
    private Button wantButton;

    private SwipeRefreshLayout swipeRefresh;
    public Goods goods;
    PopupWindow popupWindow;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        setContentView(R.layout.activity_pointsmall);
        webView = (ProgressWebView) findViewById(R.id.my_webView);
        // 获取布局文件中的SwipeRefreshlayout对象
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        wantButton = (Button) findViewById(R.id.want_btn);
        wantButton.setOnClickListener(this);
        // The top bar's right view is hidden; the top-bar refresh click goes to
        // PointsMallRefreshClickListener until a shareable banner replaces it.
        getTopbar().getRightView().setVisibility(View.GONE);
        goods = new Goods();

        getTopbar().setOnRefreshClickListener(new PointsMallRefreshClickListener(this));

        // 为SwipeRefreshLayout设置刷新监听器
        swipeRefresh.setOnRefreshListener(new PointsMallSwipeListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        // 不用第三方浏览器
        webView.setWebViewClient(new PointsWebViewClient());
        // 网络 加载页面
        webView.loadUrl("https://api.parcel.example/goods/goods_list1.action?userId=" + user.getUserId()
                + "&&telphone=" + user.getTelphone());
        // 使用软件渲染层
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page scripts can call this activity's @JavascriptInterface methods through the name
        // jsObj; unannotated methods are not reachable from the page.
        webView.addJavascriptInterface(this, "jsObj");

        webView.setOnLongClickListener(new PointsMallLongClickListener(this));
    }

    @JavascriptInterface
    public void jumplntegral(String goodsId) {
        // The id is stored through a static setter on Goods, not in the goods field. A non-numeric
        // goodsId throws NumberFormatException before any screen opens. A network check then
        // chooses between the detail screen and the no-network screen.
        Goods.setGoodsId(Long.parseLong(goodsId));
        if (HintAndJumpUtils.isNetworkAvailable(PointsMallActivity.this)) {
            intent(GoodsDetailActivity.class);
        } else
            intent(GoodsNoNet.class);
    }

    @JavascriptInterface
    public void jumpBannerDetail(String topicUrl, String topicCode, String topicText, String shareFlag, String topicLogo) {
        // Only a non-empty topicUrl updates the share fields. Only shareFlag "1" also sends
        // message 1 to handler and switches the top-bar refresh click to
        // BannerRefreshClickListener.
        if (!topicUrl.equals("")) {
            shareUrl = topicUrl;
            shareText = topicText;
            if (shareFlag.equals("1")) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                getTopbar().setOnRefreshClickListener(new BannerRefreshClickListener(this));
            }
        }
    }

    @JavascriptInterface
    public void jumpWantGoods() {
        intent(WantGoodsActivity.class);
    }

    @JavascriptInterface
    public void jumpMyintegral() {
        intent(ScoreActivity.class);
    }

    @JavascriptInterface
    public void jumpMyExchange() {
        intent(MyExchangeActivity.class);
    }

    final class PointsWebViewClient extends WebViewClient {
        private PointsMallActivity activity;

        private PointsWebViewClient() {
            super();
            activity = PointsMallActivity.this;
        }

        /**
         * 当WebView加载另一个网址时触发
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Addresses under the mall host load in this WebView, so the jsObj bridge stays
            // available. Any other address goes to an external viewer through ACTION_VIEW.
            // Returning true in both cases tells the WebView the load was handled here.
            if (url.startsWith("https://api.parcel.example/")) {
                view.loadUrl(url);
            } else {
                // 商城以外的网址不带 jsObj，交给其它浏览器
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // 商城的网页不用其它浏览器 (在WebViewClient里设置)
            return true;
        }

        /**
         * 开始载入页面时调用
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 在页面加载结束时调用，关闭加载框并结束下拉刷新。
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogUtils.dismissProgressDialog();
            // Stops the swipe spinner started by PointsMallSwipeListener; it runs after every page
            // load, including back navigation and reloads.
            activity.swipeRefresh.setRefreshing(false);
        }

        /**
         * 在服务器请求一个资源时调用。
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * 在请求错误时调用。
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void initValues() {
        shareImagePath =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/share_pic.jpg";
    }

    @Override
    public void initParmers() {
        user = UserUtils.getUser(this);
        handler = new PointsMallHandler(this);
    }

    @Override
    public void initTheme() {
    }

    @Override
    public void doRequest(int operType) {
    }

    @Override
    public void requestCallBack(boolean success, int operType,
                                MsMessage data, String errerMsg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // The refresh button opens GoodsDetailActivity rather than reloading; reloading is
            // done by popup item 1.
            case R.id.refreshBtn: {
                intent(GoodsDetailActivity.class);
                break;
            }
            case R.id.want_btn:
                intent(WantGoodsActivity.class);
                break;
            // Each share case calls ShareSDK.initSDK first, fills a ShareParams from shareText,
            // shareUrl and shareImagePath, and registers this activity as the platform action
            // listener. The targets differ in the fields they set. QQ and QZone use a title link.
            // The two WeChat targets send a web-page share through setUrl. Weibo sends only text
            // and image.
            case R.id.share_qq_ll: {
                ShareSDK.initSDK(this);
                Platform.ShareParams oks = new Platform.ShareParams();
                oks.setText(shareText);
                oks.setTitle("指尖快递");
                oks.setTitleUrl(shareUrl);
                oks.setImagePath(shareImagePath);
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(this);
                plat.share(oks);
                break;
            }
            case R.id.share_wx_ll: {
                ShareSDK.initSDK(this);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(shareText);
                sp.setTitle("指尖快递");
                sp.setImagePath(shareImagePath);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareUrl);
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(this);
                wx.share(sp);
                break;
            }
            case R.id.share_wxfriend_ll: {
                ShareSDK.initSDK(this);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(shareText);
                sp.setTitle("指尖快递");
                sp.setImagePath(shareImagePath);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareUrl);
                Platform wxf = ShareSDK.getPlatform(WechatMoments.NAME);
                wxf.setPlatformActionListener(this);
                wxf.share(sp);
                break;
            }
            case R.id.share_qqzone_ll: {
                ShareSDK.initSDK(this);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("指尖快递");
                sp.setTitleUrl(shareUrl); // 标题的超链接
                sp.setText(shareText);
                // QZone gets shareText both as its text and as its site value.
                sp.setSite(shareText);
                sp.setImagePath(shareImagePath);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(this);
                qzone.share(sp);
                break;
            }
            case R.id.share_sina_ll: {
                ShareSDK.initSDK(this);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(shareText);
                sp.setImagePath(shareImagePath);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.share(sp);
                break;
            }
            // Closes the share dialog that popup item 2 opened.
            case R.id.share_cancel_btn:
                DialogUtils.dismissDialog();
                break;
            // Item 1 reloads the current page and then closes the popup.
            case R.id.btn_main_popupItem1: {
                webView.reload();
                popupWindow.dismiss();
                break;
            }
            // The share rows are wired only after showViewDialog, through setOnClickListenerOther
            // on the dialogView passed to initOtherView. Their clicks come back to this onClick as
            // the share cases above.
            case R.id.btn_main_popupItem2:
                View dialogView =
                        getLayoutInflater().inflate(R.layout.dialog_share_menu,
                                null);
                initOtherView(dialogView);
                DialogUtils.showViewDialog(this, dialogView, true);
                setOnClickListenerOther(R.id.share_cancel_btn, this);
                setOnClickListenerOther(R.id.share_qq_ll, this);
                setOnClickListenerOther(R.id.share_qqzone_ll, this);
                setOnClickListenerOther(R.id.share_sina_ll, this);
                setOnClickListenerOther(R.id.share_wx_ll, this);
                setOnClickListenerOther(R.id.share_wxfriend_ll, this);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and sends message 2 to handler. Only when there is
        // no history left does the default back handling run and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
