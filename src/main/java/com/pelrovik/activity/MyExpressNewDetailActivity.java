/*
 * Shows one parcel waybill: its parties, fees, logistics trace and a speed-ranking result that the
 * user can share. onCreate reads the waybill, code, carrier and query type from the intent, binds
 * the static fields, then loadData starts either a third-party lookup or a detail lookup, both
 * answered through ExpressDetailsCallBack. updateRankingView turns the ranking time into day/hour
 * text, fills the result line, refreshes the shared logistics list and starts ResultDataThread.
 * buildShareText writes shareText and shareContent, which showShareDialog, buildShareQuery and
 * submitSpeedRanking then read. Share SDK results and the delayed notification cancel are wrapped
 * as Messages and routed through UIHandler to handleMessage.
 */
package com.pelrovik.activity;

import android.app.Activity;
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
import android.widget.ImageButton;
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
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.TitleBarUtils;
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

public class MyExpressNewDetailActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener ,HandlePageDatalInteface{
	
	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	static String tag;

	String defaultCarrierName = "包裹助手";
	
	/**快递公司名*/
	private TextView expressNameText;
	/**快递单号**/
	private TextView expressCodeText;
	/**评价按钮**/
	private ImageButton evaluateButton;
	/**已经用掉时间**/
	private TextView sendTimeText;
	/**操作快递结果描述**/
	private TextView resultDescText;
	/**快递物流信息**/
	private PinnedSectionListView logisticsList;
	/**
	 * Built in loadData over the same logistics list that updateRankingView later passes to
	 * updateData.
	 */
	private LogisticsAdapter logisticsAdapter;
	/**退件**/
	Button backButton;
	/**删除**/
	Button deleteButton;
	/**发货人姓名**/
	private TextView senderNameText;
	/**发货人手机号**/
	private TextView senderMobileText;
	/**发货人地址**/
	private TextView senderAddressText;
	/**收件人姓名*/
	private TextView receiverNameText;
	/**收件件人手机号*/
	private TextView receiverMobileText;
	/**收件人地址*/
	private TextView receiverAddressText;
	/**快递体重**/
	private TextView weightText;
	/**快递备注**/
	private TextView markText;
	/**快递价格***/
	private TextView priceText;
	/**快递的背景图**/
	private ImageView backgroundView;
	/** 分享图片 */
	private ImageView sharePic;
	/**当前页面显示的Waybill对象*/
	private Waybill waybill;
	/**物流信息列表***/
	List<Logistics> logistics = new ArrayList<Logistics>();
	/**已经用掉时间**/
	private String useTime = "";
	
	/**物流运输排名列表*/
	SpeedRankingList rankingList;
	/**当前Waybill对象****/
	Waybill currentWaybill;
	/**当前排名*/
	Integer rank;
	/**快递备注文本*/
	String remarkText;
	/**超越其他百分比*/
	Double superPercent;
	
	/**分享模板**/
	String shareTemplate;
	/**无速度分享*/
	String noSpeedText;
	/**分享菜单*/
	Dialog shareDialog;
	/**分享平台和自定义内容*/
	String sharePlatform = "";
	/**
	 * Both start as empty strings, so a ranking submitted before any share text is built sends
	 * empty values rather than null.
	 */
	String shareContent = "";
	/**分享文本*/
	SpannableStringBuilder shareText;
	/**分享图片临时文件*/
	File tempFile;
	/**
	 * Not read by any method in this class.
	 */
	private String apkUrl = "https://www.parcel-service.example/soft/app.apk";
	/**评价是否成功标记*/
	private boolean evaluated;
	
	/**快递公司**/
	private Carrier carrier;
	/**
	 * Used as the lookup key by every request and reload, and taken from the "waybillId" intent
	 * extra.
	 */
	private String waybillCode;
	/**2：查询第三方快递，其他：查询快递详情**/
	private int queryType = 1;
	
	/**
	 * isBack is returned in the result extras by both the title-bar back button and the back key.
	 */
	boolean pendingFlag,isBack;
	Dialog menuDialog;
	
	/**
	 * Used as the notification id, so each new notice replaces the previous one, and the delayed
	 * cancel targets the same id.
	 */
	private static final int MSG_CLOSE_NOTICE = 165191050;
	
	/**
	 * Two-decimal speed format; for example, a speed of 12.5 shows as "12.50".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	/**
	 * 提交退件或删除操作到服务器
	 */
	void postOperation(int type){
		
		// Needs a current user and a waybill with a non-null sender id, because the sender
		// comparison below unboxes both ids.
		User user = UserManager.getInstance(this).getCurrentUser();
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode",user.getIdentificationCode());
		params.addBodyParameter("userId", user.getUserId() + "");
		params.addBodyParameter("waybillCode", waybillCode);
		// type is also handed to ExpressOperationCallBack, so the callback can tell which of the
		// two actions this request carried.
		params.addBodyParameter("type", type+"");
		//判断是列表1发件还是列表2收件
		if(user.getUserId().longValue() == waybill.getSenderId().longValue()){
			//发件人
			params.addBodyParameter("listType", "1");
		}else{
			//收件人
			params.addBodyParameter("listType", "2");
		}
		// Every request in this class marks its caller as "android" in this field.
		params.addBodyParameter("callPhone", "android");
		HttpUtils httpUtils = new HttpUtils();
		// Runs asynchronously; the result is handled by the callback, not here.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://ms.parcel-service.example/express/expressOperation.action", params, new ExpressOperationCallBack(this,type));
	}
	
