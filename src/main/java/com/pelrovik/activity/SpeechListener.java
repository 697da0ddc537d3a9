package com.pelrovik.activity;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;
import com.pelrovik.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 语音识别结果：识别出的文字去掉标点后填入快递单号
 */
class SpeechListener implements RecognizerDialogListener {
	private final QueryExpressActivity activity;
	private final StringBuilder builder;

	SpeechListener(QueryExpressActivity activity, StringBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		for (RecognizerResult result : results) {
			builder.append(result.text);
		}
	}

	@Override
	public void onEnd(SpeechError error) {
		if (error != null) {
			ToastUtils.show(activity, error.getErrorDesc());
		} else {
			activity.searchInput.setText(builder.toString().replaceAll("[^0-9A-Za-z]", ""));
		}
	}
}
