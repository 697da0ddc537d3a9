package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

/**
 * 分享框：分享到QQ空间
 */
class ShareQZoneClickListener implements View.OnClickListener {
	private MyExpressNewDetailActivity detailActivity;

	ShareQZoneClickListener(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		WaybillShare.share(detailActivity, QZone.NAME);
	}
}
