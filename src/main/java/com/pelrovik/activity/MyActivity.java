/*
 * Personal centre screen: shows the logged-in user's name, phone, sex mark, avatar and blurred
 * header background, fetches the remaining score from the server, and routes taps to other screens
 * or to social sharing. The user is read from UserUtils in initParmers and again on each onResume,
 * so changes saved elsewhere appear when the screen returns. Worker threads report back through
 * the handler, which sets the header background or clears the share image path. The wave animation
 * runs only between onResume and onPause, and most taps require login or lead to LoginActivity
 * instead.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.internal.HintAndJumpUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.model.MsMessage;
import com.common.model.PushModel;
import com.common.model.ScoreRequestModel;
import com.pelrovik.model.User;
import com.common.ui.CircleImageView;
import com.common.ui.MyWave;
import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.ui.helper.ActivityHelper;

import java.io.File;
import java.util.List;

/**
 * 个人中心
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView headImage;
    private TextView nameText;
    private TextView telephoneText;
    private TextView jfText;
    private LinearLayout jfLayout;
    ImageView headBackground;
    MyWave wave;
    private BitmapUtils bitmapUtils;
    private User currentUser;
    private DbUtils dbUtils;
    private List<PushModel> pushModels;
    /**
     * Static, so the path is shared by every instance of this screen; every share case passes it
     * unchecked, and it can be null because the handler's what 2 case sets it to null.
     */
    static String shareImagePath;
    /**
     * Built on the thread that creates the activity, so messages posted from worker threads run
     * here and may touch views; what 1 carries a Bitmap shown as the header background, what 2
     * clears the shared share image path, and other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    headBackground.setImageBitmap(bitmap);
                    break;
                case 2:
                    shareImagePath = null;

                    break;

            }
        }
    };

    @Override
    public void initParmers() {
        // BitmapUtils has to exist here because initValues, onResume and loadHeadBackground all
        // call display on it.
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultShowOriginal(true);

        currentUser = UserUtils.getUser(this);
        dbUtils = DbUtils.create(this);
        new ShareImageThread(this).start();
    }


    @Override
    public void initViews() {
        setContentView(R.layout.activity_my1);
        ActivityHelper.setup(this, R.layout.activity_my1);
        headImage = (CircleImageView) findViewById(R.id.civ_my_head);
        headBackground = (ImageView) findViewById(R.id.iv_my_headbackgroud);
        wave = (MyWave) findViewById(R.id.mw_my_wave);
        nameText = (TextView) findViewById(R.id.tv_my_name);
        telephoneText = (TextView) findViewById(R.id.tv_my_telephone);
        jfText = (TextView) findViewById(R.id.islogin_jf_txt);
        jfLayout = (LinearLayout) findViewById(R.id.my_jf_layout);
        // Alpha 60 out of 255 leaves the score panel's background about 24% opaque.
        jfLayout.getBackground().setAlpha(60);

        // Every id listed here is routed to onClick, which applies the login check before acting.
        setOnClickListener(R.id.rl_my_score, this);
        setOnClickListener(R.id.civ_my_head, this);
        setOnClickListener(R.id.rl_mydizhi_my, this);
        setOnClickListener(R.id.rl_setting_my, this);
        setOnClickListener(R.id.rl_my_feedback, this);
        setOnClickListener(R.id.rl_my_msg, this);
        setOnClickListener(R.id.iv_my_topbar_back, this);
        setOnClickListener(R.id.tv_my_name, this);
        setOnClickListener(R.id.tv_my_telephone, this);
        setOnClickListener(R.id.rl_myexchange, this);
        setOnClickListener(R.id.rl_my_haopin, this);
        setOnClickListener(R.id.rl_my_share, this);
        try {
            // Loads all stored push records newest first, since orderBy's second argument true
            // means descending; on a database error pushModels stays null and the exception is
            // only printed.
            pushModels = dbUtils.findAll(Selector.from(PushModel.class).orderBy("date", true));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Logged-out users see a login prompt in place of the score; the score request itself is
        // sent only from initValues for logged-in users.
        if (!CommonUtils.isLogin(this)) {
            jfText.setText("登陆领取");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ShareSDK.initSDK call made in each share case of onClick.
        ShareSDK.stopSDK();
        // The file is deleted only if it exists on disk, and the field is then nulled so a second
        // call finds nothing to delete.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        tempFile = null;
    }

    @Override
    public void initValues() {
        // head image set loading
        bitmapUtils.configDefaultLoadingImage(R.drawable.gerenzhongxin_head);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.gerenzhongxin_head);
        // Only a logged-in user gets the profile filled in and a score request; doRequest(107)
        // reads the user id from UserUtils, so it is sent only from inside this branch.
        if (CommonUtils.isLogin(this)) {
            setText(R.id.tv_my_telephone, UserUtils.getUser(this).getTelphone());
            //getanother loadingimage
            bitmapUtils.configDefaultLoadingImage(R.drawable.gerenzhongxin_head);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.gerenzhongxin_head);

            // The phone is set once from a fresh UserUtils read, then again from currentUser when
            // that is non-null.
            if (currentUser != null) {
                setText(R.id.tv_my_telephone, currentUser.getTelphone());
                // Sex 1 shows the male sign and 2 the female sign; any other value leaves the sex
                // view unchanged.
                if (currentUser.getSex() == 1) {
                    setText(R.id.tv_my_sex, "♂");
                } else if (currentUser.getSex() == 2) {
                    setText(R.id.tv_my_sex, "♀");
                }
                // The avatar address is built from the user id, so user id 42 loads the image
                // named 42.jpg under that path.
                bitmapUtils.display(headImage, "https://ms.parcel.example/waybills/" + currentUser.getUserId()
                        + ".jpg");
                //判断头像背景模糊图片是否存在，存在直接显示
                loadHeadBackground();
            }
            doRequest(107);


        }
    }

    /**
     * Prefers a blurred image already saved in the gadget directory and shows it directly; only
     * when that file is missing and the stored Headbackgroud flag is true does it start a worker
     * thread. It is called from both initValues and onResume, so with no file and the flag set,
     * each call starts another thread.
     */
    private void loadHeadBackground() {
        if (new File(AppConstants.SAVE_GADGET_PATH + "haedbackgroudblur.jpg").exists()) {
            bitmapUtils.display(headBackground, AppConstants.SAVE_GADGET_PATH + "haedbackgroudblur.jpg");
        } else {

            // With the default false, a missing flag starts no thread; the stored value is cast to
            // Boolean, so it must have been saved as a boolean.
            if ((Boolean) UserUtils.getParam(this, "Headbackgroud", false)) {
                new HeadBackgroundThread(this).start();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so name, phone, sex and avatar show any changes made on
        // other screens.
        currentUser = UserUtils.getUser(MyActivity.this);

        if (currentUser != null) {
            setText(R.id.tv_my_name, currentUser.getNickName());
            // The bai_fe colour is applied only when a user is present; otherwise the name and
            // phone views keep their layout colours.
            nameText.setTextColor(getResources().getColor(R.color.bai_fe));
            setText(R.id.tv_my_telephone, currentUser.getTelphone());
            telephoneText.setTextColor(getResources().getColor(R.color.bai_fe));

            if (currentUser.getSex() == 1) {
                setText(R.id.tv_my_sex, "♂");
            } else if (currentUser.getSex() == 2) {
                setText(R.id.tv_my_sex, "♀");
            }
            bitmapUtils.display(headImage, "https://ms.parcel.example/waybills/" + currentUser.getUserId()
                    + ".jpg");
            //判断头像背景模糊图片是否存在，存在直接显示
            loadHeadBackground();
        }
        // The wave starts 60 ms after resume, posted on the view's own queue; onPause stops it, so
        // the animation runs only while the screen is in the foreground.
        wave.postDelayed(new Runnable() {

            @Override
            public void run() {
                wave.startWave();

            }
        }, 60);

    }

    @Override
    protected void onPause() {
        super.onPause();
        wave.stopWave();
    }

    @Override
    public void doRequest(int type) {
        // Only type 107 builds and sends a request; any other type sends nothing.
        RequestParams params = null;
        switch (type) {
            case 107:
                params = new RequestParams();
                params.addBodyParameter("platform", "Android");
                params.addBodyParameter("requestCode", "USER_SCORE");
                // The params value is a hand-built object string; for user id 42 it becomes
                // {userId:"42"}, with the key left unquoted.
                params.addBodyParameter("params", "{userId:\"" + UserUtils.getUser(this).getUserId().toString() + "\"}");
                requestServer("https://ms.parcel.example/user_new/remote_UserBusiness.action", 107, false,
                        false, params);

                break;
            default:
                break;
        }
    }

    @Override
    public void requestCallBack(boolean sucess, int type, MsMessage msMessage, String strError) {
        // Failures are ignored and strError is not shown; on success for 107 the data is turned
        // back into a JSON string, parsed into ScoreRequestModel with Gson, and its remained value
        // fills the score view.
        if (sucess) {
            switch (type) {
                case 107:
                    if (msMessage != null && msMessage.getData() != null) {
                        String json = msMessage.getData().toString();
                        ScoreRequestModel retModel = new Gson().fromJson(json,
                                ScoreRequestModel.class);
                        setText(R.id.tv_my_score, retModel.getRemained().toString());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    File tempFile;

    @Override
    public void onClick(View v) {
        // 加入积分无登录跳转登录页
        if (CommonUtils.isLogin(this) || v.getId() == R.id.rl_my_feedback || v.getId() == R.id.iv_my_topbar_back) {
            switch (v.getId()) {
                case R.id.civ_my_head:
                    if (CommonUtils.isLogin(this)) {
                        intent(AccoutInfoActivity.class);
                    } else {
                        intent(LoginActivity.class);
                    }
                    break;
                case R.id.iv_my_topbar_back:
                    finish();
                    break;
                case R.id.rl_my_score:
                    intent(ScoreActivity.class);
                    break;

                case R.id.rl_my_msg:
                    // The points mall opens only with a network connection; otherwise a short
                    // toast asks the user to check the network.
                    if (HintAndJumpUtils.isNetworkAvailable(MyActivity.this)) {
                        intent(PointsMallActivity.class);
                    } else {
                        HintAndJumpUtils.showShortToast(MyActivity.this, "亲！请检查您的网络！");
                    }
                    break;

                case R.id.rl_mydizhi_my:
                    // Sets the app-wide launchCount to 1 before opening the address book.
                    PelroVikApp.launchCount = 1;
                    intent(AddressBookListActivity.class);
                    break;
                case R.id.rl_myexchange:
                    intent(MyExchangeActivity.class);
                    break;
                case R.id.rl_my_share:
                    // The share menu is inflated again on every tap and passed to initOtherView
                    // before its buttons are wired, because the setOnClickListenerOther calls take
                    // ids from inside that menu.
                    View contentView = getLayoutInflater().inflate(R.layout.dialog_share_menu, null);
                    initOtherView(contentView);
                    DialogUtils.showDialog(MyActivity.this, contentView, true);
                    setOnClickListenerOther(R.id.share_cancel_btn, MyActivity.this);
                    setOnClickListenerOther(R.id.share_qq_ll, MyActivity.this);
                    setOnClickListenerOther(R.id.share_qqzone_ll, MyActivity.this);
                    setOnClickListenerOther(R.id.share_sina_ll, MyActivity.this);
                    setOnClickListenerOther(R.id.share_wx_ll, MyActivity.this);
                    setOnClickListenerOther(R.id.share_wxfriend_ll, MyActivity.this);
                    break;
                case R.id.rl_my_haopin:
                    // Opens this app's own store page by package name through a market: URI, in a
                    // new task.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case R.id.rl_my_feedback:
                    intent(FeedBackActivity.class);
                    break;
                case R.id.rl_setting_my:
                    intent(SettingActivity.class);
                    break;
                case R.id.share_qq_ll:
                    // Each share case calls initSDK before getPlatform, and onDestroy stops the
                    // SDK. All of them send the same text and the shared image path: QQ and QZone
                    // link the title, WeChat and Moments take a page URL, Moments is sent as a
                    // webpage share, and Weibo gets only text and image. Share results go to this
                    // activity as the platform action listener.
                    ShareSDK.initSDK(this);
                    Platform.ShareParams qqParams = new Platform.ShareParams();
                    qqParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
                    qqParams.setTitle("指尖快递");
                    qqParams.setTitleUrl("http://a.app.qq.com/o/simple.jsp?S=com.pelrovik.activity");
                    qqParams.setImagePath(shareImagePath);
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(this);
                    qq.share(qqParams);
                    break;
                case R.id.share_wx_ll:
                    ShareSDK.initSDK(this);
                    Platform.ShareParams wechatParams = new Platform.ShareParams();
                    wechatParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
                    wechatParams.setTitle("指尖快递");
                    wechatParams.setImagePath(shareImagePath);
                    wechatParams.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
                    Platform wxP = ShareSDK.getPlatform(Wechat.NAME);
                    wxP.setPlatformActionListener(this);
                    wxP.share(wechatParams);
                    break;
                case R.id.share_wxfriend_ll:
                    ShareSDK.initSDK(this);
                    Platform.ShareParams momentsParams = new Platform.ShareParams();

                    momentsParams.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
                    momentsParams.setTitle("指尖快递");
                    momentsParams.setImagePath(shareImagePath);
                    momentsParams.setShareType(Platform.SHARE_WEBPAGE);
                    momentsParams.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity");
                    Platform wxP2 = ShareSDK.getPlatform(WechatMoments.NAME); // 获取微信朋友圈
                    wxP2.setPlatformActionListener(this);
                    wxP2.share(momentsParams);
                    break;
                case R.id.share_qqzone_ll:
                    ShareSDK.initSDK(this);
                    Platform.ShareParams qzP = new Platform.ShareParams();

                    qzP.setTitle("指尖快递");  //标题
                    qzP.setTitleUrl("http://a.app.qq.com/o/simple.jsp?S=com.pelrovik.activity"); // 标题的超链接
                    qzP.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
                    qzP.setSite("指尖快递");
                    qzP.setImagePath(shareImagePath);
                    qzP.setSiteUrl("https://www.parcel.example");
                    Platform qZone = ShareSDK.getPlatform(QZone.NAME); //QQ空间
                    qZone.setPlatformActionListener(this);
                    qZone.share(qzP);


                    break;
                case R.id.share_sina_ll:
                    ShareSDK.initSDK(this);
                    Platform.ShareParams sinaP = new Platform.ShareParams();
                    sinaP.setText("查发快递的利器横空出世，我和我的小伙伴们都惊呆了！点击下载指尖快递");
                    sinaP.setImagePath(shareImagePath);//确保SDcard下面存在此张图片
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(this);
                    weibo.share(sinaP);

                    break;
                case R.id.share_cancel_btn:
                    // Closes the share dialog that the rl_my_share case opened.
                    DialogUtils.dismissDialog();
                    break;
            }

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and true is returned for every key, so every key-up
        // event counts as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }


        return true;
    }

    @Override
    public void initTheme() {

    }

}
