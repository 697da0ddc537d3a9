/*
 * Shows the user's parcel waybills on the main screen, and hosts the slide-out menu, the share
 * dialog and the list-filter popup. The list merges a local xUtils database cache with paged
 * results from a remote service. initParmers sets up dbUtils and bitmapUtils, and initViews builds
 * the views. loadWaybills shows cached rows first and then calls doRequest; the numeric flag it
 * sends comes back in requestCallBack, which picks the parser and the list update. The static
 * queryType, the waybills list, pageNo and the position/operationType pair are state shared by the
 * database selectors, the request bodies, the adapter and the empty view.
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
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.internal.HintAndJumpUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.adapter.ExpressListAdapter2;
import com.common.listener.CarrierSelectListener;
import com.common.listener.WaybillActionListener;
import com.common.model.MsMessage;
import com.common.model.PushModel;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.Software;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.common.model.Waybill;
import com.common.service.BootPushService;
import com.common.ui.CircleImageView;
import com.common.ui.ResideLayout;
import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.socks.autoload.ZSwipeItem;
import com.analytics.agent.StatisticsAgent;
import com.transition.compat.ActivityTransitionCompat;
import com.transition.compat.TransitionOptions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import markmao.pulltorefresh.widget.XListView;

public class MainActivity3 extends BaseFragmentActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, CarrierSelectListener, WaybillActionListener, XListView.OnLoadListener {

	/**
	 * Side menu container; sliding is turned off while the first-run guide layer covers the
	 * screen, and back on when it is dismissed.
	 */
	ResideLayout resideLayout;
	private CircleImageView headImage;

	private BitmapUtils bitmapUtils;
	PopupWindow popupWindow;

	/**
	 * Local database handle created in initParmers; every cache read and write in this class goes
	 * through it, so it must exist before loadWaybills runs.
	 */
	DbUtils dbUtils;
	/**
	 * Logged-in user read from preferences; refreshed in initViews, onResume and after a send
	 * result. Its user id goes into most request bodies and database filters.
	 */
	private User user;
	/**
	 * Index into waybills of the row being acted on. showConfirmDialog sets it; it is read when
	 * the control request is built, when its reply arrives and when a scanned code is checked, so
	 * the list must not change order between those steps.
	 */
	private int position;
	/**
	 * Pending row action set by showConfirmDialog: 1 deletes, 2 cancels the order (state 9), 3
	 * signs for it (state 11) after a scan check.
	 */
	int operationType;
	/**
	 * Address that request 201 serializes; syncUserAddresses assigns it just before each upload.
	 */
	private UserAddress userAddress;
	private SearchExpressRequestModel expressRequest;

	/**
	 * List filter shared by the selectors, requests, adapter and empty view: 1 is waybills this
	 * user queried, 2 those they sent (senderId), 3 those sent to them (receiverId). It is static,
	 * so its value outlives this activity instance.
	 */
	public static int queryType = 1;
	/**
	 * Rows currently shown, and the list handed to the adapter; replaced on a first page or
	 * refresh, appended to on load-more.
	 */
	List<Waybill> waybills;

	ExpressListAdapter2 adapter; // 列表适配器

	static String shareImagePath; // 分享的图片路径

	/**
	 * Page requested from the server; onRefresh resets it to 1 and onLoadMore adds one before
	 * requesting, so after two load-mores pageNo is 3.
	 */
	int pageNo = 1; // 当前页码
	/**
	 * Page length; a reply shorter than this is taken as the last page and the footer shows the
	 * total, e.g. 7 rows gives "共7条订单".
	 */
	private int pageSize = 15; // 每页的数量
	private static final String TAG = MainActivity3.class.getSimpleName();
	/**
	 * Tracking number sent in the body of request -10.
	 */
	String queryCode;// 查询的单号

	XListView listView;
	/**
	 * True from onRefresh until the refresh reply is handled; while it is set, onLoadMore does not
	 * advance the page.
	 */
	boolean loading = false; // 是否刷新中
	/**
	 * Time of the last Back press that only showed the exit hint; onKeyDown compares against it
	 * with a 2000 ms window.
	 */
	private long lastBackPressTime = 0;

	/**
	 * File that onDestroy deletes if it exists.
	 */
	File photoFile;
	
	/**
	 * Row whose swipe menu was last opened, reported by the adapter through setSwipeItem; it is
	 * closed before the list filter changes and after a cancel completes.
	 */
	ZSwipeItem swipeItem;

	int retryCount = 3;

	/**
	 * 需要更新时弹出更新提示框
	 */
	private void showUpdateDialog() {
		// Shows only when the Is_Need_Update preference is true, and an unset preference reads as
		// false. The version name comes from the app's software record, or is blank when there is
		// none.
		if ((Boolean) UserUtils.getParam(this, AppConstants.PrefKey.Is_Need_Update.name(), false)) {
			View view = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
			// Called before the *Other helpers below, which look up ids such as dialog_net_cancel
			// inside this inflated layout.
			setOtherView(view);
			final Dialog dialog = new Dialog(this, R.style.Dialog);
			TextView messageView = (TextView) view.findViewById(R.id.dialog_net_message);
			Software software = PelroVikApp.getInstance().getSoftware();
			messageView.setText(software != null ? software.getVersionName() : "");
			dialog.setContentView(view);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
			dialog.show();
			// 强制更新时隐藏取消按钮
			if (software != null && software.getIsForce() != null && software.getIsForce().intValue() == 2) {
				// With isForce equal to 2 only the confirm button is left; the dialog also ignores
				// Back and taps outside, so the user has to press it.
				hideNetDialogCancel(R.id.dialog_net_cancel, View.GONE);
			}
			// Both buttons only dismiss the dialog.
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
	}

	/**
	 * Wires the menu, top bar and list listeners, loads the waybill list, syncs addresses when
	 * logged in, shows the first-run guide layer if needed and schedules the update dialog.
	 * loadWaybills reads the user field before it is reassigned at the end, so initParmers must
	 * already have set it.
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public final void initViews() {
		setContentView(R.layout.activity_main);
		resideLayout = (ResideLayout) findViewById(R.id.reside_main_layout);
		final TextView qqView = (TextView) findViewById(R.id.tv_menu_QQNumber);// 客服的QQ账号
		resideLayout.setOnResideListener(new com.pelrovik.activity.MainActivity3.ResideLayoutListener(qqView));
		headImage = (CircleImageView) findViewById(R.id.civ_menu_head);

		getTopbar().setOnMiddleViewClickListener(new MainTitleClickListener(this));
		getTopbar().setOnRightTitleClickListener(new MainRightTitleClickListener(this));
		// 点击搜索
		getTopbar().setOnSearchListener(new UtilTopbarOnSearchListener(this));
		getTopbar().setOnMenuClickListener(new MainMenuClickListener(this));
		listView = (XListView) findViewById(R.id.lv_main);
		// Pull-to-refresh and auto load-more start enabled; loadWaybills turns them off for a
		// logged-out user, whose list is local only.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setOnLoadListener(this);

		setOnClickListener(R.id.ib_main_searchExpress, this);// 查询
		setOnClickListener(R.id.ib_main_sendExpress, this);// 发布
		setOnClickListener(R.id.ib_main_my, this);// 我的
		setOnClickListener(R.id.ll_menu_itemOne, this);
		setOnClickListener(R.id.ll_menu_itemTwo, this);
		setOnClickListener(R.id.ll_menu_itemThree, this);
		setOnClickListener(R.id.civ_menu_head, this);
		setOnClickListener(R.id.ll_menu_itemOne, this);
		setOnClickListener(R.id.ll_menu_itemThree, this);
		setOnClickListener(R.id.ll_menu_itemFour, this);
		setOnClickListener(R.id.tv_menu_nickname, this);
		setOnClickListener(R.id.tv_menu_telphone, this);
		loadWaybills();

		if (CommonUtils.isLogin(this)) {
			doRequest(204);// 请求下载地址,确保本地地址同服务器同步
		}
		// 判断是否需要提示图层
		if ((Boolean) UserUtils.getParam(this, AppConstants.PrefKey.LAYER_CONTROLLER.name(), true)) {
			// While the guide layer shows, the three bottom buttons lose their listeners and
			// sliding is disabled, so only the OK button responds. Pressing it stores false in
			// LAYER_CONTROLLER, so the layer is not shown again, and restores all of them.
			setVisibility(R.id.fl_main_layerLayout, View.VISIBLE);
			resideLayout.setSlideEnabled(false);
			setOnClickListener(R.id.ib_main_my, null);
			setOnClickListener(R.id.ib_main_searchExpress, null);
			setOnClickListener(R.id.ib_main_sendExpress, null);
			setOnClickListener(R.id.btn_main_okey, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserUtils.setParam(MainActivity3.this, AppConstants.PrefKey.LAYER_CONTROLLER.name(), false);
					setVisibility(R.id.fl_main_layerLayout, View.GONE);
					resideLayout.setSlideEnabled(true);
					setOnClickListener(R.id.ib_main_my, MainActivity3.this);
					setOnClickListener(R.id.ib_main_searchExpress, MainActivity3.this);
					setOnClickListener(R.id.ib_main_sendExpress, MainActivity3.this);
				}
			});
		} else {
			setVisibility(R.id.fl_main_layerLayout, View.GONE);
			resideLayout.setSlideEnabled(true);
		}
		user = UserUtils.getUser(this);// 每次初始化放到最后处理
		
		

		final Notification.Builder builder = new Notification.Builder(MainActivity3.this);
		final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		builder.setSmallIcon(R.drawable.icon_logo);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND);

		builder.setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6"));
		builder.setContentTitle("您有一条新的消息");
		builder.setWhen(System.currentTimeMillis());
		final PendingIntent intent = PendingIntent.getActivity(MainActivity3.this, 0, new Intent(MainActivity3.this, MainActivity3.class), 0);
		
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				builder.setContentIntent(intent);
				manager.notify(1, builder.getNotification());
			}
		};
		// If the push service has published its handler, an empty message with what 0 is sent to
		// it; nothing is sent while that handler is null.
		if(BootPushService.pushHandler!=null){
			BootPushService.pushHandler.sendEmptyMessage(0);
		}
		
		// The update dialog is posted on the list view to run 1500 ms after layout instead of
		// being shown at once.
		listView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showUpdateDialog();
			}
		}, 1500);

	}

	/**
	 * @Title: setJPushAlias
	 * @Description: 请求绑定用户
	 * @return: void
	 */
	final void setJPushAlias() {
		// Registers the stored user's id as the JPush alias, e.g. user id 42 becomes alias "42";
		// the result callback ignores the status code. onResume calls this only while logged in.
		JPushInterface.setAlias(MainActivity3.this, String.valueOf(UserUtils.getUser(MainActivity3.this).getUserId()), new TagAliasCallback() {

			@Override
			public void gotResult(int statusCode, String alias, Set<String> tags) {
			}
		});
	}

	/**
	 * @Title: loadWaybills
	 * @Description: 加载运单
	 * @return: void
	 */
	final void loadWaybills() {
		// Logged out, every cached waybill is shown whatever the filter, queryType is forced to 1
		// and pulling is switched off, since there is no account to fetch for. The return skips
		// the server request; if the read throws, execution continues into the checks below.
		if (!CommonUtils.isLogin(this)) {
			queryType = 1;
			try {
				waybills = dbUtils.findAll(Waybill.class);
				if (waybills != null && waybills.size() > 0) {
					adapter = new ExpressListAdapter2(MainActivity3.this, waybills, listView, this,this, queryType);
					listView.setAdapter(adapter);
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
				}
				updateEmptyView();
				return;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// Online: the cached rows for the current filter show first, then request 309 fetches page
		// pageNo. The request goes out even when the cache read throws, so the server list still
		// arrives.
		if (CommonUtils.isNetworkAvailable(this)) {
			try {
				Selector selector = null;
				// Filter 1 keeps rows whose queryUserId is this user and that neither side marked
				// deleted (value 2). Filter 2 keeps rows this user sent that the sender has not
				// deleted, and filter 3 rows sent to this user that the receiver has not deleted.
				// Rows are ordered by orderTime, newest first.
				if (queryType == 1) {
					selector = Selector.from(Waybill.class).where("queryUserId", "=", user.getUserId()).and("isSenderDelete", "!=", 2)
							.and("isReceiverDelete", "!=", 2);
				} else if (queryType == 2) {
					selector = Selector.from(Waybill.class).where("senderId", "=", user.getUserId()).and("isSenderDelete", "!=", 2);
				} else if (queryType == 3) {
					selector = Selector.from(Waybill.class).where("receiverId", "=", user.getUserId()).and("isReceiverDelete", "!=", 2);
				}
				List<Waybill> waybillList = dbUtils.findAll(selector.orderBy("orderTime", true));
				System.out.println(waybillList != null ? waybillList.size() : "数据库没有数据");
				if (waybillList != null) {
					waybills = waybillList;
					refreshAdapter();
					listView.setSelection(0);
				}
				doRequest(309);
			} catch (Exception e) {
				e.printStackTrace();
				doRequest(309);
			}
		} else {
			// Offline: same selectors, cache only; the empty view is recomputed at the end whether
			// or not the read succeeded.
			Selector selector = null;
			try {
				if (queryType == 1) {
					selector = Selector.from(Waybill.class).where("queryUserId", "=", user.getUserId()).and("isSenderDelete", "!=", 2)
							.and("isReceiverDelete", "!=", 2);
				} else if (queryType == 2) {
					selector = Selector.from(Waybill.class).where("senderId", "=", user.getUserId()).and("isSenderDelete", "!=", 2);
				} else if (queryType == 3) {
					selector = Selector.from(Waybill.class).where("receiverId", "=", user.getUserId()).and("isReceiverDelete", "!=", 2);
				}
				List<Waybill> waybillList = dbUtils.findAll(selector.orderBy("orderTime", true));
				System.out.println(waybillList != null ? waybillList.size() : "数据库没有数据");
				if (waybillList != null) {
					waybills = waybillList;
					refreshAdapter();
					listView.setSelection(0);
				} else {
					updateEmptyView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateEmptyView();
		}
	}

	/**
	 * Each time the screen comes to the front it checks the clipboard for a tracking number,
	 * rebinds the push alias, updates the message red dot and refreshes the menu header from the
	 * stored user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		final ClipboardManager cManager;
		try {
			cManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// getPrimaryClip can return null when the clipboard is empty; that exception, like any
			// other here, is caught below so the rest of onResume still runs.
			CharSequence text = cManager.getPrimaryClip().getItemAt(0).getText();
			// matches() with [0-9]* needs the whole text to be digits, so "1234567890" prompts
			// while "SF123" or "12 34" does not; isEmpty rules out blank text.
			if (!TextUtils.isEmpty(text) && Pattern.compile("[0-9]*").matcher(text).matches()) {// 如果是数字

				final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
				dialog.setTitle("温馨提示");
				dialog.setMessage("发现复制单号【" + cManager.getPrimaryClip().getItemAt(0).getText() + "】一枚，是否添加订单");
				dialog.setCanceledOnTouchOutside(true);
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MainActivity3.this, SearchExpressActivity1.class);
						// The clipboard is read again when the button is pressed, so the code sent
						// is whatever it holds then. Request code 1 reloads the list on return
						// when isNeedRefresh is true.
						intent.putExtra("expressCode", cManager.getPrimaryClip().getItemAt(0).getText().toString());
						intent.putExtra("importWaybill", true);
						startActivityForResult(intent, 1);
						dialog.dismiss();
					}
				});
				
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining replaces the clip with empty text, so the same number does not
						// prompt again on the next resume.
						cManager.setPrimaryClip(ClipData.newPlainText("Label", ""));
						dialog.dismiss();
					}
				});
				dialog.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CommonUtils.isLogin(this)) {
			setJPushAlias();
		}
		// The dot at index 0 is cleared first and shown again only if the newest PushModel by date
		// is unread.
		getTopbar().hideRedPoint(0);
		try {
			PushModel model = dbUtils.findFirst(Selector.from(PushModel.class).orderBy("date", true));
			if (model != null) {
				if (!model.isRead()) {
					getTopbar().showRedPoint(0);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The menu header shows the nickname only when it is set, plus the phone and an avatar
		// whose image URL is built from the user id. Logged out, the phone slot becomes a login
		// prompt.
		if (CommonUtils.isLogin(this)) {
			user = UserUtils.getUser(this);
			if (user.getNickName() != null) {
				setText(R.id.tv_menu_nickname, user.getNickName());
			}

			setText(R.id.tv_menu_telphone, user.getTelphone());
			bitmapUtils.display(headImage, "https://api.parcel-service.example/waybills/" + user.getUserId() + ".jpg");
		} else {
			setText(R.id.tv_menu_telphone, "请登录");
		}

	}

	/**
	 * @ClassName: ResideLayoutListener
	 * @Description: 控制滑动菜单的滑动监听事件
	 * 
	 */
	private class ResideLayoutListener implements ResideLayout.OnResideLayoutListener {
		/**
		 * Text view that onMenuTouchBegin fills with the service QQ number string each time the
		 * menu is touched; the other two callbacks do nothing.
		 */
		TextView qqView;

		public ResideLayoutListener(TextView qqView) {
			this.qqView = qqView;

		}

		@Override
		public void onMenuTouchBegin() {
			qqView.setText(getString(R.string.service_qqNumber));
		}

		@Override
		public void onMenuScrollFinish() {
		}

		@Override
		public void onLeftMenuSwipeToRight() {
		}
	}

	/**
	 * A missing remind extra reads as 0 and shows nothing. Choosing yes opens
	 * LinkProferedActivity; no only closes the dialog.
	 */
	@Override
	public final void initValues() {

		// 提醒类型为 6 时,询问快递员是否已联系
		if (getIntent() != null && getIntent().getIntExtra("remind", 0) == 6) {
			AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
			dialog.setTitle("温馨提示");
			dialog.setMessage("快递员是否与您取得联系?");
			dialog.setCanceledOnTouchOutside(true);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(MainActivity3.this, LinkProferedActivity.class));
					dialog.dismiss();
				}
			});

			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			dialog.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
			dialog.show();
		}

	}

	/**
	 * Creates the database and image helpers and reads the stored user; loadWaybills, onResume and
	 * the request builders use these fields, so this must run before them. The head placeholder is
	 * shown both while an avatar loads and when it fails.
	 */
	@Override
	public final void initParmers() {
		dbUtils = DbUtils.create(this);
		user = UserUtils.getUser(this);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultShowOriginal(true);
		bitmapUtils.configDefaultLoadingImage(R.drawable.head_180_stroke_4);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_180_stroke_4);
		
		new SetNotificationThread().start();

	}
	
	

	private class SetNotificationThread extends Thread {

		@Override
		public void run() {
		}
	}

	/**
	 * @Title: doRequest
	 * @Description: 各种网络请求
	 * @param requestFlag
	 * @return: void
	 */
	public final void doRequest(int requestFlag) {
		// Builds query-string parameters: platform, a requestCode naming the server operation and
		// a params JSON string. requestFlag is passed to requestServer so requestCallBack can tell
		// the replies apart. The JSON is concatenated with every value quoted, e.g. pageNo 2,
		// pageSize 15, user id 42 and queryType 3 give
		// {"pageNo":"2","pageSize":"15","userId":"42","queryType":"3"}.
		switch (requestFlag) {
		case 309:// 查询运单
			RequestParams expressParams = new RequestParams();
			expressParams.addQueryStringParameter("platform", "Android");
			expressParams.addQueryStringParameter("requestCode", "EXPRESS_FYLISTNEW");
			expressParams.addQueryStringParameter("params", "{\"pageNo\":\"" + pageNo + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\"" + user.getUserId() + "\",\"queryType\":\""
					+ queryType + "\"}");
			requestServer("https://api.parcel-service.example/express_new/remote_ExpressBusiness.action", requestFlag, false, false, expressParams);
			break;

		case 201:// 同步地址

			RequestParams addressParams = new RequestParams();
			addressParams.addQueryStringParameter("platform", "Android");
			addressParams.addQueryStringParameter("requestCode", "ADDRESS_EDIT");

			// Serializes the userAddress field, so the caller must assign it first;
			// syncUserAddresses does this and sets sync to 4 before each call.
			String userAddressJson = new Gson().toJson(userAddress);
			addressParams.addQueryStringParameter("params", userAddressJson);
			requestServer("https://api.parcel-service.example/address_new/remote_AddressBusiness.action", requestFlag, false, false, addressParams);
			break;

		case 204:// 下载地址

			RequestParams downloadAddressParams = new RequestParams();
			downloadAddressParams.addQueryStringParameter("platform", "Android");
			downloadAddressParams.addQueryStringParameter("requestCode", "ADDRESS_CHANGE");
			downloadAddressParams.addQueryStringParameter("params", "{\"userId\":\"" + UserUtils.getUser(this).getUserId() + "\"}");

			requestServer("https://api.parcel-service.example/address_new/remote_AddressBusiness.action", requestFlag, false, false, downloadAddressParams);

			break;
		// Same body as 309; onRefresh has reset pageNo to 1 before calling, so this fetches the
		// first page.
		case 0:// 下拉刷新
			RequestParams refreshExpressParams = new RequestParams();
			refreshExpressParams.addQueryStringParameter("platform", "Android");
			refreshExpressParams.addQueryStringParameter("requestCode", "EXPRESS_FYLISTNEW");
			String paramsJson = "{\"pageNo\":\"" + pageNo + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\"" + user.getUserId() + "\",\"queryType\":\"" + queryType + "\"}";
			Log.i(TAG, "下拉刷新发送的请求:" + paramsJson);
			refreshExpressParams.addQueryStringParameter("params", paramsJson);
			requestServer("https://api.parcel-service.example/express_new/remote_ExpressBusiness.action", requestFlag, false, false, refreshExpressParams);
			break;

		case 313:// 运单控制

			RequestParams controlParams = new RequestParams();
			controlParams.addQueryStringParameter("platform", "Android");
			controlParams.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLCONTROL");
			// Reads waybills.get(position), so position must still point at the row chosen in
			// showConfirmDialog; CommonUtils derives listType from the user and that row.
			String json = "{\"waybillCode\":\"" + waybills.get(position).getWaybillCode() + "\",\"type\":\"" + operationType + "\",\"userId\":\"" + user.getUserId()
					+ "\",\"listType\":\"" + CommonUtils.getListType(user, waybills.get(position)) + "\"}";
			Log.i(TAG, "运单控制发送的json:" + json);
			controlParams.addQueryStringParameter("params", json);
			requestServer("https://api.parcel-service.example/express_new/remote_ExpressBusiness.action", requestFlag, true, true, controlParams);
			break;

		case -10:// 查询快递信息

			RequestParams queryParams = new RequestParams("utf-8");// 防止乱码
			queryParams.addQueryStringParameter("platform", "Android");
			queryParams.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
			// The user is optional here: a null user or null id sends an empty userId, so a
			// tracking query also works logged out.
			String userId = "";
			if (user != null && user.getUserId() != null) {
				userId = user.getUserId() + "";
			}
			expressRequest = new SearchExpressRequestModel(userId, "", queryCode);
			String jsonString = new Gson().toJson(expressRequest);
			Log.i(TAG, "请求的json=" + jsonString);

			queryParams.addQueryStringParameter("params", jsonString);
			requestServer("https://api.parcel-service.example/express_new/remote_ExpressBusiness.action", requestFlag, false, false, queryParams); // 查询运单快递信息
			break;

		case 110:// 获取 token
			RequestParams tokenParams = new RequestParams();
			tokenParams.addQueryStringParameter("platform", "Android");
			tokenParams.addQueryStringParameter("requestCode", "USER_GETTOKEN");
			tokenParams.addQueryStringParameter("params", "{\"userId\":\"" + user.getUserId() + "\"}");
			requestServer("https://api.parcel-service.example/user_new/remote_UserBusiness.action", requestFlag, false, false, tokenParams);
			break;

		// Same body as 309 and 0; onLoadMore has already raised pageNo to the next page.
		case 1:// 滑动加载
			RequestParams loadParams = new RequestParams();
			loadParams.addQueryStringParameter("platform", "Android");
			loadParams.addQueryStringParameter("requestCode", "EXPRESS_FYLISTNEW");

			loadParams.addQueryStringParameter("params", "{\"pageNo\":\"" + pageNo + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\"" + user.getUserId() + "\",\"queryType\":\""
					+ queryType + "\"}");
			requestServer("https://api.parcel-service.example/express_new/remote_ExpressBusiness.action", requestFlag, false, false, loadParams);
			break;

		case 405:// 分享积分

			RequestParams shareParams = new RequestParams();
			shareParams.addQueryStringParameter("platform", "Android");
			shareParams.addQueryStringParameter("requestCode", "SHARE_SCORE");
			shareParams.addQueryStringParameter("params", "{\"userId\":\"" + user.getUserId() + "\"}");
			requestServer("https://api.parcel-service.example/other/remote_OtherBusiness.action", requestFlag, false, false, shareParams);
			break;

		case 406:// 按钮开关

			RequestParams buttonParams = new RequestParams();
			buttonParams.addQueryStringParameter("platform", "Android");
			buttonParams.addQueryStringParameter("requestCode", "BUTTON_CONTROLLER");
			// No params are sent; the reply alone decides whether the two import buttons show.
			requestServer("https://api.parcel-service.example/other/remote_OtherBusiness.action", requestFlag, false, false, buttonParams);

			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches each reply by the flag doRequest sent. Each branch catches JsonSyntaxException
	 * from Gson parsing and prints it.
	 */
	@Override
	public final void requestCallBack(boolean success, int requestFlag, MsMessage responseInfo, String strMsg) {
		switch (requestFlag) {
		case 0:// 下拉刷新
			try {
				if (success) {
					// A successful refresh with no data means the list is now empty. The list is
					// cleared, the header stops with success and loading is released, so load-more
					// works again.
					if (responseInfo.getData() == null) {
						listView.stopRefresh(true);
						loading = false;
						if (waybills != null) {
							waybills.clear();
						}
						updateEmptyView();
						return;
					}
					if (waybills != null) {
						waybills.clear();
					}
					Gson gson = new Gson();
					Type type = new TypeToken<List<Waybill>>() {
					}.getType();

					// The reply replaces waybills with a new list; refreshAdapter hands it to the
					// adapter and saveWaybills upserts it into the cache.
					waybills = gson.fromJson(responseInfo.getData().toString(), type);
					if (waybills != null && waybills.size() < pageSize) {
						listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
					}
					System.out.println("" + waybills.size());

					refreshAdapter();

					listView.stopRefresh(true);
					loading = false;
					updateEmptyView();
					saveWaybills(waybills);

				} else {

					listView.stopRefresh(false);
					loading = false;
					updateEmptyView();

				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			break;

		case 309:// 查询运单
			try {
				if (success) {
					// Initial query with no data leaves the cached rows already on screen.
					if (responseInfo.getData() == null) {
						updateEmptyView();
						return;
					}
					Type type = new TypeToken<List<Waybill>>() {
					}.getType();
					waybills = new Gson().fromJson(responseInfo.getData().toString(), type);
					if (waybills != null && waybills.size() < pageSize) {
						listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
					}
					refreshAdapter();
					updateEmptyView();
					saveWaybills(waybills);
				} else {
					updateEmptyView();
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;

		case 1:// 滑动加载
			try {
				if (success) {
					// No more rows: load-more stops and the footer shows how many are loaded, e.g.
					// 15 after one full page.
					if (responseInfo.getData() == null) {
						listView.stopLoadMore();
						listView.getFooterView().setHintText("共" + waybills.size() + "条订单");

						return;
					}
					Gson gson = new Gson();
					Type type = new TypeToken<List<Waybill>>() {
					}.getType();

					// Load-more appends the page to waybills and saves only the new rows.
					List<Waybill> list = gson.fromJson(responseInfo.getData().toString(), type);
					waybills.addAll(list);
					refreshAdapter();

					listView.stopLoadMore();
					updateEmptyView();
					saveWaybills(list);
				} else {
					listView.stopLoadMore();
					updateEmptyView();
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			break;


		case 313:// 运单控制
			try {
				if (success) {
					try {
						// position and operationType still hold what showConfirmDialog set; the
						// row is fetched before acting on it.
						Waybill waybill = waybills.get(position);
						
						// Cancel keeps the row in the list with state 9 and a new update time,
						// written back by waybillCode. After 150 ms the footer's loading state
						// stops, an open swipe menu closes and the empty view is rechecked.
						if (operationType == 2) {
							waybill.setWaybillState(9);
							waybill.setUpdateTime(System.currentTimeMillis());
							dbUtils.update(waybill, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));

							listView.postDelayed(new Runnable() {

								@Override
								public void run() {

									listView.stopLoadMore();
									
									if (swipeItem != null && swipeItem.getStatus().equals(ZSwipeItem.Status.Open)) {
										swipeItem.close();
									}
									updateEmptyView();
								}
							}, 150);

							HintAndJumpUtils.showShortToast(MainActivity3.this, "撤单成功");
						} else if (operationType == 1) {
							// Delete removes the cached row by waybillCode and the list entry at
							// position, then updates the footer total, e.g. 10 rows become 9.
							dbUtils.delete(Waybill.class, WhereBuilder.b("waybillCode", "=", waybill.getWaybillCode()));
							waybills.remove(position);
							refreshAdapter();
							HintAndJumpUtils.showShortToast(MainActivity3.this, "删除成功");
							listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
							updateEmptyView();
						} else if (operationType == 3) {
							// Sign sets state 11 and updates the cached row, then drops it from
							// the displayed list while it stays in the database.
							waybill.setWaybillState(11);
							waybill.setUpdateTime(System.currentTimeMillis());
							dbUtils.update(waybill, new String[0]);
							waybills.remove(position);
							refreshAdapter();
							HintAndJumpUtils.showShortToast(MainActivity3.this, "签收成功");
						}
					} catch (DbException e) {
						e.printStackTrace();
					}

				} else {
					Log.i(TAG, "运单控制失败的原因:" + strMsg);
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;

		case 201:// 同步地址
			try {
				if (success) {
					System.out.println("同步成功");
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;

		case 204:// 下载地址
			try {
				// Addresses are merged into the local address book only when the reply holds at
				// least one.
				if (success && responseInfo.getData() != null) {

					Gson gson = new Gson();

					Type type = new TypeToken<List<UserAddress>>() {
					}.getType();

					List<UserAddress> addresses = gson.fromJson(responseInfo.getData().toString(), type);
					if (addresses != null && addresses.size() > 0) {

						syncUserAddresses(addresses);
					}
				}
			} catch (JsonSyntaxException e) {

				e.printStackTrace();
			}

			break;
		case -10:// 快递信息请求成功

			try {
				// A waybill with a carrier code opens its logistics page with the waybill, carrier
				// code and waybill code as extras; the progress dialog is dismissed on success and
				// on failure.
				if (success) {
					DialogUtils.dismissProgressDialog();
					String data = responseInfo.getData().toString();
					Gson gson = new Gson();
					Waybill waybill = gson.fromJson(data, Waybill.class);
					if (!TextUtils.isEmpty(waybill.getCarrierCode())) {
						Intent intent = new Intent(MainActivity3.this, LogisticInfoActivity1.class);
						intent.putExtra("waybill", waybill);
						intent.putExtra("carrierCode", waybill.getCarrierCode());
						intent.putExtra("waybillCode", waybill.getWaybillCode());
						intent.putExtra("source", "select_success");
						startActivity(intent);
					} else {
						HintAndJumpUtils.showShortToast(MainActivity3.this, "没查到物流信息..");
					}
				} else {
					HintAndJumpUtils.showShortToast(MainActivity3.this, "未查到物流信息");
					DialogUtils.dismissProgressDialog();
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;
		case 110:// 获取 token
			try {
				if (success) {
					// The reply is a user record that replaces the stored user.
					UserUtils.saveUser(MainActivity3.this, new Gson().fromJson(responseInfo.getData().toString(), User.class));
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;

		case 406:// 按钮开关
			try {
				if (success) {
					// A data value of "1" shows the third and fourth popup items; this reads
					// popupWindow's content view, so the popup must already exist.
					if ("1".equals(responseInfo.getData().toString())) {// 开启中
						View contentView = popupWindow.getContentView();
						contentView.findViewById(R.id.btn_main_popupItem3).setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.btn_main_popupItem4).setVisibility(View.VISIBLE);
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * @Title: saveWaybills
	 * @Description: 判断在数据库里是否有这条记录,确认是更新还是添加
	 * @param waybills
	 * @return: void
	 */
	private void saveWaybills(List<Waybill> waybills) {
		// Upserts each waybill by waybillId: one lookup per row, then save when absent or update
		// when present. A DbException ends the loop, so rows after the failing one are not
		// written.
		try {
			for (int i = 0; i < waybills.size(); i++) {
				Waybill findFirst = dbUtils.findFirst(Selector.from(Waybill.class).where("waybillId", "=", waybills.get(i).getWaybillId()));
				if (findFirst == null) {
					dbUtils.save(waybills.get(i));
				} else {
					dbUtils.update(waybills.get(i), WhereBuilder.b("waybillId", "=", waybills.get(i).getWaybillId()));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	// 下拉刷新
	@Override
	public final void onRefresh() {
		// Sets loading so load-more is held off, resets to page 1 and sends flag 0;
		// requestCallBack clears loading when the reply arrives.
		loading = true;
		pageNo = 1;
		doRequest(0);
	}

	// 加载更多
	@Override
	public final void onLoadMore() {
		// During a refresh the footer is reset to its normal hint and load-more stops at once
		// without changing pageNo. Otherwise the next page is requested with flag 1, e.g. page 1
		// becomes page 2.
		if (loading) {
			((TextView) (listView.getFooterView().findViewById(R.id.footer_hint_text))).setText(getString(R.string.xlist_footer_hint_load_normal));
			listView.stopLoadMore();
		} else {
			pageNo++;
			doRequest(1);
		}
	}

	/**
	 * @Title: refreshAdapter
	 * @Description: 刷新列表适配器
	 * @return: void
	 */
	final void refreshAdapter() {
		// Creates the adapter on first use and otherwise passes it the current list and queryType.
		// Callers replace or append to waybills before calling so the adapter sees the change.
		if (adapter == null) {
			adapter = new ExpressListAdapter2(MainActivity3.this, waybills, listView, this,this, queryType);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(waybills, queryType);
		}
	}

	/**
	 * @Title: syncUserAddresses
	 * @Description: 获取地址簿的地址,更新于本地保持一致
	 * @param generalAddress
	 * @return: void
	 */
	private void syncUserAddresses(List<UserAddress> generalAddress) {
		// Merges server addresses into the local table by addressId. Spelling fields are copied
		// from the local row, or left empty for a new one, because the server copy is stored over
		// it. A local row counts as present only if it has an address name.
		if (generalAddress != null && !(generalAddress != null && generalAddress.size() == 0)) {
			for (UserAddress userAddress : generalAddress) {
				this.userAddress = userAddress;
				try {
					UserAddress addressFirstSpelling = dbUtils.findFirst(Selector.from(UserAddress.class).where("addressId", "=", userAddress.getAddressId()));
					if (addressFirstSpelling == null) addressFirstSpelling = new UserAddress(); // 本地没有此条记录,则新增
					if (addressFirstSpelling != null) {
						userAddress.setFirstSpelling(addressFirstSpelling.getFirstSpelling());
						userAddress.setAllSpelling(addressFirstSpelling.getAllSpelling());
						if (userAddress.getSync() != null) {
							switch (userAddress.getSync()) {
							case 3:// 已删除
								// Sync value 3 marks a deleted address; the local row is removed
								// only when a named one exists.
								if (!TextUtils.isEmpty(addressFirstSpelling.getAddressName())) {
									dbUtils.delete(UserAddress.class, WhereBuilder.b("addressId", "=", userAddress.getAddressId()));
								}
								break;
							default:
								if (TextUtils.isEmpty(addressFirstSpelling.getAddressName())) {// 本地记录没有地址名,则新增
									dbUtils.save(userAddress);

								} else {// 本地有此条记录,则更新
									dbUtils.update(userAddress, WhereBuilder.b("addressId", "=", userAddress.getAddressId()));
								}
								break;
							}
						}
						// Every address is marked 4 after the local write, so the stored copy
						// keeps the server's value. It is then sent back through request 201,
						// which serializes the userAddress field set above, so one upload goes out
						// per address.
						userAddress.setSync(4);
						doRequest(201);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One handler for the bottom buttons, side menu, share dialog, filter popup and empty-state
	 * button, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ib_main_searchExpress:// 查询快递
			intent = new Intent(this, SearchExpressActivity1.class);
			// Search returns on request code 1, which reloads when isNeedRefresh is true. Send
			// uses code 0, which switches to the sent filter when it returns result 100.
			startActivityWithAnim((ImageView) v, intent, 1);
			break;

		case R.id.ib_main_sendExpress:// 发布快递
			startActivityWithAnim((ImageView) v, new Intent(this, SendExpressActivity1.class), 0);
			break;

		case R.id.ib_main_my:// 我的
		case R.id.civ_menu_head:
			ImageView mView = (ImageView) v;
			
			Intent mIntent = new Intent(this, MyActivity.class); 

			// The drawing cache is on just long enough to take the view's bitmap for the scale-up
			// animation.
			mView.setDrawingCacheEnabled(true);
			ActivityTransitionCompat.startActivity(MainActivity3.this, mIntent,
					TransitionOptions.makeThumbnailScaleUpAnimation(mView, mView.getDrawingCache(), 0, 0).toBundle());
			mView.setDrawingCacheEnabled(false);
                     
			break;

		case R.id.tv_menu_nickname:
		case R.id.tv_menu_telphone:
			// Tapping the name or phone opens login only when logged out; logged in it does
			// nothing.
			if (!CommonUtils.isLogin(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;
		case R.id.ll_menu_itemOne:// 我的消息
			HintAndJumpUtils.startActivity(this, NoticeActivity.class);
			break;

		case R.id.ll_menu_itemTwo:// 分享应用
			// Each platform button in the share dialog comes back to this onClick; share results
			// return through onComplete, onError or onCancel.
			View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
			setOtherView(dialogView);
			DialogUtils.showCustomDialog(this, dialogView, true);
			setOnClickListenerOther(R.id.share_cancel_btn, this);
			setOnClickListenerOther(R.id.share_qq_ll, this);
			setOnClickListenerOther(R.id.share_qqzone_ll, this);
			setOnClickListenerOther(R.id.share_sina_ll, this);
			setOnClickListenerOther(R.id.share_wx_ll, this);
			setOnClickListenerOther(R.id.share_wxfriend_ll, this);
			break;

		case R.id.ll_menu_itemThree:// 意见反馈
			HintAndJumpUtils.startActivity(this, FeedBackActivity.class);
			break;

		case R.id.ll_menu_itemFour:// 给五星好评
			// The market URI opens this package's store page, and the side menu closes after
			// launching it.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			resideLayout.closePane();
			break;
			
		case R.id.share_qq_ll :
			// ShareSDK is initialized on every share tap before the platform is fetched, and this
			// activity is set as the listener so the result reaches the callbacks at the end of
			// the class.
			ShareSDK.initSDK(this);
			Platform.ShareParams sp1 = new Platform.ShareParams();
			sp1.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			sp1.setTitle("指尖快递");
			sp1.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			sp1.setImagePath(shareImagePath);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);// 设置分享事件回调
			// 执行图文分享
			qq.share(sp1);
			break;
		case R.id.share_wx_ll :
			ShareSDK.initSDK(this);
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			sp.setTitle("指尖快递");
			sp.setImagePath(shareImagePath);
			// WeChat shares use SHARE_WEBPAGE with setUrl, while the QQ options set setTitleUrl
			// instead.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			// 设置分享事件回调
			wechat.setPlatformActionListener(this);
			// 执行图文分享
			wechat.share(sp);
			break;
		case R.id.share_wxfriend_ll :
			ShareSDK.initSDK(this);
			Platform.ShareParams sp2 = new Platform.ShareParams();
			sp2.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			sp2.setTitle("指尖快递");
			sp2.setImagePath(shareImagePath);
			sp2.setShareType(Platform.SHARE_WEBPAGE);
			sp2.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			Platform wxmoments = ShareSDK.getPlatform(WechatMoments.NAME);

			wxmoments.setPlatformActionListener(this);
			wxmoments.share(sp2);
			break;
		case R.id.share_qqzone_ll :
			ShareSDK.initSDK(this);
			Platform.ShareParams sp3 = new Platform.ShareParams();
			sp3.setTitle("指尖快递");
			sp3.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			sp3.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			sp3.setSite("指尖快递");
			sp3.setImagePath(shareImagePath);
			sp3.setSiteUrl("https://www.parcel-service.example");
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this);// 设置分享事件回调
			// 执行图文分享
			qzone.share(sp3);
			break;
			
			
		case R.id.share_sina_ll :
			ShareSDK.initSDK(this);
			// Weibo gets only text and the image; no title or link is set.
			final Platform.ShareParams sp4 = new Platform.ShareParams();
			
			sp4.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			sp4.setImagePath(shareImagePath);
			
			final Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			weibo.share(sp4);
			break;
			
		case R.id.share_cancel_btn :
			
			DialogUtils.dismissDialog();
			break;
			
		case R.id.btn_main_popupItem1:// 手写
			// Add-from-popup items: handwriting returns on request code 1 and the scanner on 100;
			// the shop imports return on 2 and reload on result 101.
			StatisticsAgent.onEvent(this, "addWithWrite");
			Intent intent2SearchAc = new Intent(this, SearchExpressActivity.class);
			intent2SearchAc.putExtra("importWaybill", true);
			startActivityForResult(intent2SearchAc, 1);
			popupWindow.dismiss();
			break;
		case R.id.btn_main_popupItem2:// 扫描
			StatisticsAgent.onEvent(this, "addWithScanner");
			Intent intent2ScanAc = new Intent(MainActivity3.this, CaptureActivity.class);
			intent2ScanAc.putExtra("import_waybill", true);
			startActivityForResult(intent2ScanAc, 100);
			popupWindow.dismiss();
			break;

		case R.id.btn_main_popupItem3:// 淘宝
			// Shop imports need an account; logged out they open login and leave the popup open.
			if (CommonUtils.isLogin(this)) {
				StatisticsAgent.onEvent(this, "addFromTaobao");
				startActivityForResult(new Intent(this, ImportTaobaoActivity.class), 2);
				popupWindow.dismiss();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.btn_main_popupItem4:// 京东
			if (CommonUtils.isLogin(this)) {
				startActivityForResult(new Intent(this, ImportJDActivity.class), 2);
				popupWindow.dismiss();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;

		case R.id.ll_main_popupTitleOne:// 我的查询
			// Switching filters closes an open swipe menu, retitles the bar and sets queryType. It
			// then shows the cached rows for that filter and triggers a refresh, which requests
			// page 1 with the new queryType.
			if (swipeItem != null && swipeItem.getStatus().equals(ZSwipeItem.Status.Open)) {
				swipeItem.close();
			}
			getTopbar().setTitle("我的查询");
			popupWindow.dismiss();
			queryType = 1;
			if (CommonUtils.isLogin(MainActivity3.this)) {
				try {
					Selector selector = Selector.from(Waybill.class).where("queryUserId", "=", user.getUserId())
							.and("isSenderDelete", "!=", 2).and("isReceiverDelete", "!=", 2);
					List<Waybill> waybillList = dbUtils.findAll(selector.orderBy("orderTime", true));
					System.out.println(waybillList != null ? waybillList.size() : "数据库没有数据");
					if (waybillList != null) {
						waybills = waybillList;
						refreshAdapter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setSelection(0);
				listView.autoRefresh();
			} else {
				try {
					// Logged out, this filter shows every cached waybill and disables pulling, as
					// loadWaybills does.
					waybills = dbUtils.findAll(Waybill.class);
					if (waybills != null && waybills.size() > 0) {
						adapter = new ExpressListAdapter2(MainActivity3.this, waybills, listView, this,this, queryType);
						listView.setAdapter(adapter);
						listView.setPullRefreshEnable(false);
						listView.setPullLoadEnable(false);
					}
					updateEmptyView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.ll_main_popupTitleTwo:// 我寄出的
			if (swipeItem != null && swipeItem.getStatus().equals(ZSwipeItem.Status.Open)) {
				swipeItem.close();
			}
			getTopbar().setTitle("我寄出的");
			popupWindow.dismiss();
			queryType = 2;
			if (CommonUtils.isLogin(MainActivity3.this)) {
				try {
					Selector selector = Selector.from(Waybill.class).where("senderId", "=", user.getUserId()).and("isSenderDelete", "!=", 2);
					List<Waybill> waybillList = dbUtils.findAll(selector.orderBy("orderTime", true));
					System.out.println(waybillList != null ? waybillList.size() : "数据库没有数据");
					if (waybillList != null) {
						waybills = waybillList;
						refreshAdapter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setSelection(0);
				listView.autoRefresh();
			} else {
				// Logged out there is nothing sent or received to show, so the list is emptied and
				// this filter's empty view appears.
				if (waybills != null && waybills.size() > 0) {
					waybills.clear();
				}
				updateEmptyView();
			}
			break;

		case R.id.ll_main_popupTitleThree:// 寄给我的
			if (swipeItem != null && swipeItem.getStatus().equals(ZSwipeItem.Status.Open)) {
				swipeItem.close();
			}
			getTopbar().setTitle("寄给我的");
			popupWindow.dismiss();
			queryType = 3;
			if (CommonUtils.isLogin(this)) {
				try {
					Selector selector = Selector.from(Waybill.class).where("receiverId", "=", user.getUserId()).and("isReceiverDelete", "!=", 2);
					List<Waybill> waybillList = dbUtils.findAll(selector.orderBy("orderTime", true));
					System.out.println(waybillList != null ? waybillList.size() : "数据库没有数据");
					if (waybillList != null) {
						waybills = waybillList;
						refreshAdapter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setSelection(0);
				listView.autoRefresh();
			} else {
				if (waybills != null && waybills.size() > 0) {
					waybills.clear();
				}
				updateEmptyView();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * @Title: showConfirmDialog
	 * @Description: 显示运单操作框
	 * @return: void
	 */
	@Override
	public final void showConfirmDialog(final int operationType, final int position) {
		// Stores the row and action for the later control request and asks for confirmation; the
		// message follows operationType (1 delete, 2 cancel, 3 sign). Confirming does nothing
		// while logged out.
		this.position = position;
		this.operationType = operationType;
		String message = "";
		if (this.operationType == 2) {
			message = "确定要撤单吗？";
		} else if (this.operationType == 1) {
			message = "确认要删除订单吗?";
		} else if (this.operationType == 3) {
			message = "确定要签收吗？";
		}
		DialogUtils.showConfirmDialog(this, "温馨提示", "确定", "取消", message, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dismissDialog();
				// Delete and cancel go straight to request 313; sign waits for the scan result in
				// case 4 below.
				if (CommonUtils.isLogin(MainActivity3.this)) {
					if (operationType == 3) { startActivityForResult(new Intent(MainActivity3.this, CaptureActivity.class), 4); return; } // 签收前扫描核对单号
					doRequest(313);
				}
			}
		}, true);
	}

	/**
	 * Request codes handled: 0 send, 1 search or handwriting, 2 shop import, 4 sign-for scan
	 * check, 5 reload, 100 scanner import.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		
		case 0:
			// A send returning 100 switches to the sent filter, then after 150 ms reloads and
			// scrolls to the top.
			if (resultCode == 100) {
				user = UserUtils.getUser(this);
				getTopbar().setTitle("我寄出的");
				queryType = 2;

				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						loadWaybills();
						listView.setSelection(0);

					}

				}, 150);
			}
			break;

		
		case 100://扫描单号
			// The scanned result opens the search screen with request code 1. With no break, the
			// same data is then checked as in case 1 for isNeedRefresh.
			if(data!=null){
				String result = data.getStringExtra("result");
				Intent intent2SearchAc = new Intent(MainActivity3.this, SearchExpressActivity1.class);
				intent2SearchAc.putExtra("expressCode", result);
				intent2SearchAc.putExtra("importWaybill", true);
				startActivityForResult(intent2SearchAc, 1);
			}
			
		case 1:
			if (data != null&&data.getBooleanExtra("isNeedRefresh", false)) {
				loadWaybills();
			}
			break;
		case 2:
			if (resultCode == 101) {
				loadWaybills();
			}
			break;
		case 3:
			if (data != null&&data.getBooleanExtra("isNeedRefresh", false)) {
				loadWaybills();
			}
			break;

		case 4:// 扫描核对单号
			
			if(data!=null){
				String expressCode = data.getStringExtra("result");
				if(!TextUtils.isEmpty(expressCode)){
					// Signing proceeds only when the scanned code equals the expressCode of the
					// row at position; an empty or missing result does nothing.
					if(expressCode.equals(waybills.get(position).getExpressCode())){
						doRequest(313);
					}else{
						HintAndJumpUtils.showShortToast(MainActivity3.this, "扫描的单号错误,请重新扫描");
					}
				}
			}
			break;
		case 5:
			// Code 5 reloads whatever the result code.
			loadWaybills();
		default:
			break;
		}
	}

	/**
	 * Runs on the UI thread for posted messages. what 1 shows msg.obj as a toast, what 2 reports a
	 * share result by arg1, and what 3 cancels the notification whose id is arg1. It returns false
	 * in every case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String text = String.valueOf(msg.obj);
			HintAndJumpUtils.showShortToast(this, text);
			break;

		case 2:
			switch (msg.arg1) {
			// A finished share closes the share dialog and, when logged in, claims share points
			// with request 405.
			case 1: { // 成功
				HintAndJumpUtils.showShortToast(this, getString(R.string.share_completed));
				DialogUtils.dismissDialog();
				if (CommonUtils.isLogin(this)) {
					doRequest(405);
				}
			}
				break;
			case 2: { // 失败
				// On failure msg.obj holds the Throwable from onError, and its simple class name
				// picks the message; e.g. a missing QQ client shows the QQ-unavailable text.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)) {
					HintAndJumpUtils.showShortToast(this, getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					HintAndJumpUtils.showShortToast(this, getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
					HintAndJumpUtils.showShortToast(this, getString(R.string.qq_client_inavailable));
				} else {
					HintAndJumpUtils.showShortToast(this, getString(R.string.share_failed) + "，请不要分享重复的内容");
				}
			}
				break;
			case 3: { // 取消
				HintAndJumpUtils.showShortToast(this, getString(R.string.share_canceled));
			}
				break;
			}
			break;

		case 3:
			NotificationManager notificationManager = (NotificationManager) msg.obj;
			if (notificationManager != null) {
				notificationManager.cancel(msg.arg1);
			}
			break;
		}
		return false;
	}

	// 取消分享的回调
	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Each share callback only packs its result into a what 2 message and posts it through
		// UIHandler to handleMessage instead of touching views. Cancelled sets arg1 to 3, and arg2
		// carries the action code.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	// 分享成功的回调
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// Completion sets arg1 to 1; the result map is not used.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	// 分享失败的回调
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Failure sets arg1 to 2, and msg.obj carries the Throwable, not the platform, so
		// handleMessage can read its class name.
		arg2.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg2;
		UIHandler.sendMessage(msg, this);
	}

	/* 更新空视图显示 */
	public final void updateEmptyView() {

		// Shows the list when waybills has rows. Otherwise the list is hidden behind an empty
		// panel whose button, image and text follow queryType: 1 adds an order via search, 2 opens
		// sending with request code 0, 3 opens the share dialog.
		if (waybills != null && waybills.size() > 0) {
			setVisibility(R.id.nodata, View.GONE);
			setVisibility(R.id.lv_main, View.VISIBLE);
		} else {
			setVisibility(R.id.nodata, View.VISIBLE);
			setVisibility(R.id.lv_main, View.GONE);
			switch (queryType) {
			case 1:
				setText(R.id.btn_empty_data, "添加快递订单");
				setOnClickListener(R.id.btn_empty_data, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent2SearchAc = new Intent(MainActivity3.this, SearchExpressActivity.class);
						intent2SearchAc.putExtra("importWaybill", true);
						startActivityForResult(intent2SearchAc, 1);
					}
				});

				setEmptyImageBackground(R.id.iv_empty_data, R.drawable.kongbaiye_icon_wodechaxun);
				setVisibility(R.id.btn_empty_data, View.VISIBLE);
				setText(R.id.tv_nodata_msg, "还没有任何快递订单，赶快添加吧！");
				break;

			case 2:
				setText(R.id.btn_empty_data, "寄件");
				setOnClickListener(R.id.btn_empty_data, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intentSend = new Intent(MainActivity3.this, SendExpressActivity1.class);
						startActivityForResult(intentSend, 0);
					}
				});
				setEmptyImageBackground(R.id.iv_empty_data, R.drawable.kongbaiye_icon_wojichu);
				setVisibility(R.id.btn_empty_data, View.VISIBLE);
				setText(R.id.tv_nodata_msg, "还没有寄过快递，赶快给家人朋友寄一个！");
				break;

			case 3:
				setText(R.id.btn_empty_data, "分享");
				setOnClickListener(R.id.btn_empty_data, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reuses the menu's share case by passing its view to onClick.
						MainActivity3.this.onClick(findViewById(R.id.ll_menu_itemTwo));
					}
				});
				setEmptyImageBackground(R.id.iv_empty_data, R.drawable.kongbaiye_icon_jigeiwo);
				setVisibility(R.id.btn_empty_data, View.VISIBLE);
				setText(R.id.tv_nodata_msg, "还没有朋友给你发过快递，推荐指尖给朋友！");
				break;
			}
		}
	}

	/**
	 * Back must be pressed twice within 2000 ms to leave: a press at 10000 ms shows the hint, and
	 * a second at 11500 ms broadcasts clear_activity_action and finishes after 500 ms. Back is
	 * always consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				HintAndJumpUtils.showShortToast(this, "再按一次退出");
			} else {
				sendBroadcast(new Intent("clear_activity_action"));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 500);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops ShareSDK and deletes the photo file if one exists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK();
		if (photoFile != null && photoFile.exists()) {
			photoFile.delete();
		}
		photoFile = null;
	}
	
	/**
	 * 以缩放动画启动页面
	 */
	@SuppressWarnings("deprecation")
	private void startActivityWithAnim(ImageView v, Intent intent, int requestcode) {
		// Starts for a result with a thumbnail scale-up taken from the tapped button's drawing
		// cache, which is enabled only while the bitmap is read.
		v.setDrawingCacheEnabled(true); 
		ActivityTransitionCompat.startActivityForResult(MainActivity3.this, intent, requestcode,
				TransitionOptions.makeThumbnailScaleUpAnimation(v, v.getDrawingCache(), 0, 0).toBundle());
		v.setDrawingCacheEnabled(false);
	}

	/**
	 * 记录当前左滑的条目
	 */
	@Override
	public final void setSwipeItem(ZSwipeItem swipeItem) {
		// Called by the adapter with the row whose swipe menu opened; each call replaces the
		// previous one.
		this.swipeItem = swipeItem;
	}
}
