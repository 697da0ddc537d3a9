package com.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.model.MsMessage;
import com.lidroid.xutils.http.RequestParams;
import com.pelrovik.activity.BaseFragmentActivity;

/**
 * 新版Fragment的基类：找view、绑定监听、初始化数据，请求经由BaseFragmentActivity发出，结果交给onRequestResult
 */
public abstract class BaseFragment extends Fragment {
	protected BaseFragmentActivity baseActivity;
	private LayoutInflater inflater;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		baseActivity = (BaseFragmentActivity) getActivity();
		findViews();
		bindListeners();
		initData();
		return rootView;
	}

	/** 填充本页的布局 */
	public final View inflateView(int layoutId) {
		rootView = inflater.inflate(layoutId, null);
		return rootView;
	}

	public final View findViewById(int resId) {
		return rootView.findViewById(resId);
	}

	public abstract void findViews();

	public abstract void bindListeners();

	public abstract void initData();

	/**
	 * 请求返回
	 * @param succ 请求是否成功
	 * @param ecode 请求的编号
	 * @param reMsm 解析后的结果，出错时为null
	 * @param msg 服务器返回的原文或错误信息
	 */
	public abstract void onRequestResult(boolean succ, int ecode, MsMessage reMsm, String msg);

	/** 请求服务器，msg为加载提示 */
	public final void sendRequest(String url, int requestCode, boolean isShowDialog, boolean isCancleByUser, RequestParams params, String msg) {
		baseActivity.requestServer(url, requestCode, isShowDialog, isCancleByUser, params, msg, this);
	}

	public final void setOnClickListener(int resId, View.OnClickListener listener) {
		findViewById(resId).setOnClickListener(listener);
	}

	public final void setVisibility(int resId, int visibility) {
		findViewById(resId).setVisibility(visibility);
	}

	public final void setImageResource(int resId, int imageId) {
		((ImageView) findViewById(resId)).setImageResource(imageId);
	}

	public final void setText(int resId, String text) {
		((TextView) findViewById(resId)).setText(text);
	}

	public final void setEnabled(int resId, boolean enabled) {
		findViewById(resId).setEnabled(enabled);
	}
}
