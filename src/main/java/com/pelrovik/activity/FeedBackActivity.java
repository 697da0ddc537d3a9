/*
 * Feedback screen that fetches a help list and submits user feedback to the server. Both network
 * calls go through doRequest with a request code (113 for the help list, 109 for feedback), and
 * requestCallBack receives the result under the same code. The help list is parsed with Gson and
 * handed to the adapter behind the ListView. Typing in either field goes to the shared
 * onTextChanged, which turns the submit button on or off, and onClick validates the input before
 * it sends request 109.
 */
package com.pelrovik.activity;

import android.support.design.internal.HintAndJumpUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.common.adapter.HelpListAdapter;
import com.common.model.Help;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FeedBackActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Read once in initViews. When it is null, the feedback request sends an empty userId instead.
	 */
	private User user;
	private EditText qqEdit;
	EditText contentEdit;
	private ListView helpListView;
	private HelpListAdapter helpAdapter;
	/**
	 * Starts empty so the adapter has a list before any data arrives. It is replaced by the parsed
	 * list when request 113 succeeds.
	 */
	private List<Help> helpList;
	private static final String LOG_TAG = FeedBackActivity.class
			.getSimpleName();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_feedback2);
		setDragEdge(SwipeBackLayout.SwipeEdge.ALL);

		contentEdit = (EditText) this.findViewById(R.id.edt_feedback2_content);

		// The button is clickable from the start, before any text change has run the
		// enable/disable logic in onTextChanged.
		setOnClickListener(R.id.btn_feedback2_submit, this);
		qqEdit = (EditText) this.findViewById(R.id.edt_feedback2_qq);
		new Timer().schedule(new DelayedInitTask(this), 111);
		user = UserUtils.getUser(this);

		helpListView = (ListView) findViewById(R.id.lv_feedback2);
		helpList = new ArrayList<>();

		helpAdapter = new HelpListAdapter(this, helpList);
		helpListView.setAdapter(helpAdapter);

		// Both editors share one watcher, but only the content field decides whether the button is
		// enabled.
		contentEdit.addTextChangedListener(this);
		qqEdit.addTextChangedListener(this);
	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void initValues() {
		// Starts the help list download. Its result is handled in the 113 branch of
		// requestCallBack.
		doRequest(113);
	}

	@Override
	public void doRequest(int requestCode) {
		switch (requestCode) {
		case 113:
			requestServer("https://api.parcel.example/help/helpList.action",
					113, true, true, null);
			break;
		case 109:
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform",
					"Android");
			params.addQueryStringParameter("requestCode", "OTHER_SUGGESTION");
			// The value is a JSON-like string built by hand, with unquoted keys. The QQ text
			// travels in the email field, and only the user text is passed through escapeJson. For
			// example, content "a\"b" with no user gives
			// {suggesionType:"1",userId:"",email:"",content:"a\"b"}.
			params.addQueryStringParameter(
					"params",
					"{suggesionType:\"1\""
							+ ",userId:\""
							+ (user == null ? "" : UserUtils
									.getUser(this).getUserId()
									.toString())
							+ "\",email:\""
							+ (qqEdit.getText() == null ? "" : escapeJson(qqEdit
									.getText().toString())) + "\",content:\""
							+ escapeJson(contentEdit.getText().toString()) + "\"}");
			requestServer("https://api.parcel.example/other/remote_OtherBusiness.action", requestCode, true, true, params);
			break;
		default:
			break;
		}
	}

	// Escapes backslashes and quotes so user text cannot break the JSON parameter
	private static String escapeJson(String value) {
		// Backslashes are doubled first, so the backslashes added before quotes are not doubled
		// again. For example, a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback2_submit:
			// Checks run in order and stop at the first failure: content must not be empty, the QQ
			// field must be empty or at least 6 characters long, and content must be 15 to 150
			// characters inclusive. A QQ of "12345" is rejected, while an empty one passes.
			if (TextUtils.isEmpty(contentEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(FeedBackActivity.this,
						"您没有填写任何信息哦");
			} else if (qqEdit.getText().toString().length() > 0
					&& qqEdit.getText().toString().length() < 6) {
				HintAndJumpUtils.showShortToast(FeedBackActivity.this,
						"请输入完整的qq号码~");
			} else if (contentEdit.getText().length() < 15) {
				HintAndJumpUtils.showShortToast(FeedBackActivity.this,
						"意见不得少于15字哦！");
			} else if (contentEdit.getText().length() > 150) {
				HintAndJumpUtils.showShortToast(FeedBackActivity.this,
						"意见不得超过150字哦！");
			} else {
				doRequest(109);
			}
			break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode,
			MsMessage msMessage, String msg) {

		switch (requestCode) {
		case 109:
			// The screen closes only when the server reply carries a message. A failed request is
			// only logged and the screen stays open.
			if (isSuccess) {
				if (msMessage != null && msMessage.getMessage() != null) {
					HintAndJumpUtils.showShortToast(this,
							getString(R.string.thanks_for_your_feedback));
					finish();
				}
			} else {
				Log.i(LOG_TAG, "意见反馈失败原因:" + msg);
			}
			break;
		case 113:
			// A result of 0 with non-null data is the only case that updates the list. Otherwise
			// the current list is kept.
			if (null!=msMessage && msMessage.getResult()==0 && null!=msMessage.getData()) {
				Gson gson=new Gson();
				// The data's string form is parsed into the element type that HelpListTypeToken
				// supplies, and the result replaces the field before the adapter receives it.
				helpList=gson.fromJson(msMessage.getData().toString(), new HelpListTypeToken(this).getType());
				helpAdapter.setData(helpList);
			}
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Removing the listener when the content is empty means onClick cannot fire until some
		// text is entered.
		if (!TextUtils.isEmpty(contentEdit.getText())) {
			setBackgroundResource(R.id.btn_feedback2_submit,
					R.drawable.public_search_express);
			setOnClickListener(R.id.btn_feedback2_submit, this);
		} else {
			setBackgroundResource(R.id.btn_feedback2_submit,
					R.drawable.btn_public_prohibit);
			setOnClickListener(R.id.btn_feedback2_submit, null);
		}

	}
}
