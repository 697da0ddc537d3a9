/*
 * Lets the user look up a shipment by a tracking number that is typed or scanned, then opens the
 * logistics detail screen for the reply. Once the text is longer than five characters,
 * afterTextChanged fills a carrier list either from the server (request 300) or from a local
 * table. The query button sends request -10. Request 301 sends the same query with different
 * flags. requestCallBack parses a Waybill and starts LogisticInfoActivity1 with request code 101.
 * That screen's reply can set a refresh flag in resultIntent, which is handed back when the back
 * key closes this screen, and onResume reloads the search history each time the screen returns.
 */
package com.pelrovik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.internal.HintAndJumpUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.analytics.agent.StatisticsAgent;
import com.common.adapter.CarrierListAdapter;
import com.common.adapter.HistoryListAdapter;
import com.common.cache.CacheManager;
import com.common.dao.HistoryDao;
import com.common.model.Carrier;
import com.common.model.History;
import com.common.model.MsMessage;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.ui.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单查询页面
 *
 */
public class SearchExpressActivity1 extends BaseActivity
        implements TextWatcher, View.OnClickListener {
    private static final String TAG = SearchExpressActivity1.class.getSimpleName();
    EditText expressInput;
    private ListView historyListView;
    private ListView nearCarrierListView;
    List<String>     carrierNames;
    private CarrierListAdapter carrierAdapter;
    private HistoryListAdapter historyAdapter;
    private Waybill            waybill;
    List<History> historyList;
    private SearchExpressRequestModel requestModel;
    private User                      user;
    private HistoryDao historyDao;
    CacheManager cacheManager;
    private LinearLayout nearCarrierLayout;
    boolean needRefresh;
    /**
     * Carrier code sent with both query requests. It starts empty, is cleared before each button
     * query and is cleared again on each 301 reply, so a previously chosen carrier is not carried
     * into the next button query.
     */
    String selectedCarrierCode = "";
    /**
     * Result returned to the caller when the back key closes the screen; markNeedRefresh adds its
     * flag here.
     */
    Intent resultIntent;

    /**
     * Field initializers run before this body, so resultIntent exists before any lifecycle method
     * or the back-key handler writes to it. Closing stays animated unless initValues reads a false
     * extra.
     */
    public SearchExpressActivity1() {
        resultIntent      = new Intent();
        needTransitionAnimate = true;
    }

    /**
     * Builds the shared helpers and the carrier list before initViews binds carrierAdapter to the
     * list view. The adapter starts over the same carrierNames instance that later clear and add
     * calls change. user may be null for a logged-out session; doRequest allows for that.
     */
    @Override public void initParmers() {
        cacheManager     = CacheManager.getInstance(getApplicationContext());
        historyDao       = HistoryDao.getInstance(this);
        user = UserUtils.getUser(this);
        carrierNames = new ArrayList<String>();
        carrierAdapter = new CarrierListAdapter(this, carrierNames);
    }

    @Override public void initTheme() {
    }

    /**
     * Binds the input field, scan icon and query button to this activity and attaches it as the
     * input's text listener, which is where carrier matching starts.
     */
    @Override public void initViews() {
        setContentView(R.layout.activity_search_express);
        ActivityHelper.setup(this, R.layout.activity_search_express);
        expressInput = (EditText) findViewById(R.id.et_searchExpress_scan);
        nearCarrierListView = (ListView) findViewById(R.id.lv_searchExpress_nearCarrier);
        nearCarrierLayout = (LinearLayout) findViewById(R.id.ll_searchExpress_nearCarrier);
        historyListView = (ListView) findViewById(R.id.lv_search_expesscode_history);

        setOnClickListener(R.id.iv_searchExpress_scan, this);
        setOnClickListener(R.id.btn_searchExpress, this);
        setOnClickListener(R.id.et_searchExpress_scan, this);
        nearCarrierListView.setAdapter(carrierAdapter);
        setOnTextChangedListener(R.id.et_searchExpress_scan, this);

        getTopbar().setOnTopbarClickListener(new SearchExpressTopBarListener(this));
    }

    /**
     * A missing isNeedTransitionAnimate extra keeps the default of true. An expressCode extra
     * prefills the field only when it is non-empty.
     */
    @Override public void initValues() {
        Intent intent = getIntent();
        if (intent != null) {
            needTransitionAnimate = getIntent().getBooleanExtra(
                    "isNeedTransitionAnimate", true);
            if(!TextUtils.isEmpty(intent.getStringExtra("expressCode"))){
                expressInput.setText(intent.getStringExtra("expressCode"));
            }

        }
        nearCarrierListView.setOnItemClickListener(new CarrierItemClickListener(this));
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
    }



    /**
     * Builds one of three server calls chosen by requestCode. Each call passes the same code to
     * requestServer, so requestCallBack can route the reply to the matching case.
     */
    @Override public void doRequest(int requestCode) {
        switch (requestCode) {
            // Button query: the trimmed number, user id and selected carrier code are serialized
            // by Gson into the params value.
            case -10:// 点击按钮查询
                RequestParams params;
                params = new RequestParams("utf-8");
                params.addQueryStringParameter("platform", "Android");
                params.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
                // An absent user or user id becomes an empty string, so logged-out users can still
                // query; appending "" turns the id into text.
                String userId = "";
                if (user != null && user.getUserId() != null) {
                    userId = user.getUserId() + "";
                }
                requestModel = new SearchExpressRequestModel(userId,selectedCarrierCode, expressInput.getText().toString().trim());
                String json = new Gson().toJson(requestModel);
                Log.i(TAG, "请求的json=" + json);
                params.addQueryStringParameter("params", json);
                requestServer("https://ms.courier-hub.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params,
                        getString(R.string.please_later_being_queried));
                // Logged-out queries are also counted as a queryOfLogout event, after the request
                // has been issued.
                if (!CommonUtils.isLogin(this)) {
                    StatisticsAgent.onEvent(this, "queryOfLogout");
                }
                break;
            // Carrier matching for the typed number: the untrimmed text is placed into a
            // hand-built JSON string, and no loading message is passed.
            case 300:// 输入一定位数快递单号时，匹配出来的所有快递公司
                RequestParams request = new RequestParams();
                request.addQueryStringParameter("platform", "Android");
                request.addQueryStringParameter("requestCode", "EXPRESS_CODERULE");
                request.addQueryStringParameter("params", "{\"expressCode\":\"" + expressInput.getText().toString()
                        + "\"}");
                requestServer("https://ms.courier-hub.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, request);
                break;
            // Same query model as -10, but the number is not trimmed and both boolean flags to
            // requestServer are true.
            case 301:
                RequestParams request1 = new RequestParams("utf-8");
                request1.addQueryStringParameter("platform", "Android");
                String userId1 = "";
                if (user != null && user.getUserId() != null) {
                    userId1 = user.getUserId() + "";
                }
                requestModel = new SearchExpressRequestModel(userId1,selectedCarrierCode, expressInput.getText().toString());
                request1.addQueryStringParameter("params", new Gson().toJson(requestModel));
                request1.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
                requestServer("https://ms.courier-hub.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, request1,
                        getString(R.string.please_later_being_queried));
                if (!CommonUtils.isLogin(this)) {
                    StatisticsAgent.onEvent(this, "queryOfLogout");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles server replies by the requestCode that doRequest passed.
     */
    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage msMessage,
            String response) {
        switch (requestCode) {
            case 301:
                // Cleared before the success check, so the carrier choice is dropped whether this
                // lookup found anything or not.
                selectedCarrierCode = "";
                if (success) {
                    // The data payload is turned into text and parsed as a Waybill. An empty
                    // carrier code in it means no carrier was matched, and a toast is shown
                    // instead of opening the detail screen.
                    waybill = new Gson().fromJson(msMessage.getData().toString(),
                            Waybill.class);
                    if(!TextUtils.isEmpty(waybill.getCarrierCode())){
                        Intent intent = new Intent(SearchExpressActivity1.this, LogisticInfoActivity1.class);
                        intent.putExtra("waybill", waybill);
                        intent.putExtra("source", "select_success");
                        intent.putExtra("carrierCode", waybill.getCarrierCode());
                        intent.putExtra("waybillCode",waybill.getExpressCode());
                        // Request code 101 sends the detail screen's reply to the refresh handling
                        // in onActivityResult. This path passes the carrier and waybill codes
                        // taken from the Waybill itself.
                        startActivityForResult(intent, 101);
                    }else{
                        HintAndJumpUtils.showShortToast(this, "没查到物流信息,请选择快递公司");
                    }
                } else {
                    HintAndJumpUtils.showShortToast(this, "未查到物流信息");
                }
                break;
            case 300:
                // 自动匹配出来的快递公司返回
                if (success) {
                    // The list is emptied in place and refilled, then a fixed catch-all entry is
                    // added at the end. For example, two carriers from the server give three rows.
                    if (carrierNames != null && carrierNames.size() > 0) {
                        carrierNames.clear();
                    }
                    List<Carrier> carriers = new Gson().fromJson(msMessage.getData().toString(),
                            new CarrierListTypeToken(SearchExpressActivity1.this).getType());
                    for (Carrier carrier : carriers) {
                        carrierNames.add(carrier.getCarrierName());
                    }
                    carrierNames.add("其他快递公司");
                    carrierAdapter.setData(carrierNames, getViewText(R.id.et_searchExpress_scan));
                    if (carrierNames.isEmpty()) {
                        setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
                    } else {
                        setVisibility(R.id.ll_searchExpress_nearCarrier, View.VISIBLE);
                    }
                } else {// 网络返回没有实现快递公司，设置默认
                    // On failure, carrierNames is replaced by local matches for the typed text.
                    // setData hands the new list to the adapter, which still holds the old one.
                    carrierNames = CommonUtils.getLocalCarrierNames(getViewText(R.id.et_searchExpress_scan));
                    carrierAdapter.setData(carrierNames, getViewText(R.id.et_searchExpress_scan));
                    if (carrierNames.isEmpty()) {
                        setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
                    } else {
                        setVisibility(R.id.ll_searchExpress_nearCarrier, View.VISIBLE);
                    }
                }
                break;
            // Unlike 301, the detail intent carries selectedCarrierCode and the trimmed input
            // text, not the codes from the Waybill. The loading dialog shown by onClick is
            // dismissed on both branches.
            case -10:// 点击按钮查询方法
                if (success) {
                    DialogUtils.dismissDialog();
                    waybill = new Gson().fromJson(msMessage.getData().toString(),
                            Waybill.class);
                    if(!TextUtils.isEmpty(waybill.getCarrierCode())){
                        Intent intent = new Intent(this, LogisticInfoActivity1.class);
                        intent.putExtra("carrierCode", selectedCarrierCode);
                        intent.putExtra("waybillCode",expressInput.getText().toString().trim());
                        intent.putExtra("source", "select_success");
                        intent.putExtra("waybill", waybill);
                        startActivityForResult(intent, 101);
                    }else{
                        HintAndJumpUtils.showShortToast(this, "没查到物流信息,请选择快递公司");
                    }

                } else {
                    // A failed query shows the server's own message text.
                    HintAndJumpUtils.showShortToast(this, msMessage.getMessage());
                    DialogUtils.dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The scan icon opens CaptureActivity under request code 100. The button clears the carrier
     * choice and then queries.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_searchExpress_scan:
                startActivityForResult(new Intent(getApplicationContext(),
                        CaptureActivity.class), 100);
                break;
            case R.id.btn_searchExpress:
                selectedCarrierCode = "";
                // The empty check uses the untrimmed text, so "   " passes here and reaches the
                // server as an empty string after doRequest trims it.
                if (expressInput.getText().toString().equals("")) {
                    HintAndJumpUtils.showToast(SearchExpressActivity1.this, "请输入单号哦！", Toast.LENGTH_SHORT);
                } else {
                    doRequest(-10);
                    // The dialog is shown after the request is issued and is dismissed in the -10
                    // branch of requestCallBack.
                    DialogUtils.showLoadingDialog(this, true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Code 100 brings back the scanned number: it goes into the field, and ScanResultRunnable is
     * posted on the list view to run 200 ms later.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String expressCode;
        switch (requestCode) {
            case 100:
                if (data != null) {
                    expressCode = data.getStringExtra("result");
                    expressInput.setText(expressCode);
                    nearCarrierListView.postDelayed(new ScanResultRunnable(this), 200);
                }
                break;
            case 101:
                if (data != null) {
                    // A missing extra counts as false, so the toast also appears when the detail
                    // screen returns without this flag.
                    boolean hasWaybillStateDesc = data.getBooleanExtra("hasWaybillStateDesc", false);
                    if (!hasWaybillStateDesc) {
                        HintAndJumpUtils.showShortToast(this, "没查到物流信息,请换个快递公司试试~");
                    }
                    boolean isNeedAddHistory = data.getBooleanExtra("isNeedAddHistory", false);
                    boolean isNeedRefresh = data.getBooleanExtra("isNeedRefresh", false);
                    // The refresh request is recorded both in needRefresh and in resultIntent,
                    // which is the copy that reaches the caller.
                    if (isNeedRefresh) {
                        needRefresh = true;
                        markNeedRefresh();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only ever sets the flag to true; nothing in this class removes it, so it stays in
     * resultIntent until the screen closes.
     */
    final void markNeedRefresh() {
        resultIntent.putExtra("isNeedRefresh", true);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after each edit. A 6-character number is longer than five, so it triggers request 300
     * when online or a local lookup when offline; 5 characters or fewer hides the carrier panel.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (getViewText(R.id.et_searchExpress_scan).length() > 5) {
            // if is network
            if (CommonUtils.isNetworkAvailable(SearchExpressActivity1.this)) {
                doRequest(300);
            } else {
                carrierNames = CommonUtils.getLocalCarrierNames(getViewText(R.id.et_searchExpress_scan));
                carrierAdapter.setData(carrierNames, getViewText(R.id.et_searchExpress_scan));
                // Offline, the panel is shown only when the local lookup returned entries.
                if (!carrierNames.isEmpty()) {
                    setVisibility(R.id.ll_searchExpress_nearCarrier, View.VISIBLE);
                } else {
                    setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
                }
            }
        } else {
            setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
        }
    }

    /**
     * Its initializer runs before the constructor body, and both set true, so animated closing is
     * the default until initValues reads the intent.
     */
    boolean needTransitionAnimate = true;

    /**
     * The first back press only hides an open carrier panel, and a later press leaves the screen.
     * Leaving uses the transition helper or setResult with finish, and both carry resultIntent.
     * The method returns true for every key-up, not only back.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (nearCarrierLayout.getVisibility() == View.VISIBLE) {
                nearCarrierLayout.setVisibility(View.GONE);
            } else {
                if (needTransitionAnimate) {
                    ActivityHelper.finishWithTransition(this, 0, resultIntent);
                } else {
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }
        return true;
    }

    /**
     * Hides the soft keyboard when a touch that reached the activity itself ends.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                InputMethodManager inputMethodManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(this.expressInput.getWindowToken(), 0);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    /**
     * Reloads history on every resume, so entries added while the detail screen was open show on
     * return. The hint label is hidden when the list is empty. The adapter is created once and
     * afterwards only given new data.
     */
    @Override protected void onResume() {
        super.onResume();
        historyList = historyDao.getHistoryList(History.HISTORY_TYPE_SEARCH, 5);
        if (historyList.size() == 0) {
            setVisibility(R.id.tv_search_expesscode_history_hint, View.GONE);
        } else {
            setVisibility(R.id.tv_search_expesscode_history_hint, View.VISIBLE);
        }
        if (historyAdapter == null) {
            historyAdapter = new HistoryListAdapter(this, historyList);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setData(historyList);
        }
        StatisticsAgent.onPageStart("SplashScreen");
        StatisticsAgent.onResume(this);
    }
}
