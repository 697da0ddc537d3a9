package com.pelrovik.activity;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享快递单跟踪或快件详情的猫头鹰成绩到一个平台，结果交给页面(PlatformActionListener)
 */
final class WaybillShare {
	private WaybillShare() {
	}

	static void share(QueryExpressResultActivity activity, String platform) {
		activity.sharePlatform = platform;
		share(activity, platform, activity.appName, activity.shareContent, activity.shareImageFile);
	}

	static void share(MyExpressNewDetailActivity activity, String platform) {
		activity.sharePlatform = platform;
		share(activity, platform, "指尖快递", activity.shareContent, activity.tempFile);
	}

	private static void share(PlatformActionListener listener, String platform, String title, String text, File image) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		if (image != null) {
			params.setImagePath(image.getAbsolutePath());
		}
		Platform target = ShareSDK.getPlatform(platform);
		target.setPlatformActionListener(listener);
		target.share(params);
	}
}
