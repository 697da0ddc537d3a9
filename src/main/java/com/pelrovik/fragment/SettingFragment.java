/*
 * Drives the settings screen: it inflates the layout, fills in the version, update flag, push
 * toggle, UID and current account, and sends every row tap to one click handler. Taps either open
 * another activity, start a version check, open a change-password dialog, or log the user out. The
 * version check and password change POST query parameters through xUtils HttpUtils, and their
 * callbacks show and hide the inherited loading dialog. Two values are shared across calls: the
 * "isUpdate" preference, which checkNewVersion writes and onCreateView reads, and the saved User
 * record, which the password change and logout both rewrite.
 */
package com.pelrovik.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrovik.activity.AboutActivity;
import com.pelrovik.activity.FeedbookActivity;
import com.pelrovik.activity.PelroVikApp;
import com.pelrovik.activity.LoginActivity;
import com.pelrovik.activity.NotifyActivity;
import com.pelrovik.activity.R;
import com.pelrovik.activity.UpdateInfoActivity;
import com.common.model.MsMessage;
import com.pelrovik.model.Software;
import com.pelrovik.model.User;
import com.pelrovik.service.GTPushService;
import com.pelrovik.service.UpdateService;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Acts as the single click listener for the settings rows, so each row's id must have a case in
 * onClick to do anything.
 */
public class SettingFragment extends BaseFragment implements OnClickListener {

	private ImageView iv_settingBg;// 背景

	private LinearLayout ll_settingNotify;
	
	private ImageView iv_settingUpdatePwd;// 修改密码
	private LinearLayout ll_settingUpdatePwdLayout;

	private ImageView iv_settingFeedbook;// 意见反馈
	private LinearLayout ll_settingFeedbookLayout;
	
	private LinearLayout ll_settingUpdateVersLayout;// 软件版本更新
	private TextView tv_settingUpdateVers;// 是否有新版本
	
	private ImageView iv_settingAbout;// 关于
	private LinearLayout ll_settingAboutLayout;
	
	private LinearLayout ll_settingLogoutLayout;// 用户退出登陆

	private TextView tv_uid;// UID

	private TextView tv_settingCurrentVers;// 软件当前版本
	private LinearLayout ll_myinfo;
	private TextView tv_settingCurrentAccount;// 当前登录账号

	private CheckBox cb_settingAutoPush;
	/**
	 * Created once by showUpdateDialog and reused on later calls, so its buttons keep the
	 * listeners attached when it was built.
	 */
	Dialog updateDialog;
	public Dialog loadingDialog = null;
	
	/**
	 * Must run before any other use of the view fields, because onCreateView reads them right
	 * after this call. Seven rows get this fragment as their listener, while the auto-push
	 * checkbox gets its own listener in onCreateView.
	 */
	private void findView(View view) {
		cb_settingAutoPush = (CheckBox) view.findViewById(R.id.cb_settingAutoPush);
		ll_settingUpdatePwdLayout = (LinearLayout) view.findViewById(R.id.ll_settingUpdatePwdLayout);
		iv_settingUpdatePwd = (ImageView) view.findViewById(R.id.iv_settingUpdatePwd);
		
		ll_settingUpdateVersLayout = (LinearLayout) view.findViewById(R.id.ll_settingUpdateVersLayout);
		tv_settingUpdateVers = (TextView) view.findViewById(R.id.tv_settingUpdateVers);

		ll_settingFeedbookLayout = (LinearLayout) view.findViewById(R.id.ll_settingFeedbookLayout);
		iv_settingFeedbook = (ImageView) view.findViewById(R.id.iv_settingFeedbook);

		ll_settingAboutLayout = (LinearLayout) view.findViewById(R.id.ll_settingAboutLayout);
		iv_settingAbout = (ImageView) view.findViewById(R.id.iv_settingAbout);

		ll_settingLogoutLayout = (LinearLayout) view.findViewById(R.id.ll_settingLogoutLayout);
		
		iv_settingBg = (ImageView) view.findViewById(R.id.iv_settingBg);

		tv_uid = (TextView) view.findViewById(R.id.tv_uid);
		tv_settingCurrentAccount = (TextView) view.findViewById(R.id.tv_settingCurrentAccount);

		ll_settingNotify = (LinearLayout) view.findViewById(R.id.ll_settingNotify);
		ll_myinfo = (LinearLayout) view.findViewById(R.id.ll_myinfo);
		tv_settingCurrentVers = (TextView) view.findViewById(R.id.tv_settingCurrentVers);
		
		ll_settingFeedbookLayout.setOnClickListener(this);
		ll_settingAboutLayout.setOnClickListener(this);

		ll_myinfo.setOnClickListener(this);
		ll_settingNotify.setOnClickListener(this);
		ll_settingUpdateVersLayout.setOnClickListener(this);
		ll_settingUpdatePwdLayout.setOnClickListener(this);
		ll_settingLogoutLayout.setOnClickListener(this);
	}
	
