package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

/**
 * 分享框：分享到QQ空间
 */
class ShareQQZoneClickListener implements View.OnClickListener {
	private QueryExpressResultActivity resultActivity;

	ShareQQZoneClickListener(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	@Override
	public void onClick(View v) {
		WaybillShare.share(resultActivity, QZone.NAME);
	}
}
