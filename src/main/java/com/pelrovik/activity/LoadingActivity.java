/*
 * A splash screen that asks the server about a newer version before going on. onCreate shows the
 * splash layout, hooks a click handler on the delayed area, calls checkUpdate and stores the
 * screen size in UserManager. UpdateCheckCallback receives the update reply. showUpdateDialog
 * offers the update through UpdateConfirmListener and UpdateCancelListener, and startUpdateService
 * hands a download address to UpdateService. enterMain opens MainActivity4 and passes on the
 * splash's extras. In dataCallBack, a failed or rejected reply schedules delayedCheck one second
 * later.
 */
package com.pelrovik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelrovik.inteface.GTBusinessControlInteface;
import com.common.model.MsMessage;
import com.pelrovik.service.UpdateService;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class LoadingActivity extends BaseActivity implements GTBusinessControlInteface {
	private Handler handler;
	Dialog updateDialog;
	int retryCount = 0;
	
	final void retryLater() {
		// Each call makes a new Handler on the calling thread's looper and queues delayedCheck
		// after 1000 ms. retryCount is not changed here.
		handler = new Handler();
		handler.postDelayed(delayedCheck, 1000);
	}

	/**
	 * Created with the activity. The runnable keeps this instance so it can call back into it
	 * after the delay.
	 */
	Runnable delayedCheck = new DelayedCheckRunnable(this);
	
	public void checkUpdate() {
		final RequestParams params = new RequestParams();
		// The parameters go in the query string, even though the method is POST.
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("callPhone","android");
		new HttpUtils().send(HttpMethod.POST, "https://ms.courier.example/soft/softUpdate.action", params,
				new UpdateCheckCallback(this));
	}

	public void startUpdateService() {
		Intent intent = new Intent(this, UpdateService.class);
		// 获取URL
		String updateurl = "https://ms.courier.example/soft/pelrovik.apk";
		intent.putExtra("url", updateurl);
		startService(intent);
	}

	@Override
	public MsMessage business(int msg_id) {
		return null;
	}

	@Override
	public void dataCallBack(MsMessage ms, int msgId1, Bundle bundle) {
		// A null message means no reply arrived, so a retry is queued and the user is told the
		// connection failed.
		if (ms == null) { // 联网失败
			retryLater();
			ToastUtils.show(this, "网络连接失败，请重试");
			return;
		}
		if( ms.getResult()!=0){
			// A result of -1 finishes the splash without opening the main screen. Any other
			// nonzero result retries after 1 s and shows the server's message. A result of 0 does
			// nothing here.
			if(ms.getResult()==-1){
				ToastUtils.show(this, "登录验证失败，请重新登录");
				finish();
			}else{
				retryLater();
				ToastUtils.show(this, ms.getMessage());
			}
		}
	}

	public void showUpdateDialog() {
		// A dialog that exists but is hidden is simply shown again. In every other case a new
		// dialog is built, including when the current one is still showing.
		if(updateDialog!=null&&!updateDialog.isShowing()) {
			updateDialog.show();
		} else {
			updateDialog = new Dialog(this, R.style.dialog);
			// Not cancelable, so the back key does not dismiss it; only the two buttons' listeners
			// handle the choice.
			updateDialog.setCancelable(false);
			View view = getLayoutInflater().inflate(R.layout.dialog_updata,
					null);
			TextView dialog_net_title = (TextView) view
					.findViewById(R.id.dialog_net_title);
			TextView dialog_net_message = (TextView) view
					.findViewById(R.id.dialog_net_message);
			Button dialog_net_resure = (Button) view
					.findViewById(R.id.dialog_net_resure);
			Button dialog_net_cancel = (Button) view
					.findViewById(R.id.dialog_net_cancel);
			dialog_net_title.setText("更新提示");
			// The message is padded on both sides with the kongge string resource.
			dialog_net_message.setText(getResources().getString(R.string.kongge)
					+ "发现新版本，确认更新吗？" + getResources().getString(R.string.kongge));
			dialog_net_resure.setText("确定");
			updateDialog.setContentView(view);
			if(!updateDialog.isShowing()) updateDialog.show();
			// 确定
			dialog_net_resure.setOnClickListener(new UpdateConfirmListener(this));
			// 取消
			dialog_net_cancel.setOnClickListener(new UpdateCancelListener(this));
		}
	}

	/** 进入首页 */
	void enterMain() {
		// Dismissed first so the dialog's window is not left attached to the finishing activity.
		if (updateDialog != null) updateDialog.dismiss();
		Intent intent = new Intent(this, MainActivity4.class);
		// Any launch extras are copied onto the new intent unchanged.
		if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.delayed_rl).setOnClickListener(new DelayedRlClickListener(this));
		// 检查更新
		checkUpdate();
		// getScreenSize returns the width at index 0 and the height at index 1.
		int[] screenWH = AppUtils.getScreenSize(this);
		UserManager.getInstance(this).setScreenWidth(screenWH[0]);
		UserManager.getInstance(this).setScreenHeight(screenWH[1]);
	}

}
