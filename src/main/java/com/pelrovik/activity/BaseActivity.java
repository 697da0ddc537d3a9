/*
 * Base class for the app's plain activities. onCreate runs the hooks initTheme, initParmers,
 * initViews and initValues in that order, registers a receiver for the clear_activity_action
 * broadcast and adds the activity to ActivityStack; onDestroy undoes the last two. Subclasses
 * fetch data by overriding doRequest to call requestServer, which posts through one HttpUtils and
 * gets the response back to requestCallBack through ServerRequestCallBack. paserJsonToMsMessage
 * turns a JSON body into an MsMessage and acts on its result code. ShareSDK callbacks are posted
 * through UIHandler to handleMessage, which shows the toasts.
 */
package com.pelrovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.analytics.agent.StatisticsAgent;
import com.common.broadcast.ClearActivityBroadcast;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.ui.Topbar;
import com.common.utils.ActivityStack;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.design.internal.HintAndJumpUtils;

/**
 * 继所有的activity的基类
 */
public abstract class BaseActivity extends Activity implements Handler.Callback, PlatformActionListener {
	/**  othview */
	private View otherView;
	/** 清除activity广播接收 */
	private ClearActivityBroadcast clearReceiver;
	
	/**
	 * One HttpUtils per activity, reused by every requestServer call.
	 */
	public HttpUtils utils = new HttpUtils();
	
