/*
 * Loads the logged-in user from UserManager into an edit form, lets the user pick a birthday
 * through DatePickerDialog, and on submit checks the email, copies the form back into that same
 * User object and posts it with xUtils HttpUtils. onCreate must run first, because it binds the
 * views and fetches user, and onClick and submitEditInfo rely on both. The server response goes to
 * an EditInfoCallback built around this activity.
 */
package com.pelrovik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrovik.model.User;
import com.pelrovik.ui.DatePickerDialog;
import com.pelrovik.ui.OnPickerResultListener;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 个人信息编辑页面
 */
public class UpdateInfoActivity extends BaseActivity implements View.OnClickListener,
        OnPickerResultListener {

    private RadioGroup genderGroup; // 性别选择组
    private RadioButton boyRadio; // 性别男选择
    private RadioButton girlRadio; // 性别女选择
    private EditText nickNameEdit; // 昵称编辑框
    private TextView birthdayText; // 生日显示文本框
    private EditText emailEdit; // 邮箱编辑框
    private EditText signEdit; // 个性签名编辑框
    private Button submitButton; // 提交编辑内容按钮
    private ImageView avatarView; // 编辑页面背景
    /**
     * Taken from UserManager in onCreate; onClick writes the edited values into this object before
     * submitEditInfo reads them back out.
     */
    User user; // 登录用户对象

    /**
     * 提交信息编辑
     */
    private void submitEditInfo() {
        // The identification code, user id and caller type go in the query string and the profile
        // fields go in the UTF-8 body; sex is turned into text by concatenation, so it is sent as
        // "1" or "2" as set in onClick.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
        params.addQueryStringParameter("userId", user.getUserId() + "");
        params.addQueryStringParameter("callPhone", "android");
        params.addBodyParameter("email", user.getEmail());
        params.addBodyParameter("sex", user.getSex() + "");
        params.addBodyParameter("nickName", user.getNickName());
        params.addBodyParameter("birthday", user.getBirthday());
        params.addBodyParameter("signature", user.getSignature());

        HttpUtils httpUtils = new HttpUtils();
        // The response is handled by an EditInfoCallback that is given this activity.
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, "https://api.courier.example/user/editUserInfo.action",
                params, new EditInfoCallback(this));
    }

    /***
     * 日期选择框的回调
     * 
     * @param result 回调结果
     */
    @Override
    public void onDateSelected(int result) {
        // Only a result of 0 copies the picker's shared defaultDateText into the birthday field;
        // any other result leaves the previous text in place.
        if (result == 0) {
            birthdayText.setText(DatePickerDialog.defaultDateText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_updateinfoDay: {
                // This activity is both the dialog's context and its result listener, so the
                // choice comes back through onDateSelected.
                DatePickerDialog.show(this, this, null);
            }
                break;
            case R.id.btn_updateinfoSubmit: {
                String nickName = nickNameEdit.getText().toString();
                String birthday = birthdayText.getText().toString();
                String email = emailEdit.getText().toString();
                String signature = signEdit.getText().toString();
                // The nickname is written before the email check, so a rejected email still leaves
                // the new nickname in the in-memory user, while the other fields keep their old
                // values.
                user.setNickName(nickName);
                // An empty email passes and is stored as empty; only a non-empty value that
                // AppUtils.isEmail rejects stops the submit, with a toast.
                if (!TextUtils.isEmpty(email) && !AppUtils.isEmail(email)) {
                    ToastUtils.show(this, "邮箱格式有误！");
                    return;
                }
                user.setEmail(email);
                user.setBirthday(birthday);
                user.setSignature(signature);

                // Sex is coded 1 for boy and 2 otherwise, so a form with neither button checked is
                // saved as 2.
                if (boyRadio.isChecked()) {
                    user.setSex(1);
                } else {
                    user.setSex(2);
                }
                submitEditInfo();
            }
                break;
            case R.id.ll_topbarBackLayout: {
                finish();
                // This uses no enter animation and a fade for the closing screen; it is called
                // right after finish so that it applies to this close.
                overridePendingTransition(0, R.anim.exit_alpha);
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateinfo);

        // 获取界面元素
        genderGroup = (RadioGroup) findViewById(R.id.rg_updateinfoSexGroup);
        boyRadio = (RadioButton) findViewById(R.id.rb_updateinfoBoy);
        girlRadio = (RadioButton) findViewById(R.id.rb_updateinfoGirl);
        nickNameEdit = (EditText) findViewById(R.id.et_updateinfoNickName);
        signEdit = (EditText) findViewById(R.id.et_updateinfoSign);
        birthdayText = (TextView) findViewById(R.id.tv_updateinfoDay);
        emailEdit = (EditText) findViewById(R.id.et_updateinfoEmail);
        submitButton = (Button) findViewById(R.id.btn_updateinfoSubmit);
        avatarView = (ImageView) findViewById(R.id.iv_userinfoBg);

        // 初始化顶部标题栏
        TitleBarUtils.initTitleBar(this, "编辑个人信息", this, null, null, 0, 0);
        // 从管理类获取当前登录用户信息
        user = UserManager.getInstance(this).getUser();
        // 从App全局变量加载背景图
        if (null != PelroVikApp.backgroundDrawable) {
            // The app-wide background drawable is reused only when it is set; otherwise the
            // layout's own background stays.
            avatarView.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
        }
        // 初始化界面元素，设置值
        nickNameEdit.setText(user.getNickName());
        if (null != user.getBirthday()) {
            birthdayText.setText(user.getBirthday());
        } else {
            birthdayText.setText("");
        }
        emailEdit.setText(user.getEmail());
        signEdit.setText(user.getSignature());
        try {
            // Sex 1 checks the boy button, and any other value, such as 2 or 0, checks the girl
            // button; a NullPointerException while reading sex falls back to boy.
            if (user.getSex() == 1) {
                boyRadio.setChecked(true);
            } else {
                girlRadio.setChecked(true);
            }
        } catch (NullPointerException e) {
            boyRadio.setChecked(true);
        }

        // 给界面元素设置点击监听事件
        birthdayText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks for a garbage collection after the activity is torn down.
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same fade as the back button, and the event is still
        // passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.exit_alpha);
        }
        return super.onKeyDown(keyCode, event);
    }

}