	/**
	 * 修改密码
	 */
	private void alertUpdatePwdDialog() {
		// A new dialog and layout are built on each tap, so the fields start empty every time.
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_changepwd, null);
		final EditText pwdEdit = (EditText) view.findViewById(R.id.et_firstChangePwd);
		final EditText rePwdEdit = (EditText) view.findViewById(R.id.et_firstChangeRePwd);
		Button dismissButton = (Button) view.findViewById(R.id.btn_dismiss);
		Button changeButton = (Button) view.findViewById(R.id.btn_change);
		dialog.setContentView(view);

		dialog.show();
		dismissButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		changeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pwd = pwdEdit.getText().toString();
				String rePwd = rePwdEdit.getText().toString();
				
				// Checks run in order: empty, then length, then match. Each failure shows a toast
				// and keeps the dialog open.
				if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rePwd)){
					ToastUtils.showToast(getActivity(), "请输入修改的密码");
					return;
				}
				// Length is counted after trimming, so "  abc12 " counts as 5 and is rejected. The
				// untrimmed text is what gets compared and sent.
				if(pwd.trim().length()<6 || rePwd.trim().length()<6){
					ToastUtils.showToast(getActivity(), "密码的长度不能少于6位");
					return;
				}
				if(!pwd.equals(rePwd)){
					ToastUtils.showToast(getActivity(), "两次密码不一致");
					return;
				}
				
				// Only reached when both fields are equal, so sending rePwd is the same as sending
				// pwd.
				dialog.dismiss();
				updatePwd(rePwd);
			}
		});
	
	}
	
	/**
	 * 检查新版本
	 */
	private void checkNewVersion() {
		RequestParams params = new RequestParams();
		// The request carries only these two query parameters and no user identity.
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("callPhone", "android");
		
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST, "https://ms.courier.example/soft/softUpdate.action", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showDialog(true);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				// A null parse result skips all handling, so the user sees no message in that
				// case.
				MsMessage msMessage=paserJsonToMsMessage(responseInfo.result);
				try {
					if(msMessage != null) {
						Gson gson = new Gson();
						// The data payload is turned back into a JSON string and parsed again as a
						// Software object.
						Software software = gson.fromJson(msMessage.getData().toString(), Software.class);
						int currentVersCode = AppUtils.getVersionCode(getActivity());
						// The server version is cast to int and compared with the installed
						// versionCode. For example, installed 12 and server 13 sets the flag and
						// shows the dialog, while 13 against 13 clears the flag and shows the
						// up-to-date toast.
						int netVerCode =  (int) software.getVersionNumber();
						if(currentVersCode < netVerCode) {
							// Persisted so that onCreateView shows the "update available" label
							// the next time the screen is built.
							UserManager.putBoolean(getActivity(), "isUpdate", true);
							showUpdateDialog();
						}
						else {
							UserManager.putBoolean(getActivity(), "isUpdate", false);
							ToastUtils.showToast(getActivity(), "已是最新版本");
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	// 提交新密码
	final void updatePwd(final String newPwd){
		// The current password comes from the locally saved User, so it must match the server's
		// copy for the change to be accepted.
		final User user = UserManager.getInstance(getActivity()).getUser();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", "" + user.getUserId());
		params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
		params.addQueryStringParameter("oldPswd", user.getPassword());
		params.addQueryStringParameter("newPswd", newPwd);
		params.addQueryStringParameter("callPhone", "android");
		
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST, "https://ms.courier.example/user/editPassword.action", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showDialog(true);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.showToast(getActivity(), "修改失败");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msMessage = paserJsonToMsMessage(responseInfo.result);
				try {
					// A result of 0 is treated as success. The new password is saved locally so
					// later requests send it as oldPswd, and the host activity is closed. Any
					// other result does nothing, and the input dialog is already gone.
					if(msMessage.getResult() == 0) {
						ToastUtils.showLongToast(getActivity(), "修改成功");
						user.setPassword(newPwd);
						UserManager.getInstance(getActivity()).saveUser(user);
						getActivity().finish();
					}
				} catch (Exception e) {
				}
			}
		});
	}
	   public void showUpdateDialog(){					
			// If a dialog already exists and is hidden, it is shown again. If it is currently
			// showing, the code falls through and builds a new one in its place.
			if(updateDialog!=null && !updateDialog.isShowing()){	
				updateDialog.show();
				return;
			}		
			updateDialog = new Dialog(getActivity(),R.style.dialog);
			View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_updata, null);
			TextView title = (TextView) view.findViewById(R.id.dialog_net_title);
			TextView message = (TextView) view.findViewById(R.id.dialog_net_message);
			Button resure = (Button) view.findViewById(R.id.dialog_net_resure);
			Button cancel = (Button) view.findViewById(R.id.dialog_net_cancel);
			title.setText("更新提示");
			// The message is padded on both sides with the kongge string resource.
			message.setText(getResources().getString(R.string.kongge)+"发现新版本，确认更新吗？"+getResources().getString(R.string.kongge));
			resure.setText("确定");
			updateDialog.setContentView(view);
			if(!updateDialog.isShowing()){
				updateDialog.show();
			}
			resure.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {	
					// The download is handed to UpdateService through the "url" extra, and this
					// fragment does not follow its progress.
					Intent downloadIntent = new Intent(getActivity(), UpdateService.class);
					downloadIntent.putExtra("url", "https://ms.courier.example/soft/client.apk");
					getActivity().startService(downloadIntent);
					updateDialog.dismiss();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
				}
			});
		}
	/**
	 * 获取软件版本名
	 */
	public String getVersion() {
		// Returns the installed versionName, or an empty string if the package lookup throws.
		PackageInfo info;
		String name="";
		try {
			info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			name=info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	
	@Override
	public void onClick(View v) {
		// Rows are matched by view id. Most open an activity with the same enter and exit
		// animations.
		switch (v.getId()) {
		case R.id.ll_myinfo:
			startActivity(new Intent(getActivity(), UpdateInfoActivity.class));
			getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
			
		case R.id.ll_settingNotify:
			startActivity(new Intent(getActivity(), NotifyActivity.class));
			getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;

		case R.id.ll_settingUpdateVersLayout:
			checkNewVersion();
			break;
			
		case R.id.ll_settingFeedbookLayout:
			startActivity(new Intent(getActivity(), FeedbookActivity.class));
			getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;

		case R.id.ll_settingUpdatePwdLayout:
			alertUpdatePwdDialog();
			break;

		case R.id.ll_settingAboutLayout:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;

		case R.id.ll_settingLogoutLayout:
			// 发送退出登录广播
			Intent intent = new Intent("com.pelrovik.logout");
			// FLAG_ACTIVITY_CLEAR_TASK only exists from API 11, so the flag is set only at or
			// above HONEYCOMB.
			if(AppUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB)
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Receivers of the logout action get the broadcast before the local cleanup below.
			getActivity().sendBroadcast(intent);

			// 清空用户保存的密码
			User user = UserManager.getInstance(getActivity()).getUser();
			// Only the password is cleared. The rest of the User record stays saved, so other
			// stored fields survive logout.
			user.setPassword("");
			UserManager.getInstance(getActivity()).saveUser(user);

			// 通知service用户退出登录
			GTPushService.logout.sendEmptyMessage(0);

			// 跳到登陆Activity
			Intent toIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(toIntent);

			// Closing the host activity after starting login means Back does not return to this
			// screen.
			getActivity().finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_setting, container, false);

		findView(view);
		
		// 回填背景色
		if (PelroVikApp.backgroundDrawable != null)
			iv_settingBg.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		
		// Shows the versionName, which is blank if getVersion failed.
		tv_settingCurrentVers.setText(getVersion());//软件当前版本
		
		// Reads the flag last written by checkNewVersion. It defaults to false, so the screen
		// shows "latest version" before any check has run.
		if(UserManager.getBoolean(getActivity(), "isUpdate", false))
			tv_settingUpdateVers.setText("可更新");
		else
			tv_settingUpdateVers.setText("已是最新版本");
		

		// 自动推送
		cb_settingAutoPush.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UserManager.getInstance(getActivity()).setAutoPush(isChecked);
			}
		});
		cb_settingAutoPush.setChecked(UserManager.getInstance(getActivity()).isAutoPush());
		
		User user = UserManager.getInstance(getActivity()).getUser();
		// A null or empty UID shows a placeholder instead of the number.
		tv_uid.setText(
				(user.getUid() == null || "".equals(user.getUid())) ? 
						"您的UID是（暂无）" : "您的UID是" + user.getUid());

		// The account is stored Base64-encoded and is decoded with DEFAULT flags into a String
		// using the platform charset.
		String currentAccount = new String(Base64.decode(UserManager.getString(getActivity(), "currentAccount", "未知"), Base64.DEFAULT));
		tv_settingCurrentAccount.setText(currentAccount);
		
		return view;
	}
	

	@Override
	public void onDestroy() {
		// Does nothing beyond the superclass, so dialogs and pending requests are not touched
		// here.
		super.onDestroy();
	}

}
