/*
 * A home screen with a chosen background image, a blurred glass strip and buttons that open other
 * screens. onCreate loads the background at the saved choosebg_position (default 3), sets up the
 * title bar, may show the first-password dialog and registers logoutReceiver. When the user is
 * logged in, onResume binds GTPushService and starts or nudges GTMainService. onWindowFocusChanged
 * gets the blur from blurred_image.png, using BlurBackgroundThread when the file is missing.
 * prepareBlurBackground then crops the blur to the glass area and caches it in a static field.
 * Picking another background starts BgChangeThread, guarded by isSwitchingBg. Two back presses
 * within two seconds log out and end the process.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.catcry.fancycoverflow.FancyCoverFlow;
import com.catcry.glass.ScrollableImageView;
import com.pelrovik.adapter.BgAdapter;
import com.pelrovik.inteface.GTBusinessControlInteface;
import com.pelrovik.inteface.IConnectionStatusCallback;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.receiver.LogoutReceiver;
import com.pelrovik.receiver.NetChangeListener;
import com.pelrovik.service.GTMainService;
import com.pelrovik.service.GTPushService;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.NetworkUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
NetChangeListener,GTBusinessControlInteface,IConnectionStatusCallback {

	/**
	 * The working bitmap, reassigned at each scale and crop step. Its final value is also stored
	 * in cachedBlurBitmap.
	 */
	private static Bitmap blurredBitmap;  
	/**
	 * Static, so the cropped blur outlives this activity instance, and later focus changes reuse
	 * it without decoding the file again.
	 */
	static Bitmap cachedBlurBitmap = null;
	
	private FrameLayout glassLayout;
	private ScrollableImageView glassImage;
	ImageView bgImage;
	private ImageButton chooseBgButton;
	private ImageButton searchButton;
	private ImageButton wantSendButton;
	private ImageButton myExpressButton;
	Dialog chooseBgDialog;
	private BgAdapter bgAdapter;
	int screenWidth,screenHeight;
	File blurFile;
	GTPushService pushService;
	Dialog firstPwdDialog;
	private long lastBackPressTime;
	/**
	 * Set when a background switch starts. onItemClick checks it so that a second pick does not
	 * start another BgChangeThread; nothing in this class sets it back to false.
	 */
	boolean isSwitchingBg = false;

	/**
	 * The saved choosebg_position is an index into this array, so it must stay within 0..6. The
	 * default of 3 picks bj_homepage5.
	 */
	int[] bgResIds = { R.drawable.bj_homepage1,
			R.drawable.bj_homepage2,
			R.drawable.bj_homepage4,
			R.drawable.bj_homepage5,
			R.drawable.bj_homepage7,
			R.drawable.bj_homepage9,
			R.drawable.bj_homepage10
	};
	/** 注销广播接收器 */
