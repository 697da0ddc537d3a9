package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享框：分享到新浪微博
 */
class ShareSinaClickListener implements View.OnClickListener {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ShareSinaClickListener(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ShareSinaClickListener(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (resultActivity != null) {
			WaybillShare.share(resultActivity, SinaWeibo.NAME);
		} else {
			WaybillShare.share(detailActivity, SinaWeibo.NAME);
		}
	}
}
