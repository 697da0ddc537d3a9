/*
 * Shows a screen with one button that opens a share menu dialog, then posts a fixed download
 * invitation to one of five social platforms through ShareSDK. Each press inflates a new menu view
 * and attaches its items with setOnClickListenerOther, so every menu choice comes back into this
 * same onClick. Each platform case initialises ShareSDK, fills a Platform.ShareParams with the
 * fields that platform takes, registers this activity for share callbacks and calls share. Cancel
 * closes the dialog.
 */
package com.pelrovik.activity;

import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.model.MsMessage;
import com.common.utils.DialogUtils;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
	private Button shareButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_recommend_layout);
		shareButton=(Button)findViewById(R.id.comment_btn);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {

	}

	@Override
	public void requestCallBack(boolean successed, int requestCode, MsMessage ms, String t) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_btn:
			// 初始化分享UI
			View shareView = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
			initOtherView(shareView);
			DialogUtils.showDialog(RecommendActivity.this, shareView, true);
			// 设置按钮监听器
			setOnClickListenerOther(R.id.share_cancel_btn, this);
			setOnClickListenerOther(R.id.share_qq_ll, this);
			setOnClickListenerOther(R.id.share_qqzone_ll, this);
			setOnClickListenerOther(R.id.share_sina_ll, this);
			setOnClickListenerOther(R.id.share_wx_ll, this);
			setOnClickListenerOther(R.id.share_wxfriend_ll, this);
			break;
		case R.id.share_qq_ll:// 分享到QQ
			// Every share case initialises ShareSDK itself before getting its platform, so the
			// choices work in any order.
			ShareSDK.initSDK(this);
			// QQ takes a title link. The two WeChat cases use setUrl with the SHARE_WEBPAGE type.
			// The image path is null in all five cases.
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			shareParams.setTitle("指尖快递");
			shareParams.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			shareParams.setImagePath(null);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// Share results for all five platforms come back to this activity as the platform
			// action listener.
			qq.setPlatformActionListener(this); // 设置分享事件回调
			qq.share(shareParams);
			break;
		case R.id.share_wx_ll:// 分享到微信好友
			ShareSDK.initSDK(this);
			Platform.ShareParams wechatParams = new Platform.ShareParams();
			wechatParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			wechatParams.setTitle("指尖快递");
			wechatParams.setImagePath(null);
			wechatParams.setShareType(Platform.SHARE_WEBPAGE);
			wechatParams.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");// 网友点进链接后，可以看到分享的详情
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this); // 设置分享事件回调
			wechat.share(wechatParams);
			break;
		case R.id.share_wxfriend_ll:// 分享到微信朋友圈
			ShareSDK.initSDK(this);
			Platform.ShareParams wechatMoments = new Platform.ShareParams();
			
			wechatMoments.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			wechatMoments.setTitle("指尖快递");
			wechatMoments.setImagePath(null);
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			wechatMoments.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");// 网友点进链接后，可以看到分享的详情
			Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
			moments.setPlatformActionListener(this); // 设置分享事件回调
			moments.share(wechatMoments);
			break;
		case R.id.share_qqzone_ll:// 分享到QQ空间
			ShareSDK.initSDK(this);
			Platform.ShareParams qzoneParams=new Platform.ShareParams();
			qzoneParams.setTitle("指尖快递");
			qzoneParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			qzoneParams.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
			// QZone also gets a site name and a site link, besides the title link.
			qzoneParams.setSite("指尖快递");
			qzoneParams.setImagePath(null);
			qzoneParams.setSiteUrl("https://www.courier-app.example");
	        Platform qzone =ShareSDK.getPlatform(QZone.NAME);
	        qzone.setPlatformActionListener(this); // 设置分享事件回调
	        qzone.share(qzoneParams);
			break;
		case R.id.share_sina_ll:// 分享到新浪微博
			ShareSDK.initSDK(this);
			Platform.ShareParams sinaShareParams=new Platform.ShareParams();
			// Weibo gets only the text and a null image path, with no title or link.
			sinaShareParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
			sinaShareParams.setImagePath(null);
	        Platform sina =ShareSDK.getPlatform(SinaWeibo.NAME);
	        sina.setPlatformActionListener(this); // 设置分享事件回调
	        sina.share(sinaShareParams);
			break;
		case R.id.share_cancel_btn:// 取消
			// Only cancel closes the dialog; the share cases leave it open.
			DialogUtils.dismissDialog();
			break;
		}
	}

}
