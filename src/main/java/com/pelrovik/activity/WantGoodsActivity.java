/*
 * Collects a free-text "wish" and sends it to the server with the current user's phone number.
 * Tapping the fingerprint image hides it and shows the input layout. The send button rejects empty
 * text and otherwise calls doRequest(109). requestCallBack shows a confirmation dialog on success
 * with a non-null message, and a toast containing the raw response on failure.
 */
package com.pelrovik.activity;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.model.MsMessage;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;

import android.support.design.internal.HintAndJumpUtils;

public class WantGoodsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView fingerprintImg;
	private Button sendWishButton;
	private EditText wantEdit;
	private LinearLayout sendWishLayout;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_wantgoods);

		fingerprintImg = (ImageView) findViewById(R.id.fingerprint_img);
		sendWishButton = (Button) findViewById(R.id.send_wish);
		wantEdit = (EditText) findViewById(R.id.want_edt);
		sendWishLayout = (LinearLayout) findViewById(R.id.send_wish_layout);

		fingerprintImg.setOnClickListener(this);
		sendWishButton.setOnClickListener(this);
		UserUtils.getUser(this);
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
		case 109:
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addQueryStringParameter("telphone", UserUtils.getUser(this).getTelphone());
			params.addQueryStringParameter("content", wantEdit.getText().toString());

			requestServer("https://ms.courier.example/convert/addAddress.action", taskId, true, true, params);
			break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccess, int taskId, MsMessage data, String response) {
		switch (taskId) {
		case 109:
			// A failed request shows a toast with the raw response string appended. A success with
			// a null payload or a null message does nothing.
			if (isSuccess) {
				if (data != null) {
					if (data.getMessage() != null) {

						Dialog dialog = DialogUtils.showDialog(WantGoodsActivity.this, 0, Html.fromHtml("我们已经收到你的愿望!<br>请持续关注我们的积分商城哦!"), "", "好的，返回商城");
						// The dialog's OK button is looked up inside the dialog's own view tree,
						// not the activity's, and is given DialogOkClickListener.
						dialog.findViewById(R.id.btn_dialog_creditOk).setOnClickListener(new DialogOkClickListener(this));
					}
				}
			} else {
				HintAndJumpUtils.showShortToast(WantGoodsActivity.this, "意见反馈失败原因:" + response);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fingerprint_img:
			fingerprintImg.setVisibility(View.GONE);
			sendWishLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.send_wish:
			// Only an exactly empty string is rejected, so text made only of spaces is still sent.
			if (wantEdit.getText().toString().equals("")) {
				HintAndJumpUtils.showShortToast(WantGoodsActivity.this, "输入你的愿望哦！");
			} else {
				doRequest(109);
			}
			break;
		}
	}

}