private LogoutReceiver logoutReceiver = new LogoutReceiver();

	/**
	 * Only the first call with an empty cache decodes and crops. After that the static bitmap is
	 * reused as it is, even if the screen size or layout differ.
	 */
	final void prepareBlurBackground(int screenWidth,int screenHeight){
		// A failed decode gives null, which makes the scaling throw; that and out-of-memory are
		// swallowed, and the glass image is left unset.
		try {
			if(cachedBlurBitmap == null){
					blurredBitmap = BitmapFactory.decodeFile(getFilesDir()+"blurred_image.png");
				int[] screenLocation = new int[2];   
				// The glass image's y position in the window becomes the top of the crop, and the
				// crop is the glass layout's width and height.
				glassImage.getLocationInWindow(screenLocation);
				int locationY = screenLocation[1];
				// For each known width, the bitmap is scaled to the full width and a reduced
				// height, then cropped. For 1080x1920 it is scaled to 1080x1820, and the crop
				// starts at y = locationY-100.
				switch (screenWidth) {
				case 540:
					blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, screenWidth, screenHeight-60, false);
					blurredBitmap = Bitmap.createBitmap(blurredBitmap, 0, locationY, glassLayout.getRight()-glassLayout.getLeft(), glassLayout.getBottom()-glassLayout.getTop());
					cachedBlurBitmap = blurredBitmap;
					break;
				case 1080:
					blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, screenWidth, screenHeight-100, false);
					blurredBitmap = Bitmap.createBitmap(blurredBitmap, 0, locationY-100, glassLayout.getRight()-glassLayout.getLeft(), glassLayout.getBottom()-glassLayout.getTop());
					cachedBlurBitmap = blurredBitmap;
					break;
				case 800:
					blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, screenWidth, screenHeight-70, false);
					// On one device model, the bitmap already scaled to height-70 is scaled again
					// to screenHeight-30.
					if(Build.MODEL.equals("GT-N5120")) blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, screenWidth, screenHeight-30, false);
					blurredBitmap = Bitmap.createBitmap(blurredBitmap, 0, locationY, glassLayout.getRight()-glassLayout.getLeft(), glassLayout.getBottom()-glassLayout.getTop());
					cachedBlurBitmap = blurredBitmap;
					break;
				case 720:
					blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, screenWidth, screenHeight, false);
					blurredBitmap = Bitmap.createBitmap(blurredBitmap, 0, locationY, glassLayout.getRight()-glassLayout.getLeft(), glassLayout.getBottom()-glassLayout.getTop());
					cachedBlurBitmap = blurredBitmap;
					break;
				default:
					blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, screenWidth, screenHeight, false);
					blurredBitmap = Bitmap.createBitmap(blurredBitmap, 0, locationY, glassLayout.getRight()-glassLayout.getLeft(), glassLayout.getBottom()-glassLayout.getTop());
					cachedBlurBitmap = blurredBitmap;
					break;
				}
				glassImage.setoriginalImage(cachedBlurBitmap);
			} else {
				glassImage.setoriginalImage(cachedBlurBitmap);
			}
		} catch (OutOfMemoryError e) {
			
		} catch (Exception e) {
			
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new MainHandler(this);

	/**
	 * 修改密码
	 */
	void changePassword(String newPassword) {
		// Sends the stored password as oldPswd together with the new one. ChangePwdCallback
		// receives the user and the new password for handling the reply.
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId",user.getUserId()+"");
		params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
		params.addQueryStringParameter("oldPswd", user.getPassword());
		params.addQueryStringParameter("newPswd", newPassword);
		params.addQueryStringParameter("callPhone","android");
		new HttpUtils().send(HttpMethod.POST, "https://ms.courier.example/user/editPassword.action",
				params, new ChangePwdCallback(this,user,newPassword));
	}

	/**
	 * 第一次更改密码对话框显示
	 */
	private void showFirstChangePwdDialog() {
		// The dialog is always built, but it is shown only when the stored regStatus flag is true.
		firstPwdDialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_firstchangepwd,
				null);
		final EditText pwdEdit = (EditText) view
				.findViewById(R.id.et_firstChangePwd);
		final EditText rePwdEdit = (EditText) view
				.findViewById(R.id.et_firstChangeRePwd);
		Button skipButton = (Button) view.findViewById(R.id.btn_firstSkip);
		Button changeButton = (Button) view.findViewById(R.id.btn_firstChange);
		firstPwdDialog.setContentView(view);
		if(UserManager.getBoolean(this, "regStatus", false))firstPwdDialog.show();
		skipButton.setOnClickListener(new FirstPwdSkipListener(this));
		// Both edit fields go to the change listener, which reads them when tapped.
		changeButton.setOnClickListener(new FirstPwdChangeListener(this,pwdEdit,rePwdEdit));
	}
	Intent mainServiceIntent = null;  
	/**
	 * The same instance must go to bindService and unbindService, because unbinding matches on
	 * this object.
	 */
	ServiceConnection pushConnection = new PushServiceConnection(this);

	private void bindPushService() {
		Intent bindIntent = new Intent(this, GTPushService.class);
		// BIND_AUTO_CREATE starts the service if needed. This runs on every onResume while the
		// user is logged in.
		bindService(bindIntent, pushConnection, BIND_AUTO_CREATE|BIND_DEBUG_UNBIND);
	}

	private void unbindPushService() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound, for
			// example on onResume while logged out. That case is ignored.
			unbindService(pushConnection);
		} catch (IllegalArgumentException e) {
			
		}
	}
	public void showChooseBgDialog() {
		chooseBgDialog = new Dialog(this, R.style.MenuDialogStyle);
		// A new dialog and adapter are built on each open, and the gallery starts on the saved
		// position.
		bgAdapter = new BgAdapter(this, bgResIds);
		View chooseBgView = getLayoutInflater().inflate(R.layout.dialog_choosebg, null);
		FancyCoverFlow gallery = (FancyCoverFlow)chooseBgView.findViewById(R.id.gl_chooseGallery);
		gallery.setAdapter(bgAdapter);
		gallery.setSelection(UserManager.getInt(MainActivity.this,
				"choosebg_position", 3));
		gallery.setUnselectedAlpha(1.0f);
		gallery.setUnselectedSaturation(0.0f);  
		gallery.setUnselectedScale(0.5f);  
		gallery.setSpacing(20);  
		gallery.setMaxRotation(1);
		gallery.setScaleDownGravity(0.2f);
		gallery.setActionDistance(Integer.MAX_VALUE);
		gallery.setOnItemClickListener(this);
		chooseBgDialog.setContentView(chooseBgView);
		chooseBgDialog.setCanceledOnTouchOutside(true);
		Window windowChooseBg = chooseBgDialog.getWindow();
		android.view.WindowManager.LayoutParams lp = windowChooseBg.getAttributes();
		// The dialog's width is set to the screen width taken from index 0.
		lp.width = AppUtils.getScreenSize(this)[0];
		windowChooseBg.setGravity(Gravity.CENTER);
		windowChooseBg.setWindowAnimations(R.style.righttoleft_dialog_style);
		try {
			// Errors from show are ignored, so the dialog may simply not appear.
			chooseBgDialog.show();
		} catch (Exception e) {
			
		}
	}

	@Override
	public MsMessage business(int msgId) {
		return null;
	}

	@Override
	public void connectionStatusChanged(int result, String message) {
		switch (result) {
		// Only result -1 is handled, by showing a non-empty message as an error toast. Every other
		// result is ignored.
		case -1:
			if(!TextUtils.isEmpty(message)){
				ToastUtils.showError(this, message);
			}
			break;
		}
	}

	@Override
	public void dataCallBack(MsMessage ms, int msgId1, Bundle bundle) {

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_chooseBg:
				showChooseBgDialog();
				break;
			case R.id.ib_searchExpress:
				startActivity(new Intent(this, QueryExpressActivity.class));
				overridePendingTransition(R.anim.enterin, R.anim.exitin);
				break;
			case R.id.ib_wantSend:
				startActivity(new Intent(this, ShortCutSendActivity.class));
				overridePendingTransition(R.anim.enterin, R.anim.exitin);
				break;
			case R.id.ib_myExpress:
				// A logged-out user goes to LoginActivity with a distinct extra (jumpMyexpress 2,
				// jumpAddressbook 3, jumpUserinfo 1), and this screen finishes. A logged-in user
				// goes straight to the target screen.
				if (!AppUtils.isLoggedIn(this)) {
					startActivity(new Intent(this, LoginActivity.class).putExtra("jumpMyexpress", 2));
					finish();
				} else {
					startActivity(new Intent(this, MyExpressActivity.class));
					overridePendingTransition(R.anim.enterin, R.anim.exitin);
				}
				break;
			case R.id.iv_topbarRight1:
				if (!AppUtils.isLoggedIn(this)) {
					startActivity(new Intent(this, LoginActivity.class).putExtra("jumpAddressbook",3));
					finish();
				} else {
					startActivity(new Intent(this, AddressBookMainActivity.class));
					overridePendingTransition(R.anim.enterin, R.anim.exitin);
				}
				break;
			case R.id.iv_topbarRight2:
				if (!AppUtils.isLoggedIn(this)) {
					startActivity(new Intent(this, LoginActivity.class).putExtra("jumpUserinfo",1));
					finish();
				} else {
					startActivity(new Intent(this, UserInfoActivity1.class));
					overridePendingTransition(R.anim.enterin, R.anim.exitin);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		glassLayout = (FrameLayout)findViewById(R.id.fl_glassLayout);
		glassImage = (ScrollableImageView)findViewById(R.id.iv_glassImg);
		bgImage = (ImageView) findViewById(R.id.iv_mainBg);
		chooseBgButton = (ImageButton)findViewById(R.id.ib_chooseBg);
		searchButton = (ImageButton) findViewById(R.id.ib_searchExpress);
		wantSendButton = (ImageButton)findViewById(R.id.ib_wantSend);
		myExpressButton = (ImageButton)findViewById(R.id.ib_myExpress);
		try {
			// Only OutOfMemoryError is caught, and in that case the layout's own background stays.
			BitmapDrawable bg = new BitmapDrawable(getResources(), AppUtils.readBitmap(
					getApplicationContext(),
					bgResIds[UserManager.getInt(MainActivity.this,
							"choosebg_position", 3)]));
			bgImage.setBackgroundDrawable(bg);
		} catch (OutOfMemoryError e) {
			
		}
		TitleBarUtils.setupTitleBar(this, "指尖快递", null, this, this,
				R.drawable.btn_topbar_addressbook, R.drawable.btn_topbar_center);
		showFirstChangePwdDialog();
		mainServiceIntent = new Intent(this, GTMainService.class);
		// Registered here and unregistered in onDestroy, so it lives exactly as long as this
		// activity.
		registerReceiver(logoutReceiver, new IntentFilter("com.pelrovik.logout"));
		searchButton.setOnClickListener(this);
		chooseBgButton.setOnClickListener(this);
		wantSendButton.setOnClickListener(this);
		myExpressButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// 释放资源
		super.onDestroy();
		// Service teardown depends on the login state at destroy time, not at the time the
		// services were started.
		if(AppUtils.isLoggedIn(this)){
			unbindPushService();
			stopService(mainServiceIntent);
		}
			unregisterReceiver(logoutReceiver);//取消注册广播
			// The cast expects the BitmapDrawable set in onCreate. The view lets go of the
			// drawable before its bitmap is recycled, so nothing draws a recycled bitmap.
			BitmapDrawable bmpdrawable = (BitmapDrawable) bgImage
					.getBackground();
			bgImage.setBackgroundResource(0);
			bmpdrawable.setCallback(null);
			bmpdrawable.getBitmap().recycle();
			System.gc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Picking the current position only shows a toast. Otherwise, unless a switch is running,
		// a loading view appears and both cached images are deleted so they get rebuilt.
		// BgChangeThread then receives the new position. blurFile is the path last set in
		// onWindowFocusChanged.
		int lastPosition = UserManager.getInt(MainActivity.this,"choosebg_position", 3);
		if( lastPosition == position){
			ToastUtils.show(MainActivity.this,
					"已经是相同的背景");
		}else{
			if(!isSwitchingBg){
				showLoading(false);
				blurFile.delete();
				new File(getFilesDir()+"/cut.png").delete();
				new BgChangeThread(this,position).start();
			}
			// Set even when a switch was already running, so repeated taps stay blocked.
			isSwitchingBg = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms logs out, broadcasts the logout action, finishes
			// and ends the process. Presses at t=0 and t=1500 exit; at t=0 and t=2500, the second
			// press only shows the hint again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.show(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				logout();
				Intent intent = new Intent("com.pelrovik.logout");
				// FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so it is set only there.
				if (AppUtils.getSdkVersion() >= 11) {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				sendBroadcast(intent);
				finish();
				System.exit(0);
			}
			// Back is always consumed, so the superclass never sees it.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void onNetChange() {
		// Only network type 0 shows the unstable-network toast; every other type is silent.
		if(NetworkUtils.getNetworkType(this)==0){
			ToastUtils.show(this, "网络不稳定");
		}
		  
	}
	
	@Override
	protected void onRestart() {
		// Clears isFromLogin before super.onRestart, so the onResume that follows treats the
		// return as a normal visit.
		getIntent().putExtra("isFromLogin", false);
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(AppUtils.isLoggedIn(this)){
			bindPushService();
			// Right after login the service step is skipped. Otherwise GTMainService is started,
			// or, if it is already running, message 1 goes to its checkSync handler through the
			// static gtms field.
			if(!getIntent().getBooleanExtra("isFromLogin", false)){
				if(!AppUtils.isServiceRunning(this, "com.pelrovik.service.GTMainService")){
					startService(mainServiceIntent);
				}else{
					GTMainService.gtms.checkSync.sendEmptyMessage(1);
				}
			}
		}else{
			try{
			  unbindPushService();
			}catch(Exception e){
				
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, gained or lost, so the screen size and the blur path are
		// read again each time.
		screenWidth = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
		screenHeight = getResources().getDisplayMetrics().heightPixels; // 屏幕高度（像素）
		blurFile = new File(getFilesDir()+"blurred_image.png");
		// A missing file is rebuilt on a background thread. An existing one goes to
		// prepareBlurBackground, which uses its static cache after the first success.
		if(!blurFile.exists()){
			new BlurBackgroundThread(this).start();
		} else {
			prepareBlurBackground(screenWidth,screenHeight);
		}
	}
}
