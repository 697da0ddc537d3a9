/*
 * Estimates shipping cost between a sender area and a receiver area for a chosen weight. initViews
 * fills both address labels from the app-wide SendExpressPriceModel. When that model holds neither
 * address, it uses the newest saved estimate in the local database instead, copying province, city
 * and district into historyRecord. Request 302 turns historyRecord into underscore-joined address
 * strings. A successful reply saves the record, starts a history reload on a background thread and
 * opens SearchPriceResultActivity with the raw JSON and the weight.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.support.design.internal.HintAndJumpUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.common.adapter.YuguHistoryAdapter;
import com.common.model.MsMessage;
import com.common.model.SendExpressPriceModel;
import com.pelrovik.model.UserAddress;
import com.common.model.YuguHistory;
import com.common.model.YuguRequestModel;
import com.common.utils.ActivityStack;
import com.common.utils.DialogUtils;
import com.google.gson.Gson;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 运费预估页面
 *
 */
public class SearchPriceActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = SearchPriceActivity.class.getSimpleName();
    /**
     * The single record behind every estimate: it holds the current addresses, feeds the request
     * body and is saved after each successful reply.
     */
    YuguHistory historyRecord;
    DbUtils     dbUtils;
    List<YuguHistory> historyList;
    ListView            historyListView;
    YuguHistoryAdapter historyAdapter;
    /**
     * Weight text sent to the server, always ending in kg; it is rebuilt from the weight field
     * each time search is pressed.
     */
    String weight      = "1kg";
    boolean fromFront = false;

    @Override
    public void initParmers() {
        historyRecord = new YuguHistory();
        dbUtils = DbUtils.create(this);
        // Registers this screen on the shared ActivityStack.
        ActivityStack.getInstance().addActivity(this);
        if (getIntent() != null) {
            fromFront = getIntent().getBooleanExtra("fornt_key", false);
        }
    }

    @Override
    public void initTheme() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_price);
        setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
        historyListView = (ListView) findViewById(R.id.lv_searchPrice_history);
        historyListView.setOnItemClickListener(new SearchPriceHistoryClickListener(this));
        // If the app-wide model is null, no label is filled and updateSearchButton is not called
        // here.
        SendExpressPriceModel priceModel = PelroVikApp.getInstance().getExpressPriceModel();
        UserAddress            senderAddress;
        UserAddress            receiverAddress;
        if (priceModel != null) {
            senderAddress = priceModel.getSenderAddress();
            receiverAddress = priceModel.getReceiverAddress();
            // 显示发件人地址记录
            if (senderAddress != null) {
                // Province, city and district are joined with no separator for display, and the
                // three parts are kept separately in historyRecord.
                setText(R.id.tv_senderAddress, senderAddress.getProvinceName()
                        + senderAddress.getCityName() + senderAddress.getDistrictName());
                historyRecord.setSender_sheng(senderAddress.getProvinceName());
                historyRecord.setSender_shi(senderAddress.getCityName());
                historyRecord.setSender_qu(senderAddress.getDistrictName());
            }
            // 显示收件人地址记录
            if (receiverAddress != null) {
                setText(R.id.tv_receiverAddress, receiverAddress.getProvinceName()
                        + receiverAddress.getCityName() + receiverAddress.getDistrictName());
                historyRecord.setReceiver_sheng(receiverAddress.getProvinceName());
                historyRecord.setReceiver_shi(receiverAddress.getCityName());
                historyRecord.setReceiver_qu(receiverAddress.getDistrictName());
            }
            // 都没有时取最近一次的预估记录
            if (senderAddress == null && receiverAddress == null) {
                YuguHistory record;
                try {
                    // orderBy with true sorts search_time in descending order, so findFirst
                    // returns the newest estimate.
                    record = dbUtils.findFirst(
                            Selector.from(YuguHistory.class).orderBy("search_time", true));
                    if (record != null) {
                        setText(R.id.tv_senderAddress,
                                record.getSender_sheng() + record.getSender_shi() + record
                                        .getSender_qu());
                        historyRecord.setSender_sheng(record.getSender_sheng());
                        historyRecord.setSender_shi(record.getSender_shi());
                        historyRecord.setSender_qu(record.getSender_qu());
                        setText(R.id.tv_receiverAddress,
                                record.getReceiver_sheng() + record.getReceiver_shi() + record
                                        .getReceiver_qu());
                        historyRecord.setReceiver_sheng(record.getReceiver_sheng());
                        historyRecord.setReceiver_shi(record.getReceiver_shi());
                        historyRecord.setReceiver_qu(record.getReceiver_qu());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
            // Enables search only when both address labels have text.
            updateSearchButton();
        }
    }

    @Override
    public void initValues() {
        setOnClickListener(R.id.ll_senderAddress, this);
        setOnClickListener(R.id.ll_receiverAddress, this);
        setOnClickListener(R.id.ll_weight, this);
        setOnClickListener(R.id.btn_searchPrice, this);

        getTopbar().setOnTopbarClickListener(new SearchPriceTopBarListener(SearchPriceActivity.this));

        loadLastSearch();

    }

    /**
     * Starts a new HistoryLoadThread on each call; it is called once at start and again after each
     * saved estimate.
     */
    private void loadLastSearch() {
        new HistoryLoadThread(this).start();
    }

    @Override
    public void doRequest(int requestCode) {
        switch (requestCode) {
            case 302://运费预估请求方法
                RequestParams    request = new RequestParams();
                Gson gson    = new Gson();
                request.addQueryStringParameter("platform", "Android");
                request.addQueryStringParameter("requestCode", "EXPRESS_PRE");
                YuguRequestModel yuguModel = new YuguRequestModel();
                // Each address becomes province_city_district plus a fixed last segment; for
                // example A, B and C give "A_B_C_无".
                String           senderAddress  = historyRecord.getSender_sheng() + "_" + historyRecord
                        .getSender_shi() + "_" + historyRecord.getSender_qu() + "_无";
                String           receiverAddress = historyRecord.getReceiver_sheng() + "_" + historyRecord
                        .getReceiver_shi() + "_" + historyRecord.getReceiver_qu() + "_无";
                yuguModel.setSendAddress(senderAddress);
                yuguModel.setReceiveAddress(receiverAddress);
                yuguModel.setWeight(weight);
                // No location is sent; latlng is an empty string.
                yuguModel.setLatlng("");
                request.addQueryStringParameter("params", gson.toJson(yuguModel));
                requestServer("https://ms.courier-hub.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, request);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage msMessage,
            String response) {
        switch (requestCode) {
            case 302://运费预估返回处理方法
                if (success) {
                    String json = msMessage.getData().toString();
                    Log.i(TAG, "预估结果json=" + json);
                    try {
                        // The timestamp is set before saving, so the newest-first query in
                        // initViews will pick this estimate next time.
                        historyRecord.setSearch_time(System.currentTimeMillis());
                        historyRecord.setWeight(weight);
                        dbUtils.save(historyRecord);
                        loadLastSearch();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(SearchPriceActivity.this,
                            SearchPriceResultActivity.class);
                    intent.putExtra("INTENT_KEY_SEARCH_PRICE_RESULT", json);
                    intent.putExtra("INTENT_KEY_SEARCH_PRICE_WEIGHT", weight);
                    startActivity(intent);
                    SendExpressPriceModel priceModel = PelroVikApp.getInstance()
                            .getExpressPriceModel();
                    // The shared model keeps the weight without its unit, so "2kg" is stored as
                    // "2"; the result screen reads this value when it is opened with fornt_key.
                    priceModel.setWeight(weight.replace("kg", ""));
                } else {
                    Log.i(TAG, "预估失败");
                }
                break;
            default:
                break;
        }
    }

    private void showAddressPicker(int id) {
        DialogUtils.showDialog(this, new AddressPickCallback(this, id));
    }

    /**
     * Enables the search button only when both address labels have text, and disables it
     * otherwise.
     */
    final void updateSearchButton() {
        if (!TextUtils.isEmpty(getViewText(R.id.tv_senderAddress)) && !TextUtils
                .isEmpty(getViewText(R.id.tv_receiverAddress))) {
            setEnable(R.id.btn_searchPrice, true);
        } else {
            setEnable(R.id.btn_searchPrice, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_senderAddress:
                showAddressPicker(R.id.tv_senderAddress);
                break;
            case R.id.ll_receiverAddress:
                showAddressPicker(R.id.tv_receiverAddress);
                break;
            case R.id.ll_weight:
                DialogUtils.showDialog(this, new WeightPickCallback(this, R.id.et_weight));
                break;
            case R.id.btn_searchPrice:
                // The field text gets the unit appended; for example "3" becomes "3kg".
                weight = getViewText(R.id.et_weight) + "kg";
                doRequest(302);
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back passes the same bottom reverse animation for both arguments of finishWithAnimation;
        // the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HintAndJumpUtils.finishWithAnimation(SearchPriceActivity.this, R.anim.main_bottom_reverse_translate,
                    R.anim.main_bottom_reverse_translate);
            return false;
        } else {
            return false;
        }
    }

}