	/**
	 * 显示时的通知
	 * 
	 * @param delay
	 *            取消通知的延时，0为不自动取消
	 * @param msg
	 *            显示的文字
	 */
	private void showNotification(long delay, String msg) {
		// Any failure while posting is printed and swallowed, so a share result still shows its
		// toast even if the notification fails.
		try {
			Context app = getApplicationContext();
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears a still-visible notice first, so only one notice from this screen is shown at
			// a time.
			nm.cancel(MSG_CLOSE_NOTICE);

			final int icon = R.drawable.icon_logo;
			final String title = "推送消息";
			Notification notification = new Notification(icon, msg, System.currentTimeMillis());

			Intent intent = new Intent();
			// The intent is empty, so tapping the notice only dismisses it through
			// FLAG_AUTO_CANCEL.
			PendingIntent pi = PendingIntent.getActivity(app, 0, intent, 0);
			notification.setLatestEventInfo(app, title, msg, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// 触发通知
			nm.notify(MSG_CLOSE_NOTICE, notification);
			// With the 3000 ms used by handleMessage, a message with what 3 arrives three seconds
			// later, and case 3 of handleMessage cancels this id through the manager carried in
			// obj.
			if (delay > 0) {
				// 设定指定时间后取消通知
				Message msg2 = new Message();
				msg2.what = 3;
				msg2.obj = nm;
				msg2.arg1 = MSG_CLOSE_NOTICE;
				UIHandler.sendMessageDelayed( msg2, delay, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询第三方快递信息
	 */
	private void searchThirdExpress(String waybillCode,Carrier carrier,boolean loggedIn) {
		// Returns silently if either is missing; no request is sent and the loading state is left
		// as it is.
		if(carrier==null||waybillCode == null){
			return;
		}
		User user = UserManager.getInstance(this).getCurrentUser();
		RequestParams params = new RequestParams();
		// A logged-in lookup sends the user's credentials with queryType "2"; an anonymous one
		// sends only queryType "1".
		if(loggedIn){
			params.addBodyParameter("userId", user.getUserId()+"");
			params.addBodyParameter("identificationCode", user.getIdentificationCode());
			params.addBodyParameter("queryType", "2");
		}else{
			params.addBodyParameter("queryType", "1");
		}
		params.addBodyParameter("carrierId",carrier.getCarrierId()+"");
		params.addBodyParameter("carrierCode",carrier.getCarrierCode());
		params.addBodyParameter("carrierName",carrier.getCarrierName());
		params.addBodyParameter("expressCode", waybillCode);
		params.addBodyParameter("callPhone", "android");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://ms.parcel-service.example/express/searchThirdExpress.action", params, new ExpressDetailsCallBack(this));
	}
	
	// 初始化分享SDk
	private void initShareSdk() {
		ShareSDK.initSDK(this);
	}
	
	/**
	 * 下载快递详情记录
	 */
	private void loadExpressDetails(String code) {

		// The current user must exist, because its id and identification code are read without a
		// check.
		User user = UserManager.getInstance(this).getCurrentUser();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", user.getUserId() + "");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("waybillCode", code);
		params.addBodyParameter("callPhone", "android");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://ms.parcel-service.example/express/expressDetails.action", params, new ExpressDetailsCallBack(this));
	}
	
	/**
	 * 初始化快递详情界面
	 */
	final void loadData() {
		// Must run after onCreate has looked up logisticsList and sendTimeText.
		logisticsAdapter = new LogisticsAdapter(this, logistics);
		logisticsList.setAdapter(logisticsAdapter);
		logisticsList.setShadowVisible(false);
		sendTimeText.setText("");
		// The list is still empty here, so this hides the list and the share area and shows the
		// no-data view until data arrives.
		doEmptyCheck();
		// queryType 2 means a third-party carrier lookup; any other value requests the stored
		// detail record.
		if(queryType == 2){
			searchThirdExpress(waybillCode, carrier,AppUtils.isLoggedIn(this));
		}else{
			loadExpressDetails(waybillCode);
		}
		// The same button is the reload control handled by the again_get_btn case of onClick.
		findViewById(R.id.again_get_btn).setOnClickListener(this);
	}
	
	/**
	 * 界面绑定Waybill对象
	 */
	private void bindWaybill() {
		// The outer catch stops binding at the first null dereference, so later views and their
		// click listeners are left unset for incomplete waybills.
		try {
			expressNameText.setText(TextUtils.isEmpty(waybill
					.getCarrierName()) ? "暂无" : waybill.getCarrierName());
			expressCodeText
					.setText(TextUtils.isEmpty(waybill.getExpressCode()) ? "暂无单号"
							: waybill.getExpressCode());
			senderNameText
					.setText(TextUtils.isEmpty(waybill.getSenderName()) ? "暂无发件人姓名"
							: waybill.getSenderName());
			// The landline is preferred; when it is empty the mobile number is shown instead.
			senderMobileText
					.setText(TextUtils.isEmpty(waybill.getSenderTelphone()) ? waybill
							.getSenderPhone() : waybill.getSenderTelphone());
			senderAddressText.setText(waybill.getSenderProvinceName() + waybill.getSenderCityName() 
					+ waybill.getSenderDistrictName() +waybill.getSenderAddress());
			priceText.setText(waybill.getFreight()+"元");
			receiverNameText
					.setText(TextUtils.isEmpty(waybill.getReceiverName()) ? "暂无收件人姓名"
							: waybill.getReceiverName());
			receiverMobileText.setText(TextUtils.isEmpty(waybill
					.getReceiverTelphone()) ? waybill.getReceiverPhone()
					: waybill.getReceiverTelphone());
			receiverAddressText.setText(waybill.getReceiverProvinceName() + waybill.getReceiverCityName()+ waybill.getReceiverDistrictName()+ waybill.getReceiverAddress());			
			weightText.setText(TextUtils.isEmpty(waybill.getWeight()) ? "无" : waybill.getWeight()+"kg");
			markText.setText(TextUtils.isEmpty(waybill.getRemark()) ? "无":waybill.getRemark());
			// Unboxed here, so a waybill with no state exits through the outer catch.
			int state = waybill.getWaybillState();
			//判断发件人还是收件人
			boolean sender = false;
			if(UserManager.getInstance(this).getCurrentUser().getUserId().longValue()==waybill.getSenderId().longValue()){
				sender=true;
			}
			// The evaluate button needs a state from 6 to 11 and a type other than 3; it is then
			// hidden once the viewer's own side has evaluated, which is the value 2. For example,
			// a receiver viewing state 7 with receiver evaluation 1 sees the button.
			if((state==6||state==7||state==8||state==9||state==10||state==11)&&waybill.getWaybillType()!=3){
				try {
					if(sender&&waybill.getIsSenderEvaluate()==2){
						evaluateButton.setVisibility(View.GONE);
					}else if(!sender&&waybill.getIsReceiverEvaluate()==2) {
						evaluateButton.setVisibility(View.GONE);
					}else{
						evaluateButton.setVisibility(View.VISIBLE);
					}
				} catch (NullPointerException e) {
					evaluateButton.setVisibility(View.GONE);
				}
			}else{
				evaluateButton.setVisibility(View.GONE);
			}
			
			evaluateButton.setOnClickListener(this);
			// 删除
			if(state==6||state==7||state==8||state==9||state==10||null==waybill.getUpdateTime()||state==11||waybill.getWaybillType()==3){
					deleteButton.setVisibility(View.VISIBLE);	
			}else{
					deleteButton.setVisibility(View.GONE);
			}
			deleteButton.setOnClickListener(this);
			// 添加退件
			if((state==1||state==0)&&waybill.getSenderId()!=null&&waybill.getSenderId().longValue()==UserManager.getInstance(this).getCurrentUser().getUserId().longValue()&&waybill.getWaybillType()!=3){
					backButton.setVisibility(View.VISIBLE); //显示退件按钮
			}else if((state==4||state==5||state==7)&&waybill.getReceiverId()!=null&&waybill.getReceiverId().longValue()==UserManager.getInstance(this).getCurrentUser().getUserId().longValue()&&waybill.getWaybillType()!=3){//对收件人
					backButton.setVisibility(View.GONE);
			}else{
					backButton.setVisibility(View.GONE);
					
			}
			backButton.setOnClickListener(this);
			// The layout holding the share area opens the share dialog through onClick.
			findViewById(R.id.ll_expressLayout).setOnClickListener(this);
		} catch (NullPointerException e) {
			// 运单数据不完整时不再继续绑定
		}
	}
	
	
	/**
	 * 加载排位视图
	 */
	final void updateRankingView() {
		// Treats rankingTime as minutes: whole days are added only above 24 hours. For example,
		// 1590 gives 26.5 hours, floor(26.5/24) = 1, so "1天", then 26.5 % 24 = 2.5, giving
		// "1天2.5小时".
		if(rankingList!=null){
			float time = rankingList.getRankingTime();
			StringBuffer hours = new StringBuffer();
			DecimalFormat df = new DecimalFormat("0.0");
			DecimalFormat df2 = new DecimalFormat("#");
			if(time/60>24){
				hours.append(df2.format(Math.floor(time/60/24))+"天");
			}
			hours.append(df.format((time/60)%24)+"小时");
			//小时
			useTime = hours.toString();
		}
		
		//状态判断
		if(currentWaybill.getWaybillState()!=null){
			// Any state other than 6 is treated as not yet signed for: the server remark is shown,
			// or the result line and its icon are hidden when the remark is empty.
			if(currentWaybill.getWaybillState().intValue()!=6){
				//未签收
				if(remarkText!=null&&!"".equals(remarkText)){
					resultDescText.setText(remarkText);
					findViewById(R.id.iv_remarkPic).setVisibility(View.VISIBLE);
				}else{
					resultDescText.setVisibility(View.GONE);
					findViewById(R.id.iv_remarkPic).setVisibility(View.GONE);
				}
			}else{
				//已签收
				if(rankingList!=null&&rankingList.getTitleLevel()!=null&&!"".equals(rankingList.getTitleLevel())){
						StringBuffer buffer = new StringBuffer();
						buffer.append(rankingList.getTitleLevel());
						buffer.append("\t\t\t");
						buffer.append(decimalFormat.format(rankingList.getSpeed()));
						buffer.append("km/h");
						resultDescText.setText(buffer.toString());
						findViewById(R.id.iv_remarkPic).setVisibility(View.VISIBLE);
				}
			}
		}
		sendTimeText.setText("已经用掉"+useTime);
	    // Refreshes the adapter from the shared list, which the caller is expected to have filled.
	    logisticsAdapter.updateData(logistics);
		startBackgroundTask();
	}
	
	/**
	 * 准备分享内容
	 */
	final void buildShareText() {
		// Needs currentWaybill and carrier to be non-null, since both are read without checks.
		String expressCode = currentWaybill.getExpressCode();
		//未签收
		if(currentWaybill.getWaybillState()!=null){
			// For an unsigned waybill, the fixed sentence is used when no template came from the
			// server; otherwise every "a" in the template is replaced with useTime.
			if(currentWaybill.getWaybillState().intValue()!=6){
				if(shareTemplate==null){
					shareText = new SpannableStringBuilder();
					shareText.append("报告大王！");
					// The carrier name is coloured with a span, and "无" is used when it is empty.
					// shareContent keeps only the plain text, because toString drops the spans.
					if (!TextUtils.isEmpty(carrier.getCarrierName())) {
						SpannableString carrierName = new SpannableString(carrier.getCarrierName());
						carrierName.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")),0,carrier.getCarrierName().length(),0);
						shareText.append(carrierName);
					} else {
						shareText.append("无");
					}
					shareText.append("的猫头鹰持续飞行了"+useTime+"后失去联系，最后通话：您呼叫的用户不再服务区......");
				}else{
					shareText = new SpannableStringBuilder();
					shareText.append("报告大王！");
					if (!TextUtils.isEmpty(carrier.getCarrierName())) {
						SpannableString carrierName = new SpannableString(carrier.getCarrierName());
						carrierName.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")),0,carrier.getCarrierName().length(),0);
						shareText.append(carrierName);
					} else {
						shareText.append("无");
					}
					shareText.append(shareTemplate.replace("a", useTime));
				}
				shareContent = shareText.toString();
			}else{
				//已签收
				if(rankingList!=null){
						shareText = new SpannableStringBuilder();
						shareText.append("报告大王！");
						if (!TextUtils.isEmpty(carrier.getCarrierName())) {
							SpannableString carrierName = new SpannableString(carrier.getCarrierName());
							carrierName.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")),0,carrier.getCarrierName().length(),0);
							shareText.append(carrierName);
						} else {
							shareText.append("无");
						}
						shareText.append("的猫头鹰以");
				        SpannableString speed = new SpannableString(decimalFormat.format(rankingList.getSpeed())+"km/h");
				        speed.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")),0,speed.length(),0);
						shareText.append(speed);
						shareText.append("的速度超越了全国");
						DecimalFormat df = new DecimalFormat("#");
						SpannableString percent = new SpannableString(df.format(superPercent==null?0:superPercent)+"%");
						percent.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")),0,percent.length(),0);
						shareText.append(percent);
						shareText.append("的猫头鹰！");
						shareContent = shareText.toString();
				}
			}
		}
		
		// A non-empty noSpeedText replaces whatever text the branches above built.
		if(noSpeedText!=null&&!TextUtils.isEmpty(noSpeedText)){
			//无成绩快递
			shareText = new SpannableStringBuilder();
			shareText.append("报告大王！");
			if (!TextUtils.isEmpty(carrier.getCarrierName())) {
				SpannableString carrierName = new SpannableString(carrier.getCarrierName());
				carrierName.setSpan(new ForegroundColorSpan(Color.parseColor("#0025c5")),0,carrier.getCarrierName().length(),0);
				shareText.append(carrierName);
			} else {
				shareText.append("无");
			}
			shareText.append(noSpeedText);
			shareContent = shareText.toString();
		}
		
		//头像
		String titleLevel = rankingList==null?null:rankingList.getTitleLevel();
		if("猫头鹰中的战斗鹰".equals(titleLevel)){
			sharePic.setBackgroundResource(R.drawable.round_1);
		}else if("猫头鹰中的极速鹰".equals(titleLevel)){
			sharePic.setBackgroundResource(R.drawable.round_2);
		}else if("猫头鹰中的猫头鹰".equals(titleLevel)){
			sharePic.setBackgroundResource(R.drawable.round_3);
		}else if("猫头鹰中的瘸腿鹰".equals(titleLevel)){
			sharePic.setBackgroundResource(R.drawable.round_4);
		}else if("猫头鹰中的大母鸡".equals(titleLevel)){
			sharePic.setBackgroundResource(R.drawable.round_5);
		}
	}

	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		shareDialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_newdetail_share, null);
		//猫头鹰排名
		((TextView)view.findViewById(R.id.dialog_Paiming)).setText(this.rank==null?"?":"" + this.rank);
		((TextView)view.findViewById(R.id.dialog_rankDesc)).setText(shareText);
		ImageView czLogoView = (ImageView) view.findViewById(R.id.dialog_Chenghao);
		ImageView shareIcon = (ImageView) view.findViewById(R.id.dialog_rankPic);
		// The title badge and the share picture follow the title level. With no title, the badge
		// is hidden and the last picture is used as the default.
		if(rankingList!=null&&!TextUtils.isEmpty(rankingList.getTitleLevel())){
    		 String titleLevel = rankingList.getTitleLevel();
    		 if("猫头鹰中的战斗鹰".equals(titleLevel)){
    			 czLogoView.setBackgroundResource(R.drawable.title_1);
    			 shareIcon.setBackgroundResource(R.drawable.share_1);
    		 }else if("猫头鹰中的极速鹰".equals(titleLevel)){
    			 czLogoView.setBackgroundResource(R.drawable.title_2);
    			 shareIcon.setBackgroundResource(R.drawable.share_2);
    		 }else if("猫头鹰中的猫头鹰".equals(titleLevel)){
    			 czLogoView.setBackgroundResource(R.drawable.title_3);
    			 shareIcon.setBackgroundResource(R.drawable.share_3);
    		 }else if("猫头鹰中的瘸腿鹰".equals(titleLevel)){
    			 czLogoView.setBackgroundResource(R.drawable.title_4);
    			 shareIcon.setBackgroundResource(R.drawable.share_4);
    		 }else if("猫头鹰中的大母鸡".equals(titleLevel)){
    			 czLogoView.setBackgroundResource(R.drawable.title_5);
    			 shareIcon.setBackgroundResource(R.drawable.share_5);
    		 }
    	}else{
    		czLogoView.setVisibility(View.GONE);
    		shareIcon.setBackgroundResource(R.drawable.share_5);
    	}
		// Waybills without a speed result swap the normal layout for the no-speed layout.
		if(noSpeedText!=null&&!TextUtils.isEmpty(noSpeedText)){
			view.findViewById(R.id.ll_normalLayout).setVisibility(View.GONE);
			view.findViewById(R.id.ll_nospeedLayout).setVisibility(View.VISIBLE);
		}
		// Each platform button gets its own listener object that holds a reference to this
		// activity.
		view.findViewById(R.id.dialog_shareQQ).setOnClickListener(new ShareQQClickListener(this));
		view.findViewById(R.id.dialog_shareQQZone).setOnClickListener(new ShareQZoneClickListener(this));
		view.findViewById(R.id.dialog_shareSina).setOnClickListener(new ShareSinaClickListener(this));
		view.findViewById(R.id.dialog_shareWxFriend).setOnClickListener(new ShareWxFriendClickListener(this));
		view.findViewById(R.id.dialog_shareWx).setOnClickListener(new ShareWxClickListener(this));
		Button cancelButton = (Button) view.findViewById(R.id.dialog_cancel);
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
		shareDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		shareDialog.setCanceledOnTouchOutside(true);
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// The dialog's content width is set to MATCH_PARENT, and the dialog is centred with its
		// own window animation.
		window.setWindowAnimations(R.style.righttoleft_dialog_style);
		shareDialog.show();
	}

	/**
	 * Called at the end of updateRankingView, after the views and list have been refreshed.
	 */
	private void startBackgroundTask() {
		new ResultDataThread(this).start();
	}
	
	/**
	 * 构建分享图片字符串Uri
	 * @return 分享链接的查询参数
	 */
	final StringBuffer buildShareQuery(){
		// Needs rankingList, carrier and currentWaybill to be non-null. The text fields are UTF-8
		// URL-encoded, but the numbers and the express code are appended as they are. Null
		// superPercent and rank are sent as 0.
		StringBuffer shareQuery = new StringBuffer("?startAdd=");
		//#{startAdd}&endAdd=#{endAdd}&superPer=#{superPer}&rank=#{rank}&speed=#{speed}&useTime=#{useTime}&carrierName=#{carrierName}&expressCode=#{expressCode}&title=#{title}&shareContent=#{shareContent}
		try {
			shareQuery.append(URLEncoder.encode(rankingList.getSenderAddress(),"UTF-8"));
			shareQuery.append("&endAdd=");
			shareQuery.append(URLEncoder.encode(rankingList.getReceiverAddress(),"UTF-8"));
			shareQuery.append("&superPer=");
			shareQuery.append(superPercent==null?0:superPercent);
			shareQuery.append("&rank=");
			shareQuery.append(rank==null?0:rank);
			shareQuery.append("&speed=");
			shareQuery.append(rankingList.getSpeed());
			shareQuery.append("&useTime=");
			shareQuery.append(URLEncoder.encode(useTime,"UTF-8"));
			shareQuery.append("&carrierName=");
			shareQuery.append(URLEncoder.encode(carrier.getCarrierName(),"UTF-8"));
			shareQuery.append("&expressCode=");
			shareQuery.append(currentWaybill.getExpressCode());
			shareQuery.append("&title=");
			shareQuery.append(URLEncoder.encode(rankingList.getTitleLevel(),"UTF-8"));
			shareQuery.append("&shareContent=");
			shareQuery.append(URLEncoder.encode(shareContent,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// An unsupported encoding only prints its trace, and the partial query is still
			// returned.
			e.printStackTrace();
		}
		return shareQuery;
	}
	
	/** 物流运输排名*/
	private SpeedRankingList rankingSubmission;
	
	/**
	 * 提交成绩到服务器
	 */
	private void submitSpeedRanking() {
		// Nothing is sent until the waybill state and the ranking data are both known.
		if (currentWaybill.getWaybillState()!=null&&rankingList!=null) {
			rankingSubmission = new SpeedRankingList();
			User user = UserManager.getInstance(this).getCurrentUser();
			// Status 2 marks a share made before sign-off, and status 1 a share made after it.
			if (currentWaybill.getWaybillState() != 6) {  //未签收
				rankingSubmission.setStatus(2);   //未完成分享
			} else {
				rankingSubmission.setStatus(1);    //完成分享
			}
			
			// The user id is copied only for logged-in users; the nickname and identification code
			// below are read from the current user in every case.
			if(AppUtils.isLoggedIn(this)){
				rankingSubmission.setUserId(user.getUserId());
			}
				
			rankingSubmission.setCarrierName(carrier.getCarrierName());
			rankingSubmission.setCarrierId(carrier.getCarrierId());
			rankingSubmission.setCarrierCode(carrier.getCarrierCode());
			
			rankingSubmission.setWaybillCode(currentWaybill.getExpressCode());
			rankingSubmission.setSenderAddress(rankingList.getSenderAddress());
			rankingSubmission.setReceiverAddress(rankingList.getReceiverAddress());
			rankingSubmission.setSpeed(rankingList.getSpeed());
			rankingSubmission.setTitleLevel(rankingList.getTitleLevel());
			rankingSubmission.setDistance(rankingList.getDistance());
			rankingSubmission.setRankingTime(rankingList.getRankingTime());
			rankingSubmission.setNickName(user.getNickName());

			// Sends the text and platform produced by the most recent share preparation.
			rankingSubmission.setShareContent(shareContent);
			rankingSubmission.setSharePlatform(sharePlatform);
			rankingSubmission.setShareTime(System.currentTimeMillis());
			rankingSubmission.setShareSource(1);// 设置快递详情界面分享
			RequestParams params = new RequestParams();
			params.addBodyParameter("status", rankingSubmission.getStatus()+"");
			params.addBodyParameter("userId", rankingSubmission.getUserId()+"");
			params.addBodyParameter("carrierName", rankingSubmission.getCarrierName());
			params.addBodyParameter("carrierId", rankingSubmission.getCarrierId()+"");
			params.addBodyParameter("carrierCode", rankingSubmission.getCarrierCode()+"");
			params.addBodyParameter("waybillCode", rankingSubmission.getWaybillCode()+"");
			params.addBodyParameter("senderAddress", rankingSubmission.getSenderAddress());
			params.addBodyParameter("receiverAddress", rankingSubmission.getReceiverAddress());
			params.addBodyParameter("nickName", rankingSubmission.getNickName());
			params.addBodyParameter("shareContent", rankingSubmission.getShareContent());
			params.addBodyParameter("sharePlatform", rankingSubmission.getSharePlatform());
			params.addBodyParameter("shareTime", rankingSubmission.getShareTime()+"");
			params.addBodyParameter("shareSource", rankingSubmission.getShareSource()+"");
			params.addBodyParameter("identificationCode", user.getIdentificationCode());
			params.addBodyParameter("callPhone", "android");
			params.addBodyParameter("speed", rankingSubmission.getSpeed()+"");
			params.addBodyParameter("titleLevel", rankingSubmission.getTitleLevel());
			params.addBodyParameter("distance", rankingSubmission.getDistance()+"");
			params.addBodyParameter("rankingTime", rankingSubmission.getRankingTime()+"");
			HttpUtils httpUtils = new HttpUtils();
			// The response goes to AddSpeedRankingCallBack, which is given this activity.
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://ms.parcel-service.example/speedRankingList/addSpeedRankingList.action", params, new AddSpeedRankingCallBack(this));
		}
	}
	
	/**
	 * 从底部弹出确认对话框
	 * @param listener 确认按钮监听器
	 */
	public void showConfirmDialog( View.OnClickListener listener) {
		
		// The confirm button runs the listener the caller passed in, while cancel is handled by
		// MenuCancelClickListener.
		menuDialog = new Dialog(this, R.style.MenuDialogStyle);
		View view = LayoutInflater.from(this).inflate(R.layout.common_menu_dialog_2btn_layout, null);
		Button btnConfrim = (Button) view.findViewById(R.id.btn_confrim);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfrim.setOnClickListener(listener);
		btnCancel.setOnClickListener(new MenuCancelClickListener(this));
		menuDialog.setContentView(view);
		menuDialog.setCanceledOnTouchOutside(true);
		Window window = menuDialog.getWindow();
		int[] screenPixels = AppUtils.getScreenSize(this);
		// Stretches the dialog to the first value returned by getScreenSize, so it spans the
		// screen along the bottom.
		window.getAttributes().width = screenPixels[0];
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dialog_style);
		menuDialog.show();
	}
	
	@Override
	public void doEmptyCheck() {
		// The share area is shown only when at least one logistics entry exists.
		if (logistics.size() > 0) {
			logisticsList.setVisibility(View.VISIBLE);
			findViewById(R.id.nodata).setVisibility(View.GONE);
			findViewById(R.id.ll_expressLayout).setVisibility(View.VISIBLE);
		} else {
			logisticsList.setVisibility(View.GONE);
			findViewById(R.id.nodata).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_expressLayout).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows the text in obj, what 2 is a share result whose arg1 is 1 done, 2 failed or
		// 3 cancelled, and what 3 cancels the notification whose id is in arg1. Returning false
		// lets other handling continue.
		switch (msg.what) {
		case 1: 
			ToastUtils.show(this, String.valueOf(msg.obj));
		break;
		case 2: // 分享结果
			switch (msg.arg1) {
			case 1: { // 分享完成
				// Only logged-in users have their ranking submitted when a share completes.
				if (AppUtils.isLoggedIn(this)) {
					// 登录状态下
					// 提交数据
					submitSpeedRanking();
				}
				showNotification(3000, getString(R.string.share_completed));
				ToastUtils.show(this, getString(R.string.share_completed));
				// Assumes the share was started from the share dialog, so shareDialog is already
				// set.
				shareDialog.dismiss();
			} break;
			case 2: { // 分享失败
				String checkResult = null;
				// Failures are classified by the simple class name of the Throwable that onError
				// put in obj; any unmatched name gets the generic failure text.
				String resName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(resName)
						|| "WechatTimelineNotSupportedException".equals(resName)) {
					checkResult = getString(R.string.wechat_client_inavailable);
					showNotification(3000, checkResult);
					ToastUtils.show(this, checkResult);
				} else if ("GooglePlusClientNotExistException".equals(resName)) {
					checkResult = getString(R.string.google_plus_client_inavailable);
					showNotification(3000, checkResult);
					ToastUtils.show(this, checkResult);
				} else if ("QQClientNotExistException".equals(resName)) {
					checkResult = getString(R.string.qq_client_inavailable);
					showNotification(3000, checkResult);
					ToastUtils.show(this, checkResult);
				} else {
					showNotification(3000, getString(R.string.share_failed));
					ToastUtils.show(this, getString(R.string.share_failed));
				}
			} break;
			case 3: { // 分享取消
				showNotification(3000, getString(R.string.share_canceled));
				ToastUtils.show(this, getString(R.string.share_canceled));
			} break;
		} break;
		case 3: { // 取消通知
			// The manager travels in the message from showNotification, so no system service
			// lookup is needed here.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		} break;
		}
		return false;
	}

	@Override
	public void hideLoadingDialog() {
		// Turns the loading area into a failure state, and swaps the spinner image for a static
		// picture on the same reload button.
		TextView failMessageText = (TextView) findViewById(R.id.tv_loadingMsg);
		failMessageText.setText("靓靓说：我找不到啊");
		findViewById(R.id.tv_msg1).setVisibility(View.VISIBLE);
		ImageView loadImg = (ImageView) findViewById(R.id.again_get_btn);
		loadImg.setImageResource(R.drawable.btn_nodate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored for both request codes.
		if (data != null) {
			switch (requestCode) {
			case 1:// 从编辑快递信息界面返回
				// Request 1 is the edit screen; the returned waybill replaces the current one and
				// is bound again.
				waybill = (Waybill) data.getSerializableExtra("waybill");
				bindWaybill();
				break;
			case 2:// 从评价界面返回
				// A missing isSuccess extra counts as true. The flag is then kept so the back
				// actions can report it to the caller.
				if(data!=null&&data.getBooleanExtra("isSuccess", true)){
					evaluateButton.setVisibility(View.GONE);
					evaluated = data.getBooleanExtra("isSuccess", true);
				}
				break;
			}
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		 // Platform callbacks may arrive off the UI thread, so the result is posted to
		 // handleMessage instead of touching views here.
		 Message msg = new Message();
	     msg.what = 2;
	     msg.arg1 = 3;
	     msg.arg2 = arg1;
	     msg.obj = arg0;
	     UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_expressPingjia:
			Intent intent = new Intent(this, AddEvaluationActivity.class);
			boolean sender = false;
			// Any failure in the sender check leaves sender false, so the evaluation falls back to
			// the receiver path.
			try {
				if(UserManager.getInstance(this).getCurrentUser().getUserId().longValue()==waybill.getSenderId().longValue()){
					sender=true;
				}
			} catch (Exception e) {
				
			}
			// A sender evaluates the courier who collected the parcel, and a receiver evaluates
			// the courier who delivered it.
			if(sender){
				//是发件人，运输人电话
				intent.putExtra("courier", waybill.getTakerTelphone());
			}else{
				//收件人，派送人电话
				intent.putExtra("courier", waybill.getDeliverTelphone());
			}
			intent.putExtra("carrier", waybill.getCarrierId());
			intent.putExtra("waybillId", waybill.getWaybillCode().toString());
			// The type is 1 for the sender and 2 for the receiver. This comparison runs outside
			// the try, so here a null sender id is not caught.
			intent.putExtra("type", UserManager.getInstance(this).getCurrentUser().getUserId().longValue()==waybill.getSenderId().longValue()?1:2);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
		case R.id.btn_expressBack:// 退件
			showConfirmDialog(new BackConfirmClickListener(this));
			break;
		case R.id.btn_expressDel:// 删除
			showConfirmDialog(new DeleteConfirmClickListener(this));
			break;
		case R.id.again_get_btn:// 重新加载
			// Repeats the same request choice that loadData made.
			if(queryType == 2){
				searchThirdExpress(waybillCode, carrier,AppUtils.isLoggedIn(this));
			}else{
				loadExpressDetails(waybillCode);
			}
			break;
		case R.id.ll_expressLayout:
			// Exceptions and memory errors from building the share dialog are swallowed, so a
			// failed dialog simply does not appear.
			try {
				showShareDialog();
			} catch (Exception e) {
				
			}catch (OutOfMemoryError e) {
				
			}
			break;
		case R.id.ll_topbarBackLayout:// 标题栏返回按钮
			// Back sends RESULT_CANCELED, yet it still carries the possibly edited waybill, the
			// evaluation flag and isBack for the caller.
			setResult(Activity.RESULT_CANCELED, new Intent().putExtra("waybill", waybill).putExtra("isSuccess", evaluated).putExtra("isBack", this.isBack));
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
			break;
		case R.id.iv_topbarRight1:// 在标题栏添加编辑按钮
			// 跳转到编辑信息界面
			startActivityForResult(new Intent(this, MyExpressEditActivity.class).putExtra("waybill", waybill), 1);
			overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		 Message msg = new Message();
		 msg.what = 2;
	     // arg1 1 marks a completed share. The action code goes in arg2 and the platform in obj.
	     msg.arg1 = 1;
	     msg.arg2 = arg1;
	     msg.obj = arg0;
	     UIHandler.sendMessage(msg, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manageexpress_my_newdetail);
		this.expressNameText = (TextView) findViewById(R.id.tv_expressName);
		this.expressCodeText = (TextView) findViewById(R.id.tv_expressCode);
		this.evaluateButton = (ImageButton) findViewById(R.id.ib_expressPingjia);
		this.sendTimeText = (TextView) findViewById(R.id.tv_expressSendTime);
		this.resultDescText = (TextView) findViewById(R.id.tv_expressResultDesc);
	    this.logisticsList = (PinnedSectionListView) findViewById(R.id.lv_expressLogistics);
		this.backButton = (Button) findViewById(R.id.btn_expressBack);
		this.senderNameText = (TextView) findViewById(R.id.tv_expressSenderName);
		this.senderMobileText = (TextView) findViewById(R.id.tv_expressSenderMobile);
		this.senderAddressText = (TextView) findViewById(R.id.tv_expressSenderAddress);
		this.receiverNameText = (TextView) findViewById(R.id.tv_expressReceiverName);
		this.receiverMobileText = (TextView) findViewById(R.id.tv_expressReceiverMobile);
		this.receiverAddressText = (TextView) findViewById(R.id.tv_expressReceiverAddress);
		this.weightText = (TextView) findViewById(R.id.tv_expressWeigth);
		this.markText = (TextView) findViewById(R.id.tv_expressMark);
		this.priceText = (TextView) findViewById(R.id.tv_expressPrice);
		this.deleteButton = (Button) findViewById(R.id.btn_expressDel);
		this.sharePic = (ImageView) findViewById(R.id.iv_expressSharePic);
		this.backgroundView = (ImageView) findViewById(R.id.iv_expressBg);
		// Puts this activity in as the listener for both the back button and the right-hand edit
		// button.
		TitleBarUtils.init(this,"快件详情", this, this, null, R.drawable.btn_topbar_edit, 0);
		//初始化快递信息界面
		if (getIntent() != null) {
			this.waybill = (Waybill) getIntent().getSerializableExtra("waybill");
			this.waybillCode = getIntent().getStringExtra("waybillId");
			this.carrier = (Carrier) getIntent().getSerializableExtra("carrier");
			// Defaults to 2, a third-party lookup, when the intent has no queryType.
			this.queryType = getIntent().getIntExtra("queryType", 2);
		}
		
		// Reuses the background drawable held statically by the application class, when one has
		// been set.
		if(PelroVikApp.backgroundDrawable!=null){
			this.backgroundView.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		}
		
		// The order matters: views are bound from the intent's waybill before loadData starts the
		// network request, and the share SDK is initialised last.
		bindWaybill();
		loadData();
		// 初始化分享SDK
		initShareSdk();
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		// Removes the temporary share image if one was created.
		if (tempFile != null&&tempFile.exists()) {
			tempFile.delete();
		}
		super.onDestroy();
		// Detaches the shared background drawable from this view once the activity is gone.
		backgroundView.setBackgroundResource(0);
		System.gc();
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		arg2.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		// arg1 2 marks a failure, and obj carries the Throwable that handleMessage classifies by
		// name.
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg2;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same result and exit animation as the title-bar back button. The event still goes on
			// to the superclass afterwards.
			setResult(Activity.RESULT_CANCELED, new Intent().putExtra("waybill", waybill).putExtra("isSuccess", evaluated).putExtra("isBack", this.isBack));
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showLoadingDialog() {
		TextView failMessageText = (TextView) findViewById(R.id.tv_loadingMsg);
		failMessageText.setText("正在努力加载中...");
		findViewById(R.id.tv_msg1).setVisibility(View.GONE);
		ImageView loadImg = (ImageView) findViewById(R.id.again_get_btn);
		// The animate_dialog resource must be an AnimationDrawable; otherwise the cast below
		// fails.
		loadImg.setImageResource(R.drawable.animate_dialog);
		AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.again_get_btn)).getDrawable();
		animationDrawable.start();
	}
}
