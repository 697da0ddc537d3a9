/*
 * Shows one shipment's tracking timeline and lets the user cancel it, fill in a missing tracking
 * number, edit the remark, view evaluations, save the shipment and share it. initParmers reads the
 * intent extras into fields, and initViews then picks a path from the "source" extra: build the
 * panel from the passed waybill, or query the server first. doRequest sends each numbered request
 * and requestCallBack handles the reply for the same code. Replies replace the shared waybill and
 * stateDescList fields, write rows through DbUtils and HistoryDao, and keep adding flags to
 * resultIntent. Pull-to-refresh, wired through PtrHandler, reloads the shipment by its waybillId.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.model.MsMessage;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.model.WaybillStateDescRequestModel;
import com.common.ui.CircleImageView;
import com.common.ui.MyScrollView;
import com.common.ui.Topbar;
import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.srain.cube.views.ptr.PtrHandler;
import com.common.adapter.WaybillStateAdapter;
import com.common.cache.CacheManager;
import com.common.dao.HistoryDao;
import com.common.utils.ColorUtils;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.analytics.agent.StatisticsAgent;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import android.support.design.internal.HintAndJumpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的查询物流信息
 * 
 */
public class LogisticInfoActivity1 extends BaseActivity implements View.OnClickListener,
		PtrHandler {

	LinearLayout logisticsInfoLayout; // 上方的物流公司logo和物流公司名称布局
	private LinearLayout allLayout;
	private MyScrollView logisticsScrollView;// 物流信息的ScrollView
	private CircleImageView carrierLogoView;
	private BitmapUtils bitmapUtils;// 加载小图片用的工具
	/**
	 * Collects the flags hasWaybillStateDesc, isNeedRefresh and isNeedAddHistory. Each update
	 * calls setResult again with RESULT_CANCELED, so the caller gets the latest flags however the
	 * screen is closed.
	 */
	private Intent resultIntent = new Intent();
	/**
	 * Image file path attached to every platform share in onClick. Being static, it is shared by
	 * all instances of this activity.
	 */
	static String shareImagePath;
	private static final String logTag = LogisticInfoActivity1.class
			.getSimpleName();
	String waybillCode;// 运单号(Extra)
	Waybill waybill;// 运单(Extra)
	/**
	 * When false, applyCarrierTopbar leaves the top bar unchanged.
	 */
	boolean carrierTitleEnabled = true;
	private String carrierCode;// 快递(服务器)编码(Extra)
	private String evaluationJson;
	/**
	 * Comes from the "loadType" extra and defaults to 0. A value of 3 turns the main_listview path
	 * into a read-only layout, and initValues then hides the cancel button.
	 */
	private int loadType;// 加载类型
	/**
	 * Set to true only on the select_success path and by a successful -10 reply. It enables the
	 * database lookup in syncWaybillFromDb.
	 */
	private boolean queryLocal = false;
	private String source; // 请求来自何处(Extra)
	/**
	 * Local database row id of the waybill passed in. A 315 reply replaces the waybill object, so
	 * this id is copied back onto the new object before the row is updated.
	 */
	private int waybillRowId;
	boolean pendingFlag;
	/**
	 * Stays null until syncWaybillFromDb runs. Callbacks that read or write rows rely on one of
	 * the initViews paths having called it first.
	 */
	DbUtils dbUtil;
	private HistoryDao waybillStore;
	/**
	 * Dismissed after a successful add-to-orders (316) reply, but only when it is set.
	 */
	DialogInterface waybillDialog;
	boolean hasAdded = false;
	/**
	 * Main-thread handler that posts the delayed TopOffsetRunnable in initValues.
	 */
	private Handler handler = new Handler();
	private PtrClassicFrameLayout refreshLayout;
	File imageFile;

	/**
	 * Built again for each 301 and -10 query and serialized to JSON with Gson as the "params"
	 * value.
	 */
	private SearchExpressRequestModel searchRequest;
	private WaybillStateAdapter wuliuAdapter;
	private TextView cancelWaybillView;

	/**
	 * Parsed tracking entries for the list. An empty list sends the screen to the empty page, and
	 * showEmptyIfNoData treats null the same way.
	 */
	private List<WaybillStateDescRequestModel> stateDescList;

	/**
	 * 弹出编辑快递单号的对话框
	 */
	private AlertDialog expressCodeDialog;
	/**
	 * Assigned only when setupWaybillPanel builds the missing-number dialog. Request 306 and the
	 * scan result (300) read it.
	 */
	private EditText expressCodeInput;// （searchDialog）弹出输入框内的输入框
	private ImageView scanIcon;// （searchDialog）弹出输入框内的扫描图标

	private User currentUser;

	/**
	 * 按运单的快递公司设置标题栏
	 */
	void applyCarrierTopbar(Waybill waybill) {
		// Does nothing for a null waybill or when carrierTitleEnabled is false. A null carrier
		// name keeps the current title, and an empty carrier code keeps the current color.
		if (waybill != null && carrierTitleEnabled) {
			if (waybill.getCarrierName() != null) {
				getTopbar().setTitle(waybill.getCarrierName());
			}
			if (!TextUtils.isEmpty(waybill.getCarrierCode())) {
				getTopbar().setBackgroundColor(
						getResources().getColor(
								ColorUtils.getColorRes(waybill.getCarrierCode())));
			}
			// Replaces any top bar listener set earlier. The listener set last is the one that
			// stays.
			getTopbar().setOnTopbarClickListener(new CarrierTopbarClickListener(this));
		}
	}

	/**
	 * Reads the intent extras that initViews depends on, so it must run first. When the waybill
	 * extra is missing, parseStateDescList catches the failure and returns an empty list.
	 */
	@Override
	public void initParmers() {
		currentUser = UserUtils.getUser(this);
		if (getIntent() != null) {
			waybill = (Waybill) getIntent().getSerializableExtra("waybill");
			carrierCode = getIntent().getStringExtra("carrierCode");
			waybillCode = getIntent().getStringExtra("waybillCode");
			source = getIntent().getStringExtra("source");
			stateDescList = parseStateDescList(waybill);
			loadType = getIntent().getIntExtra("loadType", 0);
		}
		// Starts ShareImageThread in the background, so it runs alongside the view setup.
		new ShareImageThread(this).start();
	}

	@Override
	public void initTheme() {
	}

	/**
	 * Stores the incoming row id, re-parses the timeline and creates dbUtil. When queryLocal is
	 * true, it also checks whether a row with the same carrier code and express code already
	 * exists.
	 */
	private void syncWaybillFromDb() {
		if (waybill != null) {
			waybillRowId = waybill.getId();
		}
		waybillStore = HistoryDao.getInstance(this);
		// Rebuilds stateDescList from the current waybill before any later step checks whether the
		// list is empty.
		refreshWaybillData(waybill);
		dbUtil = DbUtils.create(this);
		// 数据库信息的更新及查询
		if (queryLocal) {
			try {
				Waybill dbWaybill = dbUtil.findFirst(Selector.from(Waybill.class).where(
						"carrierCode", "=", waybill.getCarrierCode()).and(
						"expressCode", "=", waybill.getExpressCode()));
				// Runs only when no stored row matches. With tracking entries present it saves the
				// waybill, except in state 6. Without entries but with a carrier code, it asks the
				// user whether to add the shipment to order management anyway.
				if (dbWaybill == null) {
					if (hasStateDesc(waybill)) {
						if (waybill.getWaybillState().intValue() != 6) {
							saveWaybillToDb(waybill);
						}
					} else if (waybill != null
							&& !TextUtils.isEmpty(waybill.getCarrierCode())) {
						showAddToOrderConfirm("没有查询到该订单的信息,是否继续加入订单管理?");
					}
				}
			} catch (DbException e) {
				// A database failure is only printed, so the screen carries on without the saved
				// row.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置详情
	 */
	private void setupWaybillPanel() {
		// Must run first: it creates dbUtil and refreshes stateDescList, and the steps below rely
		// on both.
		syncWaybillFromDb();
		setupTopbarListener();
		int waybillStateEnum = this.waybill.getWaybillState();
		int listType = CommonUtils.getUserType(currentUser, waybill);
		setVisibility(R.id.rl_detail, View.GONE);
		// 状态值为0或1,且当前用户为寄件方时可撤单
		if ((listType == 1 || listType == 2)
				&& (waybillStateEnum == 0 || waybillStateEnum == 1)
				&& currentUser.getUserId().longValue() == waybill
						.getSenderId().longValue()) {
			setVisibility(R.id.ll_bottom, View.GONE);
			cancelWaybillView = (TextView) findViewById(R.id.tv_cancelWaybill);
			cancelWaybillView.setVisibility(View.VISIBLE);
			cancelWaybillView.setOnClickListener(new CancelWaybillClickListener(this, waybill));
		} else {
			updateEvaluationEnabled(waybill);
		}
		updateRemarkView();
		updateExpressCodeViews();
		// With an express code present, pull-to-refresh is allowed. Without one, refresh is
		// disabled and a dialog asks for the number, except when the state is 9, the cancelled
		// state set by request 313.
		if (!TextUtils.isEmpty(this.waybill.getExpressCode())) {
			setText(R.id.tv_expressCode, this.waybill.getExpressCode());
			refreshLayout.setEnabled(true);
		} else {
			setText(R.id.tv_expressCode, "暂无单号");
			refreshLayout.setEnabled(false);
			if (this.waybill.getWaybillState().intValue() != 9) {
				LinearLayout searchLayout = (LinearLayout) LayoutInflater.from(
						this).inflate(R.layout.dialog_additional_expresscode,
						null);
				RelativeLayout cancel, confirm;
				cancel = (RelativeLayout) searchLayout
						.findViewById(R.id.rl_cancel);
				confirm = (RelativeLayout) searchLayout
						.findViewById(R.id.rl_confirm);
				expressCodeInput = (EditText) searchLayout
						.findViewById(R.id.et_searchExpress_scan);
				scanIcon = (ImageView) searchLayout
						.findViewById(R.id.iv_searchExpress_scan);
				TextView topTitle = (TextView) searchLayout
						.findViewById(R.id.tv_additional_expresscode_title);
				if (TextUtils.isEmpty(this.waybill.getCarrierName())) {
					topTitle.setText("暂无快递公司");
				} else {
					topTitle.setText(this.waybill.getCarrierName());
				}
				// The dialog's cancel, confirm and scan views are all handled in onClick through
				// this activity.
				cancel.setOnClickListener(this);
				confirm.setOnClickListener(this);
				scanIcon.setOnClickListener(this);
				expressCodeDialog = new AlertDialog.Builder(this,
						R.style.AlertDialog).setView(searchLayout).create();
				expressCodeDialog.getWindow().setWindowAnimations(
						R.style.PopupWindowAnimation);
				expressCodeDialog.show();
			}
		}
		setOnClickListener(R.id.rl_evaluation, this);
		setOnClickListener(R.id.rl_remark, this);
		// setupTopbar returns whether a carrier name was present, and that result is stored as the
		// hasWaybillStateDesc flag.
		resultIntent.putExtra("hasWaybillStateDesc", setupTopbar(this.waybill));
		setResult(RESULT_CANCELED, resultIntent);
		// 向评价信息的请求
		doRequest(308);
		if (stateDescList.size() > 0) {
			setVisibility(R.id.ll_wuliu, View.VISIBLE);
			setupWuliuList();
		} else {
			showEmptyView();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initViews() {
		// Runs after initParmers and reads the fields it filled.
		setContentView(R.layout.activity_logistic_info1);
		cancelWaybillView = (TextView) findViewById(R.id.tv_cancelWaybill);
		logisticsScrollView = (MyScrollView) findViewById(R.id.sv_logisticsInfo);
		refreshLayout = (PtrClassicFrameLayout) this
				.findViewById(R.id.ptr_logisticInfo_layout);
		refreshLayout.setHeaderColor(R.color.juhuang_00);
		refreshLayout.setPtrHandler(this);
		carrierLogoView = (CircleImageView) findViewById(R.id.civ_carrierLogo);
		logisticsInfoLayout = (LinearLayout) findViewById(R.id.ll_logisticsInfo);
		allLayout = (LinearLayout) findViewById(R.id.all_layout);
		noDataKuaidiView = (TextView) findViewById(R.id.tv_nodata1_kuaidi);
		notifyIcon = (ImageView) findViewById(R.id.iv_tongzhi);
		wuliuListView = (LinearListView)findViewById(R.id.lv_logistics);
		// These metrics are read into dm and not used afterwards.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 初始化小图片加载工具
		bitmapUtils = new BitmapUtils(
				this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
		bitmapUtils.configDefaultShowOriginal(true);
		// Colors the header, the refresh header, the outer layout and the top bar with the
		// carrier's color, and loads the carrier logo. All of this needs a non-empty carrier code.
		if (waybill != null && !TextUtils.isEmpty(waybill.getCarrierCode())) {
			this.bitmapUtils.display(carrierLogoView,
					"https://ms.courier.example/images/expresslogo/"
							+ waybill.getCarrierCode() + ".png");
			logisticsInfoLayout.setBackgroundColor(getResources().getColor(
					ColorUtils.getColorRes(waybill.getCarrierCode())));
			refreshLayout.setHeaderColor(getResources().getColor(
					ColorUtils.getColorRes(waybill.getCarrierCode())));
			allLayout.setBackgroundColor(getResources().getColor(
					ColorUtils.getColorRes(waybill.getCarrierCode())));
			getTopbar().setBackgroundColor(
					getResources().getColor(
							ColorUtils.getColorRes(waybill.getCarrierCode())));
		}

		// source must not be null here, because each branch calls equals on it. A value that
		// matches none of the four branches falls through to the shared steps at the end.
		if (source.equals("select_success")) {
			queryLocal = true;
			setupWaybillPanel();
			saveWaybillToStore(waybill);

			showEmptyIfNoData();
		} else if (source.equals("select_failure")) {
			// A failed search only syncs with the database. The add button appears when a carrier
			// name is known.
			syncWaybillFromDb();
			if (waybill == null || TextUtils.isEmpty(waybill.getCarrierName())) {
			} else {
				setVisibility(R.id.tv_addWaybill, View.VISIBLE);
			}
			showEmptyIfNoData();
		} else if (source.equals("my_redemption")) {
			// Here the screen starts empty, and the -10 reply builds the panel once the shipment
			// has been found.
			doRequest(-10);
		} else if (source.equals("main_listview")) {
			// loadType 3 builds a read-only layout: the number row is disabled, its edit icon is
			// hidden and the bottom bar is shown. The evaluation, remark and detail rows stay
			// clickable.
			if (loadType == 3) {
				setVisibility(R.id.ll_editExpressCode, View.VISIBLE);
				setEnable(R.id.ll_editExpressCode, false);
				noDataKuaidiView.setVisibility(View.GONE);
				// Without a remark detail, the remark line shows the sender's name and telephone,
				// or the sender's phone when the telephone is empty.
				if (TextUtils.isEmpty(waybill.getRemarkDetail())) {
					setText(R.id.tv_remark,
							waybill.getSenderName()
									+ " "
									+ (TextUtils.isEmpty(waybill
											.getSenderTelphone()) ? waybill
											.getSenderPhone() : waybill
											.getSenderTelphone()));
				} else {
					setText(R.id.tv_remark, waybill.getRemarkDetail());
				}
				setVisibility(R.id.tv_remark, View.VISIBLE);
				setVisibility(R.id.iv_editExpressCode, View.GONE);
				setVisibility(R.id.ll_bottom, View.VISIBLE);
				syncWaybillFromDb();
				setupTopbarListener();
				switch (loadType) {
				case 1:
					setVisibility(R.id.rl_detail, View.GONE);
					break;
				case 3:
					setVisibility(R.id.ll_bottom, View.VISIBLE);
					doRequest(308);
					setOnClickListener(R.id.rl_remark, this);
					setOnClickListener(R.id.rl_evaluation, this);
					setOnClickListener(R.id.rl_detail, this);
					break;
				default:
					break;
				}
				if (stateDescList.size() > 0) {
					setVisibility(R.id.ll_wuliu, View.VISIBLE);
					setupWuliuList();
				} else {
					showEmptyView();
				}
			} else {
				setupWaybillPanel();
				showEmptyIfNoData();
			}
		}
		// Runs after every source branch. The share listener set last replaces the top bar
		// listeners set by setupTopbar and setupTopbarListener.
		setupTopbar(waybill);
		showEmptyIfNoData();

		logisticsScrollView.setOnScrollListener(new LogisticScrollListener(this));
		getTopbar().setOnTopbarClickListener(new ShareTopbarClickListener(this));
	}

	/**
	 * 数据的初始化操作
	 */
	@Override
	public void initValues() {
		// Also called again from the 301 reply, so the carrier name, colors, listeners and delayed
		// runnable are all applied once more.
		if (loadType == 3) {
			cancelWaybillView.setVisibility(View.GONE);
		}
		setOnClickListener(R.id.ll_editExpressCode, this);
		setOnClickListener(R.id.tv_addWaybill, this);
		if (waybill != null) {
			if (!TextUtils.isEmpty(waybill.getCarrierName())) {
				setText(R.id.tv_carrierName,
						CommonUtils.formatCarrierName(waybill.getCarrierName()));
				logisticsInfoLayout.setBackgroundColor(getResources()
						.getColor(ColorUtils.getColorRes(waybill.getCarrierCode())));
				refreshLayout.setHeaderColor(getResources().getColor(
						ColorUtils.getColorRes(waybill.getCarrierCode())));
				allLayout.setBackgroundColor(getResources().getColor(
						ColorUtils.getColorRes(waybill.getCarrierCode())));
			} else {
				// The carrier name is only written when the waybill is non-null. For a null
				// waybill the label is left as it is.
				setText(R.id.tv_carrierName, "未知");
			}
		}
		// Posts TopOffsetRunnable after 5000 ms. checkCanDoRefresh compares the header's position
		// with savedTop, an int field that starts at 0.
		handler.postDelayed(new TopOffsetRunnable(this), 5000L);
	}

	/**
	 * 评论item是否开启
	 * 
	 * @param waybill
	 */
	private void updateEvaluationEnabled(Waybill waybill) {
		// Only ever disables the row, when the carrier code is empty. It never enables it again.
		if (TextUtils.isEmpty(waybill.getCarrierCode())) {
			findViewById(R.id.rl_evaluation)
					.setEnabled(false);
		}
	}

	/**
	 * 物流列表
	 */
	private LinearListView wuliuListView;

	/**
	 * Creates the adapter once and then only swaps its data, so the list view keeps the same
	 * adapter instance.
	 */
	private void setupWuliuList() {
		if (wuliuAdapter == null) {
			wuliuAdapter = new WaybillStateAdapter(this,
					stateDescList, 0, null);
			wuliuListView.setAdapter(wuliuAdapter);
		} else {
			wuliuAdapter.setData(stateDescList, 0);
		}
	}

	/**
	 * 标记是数据空页的__对应的快递公司
	 */
	private TextView noDataKuaidiView;
	ImageView notifyIcon;

	/**
	 * 设置空页
	 */

	private void showEmptyView() {
		// Pull-to-refresh stays off while the empty page is shown. Online, the page shows the
		// no-tracking message. Offline, it shows the no-network image and fills the header from
		// the extras.
		refreshLayout.setEnabled(false);
		setVisibility(R.id.ll_wuliu, View.GONE);
		setVisibility(R.id.ll_wuliu, View.GONE);
		setVisibility(R.id.nodata1, View.VISIBLE);
		if (CommonUtils.isNetworkAvailable(this)) {
			setImageResource(R.id.iv_empty_data1,
					R.drawable.kongbaiye_icon_wuliuxiangqing);
			setText(R.id.tv_nodata1_msg,
					getString(R.string.empty_data_logisticInfo));
			// The carrier hint is shown only when the waybill has no carrier code. With a null
			// waybill its visibility is left unchanged.
			if (waybill != null) {
				if (!TextUtils.isEmpty(waybill.getCarrierCode())) {
					noDataKuaidiView.setVisibility(View.GONE);
				} else {
					noDataKuaidiView.setVisibility(View.VISIBLE);
				}
			}
			setOnClickListener(R.id.tv_nodata1_kuaidi, new NoDataCarrierClickListener(this));
		} else {
			setImageResource(R.id.iv_empty_data1,
					R.drawable.kongbaiye_icon_wuwangluo);
			try {
				// The offline carrier name comes from CacheManager, keyed by the carrierCode
				// extra. A NullPointerException from that lookup falls back to the "未知" label, as
				// an empty code does.
				if (!TextUtils.isEmpty(carrierCode)) {
					setText(
							R.id.tv_carrierName,
							CommonUtils.formatCarrierName(CacheManager
									.getInstance(this).getCarrierName(carrierCode)));
				} else {
					setText(R.id.tv_carrierName, "未知");
				}

			} catch (NullPointerException e) {
				setText(R.id.tv_carrierName, "未知");
			}
			if (!TextUtils.isEmpty(waybillCode)) {
				setText(R.id.tv_expressCode, waybillCode);
			} else {
				setText(R.id.tv_expressCode, "暂无单号");
			}
			setText(R.id.tv_nodata1_msg, "请连接网络后重试");
			setVisibility(R.id.tv_nodata1_kuaidi, View.GONE);
		}
		// The retry button is shown in both the online and offline cases.
		setVisibility(R.id.btn_empty_data1, View.VISIBLE);
		setOnClickListener(R.id.btn_empty_data1, new RetryClickListener(this));
	}

	@Override
	public void doRequest(int requestCode) {
		// Every request carries platform=Android, plus a server requestCode and a JSON "params"
		// string chosen by the case. Codes that match no case send nothing.
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("platform", "Android");
		switch (requestCode) {
		// 评价信息
		case 308:
			// Looks up evaluations by the waybill's carrierId. The reply only updates the count
			// label.
			params.addQueryStringParameter("requestCode", "EXPRESS_CEDETAILLIST");
			params.addQueryStringParameter("params", "{\"carrierId\":\"" + waybill.getCarrierId()
					+ "\"}");
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, false, false, params);
			break;
		case 301:
			setVisibility(R.id.tv_addWaybill, View.GONE);
			params.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
			// The userId stays an empty string when nobody is logged in.
			String userId = "";
			if (currentUser != null && currentUser.getUserId() != null) {
				userId = currentUser.getUserId() + "";
			}
			// The current waybill's codes take priority. The carrierCode and waybillCode extras
			// are used only when there is no waybill.
			if (waybill != null) {
				searchRequest = new SearchExpressRequestModel(userId,
						waybill.getCarrierCode(), waybill.getExpressCode());
			} else {
				searchRequest = new SearchExpressRequestModel(userId,
						carrierCode, waybillCode);
			}
			String json = new Gson().toJson(searchRequest);
			Log.i(logTag, "通过expressCode查询运单发送的json=" + json);
			params.addQueryStringParameter("params", json);
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, false, false, params,
					getString(R.string.please_later_being_queried));
			break;
		case 315:// waybillId查询物流信息
			params.addQueryStringParameter("requestCode", "EXPRESS_QUERYWAYBILL");
			// Reloads the shipment by waybillId. This is the request behind pull-to-refresh.
			json = "{\"waybillId\":\"" + waybill.getWaybillId() + "\"}";
			Log.i(logTag, "通过waybillId查询运单请求的json=" + json);
			params.addQueryStringParameter("params", json);
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, false, false, params,
					getString(R.string.please_later_being_queried));
			break;
		case 316:
			params.addQueryStringParameter("requestCode", "EXPRESS_ADDSEARCH");
			// Stamps the current user as the querying user before the whole waybill is serialized,
			// so the server can add it to that user's orders.
			waybill.setQueryUserId(currentUser.getUserId());
			json = new Gson().toJson(waybill);
			params.addQueryStringParameter("params", json);
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, true, true, params);
			break;
		case -10:
			// Uses its own params object and builds the search only from the extras, because no
			// waybill exists yet on the my_redemption path. The loading dialog is closed in the
			// -10 callback.
			DialogUtils.showLoading(this, true);
			RequestParams params1 = new RequestParams("utf-8");
			params1.addQueryStringParameter("platform", "Android");
			params1.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
			String userId1 = "";
			if (currentUser != null && currentUser.getUserId() != null) {
				userId1 = currentUser.getUserId() + "";
			}
			searchRequest = new SearchExpressRequestModel(userId1, carrierCode,
					waybillCode);
			String json1 = new Gson().toJson(searchRequest);
			Log.i(logTag, "请求的json=" + json1);
			params1.addQueryStringParameter("params", json1);
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, false, false, params1,
					getString(R.string.please_later_being_queried));
			// Logs an analytics event when the query is made while logged out.
			if (!CommonUtils.isLogin(this)) {
				StatisticsAgent.onEvent(this, "queryOfLogout");
			}
			break;
		case 306:
			params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLRECORD");
			// Sends the number typed into the dialog, together with the current remark (or an
			// empty string) and the waybillId.
			json = "{\"expressCode\":\"" + expressCodeInput.getText().toString()
					+ "\",\"remark\":\""
					+ (waybill.getRemark() != null ? waybill.getRemark() : "")
					+ "\",\"waybillId\":\"" + waybill.getWaybillId() + "\"}";
			Log.i(logTag, "请求的json=" + json);
			params.addQueryStringParameter("params", json);
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, true, true, params);
			break;
		case 313: // 撤单
			// Cancels the waybill with type 2, sending the user id and the list type that
			// CommonUtils derives for this user.
			params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLCONTROL");
			params.addQueryStringParameter("params", "{\"waybillCode\":\""
					+ waybill.getWaybillCode() + "\",\"type\":\"2\",\"userId\":"
					+ "\""
					+ currentUser.getUserId()
					+ "\",\"listType\":\""
					+ CommonUtils.getListType(currentUser, waybill)
					+ "\""
					+ "}");
			requestServer(
					"https://ms.courier.example/express_new/remote_ExpressBusiness.action",
					requestCode, true, true, params);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode,
			MsMessage message, String failedReason) {

		switch (requestCode) {
		case 315:
			// The time is taken before the reply is parsed and is stored as both the query time
			// and the update time.
			long startQueryTime = System.currentTimeMillis();
			if (success) {
				try {
					// The row is first updated with the old object. The reply then replaces
					// waybill, and the incoming row id is put back so the second update matches
					// the same row.
					dbUtil.update(waybill,
							WhereBuilder.b("waybillCode", "=",
									waybill.getWaybillCode()));
					Log.i(logTag, "通过waybillId查询运单结果="
							+ message.toString());
					waybill = new Gson().fromJson(message.getData().toString(),
							Waybill.class);
					waybill.setId(waybillRowId);
					waybill.setQueryTime(startQueryTime);
					waybill.setUpdateTime(startQueryTime);
					dbUtil.update(waybill,
							WhereBuilder.b("waybillCode", "=",
									waybill.getWaybillCode()));
					Log.i(logTag, "更新完成");
					stateDescList = parseStateDescList(waybill);
					updateExpressCodeViews();
					updateCancelledState();
					if (wuliuAdapter == null) {
						wuliuAdapter = new WaybillStateAdapter(
								this, stateDescList,
								0, null);
						wuliuListView.setAdapter(wuliuAdapter);
						setVisibility(R.id.nodata1, View.GONE);
					} else {
						wuliuAdapter.setData(stateDescList,
								0);
					}
					showEmptyIfNoData();
					// Both flags tell the caller that the timeline now exists and that its list
					// needs reloading.
					resultIntent.putExtra("hasWaybillStateDesc", true);
					resultIntent.putExtra("isNeedRefresh", true);
					setResult(RESULT_CANCELED, resultIntent);
					HintAndJumpUtils.showToast(this, "加载完成", Toast.LENGTH_SHORT);
				} catch (DbException e) {
					e.printStackTrace();
				} catch (Exception exception) {
					// A parse or database failure here skips the list and flag updates, but the
					// logo below is still loaded.
					exception.printStackTrace();
				}
				bitmapUtils.display(
						carrierLogoView,
						"https://ms.courier.example/images/expresslogo/"
								+ waybill.getCarrierCode() + ".png");
			} else {
				Log.i(logTag, "通过waybillId查询运单失败原因:" + failedReason);
				showEmptyIfNoData();
				HintAndJumpUtils.showToast(this, "加载失败", Toast.LENGTH_SHORT);
			}
			// Ends the pull-to-refresh animation for both success and failure.
			refreshLayout.refreshComplete();
			break;
		case 313:
			if (success) {
				// The cancellation is applied locally first (state 9), then written to the row
				// found by waybillCode.
				waybill.setWaybillState(9);
				try {
					dbUtil.update(waybill,
							WhereBuilder.b("waybillCode", "=",
									waybill.getWaybillCode()));
					HintAndJumpUtils.showShortToast(this, "撤单成功");
					setVisibility(R.id.tv_cancelWaybill, View.GONE);
					setVisibility(R.id.ll_bottom, View.VISIBLE);
					updateEvaluationEnabled(waybill);
					// The list is refreshed through CancelRefreshRunnable after 2500 ms.
					wuliuListView.postDelayed(new CancelRefreshRunnable(this), 2500L);
					markNeedRefresh();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			break;
		case -10:
			if (success) {
				// A found shipment follows the same steps as the select_success path in initViews.
				queryLocal = true;
				waybill = new Gson().fromJson(message.getData().toString(),
						Waybill.class);
				setupWaybillPanel();
				saveWaybillToStore(waybill);
				showEmptyIfNoData();
			} else {
				HintAndJumpUtils.showShortToast(this, "未查到物流信息");
				showEmptyIfNoData();
			}
			DialogUtils.dismissLoading();
			break;
		case 301:
			DialogUtils.dismissLoading();
			long queryTime = System.currentTimeMillis();
			if (success) {
				Log.i(logTag, "通过expressCode查询运单结果=" + message.toString());
				// The remark stored on the device is kept, because the server reply would replace
				// it.
				String remark = waybill != null ? waybill.getRemark() : null;
				waybill = new Gson().fromJson(message.getData().toString(),
						Waybill.class);
				if (remark != null) {
					waybill.setRemark(remark);
				}
				waybill.setQueryTime(queryTime);
				waybill.setUpdateTime(queryTime);
				refreshWaybillData(waybill);
				updateExpressCodeViews();
				initValues();
				updateCancelledState();
				setupWuliuList();
				try {
					if (waybill != null && dbUtil != null) {
						Waybill dbWaybill = dbUtil
								.findFirst(Selector
										.from(Waybill.class)
										.where("carrierCode", "=",
												waybill.getCarrierCode())
										.and("expressCode", "=",
												waybill.getExpressCode()));
						// Only updates a row that already exists. A shipment that was never saved
						// is not inserted here.
						if (dbWaybill != null) {
							dbUtil.update(waybill, WhereBuilder
									.b("carrierCode", "=",
											waybill.getCarrierCode())
									.and("expressCode", "=",
											waybill.getExpressCode()));
							markNeedRefresh();
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}

				showEmptyIfNoData();
			} else {
				Log.i(logTag, "通过expressCode查询运单失败原因:" + failedReason);
				showEmptyIfNoData();
			}
			break;
		case 306:
			if (success) {
				HintAndJumpUtils.showShortToast(this, "补录单号成功!");
				try {
					// The number typed into the dialog becomes the waybill's express code, both on
					// screen and in its row.
					waybill.setExpressCode(expressCodeInput.getText()
							.toString());
					setText(R.id.tv_expressCode, expressCodeInput.getText()
							.toString());
					dbUtil.update(
							waybill,
							WhereBuilder.b("waybillCode", "=",
									waybill.getWaybillCode()));
					markNeedRefresh();
					updateExpressCodeViews();
					updateCancelledState();
				} catch (DbException e) {
					e.printStackTrace();
				}
				expressCodeDialog.cancel();
			} else {
				HintAndJumpUtils.showShortToast(this, "补录单号失败!");
				Log.i(logTag, "failedReason=" + failedReason);
			}
			break;
		case 316:
			if (success) {
				if (message == null || message.getData() == null) {
					HintAndJumpUtils.showShortToast(this, "加入到订单管理失败,请重试");
					Log.i(logTag, "加入订单管理失败原因:" + failedReason);
					if (waybill == null
							|| TextUtils.isEmpty(waybill.getCarrierName())) {
					} else {
						setVisibility(R.id.tv_addWaybill, View.VISIBLE);
					}
					setVisibility(R.id.ll_bottom, View.GONE);
				} else {
					// On success the reply data is the new waybillId. It is stored on the waybill
					// before the waybill is saved locally.
					String waybillId = message.getData().toString();
					Log.i(logTag, "加入订单管理后返回的json:" + waybillId);
					Log.i(logTag, "加入订单管理成功");
					waybill.setWaybillId(Long.valueOf(waybillId));
					saveWaybillToDb(waybill);
					if (waybillDialog != null) {
						CommonUtils.enableDismiss(waybillDialog);
						waybillDialog.dismiss();
					}
				}
			} else {
				HintAndJumpUtils.showShortToast(this, "加入到订单管理失败,请重试");
				Log.i(logTag, "加入订单管理失败原因:" + failedReason);
				if (waybill == null
						|| TextUtils.isEmpty(waybill.getCarrierName())) {
				} else {
					setVisibility(R.id.tv_addWaybill, View.VISIBLE);
				}
				setVisibility(R.id.ll_bottom, View.GONE);
			}
			break;
		case 308:
			if (success) {
				// The evaluation count is the length of the JSON array. If the array can't be
				// parsed, the label shows just "评价".
				evaluationJson = message.getData().toString();
				try {
					JSONArray evaluatedJArray = new JSONArray(
							evaluationJson);
					setText(R.id.tv_evaluation_count,
							"评价(" + evaluatedJArray.length() + ")");
				} catch (JSONException e) {
					e.printStackTrace();
					setText(R.id.tv_evaluation_count, "评价");
				}
			}
			break;
		default:
			break;
		}
		// Runs after every reply. The bottom bar shows when there are tracking entries and
		// loadType is not 3. Otherwise the database decides it.
		if (stateDescList != null && stateDescList.size() > 0
				&& loadType != 3) {
			setVisibility(R.id.ll_bottom, View.VISIBLE);
		} else if (hasAdded) {
			if (findViewById(R.id.tv_addWaybill).getVisibility() == View.VISIBLE) {
				setVisibility(R.id.ll_bottom, View.GONE);
			}
		} else {
			setVisibility(R.id.ll_bottom, View.GONE);
			try {
				// The add button appears when no row has this waybillId and a carrier name is
				// known. The bottom bar appears when a row exists and a carrier code is set. Any
				// exception in these lookups is only printed.
				Waybill waybill1 = dbUtil.findFirst(Selector.from(Waybill.class).where(
						"waybillId", "=", waybill.getWaybillId()));
				if (waybill != null && waybill1 == null
						&& !TextUtils.isEmpty(waybill.getCarrierName())) {
					setVisibility(R.id.tv_addWaybill, View.VISIBLE);
				}
				if (dbUtil.findFirst(Selector.from(Waybill.class).where("waybillId", "=",
						waybill.getWaybillId())) != null
						&& !TextUtils.isEmpty(waybill.getCarrierCode())) {
					setVisibility(R.id.ll_bottom, View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据当前单号和用户名显示设置补录界面的文字
	 */
	private void updateExpressCodeViews() {
		// The carrier hint is shown when the carrier name is empty, and hidden for the receiver.
		// The number row stays editable only while there is no remark detail.
		if (TextUtils.isEmpty(waybill.getCarrierName())) {
			noDataKuaidiView.setVisibility(View.VISIBLE);
		} else {
			noDataKuaidiView.setVisibility(View.GONE);
		}
		if (currentUser != null
				&& waybill.getReceiverId() == currentUser.getUserId()) {
			noDataKuaidiView.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(waybill.getRemarkDetail())) {
			setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
			setVisibility(R.id.ll_editExpressCode, View.VISIBLE);
			setEnable(R.id.ll_editExpressCode, true);
		} else {
			setVisibility(R.id.iv_editExpressCode, View.GONE);
			setVisibility(R.id.ll_editExpressCode, View.VISIBLE);
			setEnable(R.id.ll_editExpressCode, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_editExpressCode:
			openRemarkEditor();
			break;
		case R.id.rl_remark:
			openRemarkEditor();
			break;
		case R.id.rl_evaluation:
			Intent evaluationIntent = new Intent(this, EvaluationActivity.class);
			evaluationIntent.putExtra(Waybill.class.getSimpleName(), waybill);
			evaluationIntent.putExtra("EVALUATION_JSON", evaluationJson);
			startActivityForResult(evaluationIntent, 102);
			break;
		case R.id.rl_detail:
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("waybill", waybill);
			startActivity(intent);
			break;
		case R.id.tv_addWaybill:
			showAddToOrderConfirm("是否保存至我的查询？");
			break;
		case R.id.iv_searchExpress_scan:// 单号输入框里的扫描
			startActivityForResult(new Intent(
					this.getApplicationContext(), CaptureActivity.class),
					300);
			break;
		case R.id.iv_share:
			if (notifyIcon.isShown()) {
				notifyIcon.setVisibility(View.GONE);
			}
			View shareMenuview = getLayoutInflater().inflate(
					R.layout.dialog_share_menu, null);
			initOtherView(shareMenuview);
			DialogUtils.showBottomDialog(LogisticInfoActivity1.this, shareMenuview,
					true);
			setOnClickListenerOther(R.id.share_cancel_btn, this);
			setOnClickListenerOther(R.id.share_qq_ll, this);
			setOnClickListenerOther(R.id.share_qqzone_ll, this);
			setOnClickListenerOther(R.id.share_sina_ll, this);
			setOnClickListenerOther(R.id.share_wx_ll, this);
			setOnClickListenerOther(R.id.share_wxfriend_ll, this);
			break;
		case R.id.rl_cancel:// 单号输入框的取消按钮
			expressCodeDialog.cancel();
			break;
		case R.id.rl_confirm:// 单号输入框的确定按钮
			// The empty check trims the input, but the length check does not. For example, "12345"
			// shows the length message, while "123456" sends request 306.
			if (TextUtils.isEmpty(expressCodeInput.getText().toString().trim())) {
				HintAndJumpUtils.showShortToast(this, "亲~单号不能为空哦...");
			} else if (expressCodeInput.getText().toString().length() < 6) {
				HintAndJumpUtils.showShortToast(this, "亲~单号长度至少为6位哦...");
			} else {
				doRequest(306);
			}
			break;
		case R.id.share_qq_ll:// 分享qq
			// Each share case initializes ShareSDK again and registers this activity as the
			// PlatformActionListener for the result.
			ShareSDK.initSDK(this);
			Platform.ShareParams qqParams = new Platform.ShareParams();
			qqParams.setText("您的快递" + waybill.getExpressCode()
					+ "有新消息了，赶快点开查看吧！");
			qqParams.setTitle("云途速运");
			qqParams.setTitleUrl("https://ms.courier.example/express_new/toSharePage.action?waybillCode="
					+ waybill.getWaybillCode());
			qqParams.setImagePath(shareImagePath);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(qqParams);
			break;
		case R.id.share_wx_ll:
			ShareSDK.initSDK(this);
			Platform.ShareParams weChatParams = new Platform.ShareParams();
			weChatParams.setText("您的快递" + waybill.getExpressCode()
					+ "有新消息了，赶快点开查看吧！");
			weChatParams.setTitle("云途速运");
			weChatParams.setImagePath(shareImagePath);
			// Both WeChat targets share as a web page.
			weChatParams.setShareType(Platform.SHARE_WEBPAGE);
			weChatParams.setUrl("云途速运");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this); // 设置分享事件回调
			wechat.share(weChatParams);
			break;
		case R.id.share_wxfriend_ll:
			ShareSDK.initSDK(this);
			Platform.ShareParams weChatFriendParams = new Platform.ShareParams();
			weChatFriendParams.setText("您的快递" + waybill.getExpressCode()
					+ "有新消息了，赶快点开查看吧！");
			weChatFriendParams.setTitle("云途速运");
			weChatFriendParams.setImagePath(shareImagePath);
			weChatFriendParams.setShareType(Platform.SHARE_WEBPAGE);
			weChatFriendParams.setUrl("云途速运");
			Platform wechatFriend = ShareSDK
					.getPlatform(WechatMoments.NAME);
			wechatFriend.setPlatformActionListener(this); // 设置分享事件回调
			wechatFriend.share(weChatFriendParams);
			break;
		case R.id.share_qqzone_ll:
			ShareSDK.initSDK(this);
			Platform.ShareParams qqzoneParams = new Platform.ShareParams();
			qqzoneParams.setText("您的快递" + waybill.getExpressCode()
					+ "有新消息了，赶快点开查看吧！");
			qqzoneParams.setTitleUrl("https://ms.courier.example/express_new/toSharePage.action?waybillCode="
					+ waybill.getWaybillCode()); // 标题的超链接
			// This second setText replaces the express-code text set just above, so the QZone post
			// carries only this line.
			qqzoneParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载云途速运");
			qqzoneParams.setSite("云途速运");
			qqzoneParams.setImagePath(shareImagePath);
			qqzoneParams.setSiteUrl("https://www.courier.example");
			Platform qqzone = ShareSDK.getPlatform(QZone.NAME);
			qqzone.setPlatformActionListener(this);
			qqzone.share(qqzoneParams);
			break;
		case R.id.share_sina_ll:
			ShareSDK.initSDK(this);
			Platform.ShareParams sinaParams = new Platform.ShareParams();
			sinaParams.setText("您的快递" + waybill.getExpressCode()
					+ "有新消息了，赶快点开查看吧！");
			sinaParams.setImagePath(shareImagePath);
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.setPlatformActionListener(this);
			sina.share(sinaParams);
			break;
		case R.id.share_cancel_btn:// 取消对话框
			DialogUtils.dismissBottomDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The remark editor returns a "remark" extra. Only the remark and updateTime columns are
		// written, to the row matching carrier code and express code, and the history store is
		// then updated.
		case 100:
			if (data != null) {
				String remark = data.getStringExtra("remark");
				waybill.setRemark(remark);
				waybill.setUpdateTime(System.currentTimeMillis());
				markNeedRefresh();
				try {
					dbUtil.update(
							waybill,
							WhereBuilder.b("carrierCode", "=",
									waybill.getCarrierCode()).and("expressCode",
									"=", waybill.getExpressCode()), "remark",
							"updateTime");
					saveWaybillToStore(waybill);
				} catch (DbException e) {
					e.printStackTrace();
				}
				updateRemarkView();
			}
			break;
		case 102:
			if (data != null) {
				// 1 marks the sender as evaluated, 2 the receiver, and 3 both, each set to 2.
				// Other values change nothing.
				switch (data.getIntExtra("evaluatedUserType", 0)) {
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
				default:
					break;
				}
			}
			break;
		case 300:
			if (data != null) {
				// Puts the scanned code into the missing-number dialog's input, where the user can
				// still confirm or edit it.
				String result = data.getStringExtra("result");
				expressCodeInput.setText(result);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only adds isNeedRefresh. Other flags already in resultIntent stay.
	 */
	private void markNeedRefresh() {
		resultIntent.putExtra("isNeedRefresh", true);
		setResult(RESULT_CANCELED, resultIntent);
	}

	/**
	 * Reads the first PARSE_STATE_COUNT entries of the waybill's JSON array, and an empty or "[]"
	 * description gives an empty list. If the array holds fewer entries, getString throws and the
	 * entries parsed so far are returned. A null waybill also yields an empty list.
	 */
	private List<WaybillStateDescRequestModel> parseStateDescList(Waybill waybillInfo) {
		List<WaybillStateDescRequestModel> stateDescs = new ArrayList<WaybillStateDescRequestModel>();
		try {
			String waybillStateDesc = waybillInfo.getWaybillStateDesc();
			if (!TextUtils.isEmpty(waybillStateDesc)
					&& !"[]".equals(waybillStateDesc)) {
				JSONArray stateDescJsonArray = new JSONArray(waybillStateDesc);
				for (int i = 0; i < LogisticInfoActivity.PARSE_STATE_COUNT; i++) {
					WaybillStateDescRequestModel stateDesc = new Gson().fromJson(
							stateDescJsonArray.getString(i),
							WaybillStateDescRequestModel.class);
					// Keeps the text after the first '-' up to the last ':', with the space turned
					// into a line break. For example, "YYYY-MM-DD hh:mm:ss" becomes
					// "MM-DD\nhh:mm".
					String time = stateDesc.getTime();
					String day = time.substring(time.indexOf("-") + 1,
							time.length());
					day = day.substring(0, day.lastIndexOf(":"))
							.replace(" ", "\n");
					stateDesc.setTime(day);
					stateDescs.add(stateDesc);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stateDescs;
	}

	private void openRemarkEditor() {
		Intent edit = new Intent(this, RemarkActivity.class);
		edit.putExtra(Waybill.class.getSimpleName(), waybill);
		startActivityForResult(edit, 100);
	}

	/**
	 * Returns true only when a carrier name is present; in that case it also applies the carrier's
	 * color and the waybill's listener. In both cases the title is cleared.
	 */
	private boolean setupTopbar(Waybill waybill) {
		if (waybill != null && !TextUtils.isEmpty(waybill.getCarrierName())) {
			getTopbar().setBackgroundColor(getResources().getColor(
					ColorUtils.getColorRes(waybill.getCarrierCode())));
			getTopbar().setTitle("");
			getTopbar().setOnTopbarClickListener(new WaybillTopbarClickListener(this));
			return true;
		} else {
			getTopbar().setTitle("");
			return false;
		}
	}

	/**
	 * The "是" choice is handled by AddWaybillDialogListener.
	 */
	private void showAddToOrderConfirm(String message) {
		DialogUtils.showConfirmDialog(this, "提示", "是", "否", message,
				new AddWaybillDialogListener(this), true);
	}

	/**
	 * True only for a parsable, non-empty JSON array. Null, empty or malformed text gives false.
	 */
	private static boolean hasStateDesc(final Waybill waybill) {
		if (waybill != null) {
			String waybillStateDesc = waybill.getWaybillStateDesc();
			try {
				if (waybillStateDesc != null
						&& new JSONArray(waybillStateDesc).length() > 0) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private void showEmptyIfNoData() {
		if (stateDescList == null || stateDescList.size() == 0) {
			showEmptyView();
		}
	}

	/**
	 * History entries are keyed by express code together with the value 0. An existing entry is
	 * updated; otherwise the waybill is inserted at position 0.
	 */
	private void saveWaybillToStore(final Waybill waybill) {
		if (waybillStore.contains(waybill.getExpressCode(), 0)) {
			waybillStore.update(waybill, waybill.getExpressCode(), 0);
		} else {
			waybillStore.insert(0, waybill);
		}
	}

	/**
	 * Matches on carrier code, express code and waybillId. With no match the waybill is inserted;
	 * with a match it takes the stored id and updates the row by waybillCode. Both paths then
	 * update history and set the refresh flags.
	 */
	final void saveWaybillToDb(final Waybill waybill) {
		try {
			Waybill dbWaybill = dbUtil.findFirst(Selector.from(Waybill.class).where(
					"carrierCode", "=", waybill.getCarrierCode()).and(
					"expressCode", "=", waybill.getExpressCode()).and(
					"waybillId", "=", waybill.getWaybillId()));
			if (dbWaybill == null) {
				dbUtil.save(waybill);
				HintAndJumpUtils.showShortToast(this, R.string.has_been_added_to_your_order);
				noDataKuaidiView.setVisibility(View.GONE);
			} else {
				waybill.setId(dbWaybill.getId());
				dbUtil.update(waybill,
						WhereBuilder.b("waybillCode", "=",
								waybill.getWaybillCode()));
			}
			saveWaybillToStore(waybill);
			resultIntent.putExtra("isNeedAddHistory", true);
			resultIntent.putExtra("isNeedRefresh", true);
			setResult(RESULT_CANCELED, resultIntent);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void updateCancelledState() {
		// State 9 shows "已撤单" in place of the number and locks number editing.
		if (waybill.getWaybillState().intValue() == 9) {
			setText(R.id.tv_expressCode, "已撤单");
			setEnable(R.id.ll_editExpressCode, false);
			setVisibility(R.id.iv_editExpressCode, View.GONE);
		}
	}

	/**
	 * Re-parses stateDescList from the given waybill. The user-type call is made only when a user
	 * is logged in.
	 */
	private void refreshWaybillData(final Waybill waybill) {
		if (CommonUtils.isLogin(this)) {
			CommonUtils.getUserType(UserUtils.getUser(this), waybill);
		}
		stateDescList = parseStateDescList(waybill);
	}

	/** 设置安标签栏的监听 */
	private void setupTopbarListener() {
		// Hides the right button when there is one, and installs the panel's own top bar listener.
		Topbar topbar = getTopbar();
		if (topbar.getRightButton() != null) {
			topbar.getRightButton().setVisibility(View.GONE);
		}
		topbar.setOnTopbarClickListener(new PanelTopbarClickListener(this));
	}

	/**
	 * 更新备注在界面上的显示
	 */
	private void updateRemarkView() {
		// A remark detail locks number editing and sets a 16 dp bottom padding on the header.
		// Without one, the edit icon and row are shown and enabled.
		if (!TextUtils.isEmpty(waybill.getRemarkDetail())) {
			setText(R.id.tv_remark, waybill.getRemarkDetail());
			setVisibility(R.id.tv_remark, View.VISIBLE);
			setVisibility(R.id.iv_editExpressCode, View.GONE);
			setEnable(R.id.ll_editExpressCode, false);
			logisticsInfoLayout.setPadding(
					logisticsInfoLayout.getPaddingLeft(),
					logisticsInfoLayout.getPaddingTop(),
					logisticsInfoLayout.getPaddingRight(),
					CommonUtils.dip2px(this, 16.0F));
		} else {
			setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
			setVisibility(R.id.ll_editExpressCode, View.VISIBLE);
			setEnable(R.id.ll_editExpressCode, true);
		}
	}

	int savedTop;

	/**
	 * Pull-to-refresh may start only when logisticsInfoLayout's top equals savedTop.
	 */
	@Override
	public final boolean checkCanDoRefresh() {
		return savedTop == logisticsInfoLayout.getTop() ? true : false;
	}

	/**
	 * Reloads through request 315 when a waybill exists, and its callback calls refreshComplete.
	 * With a null waybill no request is sent.
	 */
	@Override
	public final void onRefreshBegin() {
		if (waybill != null)
			doRequest(315);
	}
}
