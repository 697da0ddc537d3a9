/*
 * Shows the tracking detail of one waybill passed in the starting Intent: carrier logo and
 * colours, express code or remark, and a timeline of state entries parsed from the waybill's JSON.
 * initParmers reads the waybill and opens the local database, initViews binds the layout, and
 * initValues fills it in and starts the network requests. Each request goes out through doRequest
 * under a numeric code, and its reply is handled in requestCallBack's case for that code. Replies
 * replace the waybill field, are written back to the local xUtils database and redrawn. Every
 * setResult call here passes RESULT_CANCELED; extras in the shared resultIntent tell the caller
 * what changed.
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
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.adapter.LogisticsAdapter;
import com.common.dao.HistoryDao;
import com.common.model.MsMessage;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.model.WaybillStateDescRequestModel;
import com.common.ui.CircleImageView;
import com.common.ui.MyScrollView;
import com.common.ui.Topbar;
import com.common.utils.ColorUtils;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.srain.cube.views.ptr.PtrHandler;

import android.support.design.internal.HintAndJumpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the pull-to-refresh handler: checkCanDoRefresh gates the gesture and
 * onRefreshBegin re-queries the waybill by its id.
 */
public class LogisticInfoActivity extends BaseActivity implements View.OnClickListener, PtrHandler
{
	private static final String			TAG						= LogisticInfoActivity.class.getSimpleName();
	/** 运单对象 **/
	Waybill						waybill;
	private BitmapUtils					imageLoader;
	private MyScrollView				scrollView;
	private LinearLayout				logisticsLayout;												//物流布局
	private LinearLayout				logisticsContainer;
	/** 物流信息 **/
	private LinearListView				logisticsListView;
	/** 物流动态列表 */
	private List<WaybillStateDescRequestModel>	stateDescList;
	private TextView					cancelWaybillView;
	/** 快递公司图标 */
	private CircleImageView				carrierLogo;
	/**
	 * Read only by updateTopbarTitle. When true, the collapsed title shows the remark detail or
	 * "carrier code"; otherwise the text depends on MainActivity3.queryType.
	 */
	boolean								showRemarkTitle			= true;
	boolean								pendingRefresh;
	/**
	 * Taken from the "loadType" extra, default 0. A value of 3 hides the cancel-waybill button in
	 * initValues.
	 */
	private int							loadType;
	/**
	 * One Intent is reused for every setResult call, so extras put earlier stay set. Later flags
	 * such as isNeedRefresh add to what the caller receives.
	 */
	private Intent						resultIntent			= new Intent();
	/**
	 * Local database row id captured before any server reply. Case 315 restores it onto the
	 * replacement waybill so the row keeps its id.
	 */
	private int							waybillDbId;
	/**
	 * Built in initValues only when the waybill has no express code. The rl_cancel and rl_confirm
	 * clicks and reply 306 dereference it, so they assume that dialog was created.
	 */
	private AlertDialog					addCodeDialog;
	private EditText					expressCodeInput;
	private LinearLayout				editCodeLayout;
	/** 分享图片的路径 */
	static String						shareImagePath;
	File								shareImageFile;
	/** 空数据控件 */
	TextView							noDataText;
	/**
	 * Local query history. saveToCache inserts into it or updates it, keyed by express code.
	 */
	private HistoryDao					waybillCache;
	private LogisticsAdapter			logisticsAdapter;
	/** 角色 */
	private int							userRole;
	/** 评价列表的json */
	private String						evaluationJson;
	private Handler						handler					= new Handler();
	private DecelerateInterpolator		interpolator			= new DecelerateInterpolator(1.0f);
	/**
	 * Top of the logistics header, recorded 5 seconds after initValues. Pull-to-refresh is allowed
	 * only while the header is back at that position. Until the capture runs the value is 0.
	 */
	int									topOffset;
	private User						currentUser;
	private PtrClassicFrameLayout		refreshLayout;
	private DbUtils						dbManager;
	private ImageView					iv_search_result_shortcut_scan;
	private ImageView					notifyIcon;
	/**
	 * 查询快递的请求
	 */
	private SearchExpressRequestModel	searchRequest;

	/**
	 * Set to true by the empty-page retry button. Request 301 then passes it to requestServer's
	 * two boolean flags, so retries and the first automatic query can behave differently.
	 */
	boolean								isLoaded;
	private LinearLayout				all_layout;
	/** 加入订单管理时的确认对话框 */
	DialogInterface						loadingDialog;

