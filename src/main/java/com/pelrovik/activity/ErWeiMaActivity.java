/*
 * Shows a QR code for a user address passed in the launching intent under the key "address", next
 * to the address name and a location line. onCreate binds the views, reads the address, builds the
 * bitmap through AppUtils, fills in the texts and hands this activity to SaveQrCodeClickListener
 * for the save icon.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.AppUtils;

@SuppressLint("NewApi")
public class ErWeiMaActivity extends Activity {

	private ImageView qrImage; // 二维码对应的图像
	private ImageView accountIcon; // 账号头像
	private ImageView saveIcon; // 保存图片
	private TextView nameText; // 用户昵称
	private TextView addressText; // 用户地址

	UserAddress address = null;

	/**
	 * Stays null if encoding throws WriterException, so the image view is then given null and
	 * shows no image.
	 */
	Bitmap qrBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.erweima);
		qrImage = (ImageView) findViewById(R.id.erweima_iv);
		accountIcon = (ImageView) findViewById(R.id.erweima_account_icon_iv);
		saveIcon = (ImageView) findViewById(R.id.erweima_save_icon_iv);
		nameText = (TextView) findViewById(R.id.erweima_name_tv);
		addressText = (TextView) findViewById(R.id.erweima_add_tv);

		if (getIntent() != null) {
			address = (UserAddress) getIntent().getSerializableExtra("address");
		}

		// 调用生成图像
		try {
			qrBitmap = AppUtils.createQrCode(address);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		accountIcon.setImageResource(R.drawable.icon_default_people);
		nameText.setText(address.getAddressName());
		// If there is no province name, the telephone number is shown instead; otherwise province,
		// city and district are joined with no separator.
		if (TextUtils.isEmpty(address.getProvinceName())) {
			addressText.setText(address.getTelphone());
		} else {
			addressText.setText(address.getProvinceName() + address.getCityName()
					+ address.getDistrictName());
		}
		qrImage.setImageBitmap(qrBitmap);
		saveIcon.setOnClickListener(new SaveQrCodeClickListener(this));
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
