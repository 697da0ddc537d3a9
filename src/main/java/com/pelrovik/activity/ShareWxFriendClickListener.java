package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享框：分享到微信朋友圈
 */
class ShareWxFriendClickListener implements View.OnClickListener {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ShareWxFriendClickListener(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ShareWxFriendClickListener(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (resultActivity != null) {
			WaybillShare.share(resultActivity, WechatMoments.NAME);
		} else {
			WaybillShare.share(detailActivity, WechatMoments.NAME);
		}
	}
}
