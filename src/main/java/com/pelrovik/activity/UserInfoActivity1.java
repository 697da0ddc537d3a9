/*
 * Shows the logged-in user's profile: name and account from UserManager, a server avatar loaded by
 * BitmapUtils, and four tabs that swap fragments into one container. A panel slides up or down on
 * tab taps, vertical swipes and the back key. Tapping the avatar opens a bottom dialog whose
 * gallery or camera choice runs a chain of activity results through CropperMainActivity, after
 * which the cropped file in internal storage is shown and uploaded. onCreate must run first, since
 * every handler uses the views, user, fragments and tab flags it sets, and the logout receiver it
 * registers is removed in onDestroy.
 */
package com.pelrovik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovik.fragment.ActiveFragment;
import com.pelrovik.fragment.LotteryFragment;
import com.pelrovik.fragment.RankFragment;
import com.pelrovik.fragment.ScoreFragment;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.receiver.LogoutReceiver;
import com.common.utils.AppConstants;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页面
 */
public class UserInfoActivity1 extends FragmentActivity implements View.OnClickListener {

    private LinearLayout rankLayout;
    private LinearLayout activityLayout;
    private LinearLayout scoreLayout;
    private LinearLayout ticketLayout;
    private ImageButton headButton;
    private ImageView headImage;
    private ImageView lahuanView; // 拉环ImageView
    private ImageView rightButton; // 顶部右侧按钮
    LinearLayout descLayout; // 头像及用户昵称布局
    private RelativeLayout topbarLayout; // 顶部标题栏
    private FrameLayout fragmentContainer; // Fragment容器
    private TextView nameText; // 用户昵称文本框
    private TextView accountText; // 用户账号文本框
    private ImageView bgImage; // 用户页面背景添加

    private ImageView ticketLineImage;
    private ImageView scoreLineImage;
    private ImageView activityLineImage;
    private ImageView rankLineImage;
    /**
     * Holds one flag per tab, in the order rank, activity, score, ticket. onCreate marks only
     * rank, and each tab case in onClick sets its own slot true and the other three false, so
     * tapping the tab that is already selected does nothing.
     */
    private boolean[] tabSelected; // 对Fragment容器的选择情况

    /**
     * These are the vertical positions that onTouchEvent records on finger down and finger up;
     * their difference decides the swipe direction.
     */
    private float downY, upY; // 按下时，松开时的纵坐标
    // 头像选择框
    private Dialog headPickerDialog;
    // 当前登录用户类
    private User user;

    private FrameLayout parentLayout;
    private FrameLayout layoutTop;
    private LinearLayout layoutMiddle;
    private LinearLayout panelLayout;
    ImageView lahuanContentView;
    /**
     * panelShown becomes true on the first slidePanelUp and gates the swipe-down in onTouchEvent.
     * While panelOpen is true, the back key closes the panel instead of leaving.
     */
    private boolean panelShown = false;
    private boolean panelOpen = false;
    boolean panelHidden = true;
    /**
     * These listeners are handed to the panel's up and down animations, and each is built with
     * this activity.
     */
    private com.nineoldandroids.animation.Animator.AnimatorListener showPanelListener = new PanelShownListener(this);
    private com.nineoldandroids.animation.Animator.AnimatorListener hidePanelListener = new PanelHiddenListener(this);
    /**
     * Holds the most recent loading dialog so that dismissLoading can cancel it; each
     * createLoadingDialog call replaces this reference.
     */
    private Dialog loadingDialog = null;
    private LinearLayout guidanceGroup;

    /**
     * The camera writes its photo to this file; it is set by the camera option and read again by
     * the results for request codes 4 and 3.
     */
    private File cameraFile;

    int touchDownY;
    int dragDistance;
    int spareIntThree;

    BitmapUtils bitmapUtils;
    private FragmentTransaction fragmentTransaction;
    private LogoutReceiver logoutReceiver;

    private RankFragment rankFragment;
    private ActiveFragment activeFragment;
    private ScoreFragment scoreFragment;
    private LotteryFragment lotteryFragment;

