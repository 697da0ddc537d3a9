/*
 * Hosts the address-book screen. On creation it sets up the title bar with an add button and
 * places an AddressBookFragment into the container. The add button opens a bottom menu dialog with
 * four choices: manual entry, QR scanner, image picker, or contacts import. The last three are
 * started for results with request codes 0, 1 and 2. onActivityResult turns each result into a
 * UserAddress and opens EditPeopletActivity with editType 2, 1 or 3 respectively. The addressType
 * field, set by the expand-flag callback, is sent along with every editor launch.
 */
package com.pelrovik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.pelrovik.fragment.AddressBookFragment;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.ExpandListener;
import com.pelrovik.utils.ExpandScrollUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * <p>
 * 名片主窗口
 * 
 */
@ContentView(R.layout.addressbook_main)
public class AddressBookMainActivity extends FragmentActivity implements OnClickListener,
		ExpandListener {
	/**
	 * Rebuilt by each showMenuDialog call; the four menu buttons cancel it, which works because
	 * those buttons only exist inside this dialog.
	 */
	private Dialog menuDialog;
	private Button handwriteButton, albumButton, scannerButton,
			importButton;
	private Uri photoUri;
	/**
	 * Forwarded as the "addressType" extra to every EditPeopletActivity launch; it starts at 1,
	 * and cases 0 and 1 of onExpandFlagChanged set it back to 1.
	 */
	public int addressType = 1;
	/** 为朋友选一个地址（type） */
	public static final int GET_FROM_FRIEND = 1;

	/**
	 * Acts only for resId 0, 1 or 2, and only when ExpandScrollUtils.getIsFlag is true for that
	 * index. It then calls shown with that index's label; case 2 leaves addressType as it was.
	 */
	@Override
	public void onExpandFlagChanged(TextView tv2, int resId) {
		switch (resId) {
		case 0:
			if (ExpandScrollUtils.getIsFlag(resId)) {
				ExpandScrollUtils.shown(this, resId, "全部地址");
				addressType = 1;
			}
			break;
		case 1:
			if (ExpandScrollUtils.getIsFlag(resId)) {
				ExpandScrollUtils.shown(this, resId, "我的地址");
				addressType = 1;
			}
			break;
		case 2:
			if (ExpandScrollUtils.getIsFlag(resId)) {
				ExpandScrollUtils.shown(this, resId, "要地址");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes a null right listener and icon 0, so the title bar gets no add action.
	 */
	public void setTitleNoAdd() {
		TitleBarUtils.initTitleBar(this, "地址簿", this, null, null,
				0, 0);
	}

	/**
	 * Passes this as the right listener with the add drawable, so a tap on iv_topbarRight1 reaches
	 * onClick and opens the menu.
	 */
	public void setTitleWithAdd() {
		TitleBarUtils.initTitleBar(this, "地址簿", this, this, null,
					R.drawable.btn_topbar_add, 0);
	}

	public void showMenuDialog() {
		menuDialog = new Dialog(this, R.style.MenuDialogStyle);
		View view = LayoutInflater.from(this).inflate(
				R.layout.common_menu_dialog_4btn_layout, null);
		handwriteButton = (Button) view.findViewById(R.id.btn_handwrite);
		albumButton = (Button) view.findViewById(R.id.btn_xiangce);
		scannerButton = (Button) view.findViewById(R.id.btn_scanner);
		importButton = (Button) view.findViewById(R.id.btn_importFromUserBook);
		
		handwriteButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		scannerButton.setOnClickListener(this);
		importButton.setOnClickListener(this);
		
		menuDialog.setContentView(view);
		menuDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = menuDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		
		// The width comes from the first entry of AppUtils.getScreenSize; together with bottom
		// gravity and the slide animation, the dialog shows as a bottom sheet.
		lp.width = AppUtils.getScreenSize(this)[0];
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
		menuDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data, such as a cancelled pick, opens nothing, but super is still
		// called below.
		if (data != null) {
			// Scanner result: a null parse and a Gson JsonSyntaxException both end with a toast
			// and no editor.
			if (requestCode == 0) {
				try {
					String result = data.getStringExtra("context");
					UserAddress address = AppUtils.parseAddress(result, 1);
					if (address == null) {
						ToastUtils.showToast(this, "请使用本软件生成的二维码名片");
						return;
					}
					Intent mIntent = new Intent(this, EditPeopletActivity.class);
					mIntent.putExtra("address", address);
					mIntent.putExtra("addressType", addressType);
					mIntent.putExtra("editType", 2);
					startActivity(mIntent);
				} catch (com.google.gson.JsonSyntaxException e) {
					ToastUtils.showToast(this, "名片解析出错");
					return;
				}
				
			} else if (requestCode == 1) {
				if (data != null) {
					// Picker result: the bitmap is decoded from photoUri first. data.getData() is
					// used only when that decode yields null. If both fail, null is passed to
					// parseAddressFromBitmap.
					Bitmap bitmap = null;
					if(photoUri != null){
						bitmap = AppUtils.decodeUriAsBitmap(this, photoUri);
					}
					if(bitmap == null){
					Uri uri = data.getData();
					if (uri != null) {
						bitmap = 	AppUtils.decodeUriAsBitmap(this, uri);
					}
					}
					UserAddress address = AppUtils.parseAddressFromBitmap(bitmap, addressType);
					if (address == null) {
						ToastUtils.showToast(this, "请使用本软件生成的二维码名片");
						return;
					}

					Intent mIntent = new Intent(this, EditPeopletActivity.class);
					mIntent.putExtra("address", address);
					mIntent.putExtra("addressType", addressType);
					mIntent.putExtra("editType", 1);
					startActivity(mIntent);
				}
			} else if (requestCode == 2) {
				// Contacts result: the serialized UserAddress under "address" is passed on
				// unchanged with editType 3.
				UserAddress address = (UserAddress) data.getSerializableExtra("address");
				Intent mIntent = new Intent(this, EditPeopletActivity.class);
				mIntent.putExtra("address", address);
				mIntent.putExtra("addressType", addressType);
				mIntent.putExtra("editType", 3);
				startActivity(mIntent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topbarRight1:
			showMenuDialog();
			break;
		case R.id.ll_topbarBackLayout:
			finish();
			overridePendingTransition(
					0,
					R.anim.exit_alpha);
			break;
		// Manual entry sends no address, only isAdd true, so the editor starts empty.
		case R.id.btn_handwrite:
			menuDialog.cancel();
			Intent addIntent = new Intent(AddressBookMainActivity.this, EditPeopletActivity.class);
			addIntent.putExtra("addressType", addressType);
			addIntent.putExtra("isAdd", true);
			startActivity(addIntent);
			overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
		case R.id.btn_scanner:
			menuDialog.cancel();
			Intent intent = new Intent(AddressBookMainActivity.this, CaptureActivity.class);
			// The scan result comes back to onActivityResult under request code 0.
			intent.putExtra("type",0);
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_xiangce:
			menuDialog.cancel();
			// Asks for a cropped 1:1, 300 by 300 JPEG written to photoUri. With return-data false,
			// the image comes back through that URI rather than inline, and it arrives as request
			// code 1.
			Intent xcintent = new Intent(Intent.ACTION_GET_CONTENT, null);
			xcintent.setType("image/*");
			xcintent.putExtra("crop", "true");
			xcintent.putExtra("aspectX", 1);
			xcintent.putExtra("aspectY", 1);
			xcintent.putExtra("outputX", 300);
			xcintent.putExtra("outputY", 300);
			xcintent.putExtra("scale", true);
			xcintent.putExtra("scaleUpIfNeeded", true);
			xcintent.putExtra("return-data", false);
			xcintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			xcintent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			xcintent.putExtra("noFaceDetection", false);
			startActivityForResult(xcintent, 1);
			break;
		case R.id.btn_importFromUserBook:
			//界面选确认要合并的地址
			menuDialog.cancel();
			// The chosen contact comes back as request code 2.
			startActivityForResult(new Intent(this, ContactsActivity.class), 2);
			overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws; the order of
		// these two lines matters.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.addressbook_main);
		setTitleWithAdd();
		// The fragment is added on every onCreate call, including re-creation with saved state.
		AddressBookFragment fragment = new AddressBookFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.ll_myFragmentContainer, fragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen with the same fade-out exit animation as the title bar
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(
					0,
					R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

}
