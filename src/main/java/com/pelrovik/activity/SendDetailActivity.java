/*
 * Shows one waybill's detail screen: the carrier logo and colour, the express code, the remark,
 * and the logistics timeline, plus actions to enter an express code, cancel the order, rate, edit
 * the remark, share and refresh. initParmers reads the "waybill" intent extra and parses its state
 * text into stateDescList, and initViews then reads both to build the screen, so it must run after
 * initParmers. doRequest sends each action as a numbered request code. requestCallBack switches on
 * the same codes, replaces or changes the waybill, rebuilds the list, updates the local Waybill
 * table through dbUtils and writes flags into resultIntent. Pull-to-refresh, the retry button and
 * the static activeHandler all lead to refreshWaybill and request 315.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import android.support.design.internal.HintAndJumpUtils;

import com.analytics.agent.StatisticsAgent;
import com.common.adapter.LogisticsAdapter;
import com.common.dao.HistoryDao;
import com.common.listener.CarrierSelectListener;
import com.common.model.History;
import com.common.model.MsMessage;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.model.WaybillStateDescRequestModel;
import com.common.ui.CircleImageView;
import com.common.ui.ITopBarClickListener;
import com.common.ui.MyScrollView;
import com.common.utils.AppConstants;
import com.common.utils.ColorUtils;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.linearlistview.LinearListView;
import com.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订单详情
 * 
 */
public class SendDetailActivity extends BaseActivity implements OnClickListener, CarrierSelectListener, PtrHandler {
    /**
     * 日志标签
     */
    private final static String logTag = SendDetailActivity.class.getSimpleName();

    /**
     * 查询运单的请求对象
     */
    private SearchExpressRequestModel searchRequest;
    /**
     * 当前登录用户
     */
    private User currentUser;

    /**
     * Static, so every instance shares it. The no-argument Handler binds to the Looper of the
     * thread that loads this class. It runs the posted title-bar update and the hiding of the
     * share hint after 5000 ms.
     */
    private static Handler delayHandler = new Handler();
    /**
     * 快递公司logo的bitmapUtils
     */
    private BitmapUtils bitmapUtils;

    /**
     * Header block behind the carrier info. It takes the carrier colour, its getTop() is compared
     * with headerTop to decide whether pull-to-refresh may start, and setLogisticsBottomPadding
     * changes its bottom padding.
     */
    LinearLayout logisticsInfoLayout;
    /**
     * Outer layout, which gets the same carrier colour as the header so the screen reads as one
     * colour.
     */
    private LinearLayout rootLayout;
    /**
     * Pull-to-refresh container with this activity as its handler. The 315 callback calls
     * refreshComplete on it in both the success and the failure branch, so the spinner stops
     * whatever the result.
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Scroll view whose own scroll listener also switches refreshLayout on or off, depending on
     * whether the header is back at headerTop.
     */
    private MyScrollView scrollView;
    /**
     * 快递公司logo
     */
    private CircleImageView carrierLogo;

    /**
     * Shows stateDescList through logisticsAdapter. refreshLogisticsView switches between it and
     * the nodata1 empty view.
     */
    private LinearListView logisticsListView;

    /**
     * Created on the first call to updateLogisticsAdapter and reused after that through setData,
     * which also switches it between mode 1 and mode 0.
     */
    private LogisticsAdapter logisticsAdapter;

    /**
     * 输入快递单号的输入框
     */
    private EditText expressCodeInput;
    /**
     * 物流状态信息对象列表
     */
    private List<WaybillStateDescRequestModel> stateDescList;
    /**
     * 当前展示的运单对象
     */
    Waybill waybill;
    /**
     * xUtils的数据库工具类
     */
    private DbUtils dbUtils;

    /**
     * 分享提示图标
     */
    ImageView notifyImage;

    /**
     * 是否展示提示框
     */
    private boolean showLayer;

    /**
     * 评价数据json,启动评价页面时传入
     */
    private String evaluationJson;

    /**
     * 数据库存储运单信息的工具类
     */
    private HistoryDao waybillStore;

    /**
     * 本界面关闭时回传给上一界面的意图
     */
    private Intent resultIntent = new Intent();

    /**
     * 物流信息布局顶部位置
     */
    int headerTop;

    boolean stateFlag;

    File imageFile;

    /**
     * 是否需要根据运单更新标题栏
     */
    boolean needUpdateTopbar = true;

    /**
     * Must run before initViews, which dereferences waybill and reads stateDescList.
     */
    @Override
    public void initParmers() {
        currentUser = UserUtils.getUser(this);
        // The caller must put a Serializable Waybill under the key "waybill". Nearly every method
        // below dereferences this field.
        waybill = (Waybill) getIntent().getSerializableExtra("waybill");
        // 将运单中的物流状态信息解析成数组
        stateDescList = parseStateDescList(waybill);
        // 添加上一个状态项,用于显示是否需要输入单号
        if (stateDescList != null && TextUtils.isEmpty(waybill.getExpressCode()) && waybill.getWaybillState() != 9
                && waybill.getWaybillState() != 10) {
            // parseStateDescList returns a non-null list in every case, so this test rests on the
            // waybill fields alone. For example, an empty express code, state 1 and two parsed
            // steps give three entries with this prompt first. The 306 success callback later
            // removes index 0 and puts a timestamped line in its place.
            stateDescList.add(0, new WaybillStateDescRequestModel("", "请输入快递单号"));
        }

        // 初始化数据库工具类
        waybillStore = HistoryDao.getInstance(this);
        // Opens xUtils' default database. The callbacks below look up, save and update Waybill
        // rows in it by carrierCode/expressCode, or by waybillCode.
        dbUtils = DbUtils.create(this);

        // 在主线程更新标题栏
        new Thread() {
            public void run() {
                // The worker thread does nothing except post. updateTopbar therefore runs on
                // delayHandler's Looper, where the view can be touched, and not on the new thread.
                delayHandler.post(new Runnable() {
                    public void run() {
                        updateTopbar(waybill);
                    }
                });
            }
        }.start();
    }

    @Override
    public void initTheme() {
    }

    @SuppressLint("InlinedApi")
    @Override
    public void initViews() {
        // Must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_send_detail);

        scrollView = (MyScrollView) findViewById(R.id.sv_logisticsInfo);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_logisticInfo_layout);
        // When a waybill is present, this value is replaced further down by the resolved carrier
        // colour.
        refreshLayout.setHeaderColor(R.color.juhuang_00);
        
        // Routes pull gestures to this activity's checkCanDoRefresh and onRefreshBegin.
        refreshLayout.setPtrHandler(this);
        
