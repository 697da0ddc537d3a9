/* Stand-in for xUtils 2's RequestCallBack: the outcome of a request, on the main looper. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	/** Before the request, on the caller's thread. */
	public void onStart() {
	}

	/** Progress of the transfer; the stand-in does not report it. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
