/*
 * Runs the home screen: it lists the signed-in user's recent waybills in a pull-to-refresh list
 * with load-more paging, and runs single-waybill queries from a search dialog, a barcode scan or a
 * digit-only clipboard entry. It also deletes a waybill after a long press and a confirm dialog.
 * Every server call goes out through doRequest with a numeric code, and its result comes back
 * through requestCallBack under the same code: 115 query, 116 first page, 321 next page, 119
 * take-out, 313 delete, 405 share. UI handlers store waybillCode, carrierCode, pickupWaybillCode
 * or controlWaybillCode in fields just before calling doRequest, because the request builders read
 * those fields and take no arguments. initViews and onResume rely on dbManager and waybillList,
 * which initParmers creates. Share results from ShareSDK are posted through UIHandler into
 * handleMessage.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.design.internal.HintAndJumpUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.analytics.agent.StatisticsAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.adapter.CarrierListAdapter;
import com.common.adapter.ExpressListAdapter;
import com.common.cache.CacheManager;
import com.common.model.MsMessage;
import com.common.model.PushModel;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.Software;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.service.BootPushService;
import com.common.ui.FullyLinearLayoutManager;
import com.common.ui.MyScrollView;
import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.compat.transition.ActivityCompat;
import com.compat.transition.ActivityOptionsCompat;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler.Callback receives the share messages built in onCancel, onComplete and onError.
 * PtrHandler connects the pull-to-refresh layout to checkCanDoRefresh and onRefreshBegin.
 * RequestLoadMoreListener connects the adapter's load-more footer to onLoadMoreRequested.
 */
