/*
 * Collects a name, phone and ID number, saves them through a profile-edit request, then shows an
 * embedded ticket page. onCreateView prefills the fields from the stored user and either shows the
 * form or loads the ticket page at once. submit validates the fields and calls editInfo.
 * EditInfoCallback saves the user and, through TicketThread and TicketHandler, calls ticket on the
 * handler's thread. ticket builds a signed form body from the encrypted fields, posts it into the
 * WebView and sends the getLottery request.
 */
package com.pelrovik.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelrovik.activity.R;
import com.pelrovik.model.User;
import com.pelrovik.utils.Md5Utils;
import com.pelrovik.utils.StringEncryptor;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class LotteryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message code that TicketThread posts and TicketHandler switches on to run ticket.
     */
    static final int FINISHED = 1;
    private Button btn_lotterySubmit;
    private EditText et_lotteryIdcard;
    private EditText et_lotteryName;
    private EditText et_lotteryPhone;
    FrameLayout fl_500ticket;
    /**
     * Built in the constructor, so it exists before any callback runs; TicketThread uses it to
     * hand work back to the thread that created it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler;
    private ImageView iv_next;
    private ImageView iv_up;
    LinearLayout ll_control;
    LinearLayout ll_info;
    ProgressBar pb_msg_data_loading;
    /**
     * Null until onCreateView loads it, and editInfo, takeTicket and ticket all dereference it, so
     * those must run after onCreateView.
     */
    User user;
    private WebView wv_msg_content;

    public LotteryFragment() {
        user = null;
        handler = new TicketHandler(this);
    }

    /**
     * Sends the user id and identification code as query parameters, and the name and ID number
     * set by submit as body parameters; EditInfoCallback handles the reply.
     */
    private void editInfo() {
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
        params.addQueryStringParameter("userId", user.getUserId() + "");
        params.addQueryStringParameter("callPhone", "android");
        params.addBodyParameter("userName", user.getUserName());
        params.addBodyParameter("idnumber", user.getIdnumber());
        HttpUtils utils = new HttpUtils();
        utils.send(HttpMethod.POST, "https://ms.courier.example/user/editUserInfo.action", params, new EditInfoCallback(this));
    }

    private void findView(View v) {
        et_lotteryName = (EditText) v.findViewById(R.id.et_lotteryName);
        et_lotteryPhone = (EditText) v.findViewById(R.id.et_lotteryPhone);
        et_lotteryIdcard = (EditText) v.findViewById(R.id.et_lotteryIdcard);
        btn_lotterySubmit = (Button) v.findViewById(R.id.btn_lotterySubmit);
        wv_msg_content = (WebView) v.findViewById(R.id.wv_msg_content);
        pb_msg_data_loading = (ProgressBar) v.findViewById(R.id.pb_msg_data_loading);
        ll_control = (LinearLayout) v.findViewById(R.id.ll_control);
        iv_up = (ImageView) v.findViewById(R.id.iv_up);
        iv_next = (ImageView) v.findViewById(R.id.iv_next);
        ll_info = (LinearLayout) v.findViewById(R.id.ll_info);
        fl_500ticket = (FrameLayout) v.findViewById(R.id.fl_500ticket);
    }

    @SuppressLint(value = {"SetJavaScriptEnabled"})
    private void init500TicketView(String url, String data) {
        wv_msg_content.getSettings().setJavaScriptEnabled(true);
        wv_msg_content.getSettings().setSupportZoom(true);
        wv_msg_content.setWebViewClient(new MsgWebViewClient(this));
        wv_msg_content.getSettings().setDomStorageEnabled(true);
        wv_msg_content.getSettings().setBuiltInZoomControls(true);
        wv_msg_content.getSettings().setUseWideViewPort(true);
        wv_msg_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_msg_content.getSettings().setLoadWithOverviewMode(true);
        wv_msg_content.postUrl(url, EncodingUtils.getBytes(data, "BASE64"));
    }

    /**
     * Enables each arrow only when the WebView history has an entry in that direction;
     * MsgWebViewClient calls this when a page finishes.
     */
    final void setUpAndNextIsEnable() {
        iv_up.setEnabled(wv_msg_content.canGoBack());
        iv_next.setEnabled(wv_msg_content.canGoForward());
    }

    /**
     * Called from MsgWebViewClient for every resource load, so both arrows stay off while loading
     * is in progress.
     */
    final void setUpAndNextNoEnable() {
        iv_up.setEnabled(false);
        iv_next.setEnabled(false);
    }

    /**
     * Posts the same identity query parameters as editInfo, with no body parameters, to the
     * getLottery endpoint; TakeTicketCallback handles the reply.
     */
    private void takeTicket() {
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
        params.addQueryStringParameter("userId", user.getUserId() + "");
        params.addQueryStringParameter("callPhone", "android");
        HttpUtils utils = new HttpUtils();
        utils.send(HttpMethod.POST, "https://ms.courier.example/user/getLottery.action", params, new TakeTicketCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_lotterySubmit: {
                this.submit();
                break;
            }
            case R.id.iv_up: {
                wv_msg_content.goBack();
                break;
            }
            case R.id.iv_next: {
                wv_msg_content.goForward();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_lottery, container, false);
        this.findView(v);
        // The stored user must be non-null here, because its getters are called directly below.
        user = UserManager.getInstance(this.getActivity()).getUser();
        if (!TextUtils.isEmpty(user.getTelphone())) {
            et_lotteryPhone.setText(user.getTelphone());
        }

        if (!TextUtils.isEmpty(user.getIdnumber())) {
            et_lotteryIdcard.setText(user.getIdnumber());
        }

        if (!TextUtils.isEmpty(user.getUserName())) {
            et_lotteryName.setText(user.getUserName());
        }

        if (!TextUtils.isEmpty(user.getTelphone()) && !TextUtils.isEmpty(user.getIdnumber()) && !TextUtils.isEmpty(user.getUserName())) {
        }

        btn_lotterySubmit.setOnClickListener(this);
        // The form is skipped only when the ticket flag is 1 and the name, identification code and
        // phone are all non-empty. For example, a flag of 1 with an empty name still shows the
        // form.
        if (user.getIsTakeTicked() == 1 && !TextUtils.isEmpty(user.getUserName()) && !TextUtils.isEmpty(user.getIdentificationCode()) && !TextUtils.isEmpty(user.getTelphone())) {
            ll_info.setVisibility(View.GONE);
            fl_500ticket.setVisibility(View.VISIBLE);
            // ticket reads the EditTexts, which were just prefilled from the stored user, so the
            // page is signed with the stored values.
            this.ticket();
        }
        else {
            ll_info.setVisibility(View.VISIBLE);
            fl_500ticket.setVisibility(View.GONE);
        }

        iv_next.setOnClickListener(this);
        iv_up.setOnClickListener(this);
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the cache and history on each stop means a later visit starts with no history
        // for the arrows to walk.
        wv_msg_content.clearCache(true);
        wv_msg_content.clearHistory();
    }

    /**
     * Checks the name, phone and ID number in that order and toasts for the first empty one. Only
     * the name and ID number are copied to user; the phone field is not stored here.
     */
    public void submit() {
        if (TextUtils.isEmpty(et_lotteryName.getText().toString())) {
            ToastUtils.show(this.getActivity(), "\u8BF7\u586B\u5165\u59D3\u540D\uFF0C\u5B9D");
        }
        else if (TextUtils.isEmpty(et_lotteryPhone.getText().toString())) {
            ToastUtils.show(this.getActivity(), "\u8BF7\u586B\u5165\u624B\u673A\u53F7\uFF0C\u5B9D");
        }
        else if (TextUtils.isEmpty(et_lotteryIdcard.getText().toString())) {
            ToastUtils.show(this.getActivity(), "\u8BF7\u586B\u5165\u8EAB\u4EFD\u8BC1\u53F7\uFF0C\u5B9D");
        }
        else {
            user.setUserName(et_lotteryName.getText().toString());
            user.setIdnumber(et_lotteryIdcard.getText().toString());
            this.editInfo();
        }
    }

    @SuppressLint("DefaultLocale")
    public void ticket() {
        StringEncryptor encryptor = new StringEncryptor("YOUR_ENCRYPTION_KEY");
        long timestamp = System.currentTimeMillis();
        // Each field is trimmed, encrypted and stripped of newlines and '=' characters before it
        // is used in both the signature and the form body.
        String name = encryptor.encrypt(et_lotteryName.getText().toString().trim()).replace("\n", "").replace("=", "");
        String phone = encryptor.encrypt(et_lotteryPhone.getText().toString().trim()).replace("\n", "").replace("=", "");
        String idcard = encryptor.encrypt(et_lotteryIdcard.getText().toString().trim()).replace("\n", "").replace("=", "");
        String userid = user.getUserId().toString();
        // request signature: partner id, timestamp, encrypted fields, user id and the shared secret
        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_PARTNER_ID");
        sb.append(timestamp).append(name).append(phone).append(idcard).append(userid).append("YOUR_SIGN_SECRET");
        // The MD5 digest of that concatenation, lowercased, becomes the sign value sent last in
        // the form body.
        String sign = Md5Utils.md5(sb.toString().getBytes()).toLowerCase();
        StringBuilder data = new StringBuilder();
        // Pairs are joined with '&'. The encrypted values are URL-encoded, while timestamp, userid
        // and sign are added as they are.
        data.append("partner_id=YOUR_PARTNER_ID").append("&").append("timestamp=" + timestamp).append("&").append("realname=" + URLEncoder.encode(name)).append("&").append("mobile=" + URLEncoder.encode(phone)).append("&").append("idcardno=" + URLEncoder.encode(idcard)).append("&").append("userid=" + userid).append("&").append("sign=" + sign);
        // The page load and the getLottery request start together; neither waits for the other.
        this.init500TicketView("https://emb.500.com/common/act/courier/index?", data.toString());
        this.takeTicket();
    }
}
