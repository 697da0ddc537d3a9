package com.pelrovik.activity;

import com.common.fragment.BaseFragment;
import com.common.model.MsMessage;
import com.common.utils.DialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 服务器返回的数据交给{@link BaseFragmentActivity#requestCallBack}
 */
class FragmentRequestCallBack extends RequestCallBack<String> {
	private final BaseFragmentActivity activity;
	private final int requestCode;
	/** 发出请求的页面，为null时结果交给activity */
	private final BaseFragment fragment;

	FragmentRequestCallBack(BaseFragmentActivity activity, int requestCode) {
		this(activity, requestCode, null);
	}

	FragmentRequestCallBack(BaseFragmentActivity activity, int requestCode, BaseFragment fragment) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DialogUtils.dismiss();
		MsMessage msMessage = activity.parseJsonToMsMessage(responseInfo.result);
		if (fragment != null) {
			fragment.onRequestResult(msMessage != null, requestCode, msMessage, responseInfo.result);
			return;
		}
		activity.requestCallBack(msMessage != null, requestCode, msMessage, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DialogUtils.dismiss();
		if (fragment != null) {
			fragment.onRequestResult(false, requestCode, null, msg);
			return;
		}
		activity.requestCallBack(false, requestCode, null, msg);
	}
}