        // 快递公司logo
        carrierLogo = (CircleImageView) findViewById(R.id.civ_carrierLogo);
        logisticsInfoLayout = (LinearLayout) findViewById(R.id.ll_logisticsInfo);
        rootLayout = (LinearLayout) findViewById(R.id.all_layout);
        // 分享提示图标
        notifyImage = (ImageView) findViewById(R.id.iv_tongzhi);
        // 物流信息列表控件
        logisticsListView = (LinearListView) findViewById(R.id.lv_logistics);
        // Kept hidden while the views are set up. The lines that follow make it visible again, and
        // refreshLogisticsView then makes the final choice against the empty view.
        logisticsListView.setVisibility(View.GONE);

        // 初始化bitmapUtils
        bitmapUtils = new BitmapUtils(this);
        // 加载中图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
        // 加载失败的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
        // 启用缓存
        bitmapUtils.configDefaultShowOriginal(true);

        // Everything in this block depends on the waybill. The logo URL is built from the carrier
        // code plus ".png", with head_default shown while loading and on failure.
        if (waybill != null) {
            // 快递公司logo
            bitmapUtils.display(carrierLogo, "https://ms.parcelapp.example/images/expresslogo/" + waybill.getCarrierCode() + ".png");
            // 设置背景颜色及状态栏颜色
            logisticsInfoLayout.setBackgroundColor(getResources().getColor(ColorUtils.getColorRes(waybill.getCarrierCode())));
            // ColorUtils maps the carrier code to a colour resource. The same colour is applied to
            // the header, the refresh header, the root layout and, below, the title bar.
            refreshLayout.setHeaderColor(getResources().getColor(ColorUtils.getColorRes(waybill.getCarrierCode())));
            rootLayout.setBackgroundColor(getResources().getColor(ColorUtils.getColorRes(waybill.getCarrierCode())));
            // 快递名字
            if (!TextUtils.isEmpty(waybill.getCarrierName())) {
                // An empty or null carrier name falls back to the label "未知".
                setText(R.id.tv_carrierName, CommonUtils.formatName(waybill.getCarrierName()));
            } else {
                setText(R.id.tv_carrierName, "未知");
            }
            // 快递编号有无的处理
            if (!TextUtils.isEmpty(waybill.getExpressCode())) {
                // 设置编号
                setText(R.id.tv_expressCode, waybill.getExpressCode());
                // 加载物流状态信息
                loadStateDescList(waybill);
                
                // With an express code, the remark row is enabled and the ll_bottom bar replaces
                // ll_bottom1.
                setEnable(R.id.rl_remark, true);
                setVisibility(R.id.ll_bottom, View.VISIBLE);
                setVisibility(R.id.ll_bottom1, View.GONE);
                // 根据备注显示编辑图标
                if (TextUtils.isEmpty(waybill.getRemarkDetail())) {
                    setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
                    setEnable(R.id.ll_editExpressCode, true);
                }else{
                    setVisibility(R.id.iv_editExpressCode, View.GONE);
                    setEnable(R.id.ll_editExpressCode, false);
                    // 设置备注
                    setText(R.id.tv_remark, waybill.getRemarkDetail());
                }
            } else {
                // 没有运单编号的处理
                setText(R.id.tv_expressCode, "暂无单号");
                // Without an express code, the remark row is disabled and ll_bottom1 is shown in
                // place of ll_bottom.
                setEnable(R.id.rl_remark, false);
                setVisibility(R.id.ll_bottom, View.GONE);
                setVisibility(R.id.ll_bottom1, View.VISIBLE);
                setVisibility(R.id.iv_editExpressCode, View.GONE);
                setEnable(R.id.ll_editExpressCode, false);
            }
            
            // Mode 0 is used when the waybill is cancelled (9), has state 10 or already has a
            // code, and mode 1 otherwise. This is the same test that made initParmers insert the
            // "请输入快递单号" entry, so mode 1 always comes with that entry at index 0.
            if (waybill.getWaybillState() == 9
                    || !TextUtils.isEmpty(waybill.getExpressCode())
                    || waybill.getWaybillState() == 10) {
                updateLogisticsAdapter(false);
            } else {
                updateLogisticsAdapter(true);
            }
            
            // 没有备注时才可编辑
            if (TextUtils.isEmpty(waybill.getRemarkDetail())) {
                setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
                setEnable(R.id.ll_editExpressCode, true);
            } else {
                setVisibility(R.id.iv_editExpressCode, View.GONE);
                setEnable(R.id.ll_editExpressCode, false);
            }
            // Runs last, so a cancelled waybill's "已撤单" label and its disabled edit row replace
            // whatever the branches above set.
            applyCancelledState();
        }
        
        // showlayer默认为true
        showLayer = (Boolean) UserUtils.getValue(SendDetailActivity.this, AppConstants.PrefKey.LAYER_SENDDETAIL.name(), true);
        // The preference defaults to true. It becomes false when btn_send_detail_okey is tapped,
        // so the overlay appears at most until the user dismisses it once, and only for a waybill
        // that still needs a code.
        if (showLayer && waybill.getWaybillState() != 9 && TextUtils.isEmpty(waybill.getExpressCode()) && waybill.getWaybillState() != 10) {
            setVisibility(R.id.fl_send_detail_layerLayout, View.VISIBLE);
        }

        setVisibility(R.id.lv_logistics, View.VISIBLE);

        // The scroll listener also enables or disables refreshLayout on each check, so the outer
        // container cannot start a pull while the content is scrolled down.
        scrollView.setScrollListener(new PtrHandler() {

            @Override
            public void onRefreshBegin() {
                // 刷新界面数据
                refreshWaybill();
            }

            @Override
            public boolean checkCanDoRefresh() {
                refreshLayout.setEnabled(headerTop == logisticsInfoLayout.getTop());
                return headerTop == logisticsInfoLayout.getTop();
            }
        });
        // 刷新物流方法
        refreshLogisticsView();

        // The title is cleared here. updateTopbar, posted from initParmers, sets the carrier name
        // and also installs the same click listener again.
        getTopbar().setBackgroundColor(
                getResources().getColor(ColorUtils.getColorRes(waybill.getCarrierCode())));
        getTopbar().setTitle("");
        
