package com.pelrovik.activity;

import android.view.View;

/**
 * 语音输入按钮：启动语音识别
 */
class SpeechButtonClickListener implements View.OnClickListener {
	private final QueryExpressActivity activity;

	SpeechButtonClickListener(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startSpeechRecognition();
	}
}
