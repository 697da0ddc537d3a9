/*
 * Screen that fetches one waybill's tracking record, shows its logistics steps and a speed
 * summary, and lets the user share that summary. onCreate reads the waybill id, carrier and query
 * type from the intent, then posts one of two requests whose replies go to ExpressDetailsCallBack;
 * the retry button repeats the same choice. updateResultView and buildShareContent read waybill,
 * speedRanking, remark and the other package-private result fields, which nothing in this class
 * assigns, so those fields must be set before either method runs. ShareSDK results arrive as
 * listener calls that are re-posted as Message objects through UIHandler and handled in
 * handleMessage.
 */
package com.pelrovik.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.pelrovik.adapter.LogisticsAdapter;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.common.model.Carrier;
import com.pelrovik.model.Logistics;
import com.pelrovik.model.SpeedRankingList;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.hb.pinnedlistview.PinnedSectionListView;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.mob.tools.utils.UIHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快递单跟踪Activity
 * 
 */
public class QueryExpressResultActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener,HandlePageDatalInteface{
	private TextView sendTimeView; // 已用时间
	private PinnedSectionListView logisticsListView; // 普通物流详情列表
	private View noDataView; // 没有物流列表页
	private TextView loadingMsgView; // 等待状态信息
	private TextView msgView; // 提示信息
	private ImageView againGetButton; // 重试按钮
	private ImageView queryBgView; // 背景图片
	TextView expressCodeView; // 快递单号
	private TextView remarkView; // 备注
	private ImageView sharePicView; // 快递分享图片(分享弹框前界面上显示)
	
	
	String noSpeedMessage; // 无速度返回信息
	Double superPercent; // 速度超越百分比
	Integer rank; // 排名
	String remark; // 备注
	private SpannableStringBuilder shareContentBuilder; // 分享内容
	String shareTemplate; // 分享内容模板
	private SpeedRankingList shareRanking; // 分享实体
	List<Logistics> logistics = new ArrayList<Logistics>(); // 普通物流详情列表
	/**
	 * Stays empty until updateResultView runs with a non-null speedRanking; buildShareContent and
	 * buildShareParams read it, so updateResultView must run first for them to include a time.
	 */
	private String useTime = ""; // 发货到签收用时，格式为：x天x.x小时
	private String waybillId; // 运单ID
	Carrier carrier; // 运单运营商 
	Waybill waybill; // 运单
	/**
	 * Overwritten in onCreate from the intent, where a missing extra gives 2, so the initial 1 is
	 * replaced before any read.
	 */
	private int queryType = 1; // 查询类型 （2：第三方查询，其他：运单详情查询）
	private LogisticsAdapter logisticsAdapter;
	
	/**
	 * Always two decimals, e.g. 12.5 becomes "12.50"; used by both the remark line and the share
	 * text.
	 */
	DecimalFormat speedFormat = new DecimalFormat("0.00"); //速度格式化工具
	String appName = "指尖快递"; // 应用名称
	private String shareUrl = "https://www.shipping-app.example/soft/client.apk"; // 分享链接地址
	SpeedRankingList speedRanking; // 速度排行实体
	String sharePlatform = ""; // 分享平台
	/**
	 * Plain-text copy of shareContentBuilder without its color spans; this is what goes into the
	 * ranking upload and the share URL.
	 */
	String shareContent = ""; // 分享模板
	/**
	 * Replaced on every showShareDialog call; the success branch of handleMessage dismisses
	 * whichever instance is current.
	 */
	Dialog shareDialog; // 分享框
	StringBuffer titleBuffer;
	File shareImageFile;
	static String shareImageDir;

