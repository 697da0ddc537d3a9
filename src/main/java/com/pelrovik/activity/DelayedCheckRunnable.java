package com.pelrovik.activity;

/**
 * 稍后重新检查更新，最多重试三次，之后进入首页
 */
class DelayedCheckRunnable implements Runnable {
	private static final int MAX_RETRY = 3;
	private final LoadingActivity activity;

	DelayedCheckRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.retryCount++ < MAX_RETRY) {
			activity.checkUpdate();
		} else {
			activity.enterMain();
		}
	}
}
