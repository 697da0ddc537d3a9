package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享框：分享给微信好友
 */
class ShareWxClickListener implements View.OnClickListener {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ShareWxClickListener(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ShareWxClickListener(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (resultActivity != null) {
			WaybillShare.share(resultActivity, Wechat.NAME);
		} else {
			WaybillShare.share(detailActivity, Wechat.NAME);
		}
	}
}