	/**
	 * 初始化视图
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manageexpress_query_result);
		sendTimeView = (TextView) findViewById(R.id.tv_queryExpressResultSendTime);
		logisticsListView = (PinnedSectionListView) findViewById(R.id.lv_logistics);
		noDataView = findViewById(R.id.nodata);
		loadingMsgView = (TextView) findViewById(R.id.tv_loadingMsg);
		msgView = (TextView) findViewById(R.id.tv_msg1);
		againGetButton = (ImageView) findViewById(R.id.again_get_btn);
		queryBgView = (ImageView) findViewById(R.id.iv_queryBg);
		expressCodeView = (TextView) findViewById(R.id.tv_queryExpressResultCode);
		remarkView = (TextView) findViewById(R.id.tv_queryExpressResultDesc);
		sharePicView = (ImageView) findViewById(R.id.iv_expressSharePic);
		
		TitleBarUtils.initTitleBar(this, "快递单跟踪", new TitleLeftClickListener(this), null, null, 0, 0);
		
		// A missing queryType extra selects the third-party lookup.
		waybillId = getIntent().getStringExtra("waybillId");
		carrier = (Carrier) getIntent().getSerializableExtra("carrier");
		queryType = getIntent().getIntExtra("queryType", 2);
		
		logisticsAdapter = new LogisticsAdapter(this, logistics);
		logisticsListView.setAdapter(logisticsAdapter);
		logisticsListView.setShadowVisible(false);
		
		sendTimeView.setText("");
		// The list is still empty at this point, so the screen starts on the no-data view with the
		// express header hidden.
		doEmptyCheck();
		
		if (queryType == 2) {
			this.searchThirdExpress(waybillId, this.carrier, AppUtils.isLoggedIn(this));
		} else {
			this.queryExpressDetails(waybillId);
		}
		
		// App-wide shared background, applied only when one has been set.
		if (PelroVikApp.backgroundDrawable != null) {
			queryBgView.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		}
		
		againGetButton.setOnClickListener(this);
		// Built from the carrier name, so the carrier extra must be present even though
		// searchThirdExpress itself tolerates a null carrier.
		titleBuffer = new StringBuffer(carrier.getCarrierName()+"（单号）：");
		
		// 分享SDK注册
		initShareSdk();
		// Tapping the express header opens the share dialog through onClick.
		findViewById(R.id.ll_expressLayout).setOnClickListener(this);
	}

	/**
	 * 查询第三方接口请求
	 * @param expressCode 运单号
	 * @param carrier 运营商
	 * @param isLoginValid 是否登录（是：userId、identificationCode参数是有效的）
	 */
	private void searchThirdExpress(String expressCode, Carrier carrier, boolean isLoginValid) {
		// Returns without sending anything, and so without changing the loading view, when either
		// argument is null.
		if (carrier == null || expressCode == null) {
			return;
		}
		// The user is fetched in every case but only read inside the logged-in branch.
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams();
		// Logged-in users send their id and identification code with queryType 2; anonymous
		// lookups send only queryType 1 and no user fields.
		if (isLoginValid) {
			params.addBodyParameter("userId", "" + user.getUserId());
			params.addBodyParameter("identificationCode", user.getIdentificationCode());
			params.addBodyParameter("queryType", "2");
		} else {
			params.addBodyParameter("queryType", "1");
		}
		params.addBodyParameter("carrierId", "" + carrier.getCarrierId());
		params.addBodyParameter("carrierCode", carrier.getCarrierCode());
		params.addBodyParameter("carrierName", carrier.getCarrierName());
		params.addBodyParameter("expressCode", expressCode);
		params.addBodyParameter("callPhone", "android");
		// A new HttpUtils per request; the reply is handed to ExpressDetailsCallBack together with
		// this activity.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://ms.shipping-app.example/express/searchThirdExpress.action", params, new ExpressDetailsCallBack(this));
	}
	
	/**
	 * 分享SDK初始化
	 */
	private void initShareSdk() {
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
	}