	/**
	 * Runs before initViews and initValues, which both read waybill. The "Waybill" extra must
	 * therefore be present, or waybill.getId() throws here.
	 */
	@Override
	public void initParmers()
	{
		Intent intent = getIntent();
		waybill = (Waybill) intent.getSerializableExtra(Waybill.class.getSimpleName());
		// Saved now because replies 301 and 315 replace the waybill object with a server copy.
		waybillDbId = waybill.getId();
		loadType = intent.getIntExtra("loadType", 0);
		waybillCache = HistoryDao.getInstance(this);
		loadStateDescs(waybill);
		BitmapUtils bitmapUtils = new BitmapUtils(LogisticInfoActivity.this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
		bitmapUtils.configDefaultAutoRotation(true);
		this.imageLoader = bitmapUtils;
		dbManager = DbUtils.create(LogisticInfoActivity.this);
		currentUser = UserUtils.getUser(this);
		// Import flow. It acts only when no local record shares this carrier code and express
		// code, and only when queryType is not 3.
		if (getIntent().getBooleanExtra("import_waybill", false))
		{
			try
			{
				Waybill oldWaybill = dbManager.findFirst(Selector.from(Waybill.class)
						.where("carrierCode", "=", waybill.getCarrierCode()).and("expressCode", "=", waybill.getExpressCode()));

				if (oldWaybill == null&&MainActivity3.queryType!=3)
				{
					if (hasStateDesc(waybill))
					{
						// With a timeline present, a waybill in state 6 (shown to the user as
						// signed for) asks first. Any other state is saved locally at once,
						// without request 316.
						if (waybill.getWaybillState() == 6)
						{
							showConfirmDialog("订单已签收 ,是否加入我的订单?");
						}
						else
						{
							saveWaybill(waybill);
						}
					}
					else
					{
						// Without a timeline the user is asked to confirm. Answering yes sends
						// request 316 through showConfirmDialog, and a successful reply calls
						// saveWaybill.
						showConfirmDialog("没有查询到该订单的信息,是否继续加入订单管理?");
					}
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		// 开启一条线程检查网络
		new Thread(new Runnable()
		{
			public void run()
			{
				// Runs off the main thread. It only posts message 0 to networkHandler, which shows
				// the toast on the main thread.
				if (!CommonUtils.isNetworkAvailable(LogisticInfoActivity.this))
				{
					networkHandler.sendEmptyMessage(0);
				}
			}
		}).start();

	}

	@Override
	public void initTheme()
	{

	}

	/**
	 * Created on the main thread, so handleMessage runs there. Message 0 shows a network-failure
	 * toast. Any other value makes the import confirmation dialog closable and dismisses it, but
	 * the code shown here only ever sends 0.
	 */
	private final Handler	networkHandler	= new Handler()
								{
									@Override
									public void handleMessage(android.os.Message msg)
									{
										if (msg.what == 0)
										{
											HintAndJumpUtils.showToast(LogisticInfoActivity.this, "网络故障...", Toast.LENGTH_SHORT);
										}
										else
										{
											// loadingDialog is set only when the user confirms in
											// showConfirmDialog, so it can be null here.
											if (LogisticInfoActivity.this.loadingDialog != null)
											{
												CommonUtils.setDialogClosable(loadingDialog);
												LogisticInfoActivity.this.loadingDialog.dismiss();
											}
										}
									}
								};

	/**
	 * Binds the layout fields used by initValues and the callbacks. It must run before initValues,
	 * or those fields are still null.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_logistic_info);
		Topbar topbar = getTopbar();
		if (topbar.getRightView() != null)
		{
			topbar.getRightView().setVisibility(View.GONE);
		}
		// The detail row is shown and clickable only for a logged-in user whose id matches the
		// waybill's sender or receiver id. Both ids are unboxed with longValue(), so a null
		// senderId or receiverId would throw.
		if (CommonUtils.isLogin(LogisticInfoActivity.this))
		{
			// 登录使用者
			User loginUser = UserUtils.getUser(LogisticInfoActivity.this);
			/**
			 *  是否为收发件人  如果是则详情按钮显示为可点击  
			 */
			if (loginUser.getUserId().longValue() == waybill.getSenderId().longValue()
					|| loginUser.getUserId().longValue() == waybill.getReceiverId().longValue())
			{
				setVisibility(R.id.rl_detail, View.VISIBLE);
				setOnClickListener(R.id.rl_detail, this);
			}
		}
		scrollView = (MyScrollView) findViewById(R.id.sv_logisticsInfo);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_logisticInfo_layout);
		refreshLayout.setHeaderColor(R.color.juhuang_00);
		carrierLogo = (CircleImageView) findViewById(R.id.civ_carrierLogo);
		cancelWaybillView = (TextView) findViewById(R.id.tv_cancelWaybill);
		editCodeLayout = (LinearLayout) findViewById(R.id.ll_editExpressCode);
		logisticsLayout = (LinearLayout) findViewById(R.id.ll_logisticsInfo);
		all_layout = (LinearLayout) findViewById(R.id.all_layout);
		noDataText = (TextView) findViewById(R.id.tv_nodata1_kuaidi);
		notifyIcon = (ImageView) findViewById(R.id.iv_tongzhi);
		logisticsListView = (LinearListView) findViewById(R.id.lv_logistics);
		logisticsListView.setVisibility(View.GONE);
		logisticsContainer = (LinearLayout) findViewById(R.id.ll_wuliu);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * Fills the views from the current waybill. Besides the first run, reply 301 calls it again
	 * after replacing the waybill. Each run re-attaches listeners and sends request 308 again. If
	 * the express code is still empty, it can also show the add-code dialog again.
	 */
	@Override
	public void initValues()
	{
		int state = waybill.getWaybillState();

		// CommonUtils.getUserRole decides who may cancel. For roles 1 and 2 cancelling is offered
		// only to the sender, and only in states 0 or 1. Every other case goes to
		// updateEvaluationEnabled.
		int role = CommonUtils.getUserRole(currentUser, waybill);
		if (role == 1 || role == 2)
		{
			/***
			 * 发件人且运单为下单状态时可以撤单
			 * 否则不可以撤单
			 */
			if ((state == 0 || state == 1) && currentUser.getUserId().longValue() == waybill.getSenderId().longValue())
			{
				// The bottom bar is hidden while cancelling is possible. A successful cancel
				// (reply 313) makes it visible again.
				setVisibility(R.id.ll_bottom, View.GONE);
				if (MainActivity3.queryType == 3)
				{
					setVisibility(R.id.tv_cancelWaybill, View.VISIBLE);
				}
				if (MainActivity3.queryType == 2)
				{
					// When queryType is 2, the payment-cancel view is swapped for the plain cancel
					// view, but only if the cancel view is still hidden.
					if (cancelWaybillView.getVisibility() == View.GONE)
					{
						setVisibility(R.id.tv_pay_cancelWaybill, View.GONE);
						setVisibility(R.id.tv_cancelWaybill, View.VISIBLE);
					}

				}
				// Confirming the dialog calls cancelWaybill, which sends request 313. Reply 313
				// then sets state 9 and stores it.
				cancelWaybillView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						DialogUtils.showConfirmDialog(LogisticInfoActivity.this, "是否确定撤单?", "是", "否", "", new OnConfirmListener()
						{

							@Override
							public void onok(DialogInterface dialog)
							{
								cancelWaybill();
							}
						}, true);
					}
				});
			}
			else
			{
				updateEvaluationEnabled(waybill);
			}

		}
		else
		{
			updateEvaluationEnabled(waybill);
		}
		// Runs after the role checks, so loadType 3 hides the cancel button even where those
		// checks showed it.
		if (loadType == 3)
		{
			cancelWaybillView.setVisibility(View.GONE);
		}
		editCodeLayout.setOnClickListener(this);
		refreshRemarkView();
		if (!TextUtils.isEmpty(waybill.getCarrierName()))
		{
			setText(R.id.tv_carrierName, CommonUtils.formatCarrierName(waybill.getCarrierName()));
			// The same colour from ColorUtils.getCarrierColor tints the header, the refresh header
			// and the whole page, so the page reads as one carrier-coloured block.
			logisticsLayout.setBackgroundColor(getResources().getColor(ColorUtils.getCarrierColor(waybill.getCarrierCode())));
			refreshLayout.setHeaderColor(getResources().getColor(ColorUtils.getCarrierColor(waybill.getCarrierCode())));
			all_layout.setBackgroundColor(getResources().getColor(ColorUtils.getCarrierColor(waybill.getCarrierCode())));
		}
		else
		{
			setText(R.id.tv_carrierName, "未知");
		}
		if (!TextUtils.isEmpty(waybill.getExpressCode()))
		{
			setText(R.id.tv_expressCode, waybill.getExpressCode());
		}
		else
		{
			setText(R.id.tv_expressCode, "暂无单号");
		}
		// Pull-to-refresh is enabled only for states up to 5. Higher states, such as 6 or 9, turn
		// it off and hide the no-data prompt.
		if (waybill.getWaybillState() <= 5)
		{
			refreshLayout.setEnabled(true);
			refreshLayout.setPtrHandler(this);
		}
		else
		{
			refreshLayout.setEnabled(false);
			noDataText.setVisibility(View.GONE);
		}
		refreshEditState();
		// The logo is loaded by carrier code, with head_default as both placeholder and failure
		// image. A missing carrier code shows the prompt that leads to AdditionalExpressCode.
		if (!TextUtils.isEmpty(waybill.getCarrierCode()))
		{
			imageLoader.display(carrierLogo, "https://api.courier.example/images/expresslogo/" + waybill.getCarrierCode() + ".png");
			setVisibility(R.id.tv_nodata1_kuaidi, View.GONE);
		}
		else
		{
			setVisibility(R.id.tv_nodata1_kuaidi, View.VISIBLE);
		}
		if (!TextUtils.isEmpty(waybill.getExpressCode()))
		{
			setText(R.id.tv_expressCode, waybill.getExpressCode());
		}
		else
		{
			setText(R.id.tv_expressCode, "暂无单号");
			// With no express code, the add-code dialog opens at once unless the waybill is
			// cancelled (state 9) or queryType is 3. Its confirm button goes to onClick and
			// request 306.
			if (waybill.getWaybillState() != 9&&MainActivity3.queryType!=3)
			{
				LinearLayout mView = (LinearLayout) LayoutInflater.from(LogisticInfoActivity.this).inflate(
						R.layout.dialog_additional_expresscode, null);
				RelativeLayout rl_cancel = (RelativeLayout) mView.findViewById(R.id.rl_cancel);
				RelativeLayout rl_confirm = (RelativeLayout) mView.findViewById(R.id.rl_confirm);
				expressCodeInput = (EditText) mView.findViewById(R.id.et_searchExpress_scan);
				iv_search_result_shortcut_scan = (ImageView) mView.findViewById(R.id.iv_searchExpress_scan);
				TextView tv_additional_expresscode_title = (TextView) mView
						.findViewById(R.id.tv_additional_expresscode_title);
				if (TextUtils.isEmpty(waybill.getCarrierName()))
				{
					tv_additional_expresscode_title.setText("暂无快递公司");
				}
				else
				{
					tv_additional_expresscode_title.setText(waybill.getCarrierName());
				}
				rl_cancel.setOnClickListener(this);
				rl_confirm.setOnClickListener(this);
				iv_search_result_shortcut_scan.setOnClickListener(this);
				// Built with the app's AlertDialog style and PopupWindowAnimation. addCodeDialog
				// keeps the instance so it can be cancelled from onClick and from reply 306.
				addCodeDialog = new AlertDialog.Builder(this, R.style.AlertDialog).setView(mView).create();
				Window window = addCodeDialog.getWindow();
				window.setWindowAnimations(R.style.PopupWindowAnimation);
				addCodeDialog.show();
			}
		}
		// Both branches currently behave the same. A non-empty stateDescList, filled by
		// loadStateDescs in initParmers, is drawn as the timeline; an empty one shows the empty
		// page with its retry button.
		if (userRole == 1 || userRole == 2)
		{
			if (stateDescList.size() > 0)
			{
				logisticsFromList();
			}
			else
			{
				showEmptyView();
			}
		}
		else
		{
			if (stateDescList.size() > 0)
			{
				logisticsFromList();
			}
			else
			{
				showEmptyView();
			}
		}

