package com.pelrovik.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelrovik.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像裁剪：显示imageurl的图片，确定后把居中的正方形存为 <filesDir>/<userId>
 */
public class CropperMainActivity extends Activity implements View.OnClickListener {
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropper);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imageurl"));
		((ImageView) findViewById(R.id.iv_cropperImage)).setImageBitmap(bitmap);
		findViewById(R.id.btn_cropperOk).setOnClickListener(this);
		findViewById(R.id.btn_cropperCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cropperOk) {
			if (bitmap == null) {
				ToastUtils.show(this, "图片读取失败");
				return;
			}
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
			File file = new File(getFilesDir(), String.valueOf(getIntent().getExtras().get("userId")));
			try (FileOutputStream out = new FileOutputStream(file)) {
				square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (Exception e) {
				ToastUtils.show(this, "图片保存失败");
				return;
			}
			setResult(RESULT_OK);
		}
		finish();
	}
}
