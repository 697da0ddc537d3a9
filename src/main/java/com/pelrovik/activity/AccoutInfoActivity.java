/*
 * Shows the account screen with the avatar and nickname, and lets the user change avatar, nickname
 * or password. Tapping the avatar row opens a dialog offering camera, gallery or cancel. The
 * chosen image's path is stored in pictureModel and uploaded by doRequest(105). On a successful
 * upload, requestCallBack clears the bitmap caches, shows the local image, saves a half-size copy
 * and refreshes user info on a background thread. photoFile goes into the saved instance state, so
 * the camera result can still be found if the activity is recreated while the camera is open.
 */
package com.pelrovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.support.design.internal.HintAndJumpUtils;

import com.common.model.MsMessage;
import com.common.model.PictureModel;
import com.common.ui.CircleImageView;
import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class AccoutInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView headImage;
    private File photoFile;
    /**
     * The two request codes only need to differ so that onActivityResult can tell a camera result
     * from a gallery result.
     */
    private int takePhotoRequestCode = 0; //拍照请求码
    private int pickPhotoRequestCode = 1; //选择相册图片请求码
    private BitmapUtils bitmapUtils;
    /**
     * Holds the path of the image last picked or shot; onActivityResult writes it, and doRequest
     * and requestCallBack read it.
     */
    private PictureModel pictureModel = new PictureModel();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_accountinfo);
		setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
        headImage = (CircleImageView)findViewById(R.id.civ_my_head);
        setOnClickListener(R.id.rl_accountinfo_update_head,this);//头像
        setOnClickListener(R.id.rl_accoutinfo_updatepwd,this);//密码
        setOnClickListener(R.id.rl_accountinfo_update_name,this);//昵称

	}

	@Override
	public void initValues() {
        if(UserUtils.getUser(this).getNickName() != null){
            setText(R.id.tv_accoutinfo_nickname, UserUtils.getUser(this).getNickName());//昵称
        }
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a nickname changed in UpdateNicknameActivity
        // appears here; it relies on initParmers having created bitmapUtils first.
        bitmapUtils.display(headImage, "https://api.parcel.example/waybills/" + UserUtils.getUser(this).getUserId() + ".jpg");
        setText(R.id.tv_accoutinfo_nickname, UserUtils.getUser(this).getNickName());//昵称

    }
	@Override
	public void initParmers() {
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultShowOriginal(true);
        // Both the loading and the failure placeholders are the default head drawable, so a
        // missing avatar looks the same as one still loading.
        bitmapUtils.configDefaultLoadingImage(R.drawable.zhanghao_head);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhanghao_head);
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {
		switch (requestCode) {
            case 105:
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("userId", UserUtils.getUser(this).getUserId().toString());
                // The file part is added only when a path exists; otherwise the request carries
                // just the userId query parameter.
                if(!TextUtils.isEmpty(pictureModel.getPath())){
                    params.addBodyParameter("myfiles", new File(pictureModel.getPath()));
                }
                requestServer("https://api.parcel.example/file_new/TXfileUpload.action", requestCode, true, true, params);
                break;
		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode,
			MsMessage message, String errorMessage) {
		switch (requestCode) {
            case 105:
                if (success && message != null &&  message.getMessage()!= null) {
                    HintAndJumpUtils.showShortToast(this, message.getMessage());
                    // Both caches are emptied so the avatar URL is fetched again rather than
                    // served as the old cached image.
                    bitmapUtils.clearDiskCache();
                    bitmapUtils.clearMemoryCache();
                    bitmapUtils.display(headImage, pictureModel.getPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and height, e.g. 1200x1600 becomes
                    // 600x800, a quarter of the pixels.
                    options.inSampleSize = 2;
                    CommonUtils.saveBitmap(BitmapFactory.decodeFile(pictureModel.getPath(), options), new File(AppConstants.imageDir + "haedbackgroud.jpg"));
                    new UserInfoThread(AccoutInfoActivity.this).start();
                }
                break;
		}

	}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_accountinfo_update_head:
                //更换头像
                View dialogView = View.inflate(this, R.layout.dialog_update_head, null);
                // The cancel, camera and gallery listeners are registered after the dialog view is
                // set up and shown, because those buttons live in dialogView, not in the activity
                // layout.
                initOtherView(dialogView);
                DialogUtils.showDialog(this,dialogView,true);
                setOnClickListenerOther(R.id.btn_update_head_dialog_cancel, this);//取消
                setOnClickListenerOther(R.id.btn_update_head_dialog_takephoto, this);//拍照
                setOnClickListenerOther(R.id.btn_update_head_dialog_photo, this);//相册
                // The three row cases return so the dismissDialog call at the end is skipped; the
                // avatar dialog has only just opened.
                return;
            case R.id.rl_accountinfo_update_name:
                //更换昵称
                Intent intent = new Intent(this, UpdateNicknameActivity.class);
                intent.putExtra("nickname", UserUtils.getUser(this).getNickName());
                startActivity(intent);
                return;
            case R.id.rl_accoutinfo_updatepwd:
                //密码
                if (CommonUtils.isLogin(this)) {
                    intent(UpdatePwdActivity.class);
                } else {
                    intent(ForgetPwdActivity.class);
                }

                return;
            case R.id.btn_update_head_dialog_cancel://取消
                // All three dialog buttons break out to dismissDialog, so the dialog closes after
                // any choice.
                break;
            case R.id.btn_update_head_dialog_takephoto://拍照
                // A timestamp name gives each shot a new file. The camera writes the full image
                // there through EXTRA_OUTPUT, which is why the camera branch in onActivityResult
                // does not check data.
                photoFile = new File(AppConstants.photoDir, System.currentTimeMillis() + ".jpg");
                Intent captureIntent = new Intent();
                captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(captureIntent, takePhotoRequestCode);
                break;
            case R.id.btn_update_head_dialog_photo://选择相册图片
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickPhotoRequestCode);
                break;
            default:
                return;
        }
        DialogUtils.dismissDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickPhotoRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            //选择相册图片
            String path = CommonUtils.compressImage(CommonUtils.getPathFromUri(this, data), AppConstants.imageDir);
            pictureModel.setPath(path);
            doRequest(105);
        }
        if (requestCode == takePhotoRequestCode && resultCode == Activity.RESULT_OK) {
            //拍照
            pictureModel.setPath(photoFile.getAbsolutePath());
            doRequest(105);
        }
    }
}
