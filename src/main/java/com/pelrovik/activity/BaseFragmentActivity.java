/*
 * Base class for activities that host fragments, with the same startup order as BaseActivity minus
 * the theme hook. The abstract initParmers, initViews and initValues run in turn; then the
 * clear-activity receiver is registered and the activity joins ActivityStack, and onDestroy undoes
 * both. requestServer posts through one HttpUtils and hands the response to
 * FragmentRequestCallBack, which serves either the activity or, in the seven-argument form, a
 * given BaseFragment. parseJsonToMsMessage decodes responses as BaseActivity does, except that a
 * -1 result only shows a toast.
 */
package com.pelrovik.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.common.broadcast.ClearActivityBroadcast;
import com.common.fragment.BaseFragment;
import com.common.model.MsMessage;
import com.common.ui.Topbar;
import com.common.utils.ActivityStack;
import com.common.utils.DialogUtils;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.design.internal.HintAndJumpUtils;

/**
 * 继所有的activity的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	/**  othview */
	private View otherView;
	/** 清除activity广播接收 */
	private ClearActivityBroadcast clearReceiver;
	/**
	 * Shared by both requestServer overloads; the timeout is set again before each send.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private boolean requesting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before initViews, so the no-title feature is requested before any setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化参数
		initParmers();
		// 初始化view
		initViews();
		// 初始化值
		initValues();
		// 初始化广播，用于清除app所有的界面
		clearReceiver = new ClearActivityBroadcast(this);
		// Uses the same action string as BaseActivity, so one broadcast closes both kinds of
		// activity.
		registerReceiver(clearReceiver, new IntentFilter("clear_activity_action"));
		ActivityStack.getInstance().addActivity(this);
	}
	/**
	 * 初始化参数
	 */
	public abstract void initParmers();

	/**
	 * 初始化view
	 */
	public abstract void initViews();

	/**
	 * 初始化值
	 */
	public abstract void initValues();

	/**
	 * 请求数据返回调用的原函数
	 * @param isSuccess
	 * @param requestCode
	 * @param msMessage
	 * @param info
	 */
	public abstract void requestCallBack(boolean isSuccess, int requestCode, MsMessage msMessage, String info);
	/**
	 * 初始化其他布局view
	 * @param view
	 */
	public final void setOtherView(View view) {
		// Supplies the root for findOtherView; its error text names initOtherView, but here the
		// setter is setOtherView.
		otherView = view;
	}

	/**
	 * 查找其他布局view
	 * @param resId
	 * @return
	 */
	private View findOtherView(int resId) {
		if (otherView == null)
			throw new NullPointerException("请先调用initOtherView()");
		return otherView.findViewById(resId);
	}

	/**
	 * 自定义标题栏
	 * @return
	 */
	public final Topbar getTopbar() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		if (topbar == null)
			throw new NullPointerException("布局包含Topbar了吗？");
		return topbar;
	}

	/**
	 * 拖拽的边框
	 * @param edge
	 */
	public final void setDragEdge(int edge) {
		SwipeBackLayout layout = (SwipeBackLayout) findViewById(R.id.swipeback);
		layout.setDragEdge(edge);
	}

	public final void setText(int resId, String str) {
		TextView tv = (TextView) findViewById(resId);
		if (tv != null) {
			tv.setText(str);
		}
	}

	public final void setVisibility(int resId, int visibility) {
		View view = findViewById(resId);
		view.setVisibility(visibility);
	}

	public final void hideNetDialogCancel(int resId, int visibility) {
		// Always hides dialog_net_cancel inside the other view, so setOtherView must have been
		// called first.
		View view = findOtherView(R.id.dialog_net_cancel);
		view.setVisibility(View.GONE);//不显示
	}
	
	public final void setEmptyImageBackground(int resId, int backgrodundResId) {
		// Always targets iv_empty_data in the content view.
		View view = findViewById(R.id.iv_empty_data);
		view.setBackgroundResource(backgrodundResId);
	}

	public final void setOnClickListener(int resId, View.OnClickListener lisenter) {
		View view = findViewById(resId);
		view.setOnClickListener(lisenter);
	}

	public final void setOnClickListenerOther(int resId, View.OnClickListener lisenter) {
		View view = findOtherView(resId);
		view.setOnClickListener(lisenter);
	}
	/**
	 * 请求服务器数据
	 * @param url
	 * @param requestCode 请求的编号，从服务器端响应回来的数据用该编号区分
	 * @param isShowDialog 是否显示加载等待提示
	 * @param isCancleByUser 用户是否可以选择取消加载
	 * @param params 参数
	 */
	public final void requestServer(String url, final int requestCode, boolean isShowDialog, boolean isCancleByUser, RequestParams params) {
		requesting = false;
		if (isShowDialog)
			DialogUtils.showLoading(this, isCancleByUser);
		httpUtils.configTimeout(5000);
		// Passes no fragment, so the result goes to the activity.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new FragmentRequestCallBack(this, requestCode));
	}

	/**
	 * 页面（Fragment）请求服务器，结果交给该页的onRequestResult
	 * @param msg 加载等待提示
	 */
	public final void requestServer(String url, final int requestCode, boolean isShowDialog, boolean isCancleByUser, RequestParams params, String msg, BaseFragment fragment) {
		// Differs from the five-argument form by showing msg in the dialog and passing the
		// fragment into the callback.
		if (isShowDialog)
			DialogUtils.showLoading(this, isCancleByUser, msg);
		httpUtils.configTimeout(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new FragmentRequestCallBack(this, requestCode, fragment));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike BaseActivity, no page start or end events are sent here.
		StatisticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared dialog, then undoes the receiver registration and the ActivityStack
		// entry made in onCreate.
		DialogUtils.release();
		unregisterReceiver(clearReceiver);
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * 检查服务器返回的json解析成javabean
	 * @param responseInfo
	 * @return 返回parseJsonToMsMessage对象
	 */
	public final MsMessage parseJsonToMsMessage(final String responseInfo) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseInfo);
			MsMessage msMessage = new MsMessage();
			// "data\":["
			if (responseInfo.contains("data\":[")) {
				msMessage.setData(jsonObject.getJSONArray("data"));
			} else {
				if (!jsonObject.get("data").toString().equals("null")) {
					msMessage.setData(jsonObject.get("data").toString());
				}
			}
			msMessage.setMessage(jsonObject.getString("message"));
			msMessage.setResult(jsonObject.getInt("result"));
			switch (msMessage.getResult()) {
			case 0:
				return msMessage;
			case 1:// 返回错误直接提示
				HintAndJumpUtils.showShortToast(this, msMessage.getMessage());
				break;
			// Result -1 only shows a toast here, with no password reset or redirect. Both 1 and -1
			// return null.
			case -1:
				HintAndJumpUtils.showLongToast(this, "您的账号已在其他地方登录，请重新登录");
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
