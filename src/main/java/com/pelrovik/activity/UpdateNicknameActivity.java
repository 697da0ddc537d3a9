/*
 * Lets the user change their nickname and saves the updated user the server returns. initViews
 * fills the field from the "nickname" intent extra, starts ShowInputTask and wires the submit
 * button and top bar. onClick checks the text and then calls doRequest(108), which sends a
 * USER_EDITINFO request with the stored user's id and the new nickname. requestCallBack handles
 * the reply for that same task id.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lgq.swipeback.SwipeBackLayout;

import org.json.JSONObject;

import java.util.Timer;

import android.support.design.internal.HintAndJumpUtils;

public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener{

	EditText nicknameEdit;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_updatenickname);
		setDragEdge(SwipeBackLayout.SwipeEdge.ALL);

		nicknameEdit = (EditText) findViewById(R.id.edt_updatename_nickname);

		setOnClickListener(R.id.btn_updatenickname_submit, this);

		Intent intent = getIntent();
		if (intent != null) {
			String text = intent.getStringExtra("nickname");
			if (text != null) {
				nicknameEdit.setText(text);
				// Puts the cursor after the prefilled text; for "abc" the selection index is 3.
				nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
			}
		}

		// The task goes to a new java.util.Timer, which runs it once on that timer's own thread
		// after 111 ms.
		new Timer().schedule(new ShowInputTask(this), 111);

		getTopbar().setOnActionListener(new TopbarActionListener(this));
		
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int taskId) {
		switch (taskId) {
		// The id 108 is what onClick passes in and what requestCallBack switches on, so all three
		// must stay the same.
		case 108:
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "USER_EDITINFO");
			// the nickname is quoted and escaped so it cannot break out of the JSON value
			params.addQueryStringParameter("params",
					"{userId:\"" + UserUtils.getUser(this).getUserId().toString() + "\",nickName:"
							+ JSONObject.quote(nicknameEdit.getText().toString()) + "}");
			requestServer("https://ms.courier.example/user_new/remote_UserBusiness.action", taskId, true, true, params);
			break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccess, int taskId, MsMessage data, String response) {
		// A failed request returns here with no message, and the screen stays open.
		if (!isSuccess)
			return;

		switch (taskId) {
		case 108:
			if (data != null) {
				// Success needs a result code of 0 and a non-null payload. The payload's string
				// form is parsed into a User and replaces the saved user before the screen closes.
				// Any other result leaves the screen open and shows nothing.
				if (data.getResult() == 0 && data.getData() != null) {
					HintAndJumpUtils.showShortToast(UpdateNicknameActivity.this, "修改成功");
					User user = new Gson().fromJson(data.getData().toString(), User.class);
					UserUtils.saveUser(UpdateNicknameActivity.this, user);
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_updatenickname_submit:
			// The empty check runs first, so the 10-character limit only ever sees non-empty text.
			if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(UpdateNicknameActivity.this, "亲~昵称不可以为空哦...");
			} else if (!HintAndJumpUtils.isWithinLength(nicknameEdit.getText().toString(), 10)) {
				HintAndJumpUtils.showShortToast(UpdateNicknameActivity.this, "亲~昵称的字数不可以超过10个哦...");
			} else {
				doRequest(108);
			}
			break;
		}
	}

}
