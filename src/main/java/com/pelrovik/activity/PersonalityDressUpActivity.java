/*
 * Lets the user replace a waybill's courier logo with a photo and edit its remark. initParmers
 * builds the image loader and reads the Waybill extra. initViews needs both to show either the
 * carrier's default logo or the custom picture, together with the remark text. A photo that is
 * taken or picked is written into photoFile and sent through the system crop action with request
 * code 0. The cropped file is then decoded, shown and uploaded as request 120 along with the
 * waybill code, and requestCallBack reports the outcome with a toast.
 */
package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.model.MsMessage;
import com.common.model.PictureModel;
import com.common.model.Waybill;
import com.common.ui.CircleImageView;
import com.common.utils.AppConstants;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个性化换肤界面
 */
public class PersonalityDressUpActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Output target for the camera and the crop. It gets a new millisecond-timestamp name on each
	 * camera or gallery click and is read again when the crop returns and when request 120 is
	 * built.
	 */
	private File photoFile;
	private Uri photoUri;
	/**
	 * Holds the last decoded crop; it is applied to the logo again after a successful upload.
	 */
	private Bitmap previewBitmap;
	private TextView remarkView;
	private CircleImageView logoView;
	private BitmapUtils bitmapUtils;
	
	private Waybill waybill;
	/**
	 * 照相的resultCode
	 */
	private int captureRequestCode = 1;
	/**
	 * 选择照片的resultCode
	 */
	private int pickRequestCode = 2;


	@Override
	public void initViews() {

		setContentView(R.layout.activity_personality_dressup);
		logoView = (CircleImageView) findViewById(R.id.civ_carrierLogo);
		remarkView = (TextView) findViewById(R.id.remark_btn);
		setOnClickListener(R.id.back_btn, this);
		setOnClickListener(R.id.photograph, this);
		setOnClickListener(R.id.photo_gallery_btn, this);
		setOnClickListener(R.id.remark_btn, this);		
		// Without a waybill extra, the logo and remark keep their layout defaults.
		if(waybill != null){

			// An empty custom picture name means the logo is fetched by carrier code; otherwise
			// the custom picture is shown.
			if(waybill.getCustomExpressPicName().equals("")){
				bitmapUtils.display(logoView, "https://api.parcel.example/images/expresslogo/"+waybill.getCarrierCode()+".png");
			}else{
				bitmapUtils.display(logoView, "https://api.parcel.example//waybills/"+waybill.getCustomExpressPicName());
			}
			// An empty remark shows a prompt to add one; tapping remark_btn opens
			// ExpressNotesActivity with the same waybill.
			if(waybill.getRemark().equals("")){
				remarkView.setText("还没有备注，点击添加");
			}else{
				remarkView.setText(waybill.getRemark());
			}
		}

	}

	@Override
	public void initValues() {


	}

	@Override
	public void initParmers() {
		bitmapUtils=new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
		bitmapUtils.configDefaultShowOriginal(true);

		if(getIntent()!=null){
			waybill=(Waybill) getIntent().getSerializableExtra("waybill");
		}
	

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int operType) {
			switch (operType) {
			case 120:
				RequestParams requestParams = new RequestParams();
				
				// Sends the waybill code and the cropped file as multipart body fields. photoFile
				// must already hold the crop, so this request is issued only from the crop-result
				// branch of onActivityResult.
				requestParams.addBodyParameter("waybillCode",waybill.getWaybillCode());
				requestParams.addBodyParameter("myfiles",photoFile);
				requestServer("https://api.parcel.example/file_new/ExpressfileUpload.action",
						operType, false, false, requestParams);

				break;

		default:
			break;
		}
		
	}

	@Override
	public void requestCallBack(boolean success, int operType,
			MsMessage data, String errerMsg) {
		switch (operType) {
		case 120:
		
				// The cropped image is already visible before the upload; on success previewBitmap
				// is set again, and on failure only a toast appears.
				if (success) {
					Toast.makeText(PersonalityDressUpActivity.this, "上传成功",
							Toast.LENGTH_SHORT).show();
					if(previewBitmap!=null){
						logoView.setImageBitmap(previewBitmap);

					}
					

				} else {
					Toast.makeText(PersonalityDressUpActivity.this, "上传失败",
							Toast.LENGTH_SHORT).show();
					
					
				}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			finish();
			break;

		case R.id.photograph:// 照相
			photoFile = new File(AppConstants.CAMERA_DIR, System.currentTimeMillis() + ".jpg");
			takeOrPickPhoto(captureRequestCode);
			break;

		case R.id.photo_gallery_btn:// 从图库选择照片
			photoFile = new File(AppConstants.CAMERA_DIR, System.currentTimeMillis()
					+ ".jpg");
			// Passing 0 selects the gallery branch of takeOrPickPhoto, which then starts the
			// picker with pickRequestCode.
			takeOrPickPhoto(0);
			break;
		case R.id.remark_btn:
			Intent intent = new Intent();
			intent.putExtra("waybill", waybill);
			intent.setClass(PersonalityDressUpActivity.this,ExpressNotesActivity.class);
			startActivity(intent);
			break;

		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results arrive in a chain. The camera result (captureRequestCode) and the gallery result
		// (pickRequestCode) each launch the system crop activity with request code 0, and the
		// request-0 branch reads the cropped file. Both crop requests ask for a square 600 by 600
		// output written into photoFile.
		if (requestCode == captureRequestCode
				&& resultCode == Activity.RESULT_OK) {// 照片返回
			PictureModel pictureModel = new PictureModel();
			pictureModel.setType(1);
			pictureModel.setPath(photoFile.getAbsolutePath());
			final Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
			intent.putExtra("crop", "true");
			// 设置宽高比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 设置裁剪图片宽高
			intent.putExtra("outputX", 600);
			intent.putExtra("outputY", 600);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("scale", true);
			// With return-data false, the crop goes to the output file instead of coming back
			// inside the Intent; the request-0 branch reads that file.
			intent.putExtra("return-data", false);
			intent.putExtra("output", Uri.fromFile(photoFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, 0);

			
		} else if (requestCode == pickRequestCode) {// 相册选取的照片返回
			// A cancelled pick returns null data, and nothing further happens.
			if (data != null) {
				Uri uri = data.getData();
				
                //调用系统的裁剪
                Intent intent1 = new Intent("com.android.camera.action.CROP");
                intent1.setDataAndType(uri, "image/*");
                // crop为true是设置在开启的intent中设置显示的view可以剪裁
                intent1.putExtra("output", Uri.fromFile(photoFile));
                intent1.putExtra("crop", "true");

                // aspectX aspectY 是宽高的比例

                intent1.putExtra("aspectX", 1);
                intent1.putExtra("aspectY", 1);

                // outputX outputY 是裁剪图片宽高像素
                intent1.putExtra("outputX", 600);
                intent1.putExtra("outputY", 600);
                intent1.putExtra("scale", true);// 黑边
                intent1.putExtra("scaleUpIfNeeded", true);// 黑边

                startActivityForResult(intent1, 0);

			}
		} else {
			try {
				// Only a successful crop leads to decoding and upload; any exception on this path
				// is printed and swallowed.
				if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
					// 读取裁剪后的图片
					if (Uri.fromFile(PersonalityDressUpActivity.this.photoFile) != null) {
						Bitmap bmp = decodeUri(Uri
								.fromFile(PersonalityDressUpActivity.this.photoFile));
						previewBitmap = bmp;
						// 显示图片
						if(bmp != null){
							logoView.setImageBitmap(bmp);
							
						}
						// 上传图片
						doRequest(120);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}
	/**
	 * Opens a content stream for the URI and decodes it fully. It returns null when the stream
	 * cannot be opened or the data does not decode, and try-with-resources closes the stream in
	 * every case.
	 */
	private Bitmap decodeUri(Uri uri) {
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 拍照(code 不为0)或从相册选择图片(code 为0)
	 */

	private void takeOrPickPhoto(int code) {
		try {

			// The URI is derived before branching, but only the camera branch passes it as the
			// output extra, so the camera writes straight into photoFile.
			this.photoUri = Uri.fromFile(this.photoFile);
			if (code == 0) {
				// Below API level 19 the generic content chooser is used; from level 19 on, the
				// picker targets the external images collection directly.
				if(Build.VERSION.SDK_INT<19)
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "选择图片"),
							pickRequestCode);
				}
				else
				{
					Intent intent=new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			        intent.setType("image/*");
			        startActivityForResult(Intent.createChooser(intent, "选择图片"),
							pickRequestCode);
				}
			} else {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra("output", this.photoUri);
				startActivityForResult(intent, this.captureRequestCode);
			}
		} catch (Exception e) {
			Log.i("HandlerPicError", "处理图片出现错误");
		}
	}
}