        // The right action opens the share menu. Each share item's click is routed to this
        // activity's onClick, where the ShareSDK cases handle it.
        getTopbar().setTopBarClickListener(new ITopBarClickListener() {
            
            @Override
            public void onRightClick(View rightView, ImageView imageView, TextView textView) {
                if (notifyImage.isShown()){
                    notifyImage.setVisibility(View.GONE);
                }
                View view = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
                // The inflated menu is passed on first, and the share item listeners are attached
                // after the dialog is shown.
                initOtherView(view);
                DialogUtils.showViewDialog(SendDetailActivity.this, view, true);
                setOnClickListenerOther(R.id.share_cancel_btn, SendDetailActivity.this);
                setOnClickListenerOther(R.id.share_qq_ll, SendDetailActivity.this);
                setOnClickListenerOther(R.id.share_qqzone_ll, SendDetailActivity.this);
                setOnClickListenerOther(R.id.share_sina_ll, SendDetailActivity.this);
                setOnClickListenerOther(R.id.share_wx_ll, SendDetailActivity.this);
                setOnClickListenerOther(R.id.share_wxfriend_ll, SendDetailActivity.this);
            }
            
            @Override
            public void onLeftClick(View leftView, ImageView imageView, TextView textView) {
                finish();
            }
            
            @Override
            public void onRightBtnClick(View rightBtnView, ImageView imageView, TextView textView) {
            }
        });
    }

    /**
     * Registers click targets, starts the timer that hides the share hint, publishes activeHandler
     * and loads the carrier's evaluations.
     */
    @Override
    public void initValues() {
        // 注册点击事件
        setOnClickListener(R.id.ll_editExpressCode, this);
        setOnClickListener(R.id.btn_send_detail_okey, this);
        setOnClickListener(R.id.rl_cancelWaybill, this);
        setOnClickListener(R.id.rl_detail, this);
        setOnClickListener(R.id.rl_remark, this);
        
        setOnClickListener(R.id.rl_evaluation, this);
        setOnClickListener(R.id.rl_detail1, this);
        // 5秒后隐藏分享提示图标
        delayHandler.postDelayed(new Runnable() {

            public void run() {
                notifyImage.setVisibility(View.GONE);
            }
        }, 5000);

        // 供外部通知刷新的句柄
        activeHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                refreshWaybill();
            };
        };
        // 获取评价数据
        doRequest(308);

        if ((waybill
        != null)&&(!TextUtils.isEmpty(waybill.getCarrierName()))) {
        }
    }

    /**
     * 根据运单更新标题栏
     *
     * @param waybill
     *            运单对象
     */
    private void updateTopbar(Waybill waybill) {
        // Called from the Runnable posted in initParmers. A null carrier name gives "物流详情"; an
        // empty but non-null name gives an empty title.
        if (needUpdateTopbar) {
            if (waybill.getCarrierName() != null) {
                getTopbar().setTitle(waybill.getCarrierName());
            } else {
                getTopbar().setTitle("物流详情");
            }
            getTopbar().setBackgroundColor(
                    getResources().getColor(ColorUtils.getColorRes(waybill.getCarrierCode())));
            getTopbar().setTopBarClickListener(new ITopBarClickListener() {

                @Override
                public void onRightClick(View rightView, ImageView imageView, TextView textView) {
                    if (notifyImage.isShown()){
                        notifyImage.setVisibility(View.GONE);
                    }
                    View view = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
                    initOtherView(view);
                    DialogUtils.showViewDialog(SendDetailActivity.this, view, true);
                    setOnClickListenerOther(R.id.share_cancel_btn, SendDetailActivity.this);
                    setOnClickListenerOther(R.id.share_qq_ll, SendDetailActivity.this);
                    setOnClickListenerOther(R.id.share_qqzone_ll, SendDetailActivity.this);
                    setOnClickListenerOther(R.id.share_sina_ll, SendDetailActivity.this);
                    setOnClickListenerOther(R.id.share_wx_ll, SendDetailActivity.this);
                    setOnClickListenerOther(R.id.share_wxfriend_ll, SendDetailActivity.this);
                }

                @Override
                public void onLeftClick(View leftView, ImageView imageView, TextView textView) {
                    finish();
                }

                @Override
                public void onRightBtnClick(View rightBtnView, ImageView imageView, TextView textView) {
                }
            });
        }
    }

    /**
     * 刷新运单数据
     */
    final void refreshWaybill() {
        // Skips the request when there is no waybill or its state is 6. Otherwise it asks the
        // server for the waybill by id (315). Pull-to-refresh, the scroll listener, activeHandler
        // and the empty-view retry button all lead here.
        if (waybill != null && waybill.getWaybillState() != 6) {
            doRequest(315);
        }
    }

    /**
     * 更新物流列表显示的适配器
     * 
     * @param isNeedInput
     *            是否需要输入
     */
    private void updateLogisticsAdapter(boolean isNeedInput) {
        // Passes the current stateDescList reference each time. Because loadStateDescList and
        // parseStateDescList put a new list in the field, the adapter only sees a reparsed list
        // after this method has been called again.
        if (isNeedInput) {
            if (logisticsAdapter == null) {
                // 如果适配器为空,创建适配器(需要输入快递编号)
                logisticsAdapter = new LogisticsAdapter(this, stateDescList, 1, this);
                logisticsListView.setAdapter(logisticsAdapter);
            } else {
                // 如果适配器不为空,修改适配器参数(需要输入快递编号)
                logisticsAdapter.setData(stateDescList, 1);
            }
        } else {
            if (logisticsAdapter == null) {
                // 如果适配器为空,创建适配器(不需要输入快递编号)
                logisticsAdapter = new LogisticsAdapter(this, stateDescList, 0, this);
                logisticsListView.setAdapter(logisticsAdapter);
            } else {
                // 如果适配器不为空,修改适配器参数(不需要输入快递编号)
                logisticsAdapter.setData(stateDescList, 0);
            }
        }
    }

    /**
     * 网络访问服务器,获取数据
     * 
     * @param requestCode
     *            请求码
     */
    @Override
    public void doRequest(int requestCode) {
        // Each case adds a requestCode name and a JSON "params" string to these base parameters,
        // then calls requestServer with the same integer. requestCallBack dispatches on that
        // integer.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("platform", "Android");

        switch (requestCode) {
        // 根据快递公司id请求评价数据
        case 308:
            // 请求参数
            params.addQueryStringParameter("requestCode", "EXPRESS_CEDETAILLIST");
            // A one-field JSON object with the carrier id, built by string concatenation.
            params.addQueryStringParameter("params", "{\"carrierId\":\"" + waybill.getCarrierId() + "\"}");
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params);
            break;
        // 根据快递单号查询运单
        case -10:
            // 显示加载动画
            ((ImageView) findViewById(R.id.iv_logistic_loadingImg)).setImageResource(R.drawable.iv_load_logistic_frame);
            ((AnimationDrawable) ((ImageView) findViewById(R.id.iv_logistic_loadingImg)).getDrawable()).start();
            // Hides the list while the frame animation on the loading image runs.
            setVisibility(R.id.lv_logistics, View.GONE);
            // 请求参数
            params.addQueryStringParameter("platform", "Android");
            params.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
            // Stays an empty string when no user is logged in, so the query is sent with a blank
            // user id.
            String uidString = "";
            if (currentUser != null && currentUser.getUserId() != null) {
                uidString += currentUser.getUserId();
            }
            searchRequest = new SearchExpressRequestModel(uidString, waybill.getCarrierCode(), waybill.getExpressCode());

            // Gson serialises the request model (user id, carrier code, express code) as the
            // params JSON.
            String requestParameter = new Gson().toJson(searchRequest);
            Log.i(logTag, "请求的json=" + requestParameter);
            params.addQueryStringParameter("params", requestParameter);
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params, getString(R.string.please_later_being_queried));
            // Records a statistics event for queries made while logged out.
            if (!CommonUtils.isLoggedIn(this)) {
                StatisticsAgent.onEvent(this, "queryOfLogout");
            }
            break;
        // 根据快递单号请求运单
        case 301:
            // 请求参数

            DialogUtils.showLoadingDialog(SendDetailActivity.this,false);
            params.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
            String uidString2 = "";
            if (currentUser != null && currentUser.getUserId() != null) {
                uidString2 += currentUser.getUserId();
            }
            if (waybill != null) {
                searchRequest = new SearchExpressRequestModel(uidString2, waybill.getCarrierCode(), waybill.getExpressCode());
            } else {
                searchRequest = new SearchExpressRequestModel(uidString2, waybill.getCarrierCode(), waybill.getExpressCode());
            }
            String requestParameter2 = new Gson().toJson(searchRequest);
            Log.i(logTag, "通过expressCode查询运单发送的json=" + requestParameter2);
            params.addQueryStringParameter("params", requestParameter2);
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params, getString(R.string.please_later_being_queried));
            break;
        // 提交快递单号
        case 306:
            // 请求参数
            params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLRECORD");

            // The express code comes from the dialog created in showConfirmDialog, so that dialog
            // must have been opened first. A null remark is sent as an empty string.
            String builder = new StringBuilder().append("{\"expressCode\":\"").append(expressCodeInput.getText().toString())
                    .append("\",\"remark\":\"").append(waybill.getRemark() != null ? waybill.getRemark() : "")
                    .append("\",\"waybillCode\":\"").append(waybill.getWaybillCode())
                    .append("\",\"waybillId\":\"").append(waybill.getWaybillId()).append("\"}").toString();
            Log.i(logTag, "请求的json=" + builder);
            params.addQueryStringParameter("params", builder);

            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
            break;
        // 撤单
        case 313:
            // 请求参数
            params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLCONTROL");
            // Cancellation request with type "2", the user id and a listType from CommonUtils. It
            // needs a logged-in currentUser.
            params.addQueryStringParameter("params", "{\"waybillCode\":\"" + waybill.getWaybillCode() + "\","
                    + "\"type\":\"2\",\"userId\":\"" + currentUser.getUserId()+"\",\"listType\":\""+CommonUtils.getListType(currentUser, waybill) +"\"}");
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
            break;
        // 根据运单id查询运单
        case 315:
            // 请求参数
            params.addQueryStringParameter("requestCode", "EXPRESS_QUERYWAYBILL");
            // Only the waybill id is sent; the 315 callback replaces the local waybill with the
            // server's copy.
            String builder2 = "{\"waybillId\":\"" + waybill.getWaybillId() + "\"}";
            Log.i(logTag, "通过waybillId查询运单请求的json=" + builder2);
            params.addQueryStringParameter("params", builder2);
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params, getString(R.string.please_later_being_queried));
            break;
        // 加入到订单管理中
        case 316:
            params.addQueryStringParameter("requestCode", "EXPRESS_ADDSEARCH");
            // 直接把waybill对象转换为json
            String json = new Gson().toJson(waybill);
            params.addQueryStringParameter("params", json);
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
            break;
        // 根据运单编号在服务端查询运单
        case 317:
            // 请求参数
            params.addQueryStringParameter("requestCode", "EXPRESS_SELECTBYCODE");
            // Unlike the other cases, the waybill code is written into the JSON without quotes.
            params.addQueryStringParameter("params", "{\"waybillCode\":" + waybill.getWaybillCode() + "}");
            // 请求服务器
            requestServer("https://ms.parcelapp.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
            break;
        default:
            break;
        }
    }

    /**
     * 网络请求回调方法
     *
     * @param success
     *            访问结果的标志
     * @param requestCode
     *            访问请求码
     * @param message
     *            访问结果数据
     * @param failedReason
     *            访问失败的原因
     */
    @SuppressWarnings("deprecation")
    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage message, String failedReason) {
        // Every case reads message.getData() only on success, except 316, which checks message for
        // null first. The row-enabling block after the switch runs for every code, including -10,
        // which has no case.
        switch (requestCode) {
        // 评价数据回调
        case 308:
            if (success) {
                // 评价数据
                evaluationJson = message.getData().toString();
                try {
                    // 评价数量
                    setText(R.id.tv_evaluation_count, "评价(" + new JSONArray(evaluationJson).length() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                    setText(R.id.tv_evaluation_count, "评价");
                }
            }
            break;

        // 通过单号查询运单回调
        case 301:
            // 获取当前时间,作为数据更新时间
            long updateTime = System.currentTimeMillis();
            // 关闭加载框
            DialogUtils.dismissLoadingDialog();
           if (success) {
                Log.i(logTag, "通过expressCode查询运单结果=" + message.toString());
                // The server copy replaces the whole object. Only the remark is kept from the old
                // waybill, and every other local field comes from the response.
                String remark = waybill.getRemark();// 备注
                // 获取返回的运单数据,转换为运单对象
                waybill = new Gson().fromJson(message.getData().toString(), Waybill.class);
                waybill.setRemark(remark);
                waybill.setQueryTime(updateTime);
                waybill.setUpdateTime(updateTime);
                // 加载物流状态信息的数据对象数组
                loadStateDescList(waybill);
                if (TextUtils.isEmpty(waybill.getExpressCode())) {
                    updateLogisticsAdapter(false);
                } else {
                    updateLogisticsAdapter(true);
                }
                applyCancelledState();
                // 查询刷新后更新数据库
                try {
                    // Updates an existing row with the same carrierCode and expressCode. If no
                    // such row exists, nothing is inserted here.
                    Waybill item = waybill;
                    if (item != null && dbUtils != null) {
                        Waybill w = (Waybill) dbUtils.findFirst(Selector
                                .from(Waybill.class).where("carrierCode", "=", item.getCarrierCode())
                                .and("expressCode", "=", item.getExpressCode()));
                        if(w!= null){
                            dbUtils.update(item, WhereBuilder
                                    .b("carrierCode", "=", item.getCarrierCode())
                                    .and("expressCode", "=", item.getExpressCode()));
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                refreshLogisticsView();
            } else {
                Log.i(logTag, "通过expressCode查询运单失败原因:" + failedReason);
                refreshLogisticsView();
            }
            break;
        // 提交快递编号回调
        case 306:
            // Only submitExpressCode sends 306, and it rejects empty input, so on success the new
            // express code is non-empty.
            if (success) {
                // Toast提示补录单号成功
                 HintAndJumpUtils.showShortToast(this,"补录单号成功!");
                // 获取当前时间作为数据更新时间
                long updateTime2 = System.currentTimeMillis();
                try {
                    // 更新数据库中的运单信息
                    waybill.setExpressCode( expressCodeInput.getText().toString());
                    setText(R.id.tv_expressCode, expressCodeInput.getText().toString());
                    // The waybill row is found by waybillCode, not by express code, because the
                    // express code has just changed.
                    dbUtils.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));

                    // 替换信息列表首位的信息
                    stateDescList.remove(0);
                    // Replaces index 0, so stateDescList must have at least one entry. That holds
                    // when initParmers inserted the prompt entry. The new line carries the
                    // formatted current time.
                    stateDescList.add(0, new WaybillStateDescRequestModel(HintAndJumpUtils.formatTime(updateTime2),
                            "本次寄件取件成功，快递单号" + expressCodeInput.getText().toString()));

                    if (TextUtils.isEmpty(waybill.getExpressCode())) {
                        updateLogisticsAdapter(true);
                        

                        setEnable(R.id.rl_remark,false);

                        setVisibility(R.id.iv_editExpressCode, View.GONE);
                        setEnable(R.id.ll_editExpressCode, false);
                    } else {
                        updateLogisticsAdapter(false);

                        setEnable(R.id.rl_remark,true);

                        setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
                        setEnable(R.id.ll_editExpressCode, true);
                    }
                    // The list is parsed again from the waybill's own state text and put in the
                    // field without another setData call.
                    loadStateDescList(waybill);
                    applyCancelledState();
                    setVisibility(R.id.ll_bottom, View.VISIBLE);
                    setVisibility(R.id.ll_bottom1, View.GONE);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                // 提交快递单号没有成功
                // Toast提示补录单号失败
                 HintAndJumpUtils.showShortToast(this, "补录单号失败!");
                Log.i(logTag, "failedReason=" + failedReason);
            }
            break;
        // 撤单回调
        case 313:
            // Only success marks the waybill as cancelled (state 9) and saves it. On failure the
            // confirm dialog stays open.
            if (success) {
                // 更新撤单状态
                waybill.setWaybillState(9);
                try {
                    dbUtils.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
                     HintAndJumpUtils.showShortToast(this, "撤单成功");
                    setVisibility(R.id.ll_bottom, View.VISIBLE);
                    setVisibility(R.id.ll_bottom1, View.GONE);

                    if (TextUtils.isEmpty(waybill.getExpressCode())) {
                        updateLogisticsAdapter(false);
                    } else {
                        updateLogisticsAdapter(true);
                    }
                    // After 2500 ms the scroll view jumps to the bottom so the updated bottom area
                    // is in view.
                    logisticsListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 2500);
                    DialogUtils.dismissLayoutDialog();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            break;
        // 根据运单id查询运单回调
        case 315:
            // 获取当前时间,作为数据更新时间
            long updateTime1 = System.currentTimeMillis();
            // 修改logo的动画效果为正常的效果
            carrierLogo.clearAnimation();
            // The logo is reloaded on every result, after clearAnimation has removed any animation
            // from it.
            bitmapUtils.display(carrierLogo, "https://ms.parcelapp.example/images/expresslogo/" + waybill.getCarrierCode() + ".png");
            // 查询运单成功后更新数据库中的运单
            if (success) {
                try {
                    // 更新数据库中的运单
                    dbUtils.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
                    Log.i(logTag, "通过waybillId查询运单结果=" + message.toString());
                    // 获取返回的运单数据,转换为运单对象
                    waybill = new Gson().fromJson(message.getData().toString(), Waybill.class);
                    waybill.setId(0);
                    // 加载运单的最近更新时间与查询时间为当前的系统时间
                    waybill.setQueryTime(updateTime1);
                    waybill.setUpdateTime(updateTime1);
                    // 更新数据库中的运单
                    dbUtils.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
                    Log.i(logTag, "更新完成");

                    // Rebuilds the list with the same rule as initParmers: the prompt entry and
                    // mode 1 only for a waybill without a code that is neither in state 9 nor 10.
                    stateDescList = parseStateDescList(waybill);
                    // 更新物流信息
                    if (TextUtils.isEmpty(waybill.getExpressCode()) && waybill.getWaybillState() != 9
                            && waybill.getWaybillState() != 10) {
                        stateDescList.add(0, new WaybillStateDescRequestModel("", "请输入快递单号"));
                        updateLogisticsAdapter(true);
                    } else {
                        updateLogisticsAdapter(false);
                    }
                    applyCancelledState();// 应用撤单状态
                    refreshLogisticsView();// 刷新物流信息展示
                    // The caller receives result code 0 with flags that say the state text exists
                    // and its list needs a refresh.
                    resultIntent.putExtra("hasWaybillStateDesc", true);
                    resultIntent.putExtra("isNeedRefresh", true);
                    SendDetailActivity.this.setResult(0, resultIntent);
                } catch (DbException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(logTag, "通过waybillId查询运单失败原因:" + failedReason);
                refreshLogisticsView();// 刷新物流信息展示
            }
            // Outside the success test, so the pull-to-refresh spinner stops on failure too.
            refreshLayout.refreshComplete();// 停止下拉刷新
            break;
        // 加入订单管理回调
        case 316:
            if (success) {
                if (message == null || message.getData() == null) {
                     HintAndJumpUtils.showShortToast(this, "加入到订单管理失败,请重试");
                    Log.i(logTag, "加入订单管理失败原因:" + failedReason);
                } else {
                    // 获取json数据
                    String jsonData = message.getData().toString();
                    Log.i(logTag, "加入订单管理后返回的json:" + jsonData);
                    Log.i(logTag, "加入订单管理成功");
                    // The response data is the new waybill id as text, parsed with Long.valueOf.
                    waybill.setWaybillId(Long.valueOf(jsonData));
                    // 查询该运单在本地数据库中存在的同一运单的最新数据
                    Waybill w;
                    try {
                        Waybill item = waybill;
                        // Looks for a local copy by carrier code, express code and the new id. If
                        // none exists the waybill is saved; if one exists its row id is copied
                        // before the update by waybillCode.
                        Selector selector2 = Selector.from(Waybill.class).where("carrierCode", "=", item.getCarrierCode())
                                .and("expressCode", "=", item.getExpressCode()).and("waybillId", "=", item.getWaybillId());

                        w = (Waybill) dbUtils.findFirst(selector2);
                        // 如果运单在本地存储中不存在，添加到本地
                        if (w == null) {
                            dbUtils.save(item);
                             HintAndJumpUtils.showShortToast(this,R.string.has_been_added_to_your_order);
                        } else {// 如果存在，根据运单编号进行更新
                            item.setId(w.getId());
                            dbUtils.update(item, WhereBuilder.b("waybillCode", "=", item.getWaybillCode()));
                        }
                        // 保存运单到本地历史
                        saveWaybill(item);
                        resultIntent.putExtra("isNeedAddHistory", true);
                        resultIntent.putExtra("isNeedRefresh", true);
                        SendDetailActivity.this.setResult(0, resultIntent);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                 HintAndJumpUtils.showShortToast(this, "加入到订单管理失败,请重试");
                Log.i(logTag, "加入订单管理失败原因:" + failedReason);
            }
            break;
        // 根据运单编号在服务端查询运单回调
        case 317:
            if (success) {
                // 查询成功,处理返回的数据
                String jsonData = message.getData().toString();
                Log.i(logTag, "发件成功后的运单详情:" + jsonData);
                // 分析返回的数据,为字段添加数据
                waybill = new Gson().fromJson(jsonData, Waybill.class);
                if (waybill != null) {
                    // 设置快递编号
                    if (TextUtils.isEmpty(waybill.getExpressCode())) {
                        updateLogisticsAdapter(true);
                        setText(R.id.tv_expressCode, "暂无单号");
                        setEnable(R.id.rl_remark, false);
                    } else {
                        updateLogisticsAdapter(false);
                        setText(R.id.tv_expressCode, waybill.getExpressCode());
                        setEnable(R.id.rl_remark, true);
                    }
                    // 无编号的处理,显示底部“输入编号”
                    int waybillState = waybill.getWaybillState();
                    // States 0 and 1 show the ll_bottom1 bar and every other state shows
                    // ll_bottom.
                    if (waybillState == 0 || waybillState == 1) {
                        setVisibility(R.id.ll_bottom1, View.VISIBLE);
                        setVisibility(R.id.ll_bottom, View.GONE);
                    } else {
                        setVisibility(R.id.ll_bottom1, View.GONE);
                        setVisibility(R.id.ll_bottom, View.VISIBLE);
                    }
                }
            }
            refreshLogisticsView();// 刷新物流信息展示
            break;
        default:
            break;
        }
        // Runs after every code, using the possibly replaced waybill. The evaluation row needs a
        // carrier code and the remark row needs an express code.
        Waybill item = this.waybill;
        RelativeLayout rl_evaluation = (RelativeLayout) findViewById(R.id.rl_evaluation);
        RelativeLayout rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        // 是否可以点击评价界面的判断
        if (TextUtils.isEmpty(item.getCarrierCode())) {
            rl_evaluation.setEnabled(false);
        } else {
            rl_evaluation.setEnabled(true);
        }
        // 是否可以点击备注界面的判断
        if (TextUtils.isEmpty(item.getExpressCode())) {
            rl_remark.setEnabled(false);
        } else {
            rl_remark.setEnabled(true);
        }
    }

    /**
     * Static and assigned in initValues. See the comment there.
     */
    public static Handler activeHandler;

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Several cases route through dialogs: the cancel dialog's submit button and the share
        // menu's items come back here as btn_dialog_submit and the share_* ids.
        Intent intent;
        switch (v.getId()) {
        case R.id.iv_back:
             finish();
        break;
        case R.id.ll_editExpressCode:
            // The edit icon and the remark row open the same remark screen, whose result arrives
            // as request 100.
            openRemarkActivity();
            break;
        case R.id.rl_remark:
            openRemarkActivity();
        break;
        case R.id.rl_evaluation:
            // 评价界面
            intent = new Intent(SendDetailActivity.this, EvaluationActivity.class);
            // The waybill is passed under the key "Waybill", while the detail screen below uses
            // "waybill".
            intent.putExtra(Waybill.class.getSimpleName(), waybill);
            intent.putExtra("EVALUATION_JSON", evaluationJson);
            startActivityForResult(intent, 102);
        break;
        case R.id.rl_detail:
        case R.id.rl_detail1:
            // 运单详情
            intent = new Intent(SendDetailActivity.this, OrderDetailActivity.class);
            intent.putExtra("waybill", waybill);
            startActivity(intent);
        break;
        case R.id.rl_cancelWaybill:// 撤单
            // The confirm button inside this dialog is routed to the btn_dialog_submit case, which
            // sends request 313.
            View dialogview = DialogUtils.showLayoutDialog(this, R.layout.dialog_sendsubmit);
            TextView textView = (TextView) dialogview.findViewById(R.id.tv_text);
            textView.setText("亲，是否确认取消订单？");
            dialogview.findViewById(R.id.btn_dialog_submit).setOnClickListener(SendDetailActivity.this);
        break;
        case R.id.btn_send_detail_okey:
            // 关闭遮罩层
            setVisibility(R.id.fl_send_detail_layerLayout, View.GONE);
            // 记录用户查看了提示页
            UserUtils.putValue(SendDetailActivity.this, AppConstants.PrefKey.LAYER_SENDDETAIL.name(), false);
            showLayer = false;
        break;
        // 扫描二维码
        case R.id.iv_searchExpress_scan: // 扫描快递二维码
            // The scan result returns as request 300 and is written into expressCodeInput.
            Intent intent2 = new Intent(getApplicationContext(), CaptureActivity.class);
            startActivityForResult(intent2, 300);
        break;
        // 分享
        case R.id.iv_share: // 点击分享
            // 隐藏提示图标
            if (notifyImage.isShown()){
                notifyImage.setVisibility(View.GONE);
            }
            View view = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
            initOtherView(view);
            DialogUtils.showViewDialog(this, view, true);
            setOnClickListenerOther(R.id.share_cancel_btn, this);
            setOnClickListenerOther(R.id.share_qq_ll, this);
            setOnClickListenerOther(R.id.share_qqzone_ll, this);
            setOnClickListenerOther(R.id.share_sina_ll, this);
            setOnClickListenerOther(R.id.share_wx_ll, this);
            setOnClickListenerOther(R.id.share_wxfriend_ll, this);
        break;

        // 确认
        case R.id.rl_confirm: // 确认快递编号
            submitExpressCode();
        break;
        case R.id.btn_dialog_submit: // 确认撤单
            doRequest(313);
        break;
        case R.id.share_qq_ll:// QQ好友
            // Each share case initialises ShareSDK, builds the text around the express code, links
            // to a share page by waybillCode and attaches shareImagePath. This activity is the
            // result listener.
            ShareSDK.initSDK(this);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
            sp.setTitleUrl("https://ms.parcelapp.example/express_new/toSharePage.action?waybillCode="+waybill.getWaybillCode());
            sp.setTitle("包裹助手");
            sp.setImagePath(shareImagePath);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享

            qq.share(sp);
        break;
        case R.id.share_wx_ll:// 微信好友
            ShareSDK.initSDK(this);
            Platform.ShareParams wSp = new Platform.ShareParams();
            wSp.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
            wSp.setTitle("包裹助手");
            wSp.setImagePath(shareImagePath);
            // The two WeChat cases share the item as a web page through setUrl, while QQ and Weibo
            // use setTitleUrl.
            wSp.setShareType(Platform.SHARE_WEBPAGE);
            wSp.setUrl("https://ms.parcelapp.example/express_new/toSharePage.action?waybillCode="+waybill.getWaybillCode());
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            wx.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            wx.share(wSp);
        break;
        case R.id.share_wxfriend_ll:// 微信朋友圈
            ShareSDK.initSDK(this);
            Platform.ShareParams wpSp = new Platform.ShareParams();
            wpSp.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
            wpSp.setTitle("包裹助手");
            wpSp.setImagePath(shareImagePath);
            wpSp.setShareType(Platform.SHARE_WEBPAGE);
            wpSp.setUrl("https://ms.parcelapp.example/express_new/toSharePage.action?waybillCode="+waybill.getWaybillCode());
            Platform pwx = ShareSDK.getPlatform(WechatMoments.NAME);
            pwx.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            pwx.share(wpSp);
            
        break;
        case R.id.share_qqzone_ll:// QQ空间
            ShareSDK.initSDK(this);
            Platform.ShareParams spp = new Platform.ShareParams();
            spp.setTitle("包裹助手");
            spp.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
            spp.setTitleUrl("https://ms.parcelapp.example/express_new/toSharePage.action?waybillCode="+waybill.getWaybillCode());
            // The QZone share also sets a site name and a site URL, which the other cases leave
            // out.
            spp.setSite("包裹助手");
            spp.setImagePath(shareImagePath);
            spp.setSiteUrl("https://www.parcelapp.example");

            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            qzone.share(spp);
        break;
        case R.id.share_sina_ll:// 分享新浪微博
            ShareSDK.initSDK(this);
            Platform.ShareParams sina = new Platform.ShareParams();
            sina.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
            sina.setTitleUrl("https://ms.parcelapp.example/express_new/toSharePage.action?waybillCode="+waybill.getWaybillCode());
            sina.setImagePath(shareImagePath);
            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            sinaWeibo.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            sinaWeibo.share(sina);
        break;
        case R.id.share_cancel_btn:// 取消分享
            // Only closes the share menu; nothing is sent.
            DialogUtils.dismissViewDialog();
        break;
        }
    }

    /**
     * 处理页面回传的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 300 comes from the scanner, 100 from the remark screen and 102 from the
        // evaluation screen. Each ignores a null data Intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 扫描条形码
        case 300:
            if (data != null) {
                String bukongmaResult = data.getStringExtra("result");
                // Needs the input dialog from showConfirmDialog to exist, since this is the field
                // it fills.
                expressCodeInput.setText(bukongmaResult);
            }

            break;
        case 100:
            if (data != null) {
                String remarkDetail = data.getStringExtra("remark");
                waybill.setRemark(remarkDetail);
                waybill.setUpdateTime(System.currentTimeMillis());
                try {
                    // Writes only the remark and updateTime columns, matching the row by carrier
                    // code and express code, and then updates search history.
                    dbUtils.update(waybill,
                            WhereBuilder.b("carrierCode", "=", waybill.getCarrierCode()).and("expressCode", "=", waybill.getExpressCode()), "remark",
                            "updateTime");
                    saveWaybill(waybill);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(waybill.getRemarkDetail())) {
                    setText(R.id.tv_remark,waybill.getRemarkDetail());
                    setVisibility(R.id.tv_remark, View.VISIBLE);
                    setVisibility(R.id.iv_editExpressCode, View.GONE);
                    setEnable(R.id.ll_editExpressCode, false);
                    // Padding is 16 dp whenever tv_remark is shown and 20 dp when it is not.
                    setLogisticsBottomPadding(16);
                } else {
                    // MainActivity3.queryType selects the fallback text. 3 shows the sender's name
                    // with the telephone, or the phone if the telephone is empty; 2 shows the
                    // receiver the same way when a name exists; 1 shows nothing new.
                    if(MainActivity3.queryType==1){
                        setLogisticsBottomPadding(20);
                    }else if(MainActivity3.queryType==3){
                        setText(R.id.tv_remark,
                                waybill.getSenderName() + " " + (TextUtils.isEmpty(waybill.getSenderTelphone()) ? waybill.getSenderPhone() : waybill.getSenderTelphone()));
                        setVisibility(R.id.tv_remark, View.VISIBLE);
                        setLogisticsBottomPadding(16);
                    }else if(MainActivity3.queryType==2){
                        if(!TextUtils.isEmpty(waybill.getReceiverName())){
                            setText(R.id.tv_remark,
                                    waybill.getReceiverName() + " " + (TextUtils.isEmpty(waybill.getReceiverTelphone()) ? waybill.getReceiverPhone()
                                            : waybill.getReceiverTelphone()));
                            setVisibility(R.id.tv_remark, View.VISIBLE);
                            setLogisticsBottomPadding(16);
                        }else{
                            setVisibility(R.id.tv_remark, View.GONE);
                            setLogisticsBottomPadding(20);
                        }
                    }
                    setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
                    setEnable(R.id.ll_editExpressCode, true);
                }
            }
            break;
            // 请求评价界面返回
        case 102:
            if (data != null) {
                // Type 1 marks the sender as rated, 2 the receiver, and 3 both, by setting the
                // flag to 2. Only the in-memory waybill changes; nothing is written to the
                // database here.
                int evaluatedUserType = data.getIntExtra("evaluatedUserType", 0);
                switch (evaluatedUserType) {
                case 1:
                    waybill.setIsSenderEvaluate(2);
                    break;
                case 2:
                    waybill.setIsReceiverEvaluate(2);
                    break;
                case 3:
                    waybill.setIsSenderEvaluate(2);
                    waybill.setIsReceiverEvaluate(2);
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 解析几个快递进度为List
     *
     * @param waybill
     *            运单对象
     * @return 物流状态信息对象列表
     */
    private List<WaybillStateDescRequestModel> parseStateDescList(Waybill waybill) {
        // Always returns a non-null list. An empty or "[]" state text gives an empty list, and an
        // exception stops the loop but keeps the entries parsed before it.
        List<WaybillStateDescRequestModel> list = new ArrayList<WaybillStateDescRequestModel>();
        try {
            // 获取运单的物流状态信息
            String stateDesc = waybill.getWaybillStateDesc();
            if (!TextUtils.isEmpty(stateDesc) && !"[]".equals(stateDesc)) {
                JSONArray jsonArray = new JSONArray(stateDesc);
                // 遍历jsons,转换每个物流数据赋值给list
                for (int i = 0; i < jsonArray.length(); i++) {
                    WaybillStateDescRequestModel waybillstateDesc = new Gson().fromJson(jsonArray.getString(i), WaybillStateDescRequestModel.class);
                    // 转换物流时间
                    String time = waybillstateDesc.getTime();
                    // Drops everything up to the first '-', then everything from the last ':'. A
                    // time like "YYYY-MM-DD hh:mm:ss" becomes "MM-DD hh:mm", and the space then
                    // turns into a line break. A null time throws and ends parsing.
                    time = time.substring(time.indexOf("-") + 1, time.length());
                    time = time.substring(0, time.lastIndexOf(":"));
                    waybillstateDesc.setTime(time.replace(" ", "\n"));

                    list.add(waybillstateDesc);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 跳转到RemarkActivity,查看或编辑信息备注
     */
    private void openRemarkActivity() {
        // The result comes back as request 100 and is handled in onActivityResult.
        Intent intent = new Intent(SendDetailActivity.this, RemarkActivity.class);
        intent.putExtra(Waybill.class.getSimpleName(), waybill);
        startActivityForResult(intent, 100);
    }

    /**
     * 提交快递编号
     */
    final void submitExpressCode() {
        // Emptiness is tested on the trimmed text but length on the untrimmed text, so surrounding
        // spaces count toward the 6-character minimum. "12345" is rejected and "123456" sends
        // request 306.
        if (TextUtils.isEmpty(expressCodeInput.getText().toString().trim())) {
            HintAndJumpUtils.showShortToast(this, "亲~单号不能为空哦...");
        } else if (expressCodeInput.getText().toString().length() < 6) {
            HintAndJumpUtils.showShortToast(this, "亲~单号长度至少为6位哦...");
        } else {
            doRequest(306);
        }
    }

    /**
     * 刷新物流信息
     */
    private void refreshLogisticsView() {
        // A null or empty list shows the empty view, with its image and message chosen by network
        // state, plus a retry button that calls refreshWaybill.
        if (stateDescList == null || stateDescList.size() == 0) {
            logisticsListView.setVisibility(View.GONE);

            setVisibility(R.id.lv_logistics, View.GONE);
            setVisibility(R.id.nodata1, View.VISIBLE);
            if (CommonUtils.isNetworkConnected(SendDetailActivity.this)) {
                // 设置加载空数据时的图片
                setImageResource(R.id.iv_empty_data1, R.drawable.kongbaiye_icon_wuliuxiangqing);
                // 设置加载空数据时的信息
                setText(R.id.tv_nodata1_msg, getString(R.string.empty_data_logisticInfo));
                setVisibility(R.id.tv_nodata1_kuaidi, View.VISIBLE);
            } else {
                // 设置加载空数据时的图片
                setImageResource(R.id.iv_empty_data1, R.drawable.kongbaiye_icon_wuwangluo);
                // 设置加载空数据时的信息
                setText(R.id.tv_nodata1_msg, "请连接网络后重试");
                setVisibility(R.id.tv_nodata1_kuaidi, View.GONE);
            }
            setVisibility(R.id.btn_empty_data1, View.VISIBLE);
            // 无编号的处理
            if (TextUtils.isEmpty(waybill.getExpressCode())) {
                setVisibility(R.id.tv_nodata1_kuaidi, View.VISIBLE);
            } else {
                setVisibility(R.id.tv_nodata1_kuaidi, View.GONE);
            }

            setOnClickListener(R.id.btn_empty_data1, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 刷新运单
                    refreshWaybill();
                }
            });
        } else {
            logisticsListView.setVisibility(View.VISIBLE);
            setVisibility(R.id.lv_logistics, View.VISIBLE);
            setVisibility(R.id.nodata1, View.GONE);

        }
    }

    /**
     * 保存运单
     *
     * @param waybill
     *            运单对象
     */
    private void saveWaybill(Waybill waybill) {
        // 保存运单到本地
        if (waybillStore.contains(waybill.getExpressCode(), History.HISTORY_TYPE_SEARCH)) {
            // Search history is keyed by express code. The entry is updated if it exists and
            // inserted otherwise.
            waybillStore.update(waybill, waybill.getExpressCode(), History.HISTORY_TYPE_SEARCH);
        } else {
            waybillStore.insert(History.HISTORY_TYPE_SEARCH, waybill);
        }
    }

    /**
     * 应用撤单状态
     */
    private void applyCancelledState() {
        // Only state 9 (set by the cancel callback) counts as cancelled. The list is reparsed
        // without the prompt entry and shown in mode 0.
        if (waybill.getWaybillState() == 9) {
            // 已撤单的显示处理
            setText(R.id.tv_expressCode, "已撤单");
            setEnable(R.id.ll_editExpressCode,false);
            setVisibility(R.id.iv_editExpressCode, View.GONE);
            loadStateDescList(waybill);
            updateLogisticsAdapter(false);
            setVisibility(R.id.ll_bottom1, View.GONE);
            setVisibility(R.id.ll_bottom, View.VISIBLE);
        }
    }

    /**
     * 重新加载物流状态信息源
     *
     * @param waybill
     *            运单对象
     */
    private void loadStateDescList(Waybill waybill) {
        // 将运单中的物流状态信息解析成数组
        stateDescList = parseStateDescList(waybill);
    }
    /**
     * 设置物流信息布局的底部内边距
     *
     * @param dp
     *            底部内边距(dp)
     */
    private void setLogisticsBottomPadding(int dp){
        // Converts dp to pixels through CommonUtils and keeps the other three paddings as they
        // are.
        logisticsInfoLayout.setPadding(logisticsInfoLayout.getPaddingLeft(), logisticsInfoLayout.getPaddingTop(), logisticsInfoLayout.getPaddingRight(),
                CommonUtils.dip2px(this, dp));
    }

    @Override
    public final boolean checkCanDoRefresh() {
        // Allows a pull only while the header's top equals headerTop. Unlike the scroll listener's
        // version, it does not change refreshLayout's enabled state.
        return headerTop == logisticsInfoLayout.getTop();
    }

    @Override
    public final void onRefreshBegin() {
        // Same entry point as the scroll listener: the waybill is queried again by id (315).
        refreshWaybill();
    }

    /**
     * Adapter callback; both parameters are unused. While the overlay condition holds it does
     * nothing. Otherwise it opens the input dialog and keeps its EditText in expressCodeInput,
     * which submitExpressCode, request 306 and scan results read.
     */
    @Override
    public final void showConfirmDialog(int adapterType, int position) {
        // 如果是需要输入订单状态的话
        if (showLayer && waybill.getWaybillState() != 9 && TextUtils.isEmpty(waybill.getExpressCode())) {

        } else {
            View dialogview = DialogUtils.showLayoutDialog(this, R.layout.dialog_expresscode_input);
            expressCodeInput = (EditText) dialogview.findViewById(R.id.et_dialog_express);
            dialogview.findViewById(R.id.btn_dialog_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提交快递单号
                    submitExpressCode();
                }
            });
        }
    }
    /**
     * Static and shared by all instances; every share case passes it as the local image path.
     */
    static String shareImagePath;
}