public class MainActivity4 extends BaseActivity implements Handler.Callback, View.OnClickListener,
		PlatformActionListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
	private RecyclerView recyclerView;
	PtrClassicFrameLayout refreshLayout;
	ExpressListAdapter expressAdapter;
	RelativeLayout rv_bar, search_relative_layout;
	private LinearLayout container_viewgroup, bottom_layout_search, bottom_layout_send, bottom_layout_myexpress, no_express_layout;
	private ImageView iv_search, my_img, message_img, import_img;
	ImageView hintView;
	/**
	 * deleteMode becomes true on a long press and false in exitDeleteMode. While it is true, the
	 * shake loop keeps running, an item tap only leaves the mode, and the back key leaves the mode
	 * instead of counting toward exit.
	 */
	boolean deleteMode = false, resetFlag = false;
	/**
	 * carrierCode starts empty, so a query sent before a carrier is picked carries an empty
	 * carrier. waybillCode feeds request 115, pickupWaybillCode feeds 119, and controlWaybillCode
	 * feeds 313.
	 */
	String carrierCode = "", waybillCode, pickupWaybillCode, controlWaybillCode;
	/**
	 * screenHeight is measured in onResume; scrollOffset is computed in onWindowFocusChanged.
	 */
	int screenHeight, scrollOffset;
	TextView titile_txt;
	DbUtils dbManager;
	Waybill waybill;
	private User user;
	CacheManager cacheManager;

	/**
	 * Page size sent with both request 116 (first page) and request 321 (later pages).
	 */
	private int pageSize = 15;
	/**
	 * Holds the last parsed "waybill" array; request 321 converts it into the rows it appends.
	 */
	private JSONArray waybillArray;
	/**
	 * Entries shown in the search dialog's carrier list; tapping one copies it into carrierCode.
	 */
	List<String> nearCarrierList;
	CarrierListAdapter nearCarrierAdapter;
	LinearLayout nearCarrierLayout, bottom_layout;
	/**
	 * Rows behind expressAdapter. Each successful 116 response replaces this list, and the item
	 * listeners index into it by adapter position.
	 */
	List<Waybill> waybillList;
	EditText searchEdit;
	private Dialog searchDialog;
	private ViewGroup searchContainer;
	private MyScrollView sv_search;
	private CardView cardview, no_login_cardview;

	int rotateCount = 3;

	/**
	 * clickCount is incremented by startShakeAnimation and reset to 0 by exitDeleteMode.
	 */
	int clickCount = 0, pendingState = 0, pendingCount = 0;
	private GoogleApiClient googleApiClient;

	private SearchExpressRequestModel searchRequest;

	/**
	 * Flipped on every 115 result, success or failure, and set to false when a clipboard number is
	 * accepted.
	 */
	boolean queryInProgress;
	/**
	 * Whether import_layout is expanded; only the import_img click changes it.
	 */
	private boolean importExpanded = false;

	/**
	 * Time of the last back press that showed the exit hint; a second press within 2000 ms exits.
	 */
	private long lastBackPressTime = 0;

	@Override
	@SuppressLint("InlinedApi")
	public void initViews() {
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recycler_view);
		recyclerView = (RecyclerView) findViewById(R.id.list);
		rv_bar = (RelativeLayout) findViewById(R.id.rv_bar);
		search_relative_layout = (RelativeLayout) findViewById(R.id.search_relative_layout);
		container_viewgroup = (LinearLayout) findViewById(R.id.container_viewgroup);
		bottom_layout_search = (LinearLayout) findViewById(R.id.bottom_layout_search);
		bottom_layout_send = (LinearLayout) findViewById(R.id.bottom_layout_send);
		bottom_layout_myexpress = (LinearLayout) findViewById(R.id.bottom_layout_myexpress);
		no_express_layout = (LinearLayout) findViewById(R.id.no_express_layout);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_logisticInfo_layout);
		refreshLayout.a();
		refreshLayout.setPtrHandler(this);
		refreshLayout.setEnabled(true);
		cardview = (CardView) findViewById(R.id.card_layout);
		no_login_cardview = (CardView) findViewById(R.id.no_login_cardview);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		my_img = (ImageView) findViewById(R.id.my_img);

		message_img = (ImageView) findViewById(R.id.message_img);
		import_img = (ImageView) findViewById(R.id.import_img);
		notSign = (TextView) findViewById(R.id.notSign_txt);
		sigiFor = (TextView) findViewById(R.id.sigiFor_txt);
		titile_txt = (TextView) findViewById(R.id.titile_txt);
		sv_search = (MyScrollView) findViewById(R.id.sv_search);
		searchContainer = (ViewGroup) findViewById(R.id.search_relative_layout);

		View.OnClickListener onClickListener = this;
		my_img.setOnClickListener(onClickListener);
		message_img.setOnClickListener(onClickListener);
		import_img.setOnClickListener(onClickListener);
		bottom_layout_search.setOnClickListener(onClickListener);
		bottom_layout_send.setOnClickListener(onClickListener);
		bottom_layout_myexpress.setOnClickListener(onClickListener);
		setOnClickListener(R.id.jd_import_txt, onClickListener);
		setOnClickListener(R.id.tb_import_txt, onClickListener);
		setOnClickListener(R.id.fh_import_txt, onClickListener);

		// The search bar is inflated with attachToRoot false and then added by hand. Only its
		// relative_search view gets a click listener, and that click opens a separate search
		// dialog in onClick.
		View popView = LayoutInflater.from(MainActivity4.this).inflate(R.layout.search_layout, searchContainer, false);
		popView.findViewById(R.id.relative_search).setOnClickListener(this);
		searchContainer.addView(popView);

		layoutToggle *= -1;
		
		recyclerView.setHasFixedSize(true);
		// use a linear layout manager
		FullyLinearLayoutManager  manager=new FullyLinearLayoutManager(this, 10);
		manager.setOrientation(FullyLinearLayoutManager.VERTICAL);
		manager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(manager);
		// Starts the first-page request when signed in and online; its result arrives in
		// requestCallBack under 116.
		loadRecentWaybills();

		sv_search.smoothScrollTo(0, 0);
		// The title bar background becomes opaque once scrollY passes scrollThreshold and
		// transparent otherwise. With the default 250, a scroll of 300 shows it and 200 hides it;
		// onResume replaces the threshold with the bar's measured height.
		sv_search.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// 滚动超过标题栏高度时显示标题栏背景
				if (scrollY > scrollThreshold) {
					rv_bar.getBackground().setAlpha(255);
				} else {
					rv_bar.getBackground().setAlpha(0);
				}
			}
		});

		user = UserUtils.getUser(MainActivity4.this);

		// The builder is created once and captured by notifyHandler, so every push message reuses
		// it and only the content text changes.
		final Notification.Builder builder = new Notification.Builder(MainActivity4.this);
		final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder.setSmallIcon(R.drawable.icon_logo);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND);
		builder.setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6"));
		builder.setContentTitle("\u60a8\u6709\u4e00\u6761\u65b0\u7684\u6d88\u606f");
		builder.setWhen(System.currentTimeMillis());
		final PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity4.this, 0, new Intent(MainActivity4.this, MainActivity4.class), 0);

		// Each message's obj must be an Intent carrying JPush's EXTRA_MESSAGE, which becomes the
		// notification text. Every notification uses id 0, so a new message replaces the one
		// already shown. Because notifyHandler is a static field, it can be reached without a
		// reference to the activity, and it holds the handler of the most recently initialised
		// instance.
		notifyHandler = new Handler() {
			public void handleMessage(final Message msg) {
				builder.setContentText(((Intent) msg.obj).getStringExtra(JPushInterface.EXTRA_MESSAGE));
				builder.setContentIntent(pendingIntent);
				final Notification notification = builder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(0, notification);
			}
		};

		// 判断是否需要显示引导页
		if ((Boolean) UserUtils.getValue(MainActivity4.this, AppConstants.PrefKey.LAYER_CONTROLLER.name(), true)) {
			setVisibility(R.id.fl_main_layerLayout, View.VISIBLE);
			setOnClickListener(R.id.iv_main_layer, this);
		} else {
			setVisibility(R.id.fl_main_layerLayout, View.GONE);
		}

		// Sends empty message 0 to the push service's handler, but only if the service has created
		// one.
		if (BootPushService.pushHandler != null) {
			BootPushService.pushHandler.sendEmptyMessage(0);
		}

		// The update dialog appears while the Is_Need_Update preference is true. It shows the
		// version name, or an empty string when no Software object is available; it cannot be
		// cancelled by back or by an outside touch.
		if ((Boolean) UserUtils.getValue(MainActivity4.this, AppConstants.PrefKey.Is_Need_Update.name(), false)) {
			final View dialogView = getLayoutInflater().inflate(R.layout.dialog_update_app, null); // 自定义的布局
			initOtherView(dialogView);
			final Dialog dialog = new Dialog(MainActivity4.this, R.style.Dialog);
			final TextView dialog_net_message = (TextView) dialogView.findViewById(R.id.dialog_net_message);
			final Software software = PelroVikApp.getInstance().getSoftware();
			dialog_net_message.setText(software != null ? software.getVersionName() : "");
			dialog.setContentView(dialogView);
			dialog.setCancelable(false); // 不能取消
			dialog.setCanceledOnTouchOutside(false); // 不能通过点击外部取消
			dialog.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
			dialog.show();
			// 强制更新控制
			if (software != null && software.getIsForce() != null) {
				if (software.getIsForce() == 2)
					setVisibilityOther(R.id.dialog_net_cancel, View.GONE);
			}

			setOnClickListenerOther(R.id.dialog_net_resure, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			setOnClickListenerOther(R.id.dialog_net_cancel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		setupExpressList();

	}

	/**
	 * When signed in and online, requests page 1 (116); when signed in but offline, does nothing.
	 * When signed out, shows the login card and hides the empty-state layout.
	 */
	private void loadRecentWaybills() {
		if (CommonUtils.isLogin(MainActivity4.this)) {
			if (CommonUtils.isNetworkAvailable(MainActivity4.this))
				doRequest(116);
		} else {
			setVisibility(R.id.no_login_cardview, View.VISIBLE);
			no_login_cardview.setOnClickListener(this);
			// recyclerview禁止拦截器
			cardview.getParent().requestDisallowInterceptTouchEvent(true);
			setOnClickListener(R.id.no_login_cardview, this);
			no_express_layout.setVisibility(View.GONE);

		}
	}

	/**
	 * Builds a new adapter bound to the current waybillList and attaches all item listeners. It is
	 * called from initViews and again after every non-empty 116 result, so the adapter is replaced
	 * together with the list. When signed out, it shows the login card instead.
	 */
	private void setupExpressList() {
		if (CommonUtils.isLogin(MainActivity4.this)) {
			expressAdapter = new ExpressListAdapter(this, waybillList);
			expressAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
			expressAdapter.setOnLoadMoreListener(MainActivity4.this);

			expressAdapter.setOnSendSmsClickListener(new ExpressListAdapter.OnSendSmsClickListener() {
				@Override
				public void onSendSmsClick(int position) {
					Waybill waybill = waybillList.get(position);

					String carrierTelephone = waybill.getCarrierTelephone();
					// The smsto URI opens the SMS app addressed to the carrier's phone number;
					// nothing is sent automatically.
					Uri smsToUri = Uri.parse("smsto://" + carrierTelephone);
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

					MainActivity4.this.startActivity(intent);
				}
			});
			expressAdapter.setOnTakeOutClickListener(new ExpressListAdapter.OnTakeOutClickListener() {
				@Override
				public void onTakeOutClick(int position) {
					// Stores the row's waybill code for request 119; the server's reply is shown
					// in a message dialog.
					pickupWaybillCode = waybillList.get(position).getWaybillCode();
					doRequest(119);
				}
			});
			recyclerView.setAdapter(expressAdapter);

			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// 滚动时退出删除状态
					if (deleteMode) {
						exitDeleteMode();
					}
				}
			});

			// Turns on the load-more footer; reaching it calls onLoadMoreRequested.
			expressAdapter.openLoadMore();
			expressAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
				@Override
				public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
					// 长按进入删除状态
					Waybill item = waybillList.get(position);
					controlWaybillCode = item.getWaybillCode();
					waybill = item;
					deleteMode = true;
					hintView = (ImageView) view.findViewById(R.id.delete_img);
					hintView.setVisibility(View.VISIBLE);
					hintView.setOnClickListener(MainActivity4.this);
					startShakeAnimation(view);
				}
			});
			expressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// In delete mode a tap only leaves the mode and does not open the detail
					// screen.
					if (deleteMode) {
						exitDeleteMode();
						return;
					}
					Intent intent = new Intent(MainActivity4.this, LogisticInfoActivity1.class);
					intent.putExtra("waybill", waybillList.get(position));
					intent.putExtra("source", "select_success");
					startActivity(intent);
				}
			});

		} else {
			setVisibility(R.id.no_login_cardview, View.VISIBLE);
			setOnClickListener(R.id.no_login_cardview, this);
			no_express_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are always consumed, so the framework never finishes the activity directly
		// from here. For example, presses at t=0 and t=1500 ms take the exit path, while t=0 and
		// t=2500 ms show the hint twice.
		boolean consumeEvent = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (deleteMode)
				exitDeleteMode();
			else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				HintAndJumpUtils.showShortToast(MainActivity4.this, "再按一次退出");
			} else {
				// Exit sends the "clear_activity_action" broadcast and stops JPush 500 ms later on
				// a new Handler.
				Intent intent = new Intent("clear_activity_action");
				sendBroadcast(intent);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						JPushInterface.stopPush(getApplicationContext());
					}
				}, 500);
			}
		} else {
			consumeEvent = super.onKeyDown(keyCode, event);
		}
		return consumeEvent;
	}

	/**
	 * hintView is the delete icon of the row that was long-pressed. Clearing deleteMode also ends
	 * the shake loop at the end of its current 80 ms phase.
	 */
	final void exitDeleteMode() {
		deleteMode = false;
		clickCount = 0;
		resetFlag = false;
		hintView.setVisibility(View.GONE);
	}

	// 删除状态下列表项左右摆动
	private void startShakeAnimation(final View view) {
		// Both animations turn around the view's centre. rotateStart goes from 0 to 0 degrees, so
		// it holds still for 80 ms; rotateEnd tilts from 0 to 2 degrees over 80 ms. Each one's end
		// listener starts the other while deleteMode is true, which gives a still-then-tilt loop
		// that stops once the flag clears.
		clickCount++;
		final RotateAnimation rotateStart = new RotateAnimation(0.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		final RotateAnimation rotateEnd = new RotateAnimation(0.0F, 2.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateStart.setDuration(80L);
		rotateEnd.setDuration(80L);
		rotateStart.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (deleteMode) {
					view.startAnimation(rotateEnd);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		rotateEnd.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (deleteMode) {
					view.startAnimation(rotateStart);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(rotateStart);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// scrollOffset is the size of the height difference between the search icon and the title
		// bar. For example, a 150 px bar and a 60 px icon give 90. The bar background then starts
		// out transparent.
		int height = rv_bar.getHeight();
		scrollOffset = Math.abs(iv_search.getHeight() - height);
		rv_bar.getBackground().setAlpha(0);
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {
		// Loads the user, the local database, the cache and the two empty lists that initViews and
		// the callbacks read.
		user = UserUtils.getUser(this);
		dbManager = DbUtils.create(this);
		cacheManager = CacheManager.getInstance(getApplicationContext());
		nearCarrierList = new ArrayList<String>();
		waybillList = new ArrayList<Waybill>();

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {
		// Every code except 405 uses these params with platform=Android. The "params" value is a
		// JSON string built by hand from the fields named in each case.
		RequestParams params1 = new RequestParams("utf-8");
		params1.addQueryStringParameter("platform", "Android");
		switch (requestCode) {
		case 115:
			// Query 115 shows a loading dialog and sends an empty userId when no user is stored.
			// The body is the Gson form of SearchExpressRequestModel, and an analytics event is
			// logged when the user is signed out.
			DialogUtils.showLoading(this, true);
			String userId = "";
			if (null != user && null != user.getUserId()) {
				userId = user.getUserId() + "";
			}
			params1.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
			searchRequest = new SearchExpressRequestModel(userId, carrierCode,
					waybillCode);
			params1.addQueryStringParameter("params", new Gson().toJson(searchRequest));
			requestServer("https://api.parcel.example/shipping/remote_ShippingBusiness.action", requestCode, false, false, params1,
					getString(R.string.please_later_being_queried));
			if(!CommonUtils.isLogin(this)) {
				StatisticsAgent.onEvent(this, "queryOfLogout");
			}
			break;
		case 116:

			// 获取最近的快递
			pageIndex = 1;
			params1.addQueryStringParameter("requestCode", "EXPRESS_RECENTWAYBILL");
			params1.addQueryStringParameter("params", "{\"pageNo\":\"" + pageIndex + "\",\"pageSize\":\"" + pageSize
					+ "\",\"userId\":\"" + UserUtils.getUser(this).getUserId() + "\"}");
			requestServer("https://api.parcel.example/shipping/remote_ShippingBusiness.action", requestCode, false, false, params1);
			break;
		// pageIndex has already been incremented by onLoadMoreRequested before this request is
		// built.
		case 321://上拉加载更多
			params1.addQueryStringParameter("requestCode", "EXPRESS_RECENTWAYBILL");
			params1.addQueryStringParameter("params", "{\"pageNo\":\"" + pageIndex + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\"" + user.getUserId() + "\"}");
			requestServer("https://api.parcel.example/shipping/remote_ShippingBusiness.action", requestCode, false, false, params1);
			break;
		case 119:
			params1.addQueryStringParameter("requestCode", "EXPRESS_TAKEOUTSCORE");
			params1.addQueryStringParameter("params", "{\"waybillCode\":\"" + pickupWaybillCode + "\",\"userId\":\"" + user.getUserId() + "\"}");
			requestServer("https://api.parcel.example/shipping/remote_ShippingBusiness.action", requestCode, false, false, params1);
			break;

		case 313:
			params1.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLCONTROL");
			// Delete uses the waybill and code recorded at the long press; listType comes from
			// CommonUtils.getListType for that waybill.
			params1.addQueryStringParameter("params", "{\"waybillCode\":\"" + controlWaybillCode 
					+ "\",\"type\":\"1\",\"userId\":\"" + user.getUserId()
					+ "\",\"listType\":\"" + CommonUtils.getListType(user, waybill) + "\"}");
			requestServer("https://api.parcel.example/shipping/remote_ShippingBusiness.action", requestCode, true, true, params1);
			break;
		
		case 405:// 分享
		
			// The share request builds its own params without a charset and goes to the
			// other-business endpoint.
			final RequestParams shareParams = new RequestParams();
			shareParams.addQueryStringParameter("platform", "Android");
			shareParams.addQueryStringParameter("requestCode", "SHARE_SCORE");
			shareParams.addQueryStringParameter("params", "{\"userId\":\"" + user.getUserId()
					+ "\"}");
			requestServer("https://api.parcel.example/other/remote_OtherBusiness.action", requestCode, false, false, shareParams);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage msg, String showMsg) {

		switch (requestCode) {
		case 321:
			if (success) {
				// This exact message string marks the end of the data. It sets noMoreData to 1, so
				// the next onLoadMoreRequested shows a toast instead of requesting.
				if (msg.getMessage().equals("没有数据了")) {
					noMoreData = 1;
				} else {
					noMoreData = 0;
					if (null != msg.getData()) {
						try {
							waybillArray = new JSONObject(msg.getData().toString()).getJSONArray("waybill");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					List<Waybill> lists = new Gson().fromJson(
							waybillArray.toString(),
							new TypeToken<List<Waybill>>() {
							}.getType());
					// Inserting at waybillList.size() places the new page after the rows already
					// shown.
					expressAdapter.addData(waybillList.size(), lists); // 添加list
				}
			}
			break;
		case 115:
			if (success) {
				// 更新查询状态
				queryInProgress = !queryInProgress;
				if (searchDialog != null) searchDialog.dismiss();
				setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);

				DialogUtils.dismissLoading();

				Waybill waybill = new Gson().fromJson(msg.getData().toString(),
						Waybill.class);
				// A non-empty carrier code in the reply means the waybill was found, so the detail
				// screen opens with the reply and the query inputs.
				if (!TextUtils.isEmpty(waybill.getCarrierCode())) {// 如果网络快递不空的情况下：
					Intent intent = new Intent(MainActivity4.this,
							LogisticInfoActivity1.class);
					intent.putExtra("waybill", waybill);
					intent.putExtra("carrierCode", carrierCode);
					intent.putExtra("waybillCode", waybillCode);
					intent.putExtra("source", "select_success");
					startActivity(intent);

					loadRecentWaybills();
				} else {
					HintAndJumpUtils.showShortToast(MainActivity4.this, "没查到物流信息..");
					DialogUtils.dismissLoading();
				}
			} else {
				DialogUtils.dismissLoading();
				setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
				queryInProgress = !queryInProgress;
				HintAndJumpUtils.showShortToast(MainActivity4.this, "未查到物流信息");
				DialogUtils.dismissLoading();
			}
			loadRecentWaybills();
			break;
		case 119:
			if (success) {
				if (null != msg.getData()) {
					DialogUtils.showMessage(MainActivity4.this,
							msg.getData().toString(), true);
				}
			} else {
				Toast.makeText(this, "抽取失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 313:
			// A delete result always leaves delete mode first; on success, page 1 is reloaded.
			exitDeleteMode();
			if (success) {
				loadRecentWaybills();
				HintAndJumpUtils.showShortToast(this, "删除成功");
			} else {
				HintAndJumpUtils.showShortToast(this, "删除失败");
			}
			break;

		case 116:

			if (success) {
				recyclerView.setVisibility(View.VISIBLE);
				no_express_layout.setVisibility(View.GONE);
				setVisibility(R.id.head_progressBar, View.GONE);
				// Ends the pull-to-refresh animation for every successful first-page result.
				refreshLayout.refreshComplete();

				if (null != msg.getData()) {

					String result = msg.getData().toString();
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The unsigned and signed counts are shown as the server sends them, as
						// strings.
						notSignCount = jsonObject.getString("notSign");
						sigiForCount = jsonObject.getString("sigiFor");
						waybillArray = jsonObject.getJSONArray("waybill");
						
						waybillList = new Gson().fromJson(waybillArray.toString(),
								new TypeToken<List<Waybill>>() {
								}.getType());
						// A non-empty page rebuilds the adapter around the new list; an empty one
						// shows the empty-state layout and hides the list.
						if(waybillList.size()!=0){
							no_express_layout.setVisibility(View.GONE);
							setupExpressList();
						}else{
							no_express_layout.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
						notSign.setText(notSignCount);
						sigiFor.setText(sigiForCount);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					HintAndJumpUtils.showShortToast(this, "还没有近期快递哦！");
					recyclerView.setVisibility(View.GONE);
					iv_search.setVisibility(View.VISIBLE);
				}
				// 判断是否还有数据
				if(msg.getMessage().equals("没有数据了")){
					no_express_layout.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.GONE);
				}
			} else {
				no_express_layout.setVisibility(View.VISIBLE);
				Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			}
			// The title is shown again after any 116 result; onRefreshBegin hides it.
			titile_txt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		 }
	}

	/**
	 * Static, so it is shared by all instances and survives activity recreation; request 116
	 * resets it to 1.
	 */
	static int pageIndex = 1;
	/**
	 * Delay in milliseconds before the next page is requested.
	 */
	private int refreshDelay = 1000;
	//定义一个标识符，看看是否已经加载所有数据了
	private static int noMoreData=0;

	@Override
	public final boolean checkCanDoRefresh() {

		// Pull-to-refresh is allowed at any scroll position.
		return true;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefreshBegin() {
		// The refresh animation is ended at once; the first-page request then runs, and its
		// callback shows the title again.
		if (CommonUtils.isLogin(this)) {
			titile_txt.setVisibility(View.GONE);
			refreshLayout.refreshComplete();
			doRequest(116);
		} else {
			refreshLayout.refreshComplete();
			Toast.makeText(MainActivity4.this, "登陆才有近期快递哦！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onLoadMoreRequested() {
		// When more data may exist, waits refreshDelay, increments pageIndex and sends request
		// 321. For example, after the first page, pageIndex goes from 1 to 2 and fetches rows 16
		// to 30.
		if(noMoreData==0){
          // 延迟请求下一页
          new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  pageIndex++;
                  doRequest(321);
              }
          }, refreshDelay);
      }else{
          // At the end of the data, a toast is shown and the flag is cleared both now and in a
          // posted runnable, so a later load-more pages again.
          recyclerView.post(new Runnable() {
              @Override
              public void run() {
                  noMoreData =0;
              }
          });
          HintAndJumpUtils.showToast(this, "无更多数据", Toast.LENGTH_SHORT);
          noMoreData = 0;
      }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The client is created here, connected in onStart and disconnected in onStop. The App
		// Indexing view action is started and ended with the same arguments.
		googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	public void onStart() {
		super.onStart();
		googleApiClient.connect();
		Action viewAction = Action.newAction("http://schema.org/ViewAction", "MainActivity4 Page", Uri.parse("http://host/path"),
				Uri.parse("android-app://com.pelrovik.activity/http/host/path"));
		AppIndex.AppIndexApi.start(googleApiClient, viewAction);
	}

	@Override
	public void onStop() {
		super.onStop();

		Action viewAction = Action.newAction("http://schema.org/ViewAction", "MainActivity4 Page", Uri.parse("http://host/path"),
				Uri.parse("android-app://com.pelrovik.activity/http/host/path"));
		AppIndex.AppIndexApi.end(googleApiClient, viewAction);
		googleApiClient.disconnect();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_img:
			intent(MyActivity.class);
			break;
		// 消息按钮
		case R.id.message_img:
			intent(MsgboxActivity.class);
			// Opening the message box hides the new-message badge that onResume may have shown.
			setVisibility(R.id.new_img, View.GONE);
			break;
		// 引导页点击事件
		case R.id.iv_main_layer:
			DialogUtils.showNotice(this);
			// 隐藏引导层
			setVisibility(R.id.fl_main_layerLayout, View.GONE);
			// Storing false keeps the guide layer hidden on later launches.
			UserUtils.putValue(MainActivity4.this, AppConstants.PrefKey.LAYER_CONTROLLER.name(), false);
			break;

		case R.id.delete_img:
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					doRequest(313);
				}
			};
			// Confirming the dialog sends delete request 313 for the long-pressed waybill.
			DialogUtils.showConfirmDialog(this, "温馨提示", "确定", "取消", "确认要删除订单吗？", onClickListener, true);
			break;

		case R.id.no_login_cardview:
			intent(LoginActivity.class);
			break;

		case R.id.bottom_layout_search:
			startWithTransition((LinearLayout) view, new Intent(this, SearchExpressActivity1.class));
			break;
		case R.id.bottom_layout_send:
			startWithTransition((LinearLayout) view, new Intent(this, SendExpressActivity1.class));
			break;
		case R.id.bottom_layout_myexpress:
			startWithTransition((LinearLayout) view, new Intent(this, MyExpressActivity.class));
			break;
		// 导入界面点击事件
		case R.id.jd_import_txt:
			// Both import entries send signed-out users to the login screen instead.
			if(CommonUtils.isLogin(this)){
				startActivity(new Intent(MainActivity4.this, ImportJDActivity.class));
			}else{
				startActivity(new Intent(MainActivity4.this, LoginActivity.class));
			}
			break;
		case R.id.tb_import_txt:
			if(CommonUtils.isLogin(this)){
				StatisticsAgent.onEvent(MainActivity4.this, "addFromTaobao");
				startActivity(new Intent(MainActivity4.this, ImportTaobaoActivity.class));
			}else{
				startActivity(new Intent(MainActivity4.this, LoginActivity.class));
			}
			break;
		case R.id.fh_import_txt:
			// Reads importExpanded without changing it. While it is false, this shows
			// import_layout and hides import_img, and the flag stays false.
			setVisibility(R.id.import_layout, importExpanded ? View.GONE : View.VISIBLE);
			setVisibility(R.id.import_img, !importExpanded ? View.GONE : View.VISIBLE);
			break;
		case R.id.import_img:
			// Toggles the flag and swaps which of import_layout and import_img is visible.
			importExpanded = !importExpanded;
			setVisibility(R.id.import_layout, importExpanded ? View.VISIBLE : View.GONE);
			setVisibility(R.id.import_img, importExpanded ? View.GONE : View.VISIBLE);
			break;
		case R.id.relative_search:

			// A new dialog is built on every tap, placed at the top with a 400 px vertical offset.
			searchDialog = new Dialog(this, R.style.Dialog);
			View contentView = LayoutInflater.from(this).inflate(R.layout.search_layout, null);
			searchDialog.setContentView(contentView);
			searchDialog.setCancelable(true);
			final Window dialogWindow = searchDialog.getWindow();
			final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.TOP);
			lp.y = 400;
			dialogWindow.setAttributes(lp);

			searchEdit = (EditText) contentView.findViewById(R.id.search_edt);
			scan_img = (ImageView) contentView.findViewById(R.id.saomiao_img);
			scan_img.setOnClickListener(this);

			TextView searchTextView = (TextView) contentView.findViewById(R.id.search_txt);

			searchTextView.setVisibility(View.GONE);
			searchEdit.setVisibility(View.VISIBLE);
			searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			// The watcher keeps waybillCode in step with the typed text.
			searchEdit.addTextChangedListener(searchTextWatcher);

			nearCarrierLayout = (LinearLayout) contentView.findViewById(R.id.ll_searchExpress_nearCarrier);
			ListView nearCarrierListView = (ListView) contentView.findViewById(R.id.lv_searchExpress_nearCarrier);

			nearCarrierAdapter = new CarrierListAdapter(this, nearCarrierList);
			nearCarrierListView.setAdapter(nearCarrierAdapter);

			searchEdit
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// 点击搜索键查询单号
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								waybillCode = v.getText().toString();
								doRequest(115);
							}
							return false;
						}
					});

			nearCarrierListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a carrier sets carrierCode and queries with the waybillCode already
					// typed.
					carrierCode = nearCarrierList.get(position);
					doRequest(115);
					setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);

				}
			});
			// The keyboard is shown once the dialog appears and hidden when it is dismissed.
			searchDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					if (null != searchEdit && searchEdit.requestFocus()) {
						InputMethodManager inputManager = (InputMethodManager) searchEdit.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(searchEdit, 0);
					}
				}
			});

			searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (null != searchEdit) {
						InputMethodManager inputManager = (InputMethodManager) searchEdit.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					}

				}
			});
			searchDialog.show();

			break;

		case R.id.saomiao_img:
			Intent newIntent = new Intent(getApplicationContext(), CaptureActivity.class);
			// The scan result comes back in onActivityResult under request code 100.
			this.startActivityForResult(newIntent, 100);
			break;
		default:
			break;
		}
	}

	/**
	 * When waybillCode is null, empty text leaves it null; otherwise it follows the text, and can
	 * become empty.
	 */
	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// 记录输入的单号
			if (waybillCode != null) {
				if (!waybillCode.equals(s.toString())) {
					waybillCode = s.toString();
				}
			} else if (s.length() != 0) {
				waybillCode = s.toString();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A scan with no data Intent does nothing; otherwise the "result" extra is queried at
		// once.
		case 100:
			if (data != null) {
				waybillCode = data.getStringExtra("result");
				doRequest(115);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// An empty picName preference uses the default drawable; any other value loads the saved
		// bitmap of that name.
		String bgFileName = (String) UserUtils.getValue(this, "picName", "");
		if (bgFileName.equals("")) {
			container_viewgroup.setBackgroundResource(R.drawable.bg_shouyebeijng);
		} else {
			Bitmap bitmap = HintAndJumpUtils.loadSavedBackground(bgFileName, this);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			container_viewgroup.setBackground(bd);
		}

		if (CommonUtils.isLogin(MainActivity4.this)) {
			user = UserUtils.getUser(this);

			bindPushAlias();

			setVisibility(R.id.no_login_cardview, View.GONE);

			// The global refreshFlag triggers one reload and is then reset to 0, so the next
			// resume does not reload again.
			if (AppConstants.refreshFlag == 1) {
				loadRecentWaybills();
				AppConstants.refreshFlag = 0;
			}
		}

		try {
			// Takes the newest PushModel by date, descending. If it is unread, shows a toast and
			// the badge; database errors are only logged.
			PushModel pushModel = dbManager.findFirst(Selector.from(PushModel.class).orderBy("date", true));
			if (null != pushModel) {
				if (!pushModel.isRead()) {
					HintAndJumpUtils.showToast(this, "新的消息", Toast.LENGTH_SHORT);
					setVisibility(R.id.new_img, View.VISIBLE);
				}
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}

		try {
			final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

			// getPrimaryClip returns null when the clipboard is empty, and the resulting exception
			// lands in the catch below.
			final CharSequence clipText = cmb.getPrimaryClip().getItemAt(0).getText();
			// Only a non-empty, all-digit clip prompts. For example, "1234567" prompts and "AB123"
			// does not.
			if (!TextUtils.isEmpty(clipText) && Pattern.compile("[0-9]*").matcher(clipText).matches()) {
				AlertDialog dialog = new AlertDialog.Builder(MainActivity4.this, R.style.AlertDialog).create();
				dialog.setTitle("温馨提示");
				dialog.setMessage("发现复制单号【" + cmb.getPrimaryClip().getItemAt(0).getText() + "】一枚，是否添加订单");
				dialog.setCanceledOnTouchOutside(true);
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Accepting re-reads the clip and queries it as a waybill number.
						queryInProgress = false;
						waybillCode = cmb.getPrimaryClip().getItemAt(0).getText().toString();
						doRequest(115);
						dialog.dismiss();

					}
				});
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 清空剪贴板，避免再次提示
						cmb.setPrimaryClip(ClipData.newPlainText("", ""));
						dialog.dismiss();
					}
				});
				dialog.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
		RelativeLayout.LayoutParams emptyLayoutParams = (RelativeLayout.LayoutParams) no_express_layout.getLayoutParams();
		/*设置ViewTree监听事件*/
		rv_bar.getViewTreeObserver().addOnPreDrawListener(//监听视图的绘制，这里面可以获取到该控件的高度
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						//在这里可以获取到高度
						scrollThreshold = rv_bar.getHeight();
						rv_bar.getViewTreeObserver().removeOnPreDrawListener(this);

						return true;

					}

				});
		bottom_layout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {

						return true;

					}
				});
		// Screens taller than 1950 px get a list and empty-state height of screenHeight minus 700.
		// For example, 2160 gives 1460.
		if (screenHeight > 1950) {
			layoutParams.height = screenHeight - 700;
			emptyLayoutParams.height = screenHeight - 700;
		}
		Log.i("MainActivity4",screenHeight+"---screenHeight---->");
		
		CommonUtils.saveScreenHeight(MainActivity4.this, screenHeight);
		
	}

	// <editor-fold defaultstate="collapsed" desc="JPUSH">

	final  void bindPushAlias() {
		// 使用用户ID作为别名
		JPushInterface.setAlias(MainActivity4.this, "" + UserUtils.getUser(MainActivity4.this).getUserId(), new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// The alias is the user id; the result code is only logged.
				Log.w("alias", "setAlias---" + code);
			}
		});
	}

	// </editor-fold>

	private void startWithTransition(final LinearLayout view, final Intent intent) {
		// 以控件截图作缩放动画启动界面
		view.setDrawingCacheEnabled(true);
		// The drawing cache supplies a snapshot of the tapped view as the scale-up thumbnail, and
		// it is turned off again after the launch.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(view, view.getDrawingCache(), 0, 0);
		ActivityCompat.startActivity(MainActivity4.this, intent, options.toBundle());
		view.setDrawingCacheEnabled(false);
	}

	/**
	 * Posted to by push code to raise a notification; set in initViews.
	 */
	public static Handler notifyHandler;
	private String notSignCount = "", sigiForCount = "";
	private int layoutToggle;
	/**
	 * Default threshold used until onResume measures the title bar.
	 */
	int scrollThreshold = 250;
	private TextView notSign, sigiFor;
	private ImageView scan_img;

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows obj as a toast. what 2 is a share result, with arg1 1 for complete, 2 for
		// error and 3 for cancel. what 3 cancels the notification whose id is in arg1.
		switch (msg.what) {
		case 1:
			HintAndJumpUtils.showShortToast(MainActivity4.this, String.valueOf(msg.obj));
			break;
		case 2:// 分享广播
			switch (msg.arg1) {
			case 1:
				HintAndJumpUtils.showShortToast(MainActivity4.this, getString(R.string.share_completed));
				DialogUtils.dismissShareDialog();
				if (CommonUtils.isLogin(MainActivity4.this)) {
					// A completed share by a signed-in user reports it with request 405.
					doRequest(405);
				}
				break;
			case 2:
				// The error is identified by the simple class name of the Throwable that onError
				// put in obj.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					HintAndJumpUtils.showShortToast(MainActivity4.this, getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					HintAndJumpUtils.showShortToast(MainActivity4.this, getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
					HintAndJumpUtils.showShortToast(MainActivity4.this, getString(R.string.qq_client_inavailable));
				} else {
					HintAndJumpUtils.showShortToast(MainActivity4.this, getString(R.string.share_failed)+"，请不要分享重复的内容");
				}
				break;
			case 3:
				HintAndJumpUtils.showShortToast(MainActivity4.this, getString(R.string.share_canceled));
				break;
			default:
				break;
			}
			break;
		case 3:// 取消通知
			NotificationManager notificationManager = (NotificationManager) msg.obj;
			if (null != notificationManager) {
				notificationManager.cancel(msg.arg1);
			}
			break;
		default:
			break;
		}
		// Returns false in every case.
		return false;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Each share callback builds a what-2 message and hands it to UIHandler with this activity
		// as the callback, so handleMessage does the UI work.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = i;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = i;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = i;
		// The error message carries the Throwable rather than the platform, so handleMessage can
		// inspect its class.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

}