		setOnClickListener(R.id.rl_evaluation, this);
		setOnClickListener(R.id.rl_remark, this);
		// The prompt opens AdditionalExpressCode with request code 1000. onActivityResult has no
		// case for 1000, so nothing here reacts to its result.
		noDataText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转到添加或者编辑快递单号界面
				if (noDataText.getVisibility() == View.VISIBLE)
				{
					Intent intent = new Intent(LogisticInfoActivity.this, AdditionalExpressCode.class);
					intent.putExtra(Waybill.class.getSimpleName(), waybill);
					startActivityForResult(intent, 1000);
				}
			}
		});

		// A carrier name counts as having state data for the caller. The flag is also written into
		// resultIntent below.
		boolean hasWaybillStateDesc = (waybill != null && !TextUtils.isEmpty(waybill.getCarrierName()));
		if (hasWaybillStateDesc)
		{
			getTopbar().setBackgroundColor(getResources().getColor(ColorUtils.getCarrierColor(waybill.getCarrierCode())));
			getTopbar().setTitle("");
			getTopbar().setOnLeftClickListener(new Topbar.OnLeftClickListener()
			{

				@Override
				public void onLeftClick(View v)
				{
					if (LogisticInfoActivity.this.getWindowManager() != null)
					{
						finish();
					}
				}
			});
		}
		// Written on every initValues run. Reply 315 later overwrites it with true.
		resultIntent.putExtra("hasWaybillStateDesc", hasWaybillStateDesc);
		setResult(RESULT_CANCELED, resultIntent);
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener()
		{

			@Override
			public void onScroll(MyScrollView view, int x, int y, int oldx, int oldy)
			{
				// 物流头部滚出后在标题栏显示运单信息
				if (y > logisticsLayout.getBottom())
				{
					// Once the scroll offset passes the header's bottom edge, the header has left
					// the screen, so the waybill identity is moved into the top bar.
					updateTopbarTitle(LogisticInfoActivity.this.waybill);
				}
				else
				{
					getTopbar().setTitle("");
				}
			}
		});

		// The flag keeps reply 301's second call into initValues from sending request 315 again.
		if (!hasInitialized)
		{
			hasInitialized = true;
			queryWaybill();
		}
		doRequest(308);
		// The delay is meant to let the first layout pass finish, so getTop() returns the header's
		// settled position.
		this.handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// 记录物流布局的初始位置,用于判断能否下拉刷新
				topOffset = logisticsLayout.getTop();
			}
		}, 5000);
	}

	/**
	 * Declared here but read and set only in initValues.
	 */
	private boolean	hasInitialized	= false;

	/**
	 * 根据运单信息设置标题栏的标题和颜色
	 */
	private void updateTopbarTitle(Waybill waybill)
	{
		// Remark detail takes priority. Without it, the title is the carrier name plus express
		// code, e.g. a name "ABC" and code "123456" give "ABC 123456".
		if (showRemarkTitle)
		{
			if (waybill.getCarrierName() != null)
			{
				if (!TextUtils.isEmpty(waybill.getRemarkDetail()))
				{
					getTopbar().setTitle(waybill.getRemarkDetail());
				}
				else if (waybill.getCarrierName() != null && waybill.getExpressCode() != null)
				{
					getTopbar().setTitle(waybill.getCarrierName() + " " + waybill.getExpressCode());
				}
				// getCarrierCode() is compared with equals, so a null carrier code would throw
				// here.
				if (!waybill.getCarrierCode().equals(""))
				{
					Log.i("app", waybill.getCarrierCode() + "---carrierCode--?");
					getTopbar().setBackgroundColor(getResources().getColor(ColorUtils.getCarrierColor(waybill.getCarrierCode())));
				}
			}
			getTopbar().setOnLeftClickListener(new Topbar.OnLeftClickListener()
			{

				@Override
				public void onLeftClick(View v)
				{
					finish();
				}
			});
		}
		else
		{
			if (!waybill.getCarrierCode().equals(""))
			{
				getTopbar().setBackgroundColor(getResources().getColor(ColorUtils.getCarrierColor(waybill.getCarrierCode())));
			}
			// queryType 3 and queryType 2 with a receiver name copy whatever refreshRemarkView
			// last put in tv_remark.
			if (MainActivity3.queryType == 1)
			{
				if (waybill.getRemarkDetail() != null && waybill.getCarrierName() != null
						&& waybill.getExpressCode() != null)
				{
					if (!TextUtils.isEmpty(waybill.getRemarkDetail()))
					{
						getTopbar().setTitle(waybill.getRemarkDetail());
					}
					else
					{
						getTopbar().setTitle(waybill.getCarrierName() + " " + waybill.getExpressCode());
					}
				}
			}
			else if (MainActivity3.queryType == 3)
			{
				getTopbar().setTitle(getViewText(R.id.tv_remark));
			}
			else if (MainActivity3.queryType == 2)
			{
				if (!TextUtils.isEmpty(waybill.getReceiverName()))
				{
					getTopbar().setTitle(getViewText(R.id.tv_remark));
				}
				else if (waybill.getCarrierName() != null && waybill.getExpressCode() != null)
				{
					getTopbar().setTitle(waybill.getCarrierName() + " " + waybill.getExpressCode());
				}
			}
		}
	}

	/**
	 * The reply is handled in requestCallBack case 313.
	 */
	private void cancelWaybill()
	{
		doRequest(313);
	}

	/**
	 * Skips signed waybills (state 6). Also runs on each pull-to-refresh, and its reply in case
	 * 315 ends the refresh animation.
	 */
	private void queryWaybill()
	{
		if (waybill != null && waybill.getWaybillState() != 6)
		{
			doRequest(315);
		}
	}

	/**
	 * Only ever disables the evaluation row. It never turns it back on.
	 */
	private void updateEvaluationEnabled(Waybill waybill)
	{
		/**
		 * 快递公司为空时评价条目不可点击。
		 */
		if (TextUtils.isEmpty(waybill.getCarrierCode()))
		{
			RelativeLayout rl_evaluation = (RelativeLayout) findViewById(R.id.rl_evaluation);
			rl_evaluation.setEnabled(false);
		}
	}

	/**
	 * Reuses the adapter when there is one, so the list view is bound only once. It then shows the
	 * timeline container and hides the empty page, the reverse of showEmptyView.
	 */
	private void logisticsFromList()
	{
		if (logisticsAdapter == null)
		{
			logisticsAdapter = new LogisticsAdapter(this, stateDescList, 0, null);
			logisticsListView.setAdapter(logisticsAdapter);
		}
		else
		{
			logisticsAdapter.setData(stateDescList, 0);
		}
		logisticsListView.setVisibility(View.VISIBLE);
		setVisibility(R.id.ll_wuliu, View.VISIBLE);
		setVisibility(R.id.nodata1, View.GONE);
	}

	private void showEmptyView()
	{
		logisticsListView.setVisibility(View.GONE);
		setVisibility(R.id.ll_wuliu, View.GONE);
		setVisibility(R.id.nodata1, View.VISIBLE);
		// The network check picks the message. With no connection the empty page asks the user to
		// connect; otherwise it shows the plain "no logistics data" string.
		if (!CommonUtils.isNetworkAvailable(this))
		{
			setImageResource(R.id.iv_empty_data1, R.drawable.kongbaiye_icon_wuwangluo);
			setText(R.id.tv_nodata1_msg, "请连接网络后重试");
		}
		else
		{
			setImageResource(R.id.iv_empty_data1, R.drawable.bg_tishi);
			setText(R.id.tv_nodata1_msg, getString(R.string.empty_data_logisticInfo));
		}
		setVisibility(R.id.btn_empty_data1, View.VISIBLE);
		setOnClickListener(R.id.btn_empty_data1, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Marks later queries as user-triggered before request 301 is resent.
				isLoaded = true;
				doRequest(301);
			}

		});

	}

	/**
	 * Every request posts "platform", a "requestCode" name and a JSON "params" string to the same
	 * business endpoint. The numeric code passed to requestServer is the one requestCallBack
	 * switches on. Unknown codes send nothing.
	 */
	@Override
	public void doRequest(int requestCode)
	{
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("platform", "Android");
		switch (requestCode)
		{
		case 308:
			/** 查询评价列表 **/
			params.addBodyParameter("requestCode", "EXPRESS_CEDETAILLIST");
			// The JSON is built by string concatenation, so the carrier id is inserted without
			// escaping.
			String content = "{\"carrierId\":\"" + waybill.getCarrierId() + "\"}";
			params.addBodyParameter("params", content);
			requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params);
			break;
		case 301:
			/** 根据公司和快递单号 查询运单的详情 **/
			params.addBodyParameter("requestCode", "EXPRESS_QUERY_NEW");
			// Anonymous queries send an empty user id, together with the carrier code and express
			// code.
			String userId = "";
			if (currentUser != null && currentUser.getUserId() != null)
			{
				userId = currentUser.getUserId() + "";
			}
			searchRequest = new SearchExpressRequestModel(userId, waybill.getCarrierCode(), waybill.getExpressCode());
			Gson gsonOrderExpress = new Gson();
			String json_data = gsonOrderExpress.toJson(searchRequest);
			Log.i(TAG, "通过expressCode查询运单发送的json=" + json_data);
			params.addBodyParameter("params", json_data);
			// isLoaded is false on the first automatic query and true after the retry button. It
			// is passed as both boolean flags and comes with a "please wait" message.
			requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, isLoaded, isLoaded, params,
					getString(R.string.please_later_being_queried));

			break;
		case 316:
			/** 加入订单管理 **/
			params.addBodyParameter("requestCode", "EXPRESS_ADDSEARCH");
			Gson gson = new Gson();
			// The whole waybill is serialised with Gson. Reply 316 returns the new waybill id as
			// its data.
			String json = gson.toJson(waybill);
			params.addBodyParameter("params", json);
			requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
			break;
		case 306:
			/** 添加快递单号 **/
			params.addBodyParameter("requestCode", "EXPRESS_WAYBILLRECORD");
			// JSONObject.quote escapes the typed code and the remark. The waybill id is used for
			// both waybillCode and waybillId, e.g. id 42 gives
			// {"expressCode":"...","remark":"...","waybillCode":"42","waybillId":"42"}.
			StringBuilder sb = new StringBuilder();
			sb.append("{");
			sb.append("\"expressCode\"").append(":").append(JSONObject.quote(expressCodeInput.getText().toString()))
					.append(",");
			sb.append("\"remark\"").append(":")
					.append(JSONObject.quote(waybill.getRemark() != null ? waybill.getRemark() : "")).append(",");
			sb.append("\"waybillCode\"").append(":").append("\"").append(waybill.getWaybillId()).append("\"")
					.append(",");
			sb.append("\"waybillId\"").append(":").append("\"").append(waybill.getWaybillId()).append("\"");
			sb.append("}");
			Log.i(TAG, "请求的json=" + sb.toString());
			params.addBodyParameter("params", sb.toString());
			requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
			break;

		case 313:
			/** 撤单 **/
			params.addBodyParameter("requestCode", "EXPRESS_WAYBILLCONTROL");
			// Type "2" is sent as a fixed value, with listType taken from CommonUtils.getListType.
			// currentUser is dereferenced, so this path needs a stored user.
			params.addBodyParameter("params", "{\"waybillCode\":\"" + waybill.getWaybillCode() + "\",\"type\":\"2\",\"userId\":\""
					+ currentUser.getUserId() + "\",\"listType\":\"" + CommonUtils.getListType(currentUser, waybill)
					+ "\"}");
			requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
			break;

		case 315:
			/** 根据waybillId 查询运单的详情 **/
			params.addBodyParameter("requestCode", "EXPRESS_QUERYWAYBILL");
			// Queries by server waybill id. The reply replaces the whole local waybill in case
			// 315.
			String json_request = "{\"waybillId\":" + "\"" + waybill.getWaybillId() + "\"" + "}";
			Log.i(TAG, "通过waybillId查询运单请求的json=" + json_request);
			params.addBodyParameter("params", json_request);
			requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params,
					getString(R.string.please_later_being_queried));
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on the same numeric code used in doRequest. failedReason is only logged. The
	 * result data is read with toString(), so a successful reply is expected to carry data in
	 * cases 308, 301 and 315.
	 */
	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage result, String failedReason)
	{
		switch (requestCode)
		{
		case 306:
			/**
			 * 补录单号
			 */
			if (success)
			{
				HintAndJumpUtils.showShortToast(LogisticInfoActivity.this, "补录单号成功!");
				try
				{
					// The typed code is stored on the waybill and in the database row matched by
					// waybillCode. Then the edit controls are refreshed, and updateCancelledState
					// shows the cancelled label if state is 9.
					waybill.setExpressCode(expressCodeInput.getText().toString());
					setText(R.id.tv_expressCode, expressCodeInput.getText().toString());
					dbManager.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
					markNeedRefresh();
					refreshEditState();
					updateCancelledState();
				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
				// Runs after the database write even if it failed, so the dialog closes on any
				// successful reply.
				addCodeDialog.cancel();
			}
			else
			{
				HintAndJumpUtils.showShortToast(this, "补录单号失败!");
				Log.i(TAG, "failedReason=" + failedReason);
			}
			break;
		case 316:
			if (success)
			{
				if(result!=null&&result.getData()!=null){
					String data=result.getData().toString();
					Log.i(TAG, "加入订单管理后返回的json:"+data);
					Log.i(TAG, "加入订单管理成功");
					if(!waybill.getCarrierCode().equals("")){
						noDataText.setVisibility(View.GONE);
					}
					// The reply data must be a plain number, otherwise Long.valueOf throws.
					// saveWaybill then inserts the row or updates it.
					waybill.setWaybillId(Long.valueOf(data));
					saveWaybill(waybill);
					if (LogisticInfoActivity.this.loadingDialog != null)
					{
						CommonUtils.setDialogClosable(loadingDialog);
						LogisticInfoActivity.this.loadingDialog.dismiss();
					}
				}else{
					HintAndJumpUtils.showShortToast(this, "加入到订单管理失败,请重试");
					Log.i(TAG, "加入订单管理失败原因:"+failedReason);
				}
			}
			else
			{
				HintAndJumpUtils.showShortToast(this, "加入到订单管理失败,请重试");
				Log.i(TAG, "加入订单管理失败原因:"+failedReason);
			}
			break;
		case 308:
			if (success)
			{
				evaluationJson = result.getData().toString();
				try
				{
					JSONArray array = new JSONArray(evaluationJson);
					// The count shown is the JSON array's length, e.g. three entries give "评价(3)".
					// Unparsable data falls back to the label without a count.
					setText(R.id.tv_evaluation_count, "评价(" + array.length() + ")");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					setText(R.id.tv_evaluation_count, "评价");
				}
			}
			break;
		case 313:
			/**
			 * 撤单
			 */
			if (success)
			{
				// State 9 is the cancelled state, which updateCancelledState and initValues check.
				// It is set on the object before the database update, so it stays even if the
				// write fails.
				waybill.setWaybillState(9);
				try
				{
					dbManager.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
					HintAndJumpUtils.showShortToast(this, "撤单成功");
					setVisibility(R.id.tv_cancelWaybill, View.GONE);
					setVisibility(R.id.ll_bottom, View.VISIBLE);
					updateEvaluationEnabled(waybill);
					logisticsListView.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							;
						}
					}, 2500);
					markNeedRefresh();
				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
			}
			break;
		case 301:
			long time = System.currentTimeMillis();
			if (success)
			{
				Log.i(TAG, "通过expressCode查询运单结果=" + result.toString());
				// The remark is a local field, so it is saved before the server copy replaces the
				// waybill and is put back afterwards.
				String old_remark = waybill.getRemark();
				Gson gson = new Gson();
				Waybill resultWaybill = gson.fromJson(result.getData().toString(), Waybill.class);
				waybill = resultWaybill;
				waybill.setRemark(old_remark);
				waybill.setQueryTime(time);
				waybill.setUpdateTime(time);
				// The timeline is re-parsed before initValues redraws, because initValues picks
				// list or empty view from stateDescList.
				loadStateDescs(waybill);
				refreshEditState();
				initValues();
				updateCancelledState();
				try
				{
					// Only an existing local record (same carrier and express code) is updated. A
					// waybill that was only looked up is not stored by this reply.
					Waybill oldWaybill = dbManager.findFirst(Selector.from(Waybill.class)
							.where("carrierCode", "=", waybill.getCarrierCode())
							.and("expressCode", "=", waybill.getExpressCode()));
					if (oldWaybill != null)
					{
						dbManager.update(waybill,
								WhereBuilder.b("carrierCode", "=", waybill.getCarrierCode()).and("expressCode", "=",
										waybill.getExpressCode()));
						markNeedRefresh();
					}
				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Log.i(TAG, "通过expressCode查询运单失败原因:" + failedReason);
			}
			// Runs on success and failure, so a failed query with no cached timeline ends on the
			// empty page.
			showEmptyIfNoData();
			break;
		case 315:
			long receivedTime = System.currentTimeMillis();
			if (success)
			{
				try
				{
					dbManager.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
					Log.i(TAG, "通过waybillId查询运单结果=" + result.toString());
					Gson gson = new Gson();
					Waybill resultWaybill = gson.fromJson(result.getData().toString(), Waybill.class);
					waybill = resultWaybill;
					// Restores the row id captured in initParmers, so the later update writes the
					// same local record.
					waybill.setId(waybillDbId);
					waybill.setQueryTime(receivedTime);
					waybill.setUpdateTime(receivedTime);
					dbManager.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));

					Log.i(TAG, "更新完成");
					// Unlike reply 301, this assigns stateDescList directly and does not recompute
					// userRole.
					stateDescList = parseStateDescs(waybill);
					refreshEditState();
					updateCancelledState();

					if (logisticsAdapter == null)
					{
						logisticsAdapter = new LogisticsAdapter(this, stateDescList, 0, null);
						logisticsListView.setAdapter(logisticsAdapter);
						logisticsListView.setVisibility(View.VISIBLE);
						setVisibility(R.id.ll_wuliu, View.VISIBLE);
						setVisibility(R.id.nodata1, View.GONE);
					}
					else
					{
						logisticsAdapter.setData(stateDescList, 0);
					}
					showEmptyIfNoData();
					// Tells the caller the list must reload, since the local row was rewritten.
					resultIntent.putExtra("hasWaybillStateDesc", true);
					resultIntent.putExtra("isNeedRefresh", true);
					setResult(RESULT_CANCELED, resultIntent);
					// Every path of reply 315 ends with refreshComplete, including both catch
					// blocks and the failure branch, so the pull-to-refresh header always closes.
					refreshLayout.refreshComplete();
				}
				catch (DbException e)
				{
					e.printStackTrace();
					refreshLayout.refreshComplete();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					refreshLayout.refreshComplete();
				}
				carrierLogo.clearAnimation();
				imageLoader.display(carrierLogo, "https://api.courier.example/images/expresslogo/" + waybill.getCarrierCode()
						+ ".png");
				HintAndJumpUtils.showToast(this, "加载完成", Toast.LENGTH_SHORT);
			}
			else
			{
				refreshLayout.refreshComplete();
				Log.i(TAG, "通过waybillId查询运单失败原因:" + failedReason);
				showEmptyIfNoData();
				carrierLogo.clearAnimation();
				imageLoader.display(carrierLogo, "https://api.courier.example/images/expresslogo/" + waybill.getCarrierCode()
						+ ".png");
				HintAndJumpUtils.showToast(this, "加载失败", Toast.LENGTH_SHORT);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * A non-empty remark detail locks the express-code editor. Without one, the edit icon shows
	 * and the no-data prompt appears when the carrier code is empty.
	 */
	private void refreshEditState()
	{
		if (TextUtils.isEmpty(waybill.getRemarkDetail()))
		{
			if (TextUtils.isEmpty(waybill.getCarrierCode()))
			{
				noDataText.setVisibility(View.VISIBLE);
			}
			setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
			editCodeLayout.setEnabled(true);
		}
		else
		{
			noDataText.setVisibility(View.GONE);
			setVisibility(R.id.iv_editExpressCode, View.GONE);
			editCodeLayout.setEnabled(false);
		}
		// queryType 3 overrides both branches above and always leaves editing off.
		if (MainActivity3.queryType == 3)
		{
			setVisibility(R.id.iv_editExpressCode, View.GONE);
			editCodeLayout.setEnabled(false);
			noDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * One listener serves the page, the add-code dialog and the share menu, told apart by view id.
	 * Results of the screens started here come back in onActivityResult under codes 100, 102, 103
	 * and 300.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_editExpressCode:
			openRemarkEditor();
			break;
		// Both payment views open the scanner with request code 103. Its result is only shown as a
		// toast.
		case R.id.tv_pay_cancelWaybill:
		case R.id.tv_pay_bottom:
			Intent intent = new Intent(LogisticInfoActivity.this, CaptureActivity.class);
			startActivityForResult(intent, 103);
			break;
		case R.id.rl_remark:
			openRemarkEditor();
			break;
		case R.id.rl_evaluation:
			Intent evaluationIntent = new Intent(LogisticInfoActivity.this, EvaluationActivity.class);
			evaluationIntent.putExtra(Waybill.class.getSimpleName(), waybill);
			evaluationIntent.putExtra("EVALUATION_JSON", evaluationJson);
			startActivityForResult(evaluationIntent, 102);
			break;
		case R.id.rl_detail:
			/** 详情按钮 **/
			Intent intentxiangqing = new Intent(LogisticInfoActivity.this,OrderDetailActivity.class);
			intentxiangqing.putExtra("waybill", waybill);
			startActivity(intentxiangqing);
			break;
		case R.id.iv_searchExpress_scan:
			startActivityForResult(new Intent(getApplicationContext(), CaptureActivity.class), 300);
			break;
		case R.id.iv_share:
			// Opening the share menu hides the notification dot. After the menu is shown, each
			// share item is routed back to this onClick.
			if (notifyIcon.isShown())
			{
				notifyIcon.setVisibility(View.GONE);
			}
			View all_share_menu = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
			initOtherView(all_share_menu);
			DialogUtils.showBottomDialog(LogisticInfoActivity.this, all_share_menu, true);
			setOnClickListenerOther(R.id.share_cancel_btn, this);
			setOnClickListenerOther(R.id.share_qq_ll, this);
			setOnClickListenerOther(R.id.share_qqzone_ll, this);
			setOnClickListenerOther(R.id.share_sina_ll, this);
			setOnClickListenerOther(R.id.share_wx_ll, this);
			setOnClickListenerOther(R.id.share_wxfriend_ll, this);
			break;
		case R.id.rl_cancel:
			addCodeDialog.cancel();
			break;
		case R.id.rl_confirm:
			// The empty check uses the trimmed text. The length check below uses the untrimmed
			// text, so "12345" is rejected and "123456" passes.
			if (TextUtils.isEmpty(expressCodeInput.getText().toString().trim()))
			{
				HintAndJumpUtils.showShortToast(this, "亲~单号不能为空哦...");
				break;
			}
			if (expressCodeInput.getText().toString().length() < 6)
			{
				HintAndJumpUtils.showShortToast(this, "亲~单号长度至少为6位哦...");
				break;
			}
			doRequest(306);
			break;
		case R.id.share_qq_ll:
			// Each share branch initialises ShareSDK before building its parameters. The text
			// embeds the express code, and shareImagePath is attached as the image.
			ShareSDK.initSDK(LogisticInfoActivity.this);
			ShareParams sp = new ShareParams();
			sp.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
			sp.setTitle("示例速运");
			sp.setTitleUrl("https://api.courier.example/express_new/toSharePage.action?waybillCode="
					+ waybill.getWaybillCode()); // 标题的超链接
			sp.setImagePath(shareImagePath);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			qq.share(sp);
			break;
		case R.id.share_wx_ll:
			ShareSDK.initSDK(LogisticInfoActivity.this);
			ShareParams weixin = new ShareParams();
			weixin.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
			weixin.setTitle("示例速运");
			weixin.setImagePath(shareImagePath);
			// The WeChat targets share as a webpage, so they set a URL instead of a title URL.
			weixin.setShareType(Platform.SHARE_WEBPAGE);
			weixin.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this); // 设置分享事件回调
			wechat.share(weixin);
			break;
		case R.id.share_wxfriend_ll:
			ShareSDK.initSDK(LogisticInfoActivity.this);
			ShareParams weixinCircle = new ShareParams();
			weixinCircle.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
			weixinCircle.setTitle("示例速运");
			weixinCircle.setImagePath(shareImagePath);
			weixinCircle.setShareType(Platform.SHARE_WEBPAGE);
			weixinCircle.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
			wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
			wechatMoments.share(weixinCircle);
			break;
		case R.id.share_qqzone_ll:
			ShareSDK.initSDK(LogisticInfoActivity.this);
			ShareParams qZone = new ShareParams();
			qZone.setTitle("示例速运");
			qZone.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
			qZone.setTitleUrl("https://api.courier.example/express_new/toSharePage.action?waybillCode="
					+ waybill.getWaybillCode());
			qZone.setSite("示例速运");
			qZone.setImagePath(shareImagePath);// 确保SDcard下面存在此张图片
			qZone.setSiteUrl("https://www.courier.example");
			Platform qZoneSite = ShareSDK.getPlatform(QZone.NAME);
			qZoneSite.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			qZoneSite.share(qZone);
			break;
		case R.id.share_sina_ll:
			ShareSDK.initSDK(LogisticInfoActivity.this);
			ShareParams weibo = new ShareParams();
			weibo.setText("您的快递" + waybill.getExpressCode() + "有新消息了，赶快点开查看吧！");
			weibo.setImagePath(shareImagePath);
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.setPlatformActionListener(this); // 设置分享事件回调
			sina.share(weibo);
			break;
		case R.id.share_cancel_btn:
			DialogUtils.dismissBottomDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Routes results by the request code used when the screen was started: 100 remark editor, 102
	 * evaluation, 103 payment scan, 300 express-code scan. A null Intent is ignored in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data_intent)
	{
		super.onActivityResult(requestCode, resultCode, data_intent);
		switch (requestCode)
		{
		case 100:
			if (data_intent != null)
			{
				String remark = data_intent.getStringExtra("remark");
				waybill.setRemark(remark);
				waybill.setUpdateTime(System.currentTimeMillis());
				markNeedRefresh();
				try
				{
					// Only the remark and updateTime columns are written, to the row matched by
					// carrier code and express code. The history cache gets the same waybill.
					dbManager.update(
							waybill,
							WhereBuilder.b("carrierCode", "=", waybill.getCarrierCode()).and("expressCode", "=",
									waybill.getExpressCode()), "remark", "updateTime");
					saveToCache(waybill);
				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
				refreshRemarkView();
			}
			break;
		case 102:
			if (data_intent != null)
			{
				// Type 1 marks the sender as evaluated, 2 the receiver, and 3 both, each by
				// setting the flag to 2. The change stays in memory and is not written to the
				// database.
				int type = data_intent.getIntExtra("evaluatedUserType", 0);
				switch (type)
				{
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
		case 103:
			if (data_intent != null)
			{
				// A missing payType shows as -1 in the toast.
				HintAndJumpUtils.showShortToast(this, data_intent.getStringExtra("result") + ":" + data_intent.getIntExtra("payType", -1));
			}
			break;
		case 300:
			if (data_intent != null)
			{
				String content = data_intent.getStringExtra("result");
				// The scanned text replaces whatever the user typed in the add-code dialog.
				expressCodeInput.setText(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps any other extras already in resultIntent and adds the refresh flag.
	 */
	private void markNeedRefresh()
	{
		resultIntent.putExtra("isNeedRefresh", true);
		setResult(RESULT_CANCELED, resultIntent);
	}

	/**
	 * 解析物流动态信息,最多取PARSE_STATE_COUNT条
	 */
	private List<WaybillStateDescRequestModel> parseStateDescs(Waybill waybill)
	{
		// Turns the waybill's JSON timeline into display models. Null, empty or "[]" input gives
		// an empty list.
		String waybillStateDesc = null;
		List<WaybillStateDescRequestModel> dataList = new ArrayList<WaybillStateDescRequestModel>();
		try
		{
			waybillStateDesc = waybill.getWaybillStateDesc();
			if (!TextUtils.isEmpty(waybillStateDesc) && !"[]".equals(waybillStateDesc))
			{
				JSONArray array = new JSONArray(waybillStateDesc);
				// The loop reads up to PARSE_STATE_COUNT entries. On a shorter array, getString
				// throws at the first missing index and the catch below ends parsing, so dataList
				// keeps the entries read so far.
				for (int i = 0; i < PARSE_STATE_COUNT; i++)
				{
					WaybillStateDescRequestModel stateDesc = new Gson().fromJson(array.getString(i),
							WaybillStateDescRequestModel.class);
					String time = stateDesc.getTime();
					// Drops the year and the seconds, then puts the time on a second line.
					// "YYYY-MM-DD hh:mm:ss" becomes "MM-DD hh:mm" and then "MM-DD\nhh:mm".
					String mytime = time.substring(time.indexOf("-") + 1, time.length());
					stateDesc.setTime(mytime.substring(0, mytime.lastIndexOf(":")).replace(" ", "\n"));
					dataList.add(stateDesc);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dataList;
	}

	private void openRemarkEditor()
	{
		Intent intent = new Intent(LogisticInfoActivity.this, RemarkActivity.class);
		intent.putExtra(Waybill.class.getSimpleName(), waybill);
		startActivityForResult(intent, 100);
	}

	/**
	 * On yes, the dialog is kept in loadingDialog so reply 316 can dismiss it after saving, then
	 * request 316 is sent.
	 */
	private void showConfirmDialog(String title)
	{
		DialogUtils.showConfirmDialog(this, "提示", "是", "否", title, new OnConfirmListener()
		{

			@Override
			public void onok(DialogInterface dialog)
			{
				loadingDialog = dialog;
				doRequest(316);
			}
		}, true);
	}

	/**
	 * Used only by the import flow. It is true only for a non-null waybill whose timeline parses
	 * as a JSON array with at least one entry. Parse errors count as false.
	 */
	private static boolean hasStateDesc(Waybill waybill)
	{
		String waybillStateDesc = null;
		if (waybill == null)
		{
			return false;
		}
		waybillStateDesc = waybill.getWaybillStateDesc();
		if (waybillStateDesc == null)
		{
			return false;
		}
		try
		{
			JSONArray array = new JSONArray(waybillStateDesc);
			if (array.length() > 0)
			{
				return true;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 没数据的时候显示空白页面
	 */
	private void showEmptyIfNoData()
	{
		// Treats a null list the same as an empty one.
		if (stateDescList == null || stateDescList.size() == 0)
		{
			showEmptyView();
		}
	}

	/**
	 * HistoryDao entries are keyed by express code with the value 0. An existing entry is updated,
	 * otherwise one is inserted.
	 */
	private void saveToCache(Waybill waybill)
	{
		if (waybillCache.exists(waybill.getExpressCode(), 0))
		{
			waybillCache.update(waybill, waybill.getExpressCode(), 0);
		}
		else
		{
			waybillCache.insert(0, waybill);
		}
	}

	/**
	 * A record with the same carrier code and express code is updated in place, with the old row
	 * id copied over. Only a new insert shows the "added to your orders" toast. Either way the
	 * cache is updated and the caller is told to add history and refresh.
	 */
	final void saveWaybill(Waybill waybill)
	{
		try
		{
			Waybill oldWaybill = dbManager.findFirst(Selector.from(Waybill.class)
					.where("carrierCode", "=", waybill.getCarrierCode()).and("expressCode", "=", waybill.getExpressCode()));

			if (oldWaybill == null)
			{
				dbManager.save(waybill);
				HintAndJumpUtils.showShortToast(this, R.string.has_been_added_to_your_order);
			}
			else
			{
				waybill.setId(oldWaybill.getId());
				dbManager.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
			}
			saveToCache(waybill);
			resultIntent.putExtra("isNeedAddHistory", true);
			resultIntent.putExtra("isNeedRefresh", true);
			setResult(RESULT_CANCELED, resultIntent);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * State 9 replaces the express code with a cancelled label and locks editing. Other states
	 * leave the views unchanged.
	 */
	private void updateCancelledState()
	{
		if (waybill.getWaybillState() == 9)
		{
			setText(R.id.tv_expressCode, "已撤单");
			editCodeLayout.setEnabled(false);
			setVisibility(R.id.iv_editExpressCode, View.GONE);
		}
	}

	private void loadStateDescs(Waybill waybill)
	{
		// A logged-out viewer is given role 3. The role and the parsed timeline are computed
		// together so initValues sees matching values.
		userRole = CommonUtils.isLogin(this) ? CommonUtils.getUserRole(UserUtils.getUser(this), waybill) : 3;
		stateDescList = parseStateDescs(waybill);
	}

	/**
	 * With a remark detail the remark is shown and editing is locked. Without one, queryType picks
	 * a fallback: padding only (1), sender name and phone (3), or receiver name and phone when a
	 * name exists (2). In each fallback case editing is re-enabled.
	 */
	private void refreshRemarkView()
	{
		if (!TextUtils.isEmpty(waybill.getRemarkDetail()))
		{
			setText(R.id.tv_remark, waybill.getRemarkDetail());
			setVisibility(R.id.tv_remark, View.VISIBLE);
			setVisibility(R.id.iv_editExpressCode, View.GONE);
			editCodeLayout.setEnabled(false);
			setBottomPadding(16);
		}
		else
		{
			if (MainActivity3.queryType == 1)
			{
				setBottomPadding(20);
			}
			else if (MainActivity3.queryType == 3)
			{
				StringBuilder info = new StringBuilder();
				info.append(waybill.getSenderName()).append(" ");
				// The sender's telephone field is preferred, and the phone field is used when it
				// is empty. Case 2 below does the same for the receiver.
				String senderTelphone = TextUtils.isEmpty(waybill.getSenderTelphone()) ? waybill.getSenderPhone()
						: waybill.getSenderTelphone();
				info.append(senderTelphone);
				setText(R.id.tv_remark, info.toString());
				setVisibility(R.id.tv_remark, View.VISIBLE);
				setBottomPadding(16);
			}
			else if (MainActivity3.queryType == 2)
			{
				if (!TextUtils.isEmpty(waybill.getReceiverName()))
				{
					StringBuilder info = new StringBuilder();
					info.append(waybill.getReceiverName()).append(" ");
					String receiverTelphone = TextUtils.isEmpty(waybill.getReceiverTelphone()) ? waybill
							.getReceiverPhone() : waybill.getReceiverTelphone();
					info.append(receiverTelphone);
					setText(R.id.tv_remark, info.toString());
					setVisibility(R.id.tv_remark, View.VISIBLE);
					setBottomPadding(16);
				}
				else
				{
					setVisibility(R.id.tv_remark, View.GONE);
					setBottomPadding(20);
				}
			}
			setVisibility(R.id.iv_editExpressCode, View.VISIBLE);
			editCodeLayout.setEnabled(true);
		}
	}

	/**
	 * Changes only the bottom padding. The value is converted from dp to pixels with
	 * CommonUtils.dip2px.
	 */
	private void setBottomPadding(int padding)
	{
		logisticsLayout.setPadding(logisticsLayout.getPaddingLeft(), logisticsLayout.getPaddingTop(),
				logisticsLayout.getPaddingRight(), CommonUtils.dip2px(this, padding));
	}

	/**
	 * Allows a pull only when the header's top equals the position recorded in initValues, which
	 * happens when the page is scrolled back to its starting point.
	 */
	@Override
	public final boolean checkCanDoRefresh()
	{
		return topOffset == logisticsLayout.getTop();
	}

	/**
	 * Request 315 is skipped for signed waybills (state 6). Pull-to-refresh is already disabled
	 * for states above 5, so every refresh that starts gets a reply that closes it.
	 */
	@Override
	public final void onRefreshBegin()
	{
		queryWaybill();
	}

	/** 最多解析的物流动态条数 */
	public static final int	PARSE_STATE_COUNT	= 30;

}
