package com.pelrovik.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 我的快递：“寄给我的”为空时，把应用推荐给朋友（分享到朋友圈）
 */
class ShareClickListener implements View.OnClickListener {
	private final MyExpressActivity activity;

	ShareClickListener(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The SDK is initialised on each click, before any platform lookup.
		ShareSDK.initSDK(activity);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载云途速运");
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setUrl("https://www.courier.example");
		Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
		// Share results go to the activity, which must implement the platform action listener.
		moments.setPlatformActionListener(activity);
		moments.share(params);
	}
}
