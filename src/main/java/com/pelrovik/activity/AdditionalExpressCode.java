package com.pelrovik.activity;

import android.support.design.internal.HintAndJumpUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.lidroid.xutils.http.RequestParams;
import com.pelrovik.utils.TitleBarUtils;

import org.json.JSONObject;

/**
 * 补录快递单号（旧的运单详情里无物流信息时点击打开，参数 Waybill）
 */
public class AdditionalExpressCode extends BaseActivity implements View.OnClickListener {
	private Waybill waybill;
	private EditText expressCodeInput;

	@Override
	public void initViews() {
		// May be null. The prefill below checks for that, but doRequest reads the waybill without
		// a check.
		waybill = (Waybill) getIntent().getSerializableExtra(Waybill.class.getSimpleName());
		setContentView(R.layout.activity_additional_expresscode);
		TitleBarUtils.initTitleBar(this, "补录单号", this, null, null, 0, 0);
		expressCodeInput = (EditText) findViewById(R.id.et_additional_expresscode);
		if (waybill != null && !TextUtils.isEmpty(waybill.getExpressCode())) {
			expressCodeInput.setText(waybill.getExpressCode());
		}
		findViewById(R.id.btn_additional_expresscode).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_topbarBackLayout:
			finish();
			break;
		case R.id.btn_additional_expresscode:
			// Whitespace-only input counts as empty. The length check below counts the untrimmed
			// text, so surrounding spaces count toward the 6 characters.
			if (TextUtils.isEmpty(expressCodeInput.getText().toString().trim())) {
				HintAndJumpUtils.showShortToast(this, "亲~单号不能为空哦...");
				return;
			}
			if (expressCodeInput.getText().toString().length() < 6) {
				HintAndJumpUtils.showShortToast(this, "亲~单号长度至少为6位哦...");
				return;
			}
			// 306 is the code that requestCallBack receives back.
			doRequest(306);
			break;
		}
	}

	@Override
	public void doRequest(int requestCode) {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("platform", "Android");
		params.addBodyParameter("requestCode", "EXPRESS_WAYBILLRECORD");
		// The typed code and the remark go through JSONObject.quote, so quotes or backslashes keep
		// the params valid JSON. waybillCode and waybillId are placed raw inside quotes.
		params.addBodyParameter("params", "{\"expressCode\":" + JSONObject.quote(expressCodeInput.getText().toString())
				+ ",\"remark\":" + JSONObject.quote(waybill.getRemark() != null ? waybill.getRemark() : "")
				+ ",\"waybillCode\":\"" + waybill.getWaybillCode() + "\",\"waybillId\":\"" + waybill.getWaybillId() + "\"}");
		requestServer("https://api.courier.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode, MsMessage msMessage, String info) {
		if (!isSuccess) {
			HintAndJumpUtils.showShortToast(this, "补录单号失败!");
			return;
		}
		HintAndJumpUtils.showShortToast(this, "补录单号成功!");
		// RESULT_OK tells the caller the code was recorded. On failure the screen stays open for
		// another try.
		setResult(RESULT_OK);
		finish();
	}
}
