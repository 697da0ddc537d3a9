/*
 * Confirms a completed goods exchange and offers to share it. initParmers reads the goods name, id
 * and points from the intent, then builds the share text and a link carrying the goods id.
 * initViews shows the name with its points and wires up the return and share buttons. Tapping
 * share opens a dialog of platform buttons, each handled in onClick by building ShareSDK share
 * parameters from those fields and the image at sharePicPath. This screen makes no server
 * requests.
 */
package com.pelrovik.activity;

import android.os.Environment;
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

/**
 * 兑换成功
 *
 */
public class ExchangeSuccessActivity extends BaseActivity implements View.OnClickListener{
	private Button shareButton;
	private String goodsName,goodsIntegral,shareText,shareUrl;
	private long goodsId;
	/**
	 * Static and set in initValues to share_pic.jpg at the external storage root; every platform
	 * shares this path.
	 */
	private static  String sharePicPath;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_exchange_sussess);
		// Reads fields filled by initParmers; a null name or points value prints as "null".
		setText(R.id.tv_exchangesuccess_goods, goodsName + "（" + goodsIntegral + "积分）");
		setOnClickListener(R.id.btn_exchangesuccess_submit, this);
		
		shareButton = (Button) findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void initValues() {
		sharePicPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/share_pic.jpg";
	}

	@Override
	public void initParmers() {
		if(getIntent()!=null){
			goodsName = getIntent().getStringExtra("goodsName");
			// Defaults to 0 when the extra is absent.
			goodsId = getIntent().getLongExtra("goodsId", 0);
			goodsIntegral = getIntent().getStringExtra("goodsIntegral");
			shareText = "我在指尖快递商城"+goodsIntegral+"积分抽到一个"+goodsName+",帅呆了！";
			String path = "https://api.parcel.example/gtms/goods/fenxiangye.action?";
			// The goods id goes into the query, so goodsId 42 ends the link with goodsId=42.
			shareUrl = path+"goodsId="+goodsId;
		}
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {

	}

	@Override
	public void requestCallBack(boolean isSuccessful, int requestCode,
			MsMessage msMessage, String failureInfo) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the exchange record list and closes this screen.
		case R.id.btn_exchangesuccess_submit://返回兑换记录
			intent(MyExchangeActivity.class);
			finish();
			break;
		case R.id.share_btn://分享
			View shareview = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
			initOtherView(shareview);
			 DialogUtils.showDialog(ExchangeSuccessActivity.this, shareview, true);
			// The dialog's buttons all route back to this onClick, which is how the platform cases
			// below are reached.
			setOnClickListenerOther(R.id.share_cancel_btn, this);
			setOnClickListenerOther(R.id.share_qq_ll, this);
			setOnClickListenerOther(R.id.share_qqzone_ll, this);
			setOnClickListenerOther(R.id.share_sina_ll, this);
			setOnClickListenerOther(R.id.share_wx_ll, this);
			setOnClickListenerOther(R.id.share_wxfriend_ll, this);
			break;
		case R.id.share_cancel_btn://取消
			DialogUtils.dismissDialog();
			break;
		case R.id.share_wx_ll:
			// ShareSDK is initialised in each platform case before a platform is fetched; this
			// class initialises it nowhere else.
			ShareSDK.initSDK(this);
			 Platform.ShareParams wxSp = new Platform.ShareParams();
		        wxSp.setText(shareText);
		        wxSp.setTitle(goodsName);
		        wxSp.setImagePath(sharePicPath);
		        // WeChat friends and moments both share as a web page, so they need the URL. Weibo
		        // below sends only text and the image.
		        wxSp.setShareType(Platform.SHARE_WEBPAGE);
		        wxSp.setUrl(shareUrl); 
		        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		        weixin.setPlatformActionListener(this); // 设置分享事件回调
		        // 执行分享
		        weixin.share(wxSp);
			break;
		case R.id.share_wxfriend_ll:
			ShareSDK.initSDK(this);
			 Platform.ShareParams wxFrSp = new Platform.ShareParams();
		        wxFrSp.setText(shareText);
		        wxFrSp.setTitle(goodsName);
		        wxFrSp.setImagePath(sharePicPath);
		        wxFrSp.setShareType(Platform.SHARE_WEBPAGE);
		        wxFrSp.setUrl(shareUrl); 
		        Platform wxFriend = ShareSDK.getPlatform(WechatMoments.NAME);
		        wxFriend.setPlatformActionListener(this); // 设置分享事件回调
		        // 执行分享
		        wxFriend.share(wxFrSp);
			break;
		case R.id.share_sina_ll:
			ShareSDK.initSDK(this);
			 Platform.ShareParams weiboSp = new Platform.ShareParams();
		        weiboSp.setText(shareText);
		        weiboSp.setImagePath(sharePicPath);
		        Platform weibo = ShareSDK.getPlatform (SinaWeibo.NAME);
		        weibo.setPlatformActionListener(this); // 设置分享事件回调
		        // 执行分享
		        weibo.share(weiboSp);
			break;
		case R.id.share_qq_ll:
			ShareSDK.initSDK(this);
			 Platform.ShareParams qq = new Platform.ShareParams();
		        qq.setText(shareText);
		        qq.setTitle(goodsName);
		        // QQ links the title to shareUrl.
		        qq.setTitleUrl(shareUrl); // 标题的超链接
		        qq.setImagePath(sharePicPath);
		        Platform qqPl = ShareSDK.getPlatform (QQ.NAME);
		        qqPl.setPlatformActionListener(this); // 设置分享事件回调
		        // 执行分享
		        qqPl.share(qq);
			break;
		case R.id.share_qqzone_ll:
			 
			ShareSDK.initSDK(this);
			Platform.ShareParams qqzone = new Platform.ShareParams();
			// QZone uses a fixed title, shows goodsName as the site, and links both the title and
			// the site to shareUrl.
			qqzone.setTitle("嘿嘿，被我抽到了！再不抢就没了！");
			qqzone.setTitleUrl(shareUrl);
			qqzone.setText(shareText);
			qqzone.setSite(goodsName);
			qqzone.setImagePath(sharePicPath);
			qqzone.setSiteUrl(shareUrl);
			Platform qzonePl = ShareSDK.getPlatform (QZone.NAME);
			qzonePl.setPlatformActionListener(this); // 设置分享事件回调
			// 执行分享
			qzonePl.share(qqzone);
			break;
		default:
			break;
		}
	}


}
