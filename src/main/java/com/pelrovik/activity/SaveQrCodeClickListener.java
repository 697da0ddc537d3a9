package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.pelrovik.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存二维码名片图片到 namecard 目录
 */
class SaveQrCodeClickListener implements View.OnClickListener {
	private final ErWeiMaActivity activity;

	SaveQrCodeClickListener(ErWeiMaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		File file = new File(Environment.getExternalStorageDirectory(), "namecard/" + activity.address.getAddressName() + ".png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			ToastUtils.show(activity, "名片已保存到" + file.getPath());
		} catch (IOException e) {
			ToastUtils.show(activity, "保存失败");
		}
	}
}
