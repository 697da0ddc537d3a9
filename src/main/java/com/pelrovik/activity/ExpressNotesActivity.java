/*
 * Edits the remark on one waybill and saves it to the server. initViews takes the waybill from the
 * intent, prefills any existing remark, and wires up the clear button and the top bar. Request 306
 * sends the waybill code, id, express code and the edited remark, and requestCallBack closes the
 * screen only when the save succeeds.
 */
package com.pelrovik.activity;

import android.content.Context;
import android.support.design.internal.HintAndJumpUtils;
import android.view.View;
import android.widget.EditText;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

/**
 * 运单记录详情 备注
 */
public class ExpressNotesActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText remarkEditText;
	private Waybill waybill;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_express_notes_layout);
		remarkEditText = (EditText) findViewById(R.id.beizhu_edt);
		setOnClickListener(R.id.clean_txt, this);
		if (getIntent() != null) {
			waybill = (Waybill) getIntent().getSerializableExtra("waybill");

			// getRemark must be non-null here; an empty remark leaves the field blank.
			if (!waybill.getRemark().equals("")) {
				remarkEditText.setText(waybill.getRemark());
			}
		}
		getTopbar().setTopbarClickListener(new TopbarClickListener(this));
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
	public void doRequest(int requestCode) {
		switch (requestCode) {
		case 306:
			// The query is encoded as UTF-8 so the remark text survives in the URL.
			RequestParams params = new RequestParams("UTF-8");
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLRECORD");
			// The Waybill built here carries only the fields the server needs, with the remark
			// taken from the edit field at send time.
			String paramsValue = new Gson().toJson(new Waybill(
					waybill.getWaybillCode(), waybill.getWaybillId(), waybill
							.getExpressCode(), remarkEditText.getText()
							.toString()));
			params.addQueryStringParameter("params", paramsValue);
			requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", requestCode,
					true, true, params);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccessful, int requestCode,
			MsMessage msMessage, String failureInfo) {
		switch (requestCode) {
		case 306:
			if (isSuccessful) {
				HintAndJumpUtils.showShortToast(this, "保存备注成功!");
				finish();
			} else {
				// On failure the screen stays open and keeps the typed remark.
				HintAndJumpUtils.showShortToast(this, "保存备注失败!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_txt:
			remarkEditText.setText("");
			break;
		default:
			break;
		}
	}

}
