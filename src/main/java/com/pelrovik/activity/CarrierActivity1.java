/*
 * Lists carriers with a letter side bar and queries logistics for a waybill number against a
 * chosen carrier, through two requests built from the same JSON of carrierCode and expressCode.
 * Request -10 always ends in LogisticInfoActivity1, carrying either the parsed waybill or a
 * Waybill built from the selection. It then closes this screen and the activities tracked by
 * ActivityStack. Request 301 opens LogisticInfoActivity only when the server returns a carrier
 * code; otherwise it shows a toast. collectInitials turns the carriers field into side bar
 * letters, which onResume applies.
 */
package com.pelrovik.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.common.adapter.CarrierAdapter;
import com.common.cache.CacheManager;
import com.common.model.Carrier;
import com.common.model.MsMessage;
import com.common.model.SearchExpressRequestModel;
import com.common.model.Waybill;
import com.common.utils.ActivityStack;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.xiaanming.sidebar.SideBar;
import android.support.design.internal.HintAndJumpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarrierActivity1 extends BaseActivity {
	private static final String TAG = CarrierActivity1.class.getSimpleName();

	ListView listView;

	SideBar sideBar;

	CacheManager dataManager;

	List<Carrier> carriers;
	HashMap<String, String> seenInitials;
	List<String> initials = new ArrayList<String>();
	CarrierAdapter carrierAdapter;
	private SearchExpressRequestModel requestModel;
	String carrierCode;
	private Waybill waybill;
	private String expressCode;

	// Collects the distinct first initials of the carriers, in list order.
	static void collectInitials(CarrierActivity1 activity) {
		// The map and list are rebuilt on each call, so loading again does not duplicate letters;
		// carriers must be non-null. Example: initials A, A, B give [A, B].
		activity.seenInitials = new HashMap<String, String>();
		activity.initials.clear();
		int size = activity.carriers.size();
		for (int i = 0; i < size; i++) {
			String initial = activity.carriers.get(i).getCarrierFirstInitial();
			if (!activity.seenInitials.containsKey(initial)) {
				activity.seenInitials.put(initial, initial);
				activity.initials.add(initial);
			}
		}
	}

	@Override
	public void initParmers() {
		dataManager = CacheManager.getInstance(this);
		expressCode = getIntent().getStringExtra(
				"intent_key_expressCode");
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_carrier);
		listView = (ListView) findViewById(R.id.lv_carrier);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		// 设置右侧触摸监听
		sideBar.setTextView((TextView) findViewById(R.id.tv_name));
	}

	@Override
	public void initValues() {
		sideBar.setOnTouchingLetterChangedListener(new CarrierActivity1SideBarListener(this));
		listView.setOnItemClickListener(new CarrierActivity1ItemClickListener(this));
		// No progress dialog is shown while the loader thread runs; only the -10 callback
		// dismisses one.
		new CarrierActivity1LoadThread(this).start();
	}

	@Override
	public void doRequest(int requestCode) {
		// Built on every call but used only by case 301; case -10 fills its own params2.
		RequestParams params = new RequestParams("utf-8");
		switch (requestCode) {
		case -10: {
			RequestParams params2 = new RequestParams("utf-8");
			params2.addQueryStringParameter("platform", "Android");
			params2.addQueryStringParameter(
					"requestCode",
					"EXPRESS_QUERY_NEW");
			requestModel = new SearchExpressRequestModel("",
					carrierCode, expressCode);
			String jsonString = new Gson().toJson(requestModel);
			Log.i(TAG, "请求的json=" + jsonString);
			params2.addQueryStringParameter("params",
					jsonString);
			requestServer("https://api.example/service/remote_Business.action",
					requestCode, false,false, params2,
                    getString(R.string.please_later_being_queried));
			// The "queryOfLogout" analytics event is recorded after the request is sent, and only
			// when the user is not logged in.
			if(!CommonUtils.isLoggedIn(this)) {
				com.analytics.agent.StatisticsAgent.onEvent(this, "queryOfLogout");
			}
			break;
		}
		case 301: {
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter(
					"requestCode",
					"EXPRESS_QUERY_NEW");
			requestModel = new SearchExpressRequestModel("",
					carrierCode, expressCode);
			String jsonString = new Gson().toJson(requestModel);
			Log.i(TAG, "请求的json=" + jsonString);
			params.addQueryStringParameter("params",
					jsonString);
			requestServer("https://api.example/service/remote_Business.action", requestCode, true,
					true, params,
					getString(R.string.please_later_being_queried));
			break;
		}
		}
	}

	@Override
	public void requestCallBack(boolean successFlag, int requestCode,
			MsMessage msMessage, String info) {
		switch (requestCode) {
		case -10:
			if (successFlag) {
				// Both branches dismiss the progress dialog and open LogisticInfoActivity1 with
				// the same carrierCode, waybillCode and source keys. Only the source value and the
				// waybill differ.
				DialogUtils.dismissProgressDialog();
				waybill = new Gson().fromJson(msMessage.getData().toString(),
						Waybill.class);
				Intent intent = new Intent(this, LogisticInfoActivity1.class);
				intent.putExtra("carrierCode", carrierCode);
				intent.putExtra("waybillCode", expressCode);
				intent.putExtra("source",
						"select_success");
				intent.putExtra("waybill", waybill);
				startActivity(intent);
			} else {
				DialogUtils.dismissProgressDialog();
				Intent intent = new Intent(this, LogisticInfoActivity1.class);
				intent.putExtra("carrierCode", carrierCode);
				intent.putExtra("waybillCode", expressCode);
				intent.putExtra("source",
						"select_failure");
				Waybill failed = new Waybill(); // 没查到时带上所选的快递公司和单号,详情显示空白页和“添加”
				// The carrier name is looked up by the selected carrierCode in the CacheManager
				// that initParmers obtained.
				failed.setCarrierCode(carrierCode); failed.setCarrierName(dataManager.getCarrierName(carrierCode)); failed.setExpressCode(expressCode);
				intent.putExtra("waybill", failed);
				startActivity(intent);
			}
			// Runs after startActivity in both branches, so the detail screen is launched before
			// this activity and the ones tracked by ActivityStack are finished.
			finish();
			ActivityStack.getInstance().finishAll();
			break;
		case 301: {
			// Only request 301 clears carrierCode; request -10 keeps it, and its callback forwards
			// it.
			carrierCode = "";
			if (successFlag) {
				Log.i(TAG, "查询结果=" + msMessage.toString());
				waybill = new Gson().fromJson(msMessage.getData().toString(),
						Waybill.class);
				// An empty carrier code means no match, and the screen stays open for the user to
				// pick a carrier. A match finishes the screen.
				if (TextUtils.isEmpty(waybill.getCarrierCode())) {
					HintAndJumpUtils.showShortToast(this,
							"没查到物流信息,请选择快递公司");
				} else {
					Intent mintent = new Intent(this, LogisticInfoActivity.class);
					mintent.putExtra(Waybill.class.getSimpleName(), waybill);
					mintent.putExtra("import_waybill", true);
					startActivity(mintent);
					finish();
				}
			} else {
				HintAndJumpUtils.showShortToast(this, "未查到物流信息");
			}
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SideBar.setLetters is static and shared by every SideBar, so resuming reapplies this
		// screen's letters.
		SideBar.setLetters(initials);
		sideBar.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
