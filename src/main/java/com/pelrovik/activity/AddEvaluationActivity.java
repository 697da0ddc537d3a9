package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.common.model.EvaluationRequestModel;
import com.common.model.MsMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.http.RequestParams;
import com.pelrovik.model.User;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;

/**
 * 评价快递员：打分和评论，通过评论接口(EXPRESS_EVALUATION)提交，结果isSuccess返回上一页
 * <p>extras: courier 快递员电话, carrier 快递公司ID, waybillId 运单编号, type 1发件人/2收件人</p>
 */
public class AddEvaluationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * This code is passed through doRequest to requestServer.
	 */
	private static final int REQUEST_CODE_EVALUATION = 310;
	private RatingBar scoreBar;
	private EditText contentEdit;
	private boolean isSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_evaluation);
		scoreBar = (RatingBar) findViewById(R.id.rb_addEvaluationScore);
		contentEdit = (EditText) findViewById(R.id.et_addEvaluationContent);
		findViewById(R.id.btn_addEvaluationSubmit).setOnClickListener(this);
		TitleBarUtils.initTitleBar(this, "评价快递员", this, null, null, 0, 0);
	}

	@Override
	public void doRequest(int requestCode) {
		Intent intent = getIntent();
		// Reached only from the submit button, and it assumes a saved user.
		User user = UserManager.getInstance(this).getUser();
		JsonObject json = new Gson().toJsonTree(new EvaluationRequestModel(intent.getStringExtra("waybillId"),
				String.valueOf(intent.getSerializableExtra("carrier")), "", user.getUserId() + "",
				contentEdit.getText().toString(), user.getNickName())).getAsJsonObject();
		// The score is added after the model is serialized, and addProperty replaces any member
		// with the same name. The rating is truncated, e.g. 3.5 stars becomes 3.
		json.addProperty("score", (int) scoreBar.getRating());
		json.addProperty("courier", intent.getStringExtra("courier"));
		// The type defaults to 1, the sender, when the extra is absent.
		json.addProperty("type", intent.getIntExtra("type", 1));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("platform", "Android");
		params.addQueryStringParameter("requestCode", "EXPRESS_EVALUATION");
		// The whole evaluation is sent as one JSON string in the "params" parameter.
		params.addQueryStringParameter("params", json.toString());
		requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
	}

	@Override
	public void requestCallBack(boolean isSuccessful, int requestCode, MsMessage msMessage, String info) {
		// Success requires both the success flag and a parsed message.
		if (isSuccessful && msMessage != null) {
			isSuccess = true;
			ToastUtils.show(this, "评论成功!");
			setResult(Activity.RESULT_OK, new Intent().putExtra("isSuccess", isSuccess));
			finish();
		} else if (info == null || !info.contains("\"result\"")) {// 服务器的拒绝已由返回信息提示
			ToastUtils.show(this, "连接服务器失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addEvaluationSubmit:
			// The text is trimmed, so a whitespace-only comment is rejected.
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
				ToastUtils.show(this, "请输入评论内容!");
				return;
			}
			doRequest(REQUEST_CODE_EVALUATION);
			break;
		case R.id.ll_topbarBackLayout:
			// Going back still sets the isSuccess extra, so the caller can read it on either
			// result.
			setResult(Activity.RESULT_CANCELED, new Intent().putExtra("isSuccess", isSuccess));
			finish();
			break;
		}
	}
}