	/**
	 * 查询快递
	 */
	private void queryExpressDetails(String waybillCode) {
		// Unlike the third-party lookup, this always sends the user's id and identification code,
		// so it expects a logged-in user.
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("waybillCode", waybillCode);
		params.addBodyParameter("callPhone", "android");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://ms.shipping-app.example/express/expressDetails.action", params,
				new ExpressDetailsCallBack(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a fade-out exit animation instead of the default transition, then
		// still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 用时转换（例如：x天x.x小时），
	 * <p>填充头部用时和备注，刷新物流列表。</p>
	 */
	final void updateResultView() {
		// rankingTime is treated as minutes. Example: 1590 gives 26.5 hours, which is over 24, so
		// day = 1.10 is floored to "1天"; hours = 26.5 % 24 = 2.5 gives "2.5小时", and useTime
		// becomes "1天2.5小时". With 600 minutes only "10.0小时" is produced.
		if (speedRanking != null) {
			float min = speedRanking.getRankingTime();
			StringBuffer usedTime = new StringBuffer();
			DecimalFormat hourFormat = new DecimalFormat("0.0"); // 小时格式化
			DecimalFormat dayFormat = new DecimalFormat("#"); // 天格式化
			if (min / 60 > 24) {
				float day = min / 60 / 24;
				usedTime.append(dayFormat.format(Math.floor(day)) + "天");
			}
			float hours = min / 60 % 24;
			usedTime.append(hourFormat.format(hours) + "小时");
			this.useTime = usedTime.toString();
		}

		// A null state leaves remarkView and its icon untouched.
		if (waybill.getWaybillState() != null) {
			// A signed waybill shows the title level, three tabs and the speed, e.g. a speed of
			// 12.5 ends in "12.50km/h"; without a title level nothing changes.
			if (waybill.getWaybillState() == 6) { // 已签收
				if (speedRanking != null) {
					if (speedRanking.getTitleLevel() != null && !"".equals(speedRanking.getTitleLevel())) {
						remarkView.setText(speedRanking.getTitleLevel() + "\t" + "\t" + "\t"
								+ speedFormat.format(speedRanking.getSpeed()) + "km/h");
						findViewById(R.id.iv_remarkPic).setVisibility(View.VISIBLE);
					}
				}
			} else { // 非已签收
				// Any other state shows the server remark if there is one; otherwise both the
				// remark text and its icon are hidden.
				if (remark != null && !"".equals(remark)) {
					remarkView.setText(remark);
					findViewById(R.id.iv_remarkPic).setVisibility(View.VISIBLE);
				} else {
					remarkView.setVisibility(View.GONE);
					findViewById(R.id.iv_remarkPic).setVisibility(View.GONE);
				}
			}
		}

		// Shows only the bare prefix while useTime is still empty.
		sendTimeView.setText("已经用掉" + this.useTime);
		// Hands the current list to the adapter, then starts a new ResultDataThread on every call.
		this.logisticsAdapter.setData(this.logistics);
		this.startDataTask();
	}

	/**
	 * 构建分享内容模板
	 */
	final void buildShareContent() {
		waybill.getExpressCode();
		// Three branches write shareContentBuilder and shareContent. When none applies (null
		// state, or signed with no speedRanking, and no noSpeedMessage), both keep their previous
		// values, and showShareDialog then displays those.
		if (waybill.getWaybillState() != null) {
			if (waybill.getWaybillState() == 6) { // 已签收

				if (speedRanking != null) {

					// Signed text: the carrier name in blue, or "无" when it is empty, followed by
					// the colored speed and percentage.
					shareContentBuilder = new SpannableStringBuilder();
					shareContentBuilder.append("报告大王！");
					if (!TextUtils.isEmpty(carrier.getCarrierName())) {
						SpannableString ss = new SpannableString(carrier.getCarrierName());
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")), 0,
								carrier.getCarrierName().length(), 0);
						shareContentBuilder.append(ss);
					} else {
						shareContentBuilder.append("无");
					}
					shareContentBuilder.append("的猫头鹰以");
					SpannableString ss1 = new SpannableString(speedFormat.format(speedRanking.getSpeed()) + "km/h");
					ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")), 0, ss1.length(),
							0);
					shareContentBuilder.append(ss1);
					shareContentBuilder.append("的速度超越了全国");
					// superPercent is formatted with "#", so 87.6 becomes "88%" and null becomes
					// "0%".
					SpannableString ss2 = new SpannableString(new DecimalFormat("#").format(superPercent == null ? 0 : superPercent) + "%");
					ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")), 0, ss2.length(),
							0);
					shareContentBuilder.append(ss2);
					shareContentBuilder.append("的猫头鹰！");
					shareContent = shareContentBuilder.toString();
				}
			} else { // 非已签收

				shareContentBuilder = new SpannableStringBuilder();
				shareContentBuilder.append("报告大王！");
				if (!TextUtils.isEmpty(carrier.getCarrierName())) {
					SpannableString ss = new SpannableString(carrier.getCarrierName());
					ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")), 0,
							carrier.getCarrierName().length(), 0);
					shareContentBuilder.append(ss);
				} else {
					shareContentBuilder.append("无");
				}
				// Without a server template, a fixed lost-contact sentence containing useTime is
				// used; with one, every letter a in the template is replaced by useTime.
				if (shareTemplate == null) {
					shareContentBuilder.append("的猫头鹰持续飞行了" + this.useTime + "后失去联系，最后通话：您呼叫的用户不再服务区......");
				} else {
					shareContentBuilder.append(shareTemplate.replace("a", this.useTime));
				}
				
				shareContent = shareContentBuilder.toString();
			}
		}

		// Checked last, so a no-speed message overrides whatever the state branches built.
		if (this.noSpeedMessage != null && !TextUtils.isEmpty(this.noSpeedMessage)) {
			shareContentBuilder = new SpannableStringBuilder();
			shareContentBuilder.append("报告大王！");
			if (!TextUtils.isEmpty(carrier.getCarrierName())) {
				SpannableString ss = new SpannableString(carrier.getCarrierName());
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")), 0,
						carrier.getCarrierName().length(), 0);
				shareContentBuilder.append(ss);
			} else {
				shareContentBuilder.append("无");
			}
			shareContentBuilder.append(this.noSpeedMessage);
			shareContent = shareContentBuilder.toString();
		}

		// Only the five known title strings change the header picture; any other value, or a null
		// ranking, leaves its background as it was.
		String s = speedRanking == null ? null : speedRanking.getTitleLevel();
		if ("猫头鹰中的战斗鹰".equals(s)) {
			sharePicView.setBackgroundResource(R.drawable.round_1);
		} else if ("猫头鹰中的极速鹰".equals(s)) {
			sharePicView.setBackgroundResource(R.drawable.round_2);
		} else if ("猫头鹰中的猫头鹰".equals(s)) {
			sharePicView.setBackgroundResource(R.drawable.round_3);
		} else if ("猫头鹰中的瘸腿鹰".equals(s)) {
			sharePicView.setBackgroundResource(R.drawable.round_4);
		} else if ("猫头鹰中的大母鸡".equals(s)) {
			sharePicView.setBackgroundResource(R.drawable.round_5);
		}
	}
	
	/** 显示分享弹框 */
	private void showShareDialog() {
		// Builds a new dialog each time from the current share fields, so buildShareContent should
		// run first. rank null is shown as "?", and the description receives the builder itself,
		// so its color spans are kept.
		shareDialog = new Dialog(this, R.style.Dialog);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_newdetail_share, null);
		((TextView) v.findViewById(R.id.dialog_Paiming)).setText(rank == null ? "?" : rank + "");
		((TextView) v.findViewById(R.id.dialog_rankDesc)).setText(shareContentBuilder);
		ImageView iconView = (ImageView) v.findViewById(R.id.dialog_Chenghao);
		ImageView pictureView = (ImageView) v.findViewById(R.id.dialog_rankPic);
		// Each known title sets a matching title icon and share picture; an unknown non-empty
		// title leaves both as the layout defines them.
		if (speedRanking != null && !TextUtils.isEmpty(speedRanking.getTitleLevel())) {
			String s = speedRanking.getTitleLevel();
			if ("猫头鹰中的战斗鹰".equals(s)) {
				iconView.setBackgroundResource(R.drawable.title_1);
				pictureView.setBackgroundResource(R.drawable.share_1);
			} else if ("猫头鹰中的极速鹰".equals(s)) {
				iconView.setBackgroundResource(R.drawable.title_2);
				pictureView.setBackgroundResource(R.drawable.share_2);
			} else if ("猫头鹰中的猫头鹰".equals(s)) {
				iconView.setBackgroundResource(R.drawable.title_3);
				pictureView.setBackgroundResource(R.drawable.share_3);
			} else if ("猫头鹰中的瘸腿鹰".equals(s)) {
				iconView.setBackgroundResource(R.drawable.title_4);
				pictureView.setBackgroundResource(R.drawable.share_4);
			} else if ("猫头鹰中的大母鸡".equals(s)) {
				iconView.setBackgroundResource(R.drawable.title_5);
				pictureView.setBackgroundResource(R.drawable.share_5);
			}
		} else {
			// Without a title level, the title icon is hidden and the fifth share picture is used.
			iconView.setVisibility(View.GONE);
			pictureView.setBackgroundResource(R.drawable.share_5);
		}
		// A no-speed message swaps the normal ranking block for the no-speed block.
		if (this.noSpeedMessage != null && !TextUtils.isEmpty(this.noSpeedMessage)) {
			v.findViewById(R.id.ll_normalLayout).setVisibility(View.GONE);
			v.findViewById(R.id.ll_nospeedLayout).setVisibility(View.VISIBLE);
		}
		// Each platform listener receives this activity; ShareSDK results come back through
		// onComplete, onError and onCancel.
		v.findViewById(R.id.dialog_shareQQ).setOnClickListener(new ShareQQClickListener(this));
		v.findViewById(R.id.dialog_shareQQZone).setOnClickListener(new ShareQQZoneClickListener(this));
		v.findViewById(R.id.dialog_shareSina).setOnClickListener(new ShareSinaClickListener(this));
		v.findViewById(R.id.dialog_shareWxFriend).setOnClickListener(new ShareWxFriendClickListener(this));
		v.findViewById(R.id.dialog_shareWx).setOnClickListener(new ShareWxClickListener(this));
		((Button) v.findViewById(R.id.dialog_cancel)).setOnClickListener(new ShareCancelClickListener(this));
		// Full width, content height, centered on screen, and closed by a tap outside.
		shareDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		shareDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = shareDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.righttoleft_dialog_style);
		shareDialog.show();
	}
	
	private void startDataTask() {
		new ResultDataThread(this).start();
	}

	/**
	 * 分享URL参数拼接
	 * @return
	 */
	final StringBuffer buildShareParams() {
		// Produces a query string starting with "?" for appending to a share link, e.g.
		// ?startAdd=…&endAdd=…&superPer=87.6&rank=3&speed=…; text fields are UTF-8 URL-encoded,
		// while superPercent, rank, speed and expressCode are appended raw, with a null percent or
		// rank written as 0. speedRanking must be non-null.
		StringBuffer strBuffer = new StringBuffer("?startAdd=");
		try {
			strBuffer.append(URLEncoder.encode(this.speedRanking.getSenderAddress(), "UTF-8"));
			strBuffer.append("&endAdd=");
			strBuffer.append(URLEncoder.encode(this.speedRanking.getReceiverAddress(), "UTF-8"));
			strBuffer.append("&superPer=");
			strBuffer.append(this.superPercent == null ? 0 : this.superPercent);
			strBuffer.append("&rank=");
			strBuffer.append(this.rank == null ? 0 : this.rank);
			strBuffer.append("&speed=");
			strBuffer.append(speedRanking.getSpeed());
			strBuffer.append("&useTime=");
			strBuffer.append(URLEncoder.encode(useTime, "UTF-8"));
			strBuffer.append("&carrierName=");
			strBuffer.append(URLEncoder.encode(carrier.getCarrierName(), "UTF-8"));
			strBuffer.append("&expressCode=");
			strBuffer.append(waybill.getExpressCode());
			strBuffer.append("&title=");
			strBuffer.append(URLEncoder.encode(speedRanking.getTitleLevel(), "UTF-8"));
			strBuffer.append("&shareContent=");
			strBuffer.append(URLEncoder.encode(shareContent, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strBuffer;
	}

	/**
	 * 上传排行榜
	 */
	private void uploadSpeedRanking() {
		// Does nothing unless there is both a waybill state and a speedRanking.
		if (waybill.getWaybillState() != null && speedRanking != null) {
			shareRanking = new SpeedRankingList();
			User user = UserManager.getInstance(this).getUser();
			// Status 1 for a signed waybill, 2 otherwise.
			if (waybill.getWaybillState() != 6) {
				shareRanking.setStatus(2);
			} else {
				shareRanking.setStatus(1);
			}
			// The only caller, handleMessage, already requires a login, so every upload made from
			// this class carries the user id.
			if (AppUtils.isLoggedIn(this)) {
				shareRanking.setUserId(user.getUserId());
			}

			shareRanking.setCarrierName(carrier.getCarrierName());
			shareRanking.setCarrierId(carrier.getCarrierId());
			shareRanking.setCarrierCode(carrier.getCarrierCode());
			shareRanking.setWaybillCode(waybill.getExpressCode());
			shareRanking.setSenderAddress(speedRanking.getSenderAddress());
			shareRanking.setReceiverAddress(speedRanking.getReceiverAddress());
			shareRanking.setSpeed(speedRanking.getSpeed());
			shareRanking.setTitleLevel(speedRanking.getTitleLevel());
			shareRanking.setDistance(speedRanking.getDistance());
			shareRanking.setRankingTime(speedRanking.getRankingTime());
			shareRanking.setNickName(user.getNickName());
			shareRanking.setShareContent(shareContent);
			shareRanking.setSharePlatform(sharePlatform);
			shareRanking.setShareTime(System.currentTimeMillis());
			shareRanking.setShareSource(1);
			// The request copies the shareRanking fields as strings and adds the user's
			// identification code and callPhone.
			RequestParams params = new RequestParams();
			params.addBodyParameter("status", "" + shareRanking.getStatus());
			params.addBodyParameter("userId", "" + shareRanking.getUserId());
			params.addBodyParameter("carrierName", shareRanking.getCarrierName());
			params.addBodyParameter("carrierId", "" + shareRanking.getCarrierId());
			params.addBodyParameter("carrierCode", shareRanking.getCarrierCode()+"");
			params.addBodyParameter("waybillCode", shareRanking.getWaybillCode()+"");
			params.addBodyParameter("senderAddress", shareRanking.getSenderAddress());
			params.addBodyParameter("receiverAddress", shareRanking.getReceiverAddress());
			params.addBodyParameter("nickName", shareRanking.getNickName());
			params.addBodyParameter("shareContent", shareRanking.getShareContent());
			params.addBodyParameter("sharePlatform", shareRanking.getSharePlatform());
			params.addBodyParameter("shareTime", "" + shareRanking.getShareTime());
			params.addBodyParameter("shareSource", "" + shareRanking.getShareSource());
			params.addBodyParameter("identificationCode", user.getIdentificationCode());
			params.addBodyParameter("callPhone", "android");
			params.addBodyParameter("speed", shareRanking.getSpeed()+"");
			params.addBodyParameter("titleLevel", shareRanking.getTitleLevel());
			params.addBodyParameter("distance", shareRanking.getDistance()+"");
			params.addBodyParameter("rankingTime", shareRanking.getRankingTime()+"");
			// The reply is handled by AddSpeedRankingCallBack with this activity.
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://ms.shipping-app.example/speedRankingList/addSpeedRankingList.action",
					params, new AddSpeedRankingCallBack(this));
		}
	}

	/**
	 * 数据为空是处理方法
	 */
	@Override
	public void doEmptyCheck() {
		// The list and express header are shown only when logistics has entries; otherwise the
		// no-data view with its retry button takes their place.
		if (this.logistics.size() > 0) {
			logisticsListView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			findViewById(R.id.ll_expressLayout).setVisibility(View.VISIBLE);
			expressCodeView.setVisibility(View.VISIBLE);
		} else {
			logisticsListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_expressLayout).setVisibility(View.GONE);
			expressCodeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 重写销毁事件，根据Activity 生命周期释放分享资源。
	 */
	@Override
	protected void onDestroy() {
		// Releases ShareSDK before teardown and removes the share image file if one exists.
		ShareSDK.stopSDK(this);
		if (shareImageFile != null && shareImageFile.exists()) {
			shareImageFile.delete();
		}
		super.onDestroy();
		System.gc();
	}

	/**分享结果处理 处理类*/
	@Override
	public void onCancel(Platform platform, int action) {
		// Listener calls are re-posted through UIHandler so handleMessage deals with them; what 2
		// marks a share result.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3; // 取消
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 toasts msg.obj, what 2 is a share result keyed by arg1 (1 success, 2 failure, 3
		// cancel), and what 3 cancels the notification whose id is in arg1.
		switch (msg.what) {
		case 1: {
			ToastUtils.show(this, String.valueOf(msg.obj));
		}
			break;
		case 2: {
			switch (msg.arg1) {
			case 1:
				// On success, the ranking is uploaded only for logged-in users; the activity then
				// notifies, toasts and dismisses the share dialog.
				if (AppUtils.isLoggedIn(this)) {
					uploadSpeedRanking();
				}
				// 成功
				showNotification(3000L, getString(R.string.share_completed));
				ToastUtils.show(this, getString(R.string.share_completed));
				shareDialog.dismiss();
				break;
			case 2:
				// 失败
				String exceptionName = msg.obj.getClass().getSimpleName();
				// For a failure, obj is the Throwable. It is matched by simple class name, so the
				// platform exception classes need no import here.
				if ("WechatClientNotExistException".equals(exceptionName) || "WechatTimelineNotSupportedException".equals(exceptionName)) {
					showNotification(3000L, getString(R.string.wechat_client_inavailable));
					ToastUtils.show(this, getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(exceptionName)) {
					showNotification(3000L, getString(R.string.google_plus_client_inavailable));
					ToastUtils.show(this, getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(exceptionName)) {
					showNotification(3000L, getString(R.string.qq_client_inavailable));
					ToastUtils.show(this, getString(R.string.qq_client_inavailable));
				} else {
					showNotification(3000L, getString(R.string.share_failed));
					ToastUtils.show(this, getString(R.string.share_failed));
				}
				break;
			case 3:
				// 取消
				showNotification(3000L, getString(R.string.share_canceled));
				ToastUtils.show(this, getString(R.string.share_canceled));
				break;
			default:
				break;
			}
		}
			break;
		case 3: {
			// Posted by showNotification once its delay has passed.
			NotificationManager nm = ((NotificationManager) msg.obj);
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// 成功
		Message msg = new Message();
		// arg1 1 routes to the success branch; obj carries the platform, which that branch does
		// not read.
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// 失败
		throwable.printStackTrace();
		// Here obj is the Throwable rather than the platform, because the failure branch inspects
		// its class name.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 发送通知
	 * @param delayMillis
	 *            指定时间后取消通知
	 * @param message
	 *            消息
	 */
	private void showNotification(long delayMillis, String message) {
		// Any failure is printed and ignored, so handleMessage still reaches the toast that
		// follows.
		try {
			Context ct = getApplicationContext();
			NotificationManager nm = (NotificationManager) ct.getSystemService(NOTIFICATION_SERVICE);
			// With a fixed id and a cancel first, each call replaces the previous notification, so
			// at most one is shown.
			final int noticeId = 165191050;
			nm.cancel(noticeId);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon_logo, message, when);
			PendingIntent pi = PendingIntent.getActivity(ct, 0, new Intent(), 0);
			notification.setLatestEventInfo(ct, "推送消息", message, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(noticeId, notification);

			// A positive delay posts a what 3 message carrying the manager and the id, which
			// handleMessage uses to remove the notification; otherwise it stays until tapped,
			// since FLAG_AUTO_CANCEL clears it on tap.
			if (delayMillis > 0) {
				Message msg = new Message();
				msg.what = 3; // 取消通知
				msg.obj = nm;
				msg.arg1 = noticeId;
				UIHandler.sendMessageDelayed(msg, delayMillis, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideLoadingDialog() {
		// Switches the placeholder to its not-found state: the message, a visible hint and a
		// static retry image.
		loadingMsgView.setText("靓靓说：我找不到啊");
		msgView.setVisibility(View.VISIBLE);
		againGetButton.setImageResource(R.drawable.btn_nodate);
	}
	
	@Override
	public void showLoadingDialog(){
		// Puts the placeholder into its loading state; animate_dialog must be an animation
		// drawable, because it is cast to AnimationDrawable and started.
		loadingMsgView.setText("正在努力加载中...");
		msgView.setVisibility(View.GONE);
		againGetButton.setImageResource(R.drawable.animate_dialog);
		((AnimationDrawable) againGetButton.getDrawable()).start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_expressLayout: // 快递单栏，点击弹出分享框
			this.showShareDialog();
			break;
		case R.id.again_get_btn: // 重新请求
			// Retry repeats the request type chosen in onCreate, reading the login state again at
			// this moment.
			if (this.queryType == 2) {
				this.searchThirdExpress(this.waybillId, this.carrier, AppUtils.isLoggedIn(this));
			} else {
				this.queryExpressDetails(this.waybillId);
			}
			break;
		default:
			break;
		}
	}
	
}
