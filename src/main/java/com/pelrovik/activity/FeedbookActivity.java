/*
 * Shows a feedback form and posts the typed text to the server as form fields. onCreate binds the
 * views, sets up the title bar and the app-wide background, and wires the submit button and a
 * radio-group listener. A tap on submit runs submitFeedback. It checks the text, fills a
 * Suggestion from the user held by UserManager and sends it with xUtils. FeedbookSubmitCallback
 * receives the reply. The back key and the title bar's back area both finish the screen with the
 * same fade-out transition.
 */
package com.pelrovik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelrovik.model.Suggestion;
import com.pelrovik.model.User;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class FeedbookActivity extends BaseActivity implements View.OnClickListener {
	private RadioGroup radioGroup;
	private EditText contentEdit;
	private Button submitButton;
	LinearLayout changeLayout;
	private ImageView bgImage;

	/**
	 * 提交意见反馈
	 */
	public void submitFeedback() {
		// TextUtils.isEmpty rejects only null or zero-length text, so this is the one check before
		// the request is built.
		if (TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtils.show(this, "反馈内容不能为空");
			return;
		}
		// Needs a user from UserManager: its id, phone and email are read directly, with no null
		// check.
		User user = UserManager.getInstance(this).getUser();
		Suggestion suggestion = new Suggestion();
		suggestion.setUserId(user.getUserId());
		suggestion.setTelphone(user.getTelphone());
		suggestion.setEmail(user.getEmail());
		suggestion.setContent(contentEdit.getText().toString());
		suggestion.setCreateTime(System.currentTimeMillis());
		// The type is always 1 here, because this method never reads the radio group's selection.
		suggestion.setSuggesionType(1);
		RequestParams params = new RequestParams();
		// Body parameters are text, so numbers are turned into strings by adding an empty string.
		// createTime is in epoch milliseconds.
		params.addBodyParameter("userId",suggestion.getUserId()+"");
		params.addBodyParameter("telphone",suggestion.getTelphone());
		params.addBodyParameter("email",suggestion.getEmail());
		params.addBodyParameter("content",suggestion.getContent());
		params.addBodyParameter("createTime",suggestion.getCreateTime()+"");
		params.addBodyParameter("suggesionType",suggestion.getSuggesionType()+"");
		params.addBodyParameter("callPhone","android");
		HttpUtils http = new HttpUtils();
		// The send is asynchronous and this method returns at once. Success or failure reaches
		// FeedbookSubmitCallback, which gets this activity.
		http.send(HttpMethod.POST, "https://ms.courier.example/suggestion/suggestionFeedback.action",params,
				new FeedbookSubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedbookSubmit:
			submitFeedback();
			break;
		case R.id.ll_topbarBackLayout:
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbook);
		radioGroup = (RadioGroup) findViewById(R.id.rg_feedbookRg);
		contentEdit = (EditText) findViewById(R.id.et_feedbookContent);
		submitButton = (Button) findViewById(R.id.btn_feedbookSubmit);
		changeLayout = (LinearLayout) findViewById(R.id.ll_feedbookChangeLayout);
		bgImage = (ImageView)findViewById(R.id.iv_feedbookBg);
		try {
			TitleBarUtils.setupTitleBar(this, "意见反馈", this, null, null, 0, 0);
		} catch (NullPointerException e) {
			// 标题栏初始化失败时忽略
		}
		// The shared drawable is reused only when one is set; otherwise the layout's own
		// background stays.
		if(PelroVikApp.backgroundDrawable!=null) bgImage.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		submitButton.setOnClickListener(this);
		// The listener gets this activity. Any effect of the choice lives in that listener, since
		// submitFeedback does not consult the group.
		radioGroup.setOnCheckedChangeListener(new FeedbookCheckedListener(this));
	}

	@Override
	protected void onDestroy() {
		// 释放资源
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the fade-out, then the event still goes on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

}