	private boolean requesting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化主题
		initTheme();
		// initTheme is called before super.onCreate, so a theme it sets is already in place when
		// the window is created.
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which subclasses call in initViews; the platform
		// rejects window features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化参数
		initParmers();
		// 初始化view
		initViews();
		// 初始化值
		initValues();
		// 初始化广播，用于清除app所有的界面
		clearReceiver = new ClearActivityBroadcast(this);
		// Registered here and unregistered in onDestroy. The receiver is built with this activity
		// so that a clear broadcast can reach it.
		registerReceiver(clearReceiver, new IntentFilter(
				"clear_activity_action"));
		// The activity stays in ActivityStack until onDestroy removes it.
		ActivityStack.getInstance().addActivity(this);
		StatisticsAgent.init();
	}

	/**
	 * 初始化主题
	 */
	public void initTheme() {}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 初始化参数
	 */
	public void initParmers() {}

	/**
	 * 初始化view
	 */
	public void initViews() {}

	/**
	 * 初始化值
	 */
	public void initValues() {}

	/**
	 * 请求服务器数据，会调用{@linkplain #requestCallBack(boolean, int, MsMessage, String)}方法
	 * @param requestCode
	 */
	public void doRequest(final int requestCode) {}

	/**
	 * 请求数据返回调用的原函数
	 * @param isSuccess
	 * @param requestCode
	 * @param msMessage
	 * @param info
	 */
	public void requestCallBack(boolean isSuccess, int requestCode, MsMessage msMessage, String info) {}

	/** 旧界面的加载等待提示 */
	protected android.app.ProgressDialog progressDialog;

	public void showLoading(boolean cancelable) {
		// Uses the shared dialog from DialogUtils, which is separate from progressDialog below.
		DialogUtils.showLoading(this, cancelable);
	}

	public void showProgressDialog(boolean cancelable) {
		// Keeps the older ProgressDialog in the field so dismissProgress can cancel it; a second
		// call replaces the reference.
		progressDialog = android.app.ProgressDialog.show(this, null, "正在加载…", true, cancelable);
	}

	public void showProgress(boolean indeterminate) {
		showProgressDialog(indeterminate);
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	/** 退出登录：清空保存的密码，通知推送服务 */
	public void logout() {
		User user = UserUtils.getUser(this);
		if (user != null) {
			// Keeps the saved user record but blanks its password.
			user.setPassword("");
			UserUtils.saveUser(this, user);
		}
		// Notifies the push service through its static logout handler.
		com.pelrovik.service.GTPushService.logout.sendEmptyMessage(0);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		// Each share callback becomes a MESSAGE_ACTION message: arg1 codes the outcome (1 done, 2
		// error, 3 cancelled), arg2 holds the action and obj holds the platform or the error.
		// UIHandler delivers it to handleMessage.
		Message msg = new Message();
		msg.what = MESSAGE_ACTION;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MESSAGE_ACTION;
		msg.arg1 = 2;
		msg.arg2 = action;
		// obj carries the Throwable so that handleMessage can pick a toast from its class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform plat, int action,  HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = MESSAGE_ACTION;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_ACTION:
			switch(msg.arg1) {
			case 1: {
				// 分享成功
				HintAndJumpUtils.showShortToast(this, getString(R.string.share_completed));
				// Closes the shared loading dialog after a successful share.
				DialogUtils.dismiss();
				// A logged-in user triggers request 405, which a subclass's doRequest must handle;
				// the base doRequest does nothing with it.
				if (CommonUtils.isLoggedIn(this))
				    doRequest(405);
			} break;
			case 2: {
				// The kind of error is read from the exception's simple class name. For example,
				// QQClientNotExistException gives the QQ-not-installed toast, and any unlisted
				// name gives the generic failure text.
				String errorName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(errorName) || "WechatTimelineNotSupportedException".equals(errorName)) {
					HintAndJumpUtils.showShortToast(this, getString(R.string.wechat_client_inavailable));
				} else if("GooglePlusClientNotExistException".equals(errorName)) {
					HintAndJumpUtils.showShortToast(this, getString(R.string.google_plus_client_inavailable));
				} else if("QQClientNotExistException".equals(errorName)) {
					HintAndJumpUtils.showShortToast(this, getString(R.string.qq_client_inavailable));
				} else {
					HintAndJumpUtils.showShortToast(this, (getString(R.string.share_failed)+"，请不要分享重复的内容"));
				}
			} break;
			case 3: {
				//取消分享
				HintAndJumpUtils.showShortToast(this, getString(R.string.share_canceled));
			} break;
			}
		break;
		}
		// Under the Handler.Callback contract, false reports the message as not consumed.
		return false;
	}

	/**
	 * The what value shared by the three share callbacks and handleMessage.
	 */
	private static final int MESSAGE_ACTION = 2;

	/**
	 * 获取手机的唯一标识
	 * @param context
	 * @return
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			android.net.wifi.WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// The device id falls back from the telephony id to the Wi-Fi MAC and then to
			// ANDROID_ID, taking the first non-empty one. The result is a JSON string with the
			// keys mac and device_id.
			String device_id = tm.getDeviceId();
			String wifimac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", wifimac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = wifimac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			// Any exception along the way makes the method return null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 初始化其他布局view
	 * @param view
	 */
	public void initOtherView(View view) {
		// Supplies the root view that the *Other helpers search.
		otherView = view;
	}

	/**
	 * 查找其他布局view
	 * @param resId
	 * @return
	 */
	private View findOtherView(int resId) {
		// Every *Other helper goes through this, so all of them throw until initOtherView has
		// supplied a view.
		if (otherView == null)
			throw new NullPointerException("请先调用initOtherView()");
		return otherView.findViewById(resId);
	}

	/**
	 * 自定义标题栏
	 * @return
	 */
	public Topbar getTopbar() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		// A layout without R.id.topbar fails here with a readable message.
		if (topbar == null)
			throw new NullPointerException("布局包含Topbar了吗？");
		return topbar;
	}

	/**
	 * 拖拽的边框
	 * @param edge
	 */
	public void setDragEdge(int edge) {
		// Requires R.id.swipeback in the current layout; without it, layout is null and the call
		// throws.
		SwipeBackLayout layout = (SwipeBackLayout) findViewById(R.id.swipeback);
		layout.setDragEdge(edge);
	}

	public void setText(int resId, String str) {
		TextView tv = (TextView) findViewById(resId);
		// Only setText skips a missing view; the other setters throw on an id that is not in the
		// layout.
		if (tv != null) {
			tv.setText(str);
		}
	}

	public void setTextOther(int resId, String str) {
		TextView textView = (TextView) findOtherView(resId);
		textView.setText(str);
	}

	public String getViewText(int resId) {
		TextView textView = (TextView) findViewById(resId);
		return textView.getText().toString();
	}

	public String getViewTextOther(int resId) {
		TextView textView = (TextView) findOtherView(resId);
		return textView.getText().toString();
	}

	public void setVisibility(int resId, int visibility) {
		View view = findViewById(resId);
		view.setVisibility(visibility);
	}

	public void setVisibilityOther(int resId, int visibility) {
		View view = findOtherView(resId);
		view.setVisibility(visibility);
	}

	public void setEnable(int resId, boolean enable) {
		View view = findViewById(resId);
		view.setEnabled(enable);
	}

	public void setEnableOther(int resId, boolean enable) {
		View view = findOtherView(resId);
		view.setEnabled(enable);
	}

	public void setImageResource(int resId, int imageResId) {
		View v = findViewById(resId);

		// Matches the exact simple class name, so only a plain ImageView or ImageButton gets the
		// image; a view of any other class is left unchanged.
		if (v.getClass().getSimpleName().equals("ImageView")) {
			ImageView imageView = (ImageView) v;
			imageView.setImageResource(imageResId);
		} else if (v.getClass().getSimpleName().equals("ImageButton")) {
			ImageButton imageButton = (ImageButton) v;
			imageButton.setImageResource(imageResId);
		}
	}

	public void setImageResourceOther(int resId, int imageResId) {
		View v = findOtherView(resId);
		if (v.getClass().getSimpleName().equals("ImageView")) {
			ImageView imageView = (ImageView) v;
			imageView.setImageResource(imageResId);
		} else if (v.getClass().getSimpleName().equals("ImageButton")) {
			ImageButton imageButton = (ImageButton) v;
			imageButton.setImageResource(imageResId);
		}
	}

	public void setBackgroundResource(int resId, int imageResId) {
		View view = findViewById(resId);
		view.setBackgroundResource(imageResId);
	}

	public void setBackgroundResourceOther(int resId, int imageResId) {
		View view = findOtherView(resId);
		view.setBackgroundResource(imageResId);
	}

	public void setBackgroundDrawable(int resId, Drawable drawable) {
		View view = findViewById(resId);
		view.setBackgroundDrawable(drawable);
	}

	public void setBackgroundDrawableOther(int resId, Drawable drawable) {
		View view = findOtherView(resId);
		view.setBackgroundDrawable(drawable);
	}

	public void setOnClickListener(int resId, View.OnClickListener lisenter) {
		View view = findViewById(resId);
		view.setOnClickListener(lisenter);
	}

	public void setOnClickListenerOther(int resId, View.OnClickListener lisenter) {
		View view = findOtherView(resId);
		view.setOnClickListener(lisenter);
	}

	public void setOnTextChangedListener(int resId, TextWatcher textWatcher) {
		EditText editText = (EditText) findViewById(resId);
		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * intent中取出数据
	 * 
	 * @param extra
	 * @return
	 */
	public String getIntentToString(String extra) {
		// Returns null both when the intent is absent and when the extra is missing.
		if (getIntent() != null) {
			return getIntent().getStringExtra(extra);
		} else {
			return null;
		}
	}

	/**
	 * intent中取出数据
	 * 
	 * @param extra
	 * @return
	 */
	public int getIntentToInt(String extra) {
		if (getIntent() != null) {
			// -1 is also returned when the extra is absent or the intent is null, so a caller
			// cannot tell those cases from a real -1.
			return getIntent().getIntExtra(extra, -1);
		} else {
			return -1;
		}
	}

	/**
	 * 跳到目标类
	 * @param clazz
	 */
	public void intent(Class<?> clazz) {
		HintAndJumpUtils.startActivity(this, clazz);
	}

	/**
	 * 跳转，附加参数
	 * @param clazz	目标类
	 * @param paramer 参数
	 */
	public void intent(Class<?> clazz, Map<String, Object> paramer) {
		HintAndJumpUtils.startActivityWithExtras(this, clazz, paramer);
	}
	/**
	 * 请求服务器数据
	 * @param url
	 * @param requestCode 请求的编号，从服务器端响应回来的数据用该编号区分
	 * @param isShowDialog 是否显示加载等待提示
	 * @param isCancleByUser 用户是否可以选择取消加载
	 * @param params 参数
	 * @param msg 提示信息
	 */
	public void requestServer(String url, final int requestCode, boolean isShowDialog, boolean isCancleByUser, RequestParams params, String msg) {
		requesting = false;
		if (isShowDialog)
			DialogUtils.showLoading(this, isCancleByUser, msg);
		// Sets the 5000 ms timeout on the shared HttpUtils again before each send.
		utils.configTimeout(5000);
		// The callback object carries requestCode so that the response can be matched to its
		// request.
		utils.send(HttpRequest.HttpMethod.POST, url, params, new ServerRequestCallBack(this, requestCode));
	}

	public void requestServer(String url, final int requestCode, boolean isShowDialog,
			boolean isCancleByUser, RequestParams params) {
		requestServer(url, requestCode, isShowDialog, isCancleByUser, params, "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
		// The page name is the runtime class name, so each subclass is reported separately.
		StatisticsAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPageEnd(getClass().getSimpleName());
		StatisticsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared DialogUtils dialog, then undoes the registrations made in onCreate.
		DialogUtils.release();
		unregisterReceiver(clearReceiver);
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * 检查服务器返回的json解析成javabean
	 * @param responseInfo
	 * @return 返回parseJsonToMsMessage对象
	 */
	public MsMessage paserJsonToMsMessage(final String responseInfo) {
		MsMessage msMessage = new MsMessage();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo);
			// "data\":["
			if (responseInfo.contains("data\":[")) {
				msMessage.setData(jsonObject.getJSONArray("data"));
			} else {
				if (!jsonObject.get("data").toString().equals("null")) {
					msMessage.setData(jsonObject.get("data").toString());
				}
			}
			msMessage.setMessage(jsonObject.getString("message"));//提示信息
			// A missing data, message or result key throws JSONException, which makes the method
			// return null.
			msMessage.setResult(jsonObject.getInt("result"));
			// Only results 1 and -1 produce null; 0 and any other code return the message for the
			// caller to inspect.
			switch (msMessage.getResult()) {
			case 0:
				return msMessage;
			case 1:
				// For {"result":1,"message":"x"}, the toast shows x and the method returns null.
				HintAndJumpUtils.showShortToast(this, msMessage.getMessage());// 返回错误直接提示
				break;
			case -1:
				HintAndJumpUtils.showLongToast(this, "您的账号已在其他地方登录，请重新登录");
				// Result -1 means the account is logged in elsewhere: the stored password is
				// cleared, the login screen opens and null comes back.
				User currentUser = UserUtils.getCurrentUser(this);
				currentUser.setPassword("");//重置密码
				UserUtils.saveUser(this, currentUser);
				//跳转到登录界面
				Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			default:
				return msMessage;
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}
}