    /**
     * 上传用户头像
     * 
     * @param userId 当前登录用户ID
     */
    private void uploadHeadImage(long userId) {
        // Sends the file named after the user id in the app's internal files directory, as
        // multipart field myfiles. This is the same path that onActivityResult decodes after
        // cropping, and FileUploadCallback receives the response.
        RequestParams params = new RequestParams();
        // 头像文件放置位置为 文件地址+用户Id
        File headFile = new File(getFilesDir() + File.separator + userId);
        params.addBodyParameter("myfiles", headFile);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, "https://api.courier.example/file/TXfileUpload.action",
                params, new FileUploadCallback(this));
    }

    /**
     * 解析接口中返回的json数据，转换成MsMessage对象
     * 
     * @param data 接口返回的json字符串
     * @return msgObject，解析失败或请求未成功时为null
     */
    private MsMessage parseMessage(String data) {
        MsMessage msgObject = new MsMessage();
        try {
            JSONObject object = new JSONObject(data);
            // A substring test picks the type: data written as a JSON array is stored as a
            // JSONArray, anything else as its string form, and a JSON null is left unset. A
            // missing data key throws JSONException, which also yields null.
            if (data.contains("data\":[")) {
                msgObject.setData(object.getJSONArray("data"));
            } else {
                if (!object.get("data").toString().equals("null")) {
                    msgObject.setData(object.get("data").toString());
                }
            }
            msgObject.setMessage(object.getString("message"));
            msgObject.setResult(object.getInt("result"));
            // Result -1 shows a login-failed toast, opens LoginActivity and returns null, and 1
            // shows the server message and returns null; 0 and any other value return the object.
            // For example, {"result":1,"message":"x","data":null} shows x and returns null.
            switch (msgObject.getResult()) {
                case -1:
                    ToastUtils.show(this, "登录验证失败，请重新登录");
                    Intent intent = new Intent(UserInfoActivity1.this, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 0:
                    return msgObject;
                case 1:
                    ToastUtils.show(this, msgObject.getMessage());
                    break;
                default:
                    return msgObject;
            }
        } catch (JSONException e) {

        }
        // This is reached after result -1, after result 1, and on any JSON error, which is
        // swallowed without a message.
        return null;
    }

    /**
     * 显示加载提示框
     * 
     * @param cancelabled 是否可点击取消
     */
    private Dialog createLoadingDialog(boolean cancelabled) {
        View dialView =
                LayoutInflater.from(this).inflate(R.layout.dialog_loading1, null);
        ImageView animateIv = (ImageView) dialView.findViewById(R.id.iv_dialogIv);
        // 用动画帧序列图显示加载效果
        animateIv.setImageResource(R.drawable.animate_dialog);
        // The frame animation must be started explicitly; setting the drawable alone shows only
        // its first frame.
        AnimationDrawable animDrawable = (AnimationDrawable) animateIv.getDrawable();
        animDrawable.start();

        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setCancelable(cancelabled);
        // The dialog fills its window with the inflated view and is shown at once, so callers get
        // a dialog that is already visible.
        loadingDialog.setContentView(dialView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * 刷新用户信息页名称、账户信息栏
     */
    private void refreshUserInfo() {
        user = UserManager.getInstance(this).getUser();
        // An empty or null nickname is shown as the placeholder meaning "no nickname".
        nameText.setText(TextUtils.isEmpty(user.getNickName()) ? "无昵称" : user.getNickName());
        accountText.setText(UserManager.getInstance(this).getUser().getTelphone());
    }

    /**
     * 初始化头像图片
     */
    private void initHeadImage() {
        // Uses the app cache directory, shows the default head image both while loading and after
        // a failure, and builds the URL from the user id plus ".jpg"; HeadLoadCallback receives
        // the result.
        bitmapUtils = new BitmapUtils(this, AppConstants.CACHE_DIR);
        // 显示服务器头像，用户所有头像，以登陆用户userId.jpg 命名
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_default_nor);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default_nor);
        bitmapUtils.display(
                headImage,
                "https://api.courier.example/waybills/" + UserManager.getInstance(this).getUser().getUserId() + ".jpg",
                new HeadLoadCallback(this));
    }

    /**
     * 给拉环注册触摸事件
     */
    private void initLahuanTouch() {
        lahuanView.setOnTouchListener(new LahuanTouchListener(this));
    }

    /**
     * 给四个排行Item设置点击事件
     */
    private void bindClickListeners() {
        // A NullPointerException from a missing view is swallowed, and the layouts after the one
        // that failed are then left without a listener.
        try {
            rankLayout.setOnClickListener(this);
            activityLayout.setOnClickListener(this);
            scoreLayout.setOnClickListener(this);
            ticketLayout.setOnClickListener(this);
        } catch (NullPointerException e) {

        }
    }

    /**
     * The returned dialog is discarded here, but it stays reachable through loadingDialog for
     * dismissLoading.
     */
    public void showLoading(boolean cancelabled) {
        createLoadingDialog(cancelabled);
    }

    /**
     * 显示头像选择框
     */
    public void showHeadPicker() {
        // A new dialog is built on every call and replaces headPickerDialog, which the three
        // option cases in onClick then dismiss.
        headPickerDialog = new Dialog(this, R.style.MenuDialogStyle);
        View dView = getLayoutInflater().inflate(R.layout.dialog_updatehead, null);
        TextView choose = (TextView) dView.findViewById(R.id.tv_updateHeadChoose);
        TextView carme = (TextView) dView.findViewById(R.id.tv_updateHeadCarme);
        TextView cancel = (TextView) dView.findViewById(R.id.tv_updateHeadCancel);
        choose.setOnClickListener(this);
        carme.setOnClickListener(this);
        cancel.setOnClickListener(this);

        headPickerDialog.setContentView(dView);
        headPickerDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = headPickerDialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕宽度像素
        lp.width = AppUtils.getScreenSize(this)[0];
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
        headPickerDialog.show();
    }

    public void slidePanelDown() {
        // translationY sets an absolute offset, not a relative move. With a 600 px top layout and
        // a 100 px title bar, slidePanelUp moves the panel to -500 and slidePanelDown moves it
        // back to +100.
        float distToMove = topbarLayout.getHeight();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(panelLayout).translationY(distToMove).setListener(hidePanelListener);
        // The flags change as soon as the animation starts, not when it ends.
        panelOpen = false;
        panelHidden = true;
    }

    public void slidePanelUp() {
        float distToMove = -(layoutTop.getHeight() - topbarLayout.getHeight());
        com.nineoldandroids.view.ViewPropertyAnimator.animate(panelLayout).translationY(distToMove).setListener(showPanelListener);
        panelShown = true;
        panelOpen = true;
        panelHidden = false;
    }

    /**
     * 列表停止滚动时把面板拉上去
     */
    public void onListScrollIdle() {
        // Always slides the panel up, whatever the current flags are.
        slidePanelUp();
    }

    /**
     * 关闭加载提示框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is built before the request code is checked, so user must already be set. The
        // crop results are decoded from this path, and the upload reads the same file.
        String headFilePath = getFilesDir() + File.separator + user.getUserId();
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] proj = { MediaStore.Images.Media.DATA };

            // 查询android多媒体数据库
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) return;
            // 移动到第一行，最后根据索引值获取图片路径
            String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
            cursor.close();
            if (path == null) return;
            // The size is converted to whole megabytes by integer division, so an 8.9 MB file
            // counts as 8 and passes, while 9 MB or more is rejected.
            long length = new File(path).length() / 1024 / 1024;
            if (length > 8) {
                ToastUtils.show(this, "选择的头像过大，请重新选择");
                return;
            }
            // Gallery images go to the cropper with request code 2. The camera path uses 4 for the
            // capture and 3 for its crop, and both crop results show and upload the same file.
            startActivityForResult(new Intent(this, CropperMainActivity.class).putExtra("imageurl",
                    path).putExtra("userId", user.getUserId()), 2);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            headImage.setImageBitmap(BitmapFactory.decodeFile(headFilePath));
            uploadHeadImage(user.getUserId());
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(
                    new Intent(this, CropperMainActivity.class).putExtra("imageurl",
                            cameraFile.getAbsolutePath()).putExtra("userId", user.getUserId()), 3);
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            headImage.setImageBitmap(BitmapFactory.decodeFile(headFilePath));
            // The temporary camera photo is removed only after the cropped file has been decoded,
            // and only if the photo still exists.
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            uploadHeadImage(user.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_updateHeadCarme:
                // The camera option needs mounted external storage because the photo is written to
                // head_image.jpg in its root. Otherwise a toast appears and the picker stays open.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cameraFile = new File(Environment.getExternalStorageDirectory() + "/head_image.jpg");
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(camera, 4);
                    headPickerDialog.dismiss();
                } else {
                    ToastUtils.show(this, "SDCard不可用");
                }
                break;
            case R.id.tv_updateHeadChoose:
                Intent img = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(img, 1);
                headPickerDialog.dismiss();
                break;
            case R.id.tv_updateHeadCancel:
                headPickerDialog.dismiss();
                break;
            case R.id.ll_topbarBackLayout: {
                finish();
                overridePendingTransition(0, R.anim.exit_alpha);
            }
                break;
            case R.id.iv_topbarRight2: {
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivity(settingIntent);
                overridePendingTransition(R.anim.enterin, R.anim.exitin);
            }
                break;
            case R.id.ib_userinfoHead: {
                showHeadPicker();
            }
                break;
            case R.id.ll_userinfoRank:
                // Each tab case runs only when its tab is not already selected. It underlines its
                // tab, clears the other three, swaps its fragment in if it is not already added,
                // slides the panel up and updates tabSelected. Transaction exceptions are
                // swallowed, so the flags change even if the swap failed.
                if (!tabSelected[0]) {
                    rankLineImage.setBackgroundResource(R.drawable.line_press);
                    activityLineImage.setBackgroundResource(0);
                    scoreLineImage.setBackgroundResource(0);
                    ticketLineImage.setBackgroundResource(0);
                    try {
                        if (!rankFragment.isAdded()) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fl_userinfoFramentContainer,
                                    rankFragment);
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                    }
                    tabSelected[0] = true;
                    tabSelected[1] = false;
                    tabSelected[2] = false;
                    tabSelected[3] = false;
                    slidePanelUp();
                }
                break;
            case R.id.ll_userinfoActivity:
                if (!tabSelected[1]) {
                    activityLineImage.setBackgroundResource(R.drawable.line_press);
                    rankLineImage.setBackgroundResource(0);
                    scoreLineImage.setBackgroundResource(0);
                    ticketLineImage.setBackgroundResource(0);
                    try {
                        if (!activeFragment.isAdded()) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fl_userinfoFramentContainer,
                                    activeFragment);
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                    }
                    slidePanelUp();
                    tabSelected[1] = true;
                    tabSelected[0] = false;
                    tabSelected[2] = false;
                    tabSelected[3] = false;
                }
                break;
            case R.id.ll_userinfoScore:
                if (!tabSelected[2]) {
                    scoreLineImage.setBackgroundResource(R.drawable.line_press);
                    rankLineImage.setBackgroundResource(0);
                    activityLineImage.setBackgroundResource(0);
                    ticketLineImage.setBackgroundResource(0);
                    try {
                        if (!scoreFragment.isAdded()) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fl_userinfoFramentContainer,
                                    scoreFragment);
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                    }
                    slidePanelUp();
                    slidePanelUp();
                    tabSelected[2] = true;
                    tabSelected[0] = false;
                    tabSelected[1] = false;
                    tabSelected[3] = false;
                }
                break;
            case R.id.ll_userinfoTicket:
                if (!tabSelected[3]) {
                    ticketLineImage.setBackgroundResource(R.drawable.line_press);
                    rankLineImage.setBackgroundResource(0);
                    scoreLineImage.setBackgroundResource(0);
                    activityLineImage.setBackgroundResource(0);
                    try {
                        if (!lotteryFragment.isAdded()) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fl_userinfoFramentContainer,
                                    lotteryFragment);
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                    }
                    slidePanelUp();
                    tabSelected[3] = true;
                    tabSelected[0] = false;
                    tabSelected[1] = false;
                    tabSelected[2] = false;
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.userinfo1);
        rankLayout = (LinearLayout) findViewById(R.id.ll_userinfoRank);
        activityLayout = (LinearLayout) findViewById(R.id.ll_userinfoActivity);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_userinfoScore);
        ticketLayout = (LinearLayout) findViewById(R.id.ll_userinfoTicket);

        ticketLineImage = (ImageView) findViewById(R.id.iv_userinfoTicketLine);
        scoreLineImage = (ImageView) findViewById(R.id.iv_userinfoScoreLine);
        activityLineImage = (ImageView) findViewById(R.id.iv_userinfoActivityLine);
        rankLineImage = (ImageView) findViewById(R.id.iv_userinfoRankLine);

        guidanceGroup = (LinearLayout) findViewById(R.id.ll_userinfoGuidanceGroup);
        parentLayout = (FrameLayout) findViewById(R.id.ll_userinfoParentLayout);
        layoutTop = (FrameLayout) findViewById(R.id.ll_userinfoLayout1);
        layoutMiddle = (LinearLayout) findViewById(R.id.ll_userinfoLayout2);
        panelLayout = (LinearLayout) findViewById(R.id.ll_userinfoLayout);
        topbarLayout = (RelativeLayout) findViewById(R.id.rl_topbarParentLayout);
        descLayout = (LinearLayout) findViewById(R.id.ll_userinfoDescLayout);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_userinfoFramentContainer);
        headButton = (ImageButton) findViewById(R.id.ib_userinfoHead);
        headImage = (ImageView) findViewById(R.id.iv_userinfoHead);
        nameText = (TextView) findViewById(R.id.tv_userinfoName);
        accountText = (TextView) findViewById(R.id.tv_userinfoCurrentAccount);
        lahuanView = (ImageView) findViewById(R.id.iv_userinfoLahuan);
        lahuanContentView = (ImageView) findViewById(R.id.iv_userinfoLahuanContent);
        rightButton = (ImageView) findViewById(R.id.iv_topbarRight2);
        bgImage = (ImageView) findViewById(R.id.iv_userinfoBg);

        // user is loaded before the helpers below, and initHeadImage and refreshUserInfo read it
        // again from UserManager.
        user = UserManager.getInstance(UserInfoActivity1.this).getUser();
        TitleBarUtils.initTitleBar(this, "个人中心", this, null, this, 0,
                R.drawable.btn_topbar_setting);
        if (null != PelroVikApp.backgroundDrawable) {
            bgImage.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
        }
        // 给四个排行的Item设置点击监听
        bindClickListeners();
        // 给拉环注册触摸事件
        initLahuanTouch();
        // 初始化头像
        initHeadImage();
        // 刷新用户信息栏
        refreshUserInfo();

        // All four fragments are created once and reused; only the rank fragment is added here,
        // matching tabSelected[0] being true.
        rankFragment = new RankFragment();
        activeFragment = new ActiveFragment();
        scoreFragment = new ScoreFragment();
        lotteryFragment = new LotteryFragment();
        try {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_userinfoFramentContainer, rankFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
        }

        tabSelected = new boolean[4];
        tabSelected[0] = true;
        tabSelected[1] = false;
        tabSelected[2] = false;
        tabSelected[3] = false;

        // 给头像设置点击监听事件
        headButton.setOnClickListener(this);

        // 注册LogoutReceiver监听器
        logoutReceiver = new LogoutReceiver();
        // Registered for the action com.pelrovik.logout; onDestroy unregisters this same receiver,
        // so the two calls must stay paired.
        registerReceiver(logoutReceiver, new IntentFilter("com.pelrovik.logout"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销LogoutReceiver监听器
        unregisterReceiver(logoutReceiver);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the panel is open, back slides it down and returns false without leaving;
            // otherwise the activity finishes with a fade and the key goes to the superclass.
            if (panelOpen) {
                panelOpen = false;
                slidePanelDown();
            } else {
                finish();
                overridePendingTransition(0, R.anim.exit_alpha);
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the name and account each time the screen comes back; a NullPointerException
        // here, such as one from a missing user, is swallowed.
        try {
            refreshUserInfo();
        } catch (NullPointerException e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                // A value of downY minus upY below -100 means the finger moved down more than 100
                // pixels, which slides the panel down only once it has been shown; a value above
                // 100 is an upward swipe that slides it up. For example, down at 400 and up at 250
                // gives 150 and slides the panel up.
                if ((downY - upY) < -100 && panelShown) {
                    slidePanelDown();
                } else {
                    if ((downY - upY) > 100) {
                        slidePanelUp();
                    }
                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
