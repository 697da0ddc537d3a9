package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.tencent.qq.QQ;

/**
 * 分享框：分享到QQ
 */
class ShareQQClickListener implements View.OnClickListener {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ShareQQClickListener(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ShareQQClickListener(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (resultActivity != null) {
			WaybillShare.share(resultActivity, QQ.NAME);
		} else {
			WaybillShare.share(detailActivity, QQ.NAME);
		}
	}
}
