/*
 * Looks up a parcel by its tracking code. Typing six or more characters fills a carrier list, from
 * request 300 when online or from a local match when offline. Choosing a carrier sets
 * selectedCarrierCode and runs the tracking query, request 301; the search button, a scanner
 * result and a history tap also start that query through checkAndQuery. A reply naming a carrier
 * opens the logistics detail screen for result 101, whose refresh flag is kept in resultIntent and
 * returned when this screen closes. Search history is reloaded on every resume.
 */
package com.pelrovik.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.support.design.internal.HintAndJumpUtils;

import com.common.adapter.CarrierListAdapter;
import com.common.adapter.HistoryListAdapter;
import com.common.cache.CacheManager;
import com.common.dao.HistoryDao;
import com.common.model.Carrier;
import com.common.model.History;
import com.common.model.MsMessage;
import com.common.model.SearchExpressRequestModel;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.ui.Topbar.OnLeftClickListener;
import com.common.utils.CommonUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.analytics.agent.StatisticsAgent;
import com.ui.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递查询
 */
public class SearchExpressActivity extends BaseActivity implements TextWatcher, OnClickListener {
	private static final String TAG = SearchExpressActivity.class.getSimpleName();

	EditText expressInput;

	private ListView historyList;

	private ListView carrierList;
	/**
	 * Names shown in the carrier list. The adapter receives this list in initParmers, but the
	 * offline branch of afterTextChanged replaces it with a new list and passes that through
	 * updateData.
	 */
	List<String> carrierNames;

	private CarrierListAdapter carrierAdapter;

	private HistoryListAdapter historyAdapter;

	private Waybill waybill;


	List<History> history;

	private SearchExpressRequestModel requestModel;


	private User user;

	private HistoryDao historyDao;



	CacheManager cacheManager;

	private LinearLayout nearCarrierLayout;

	/**
	 * Set together with the isNeedRefresh extra in resultIntent when the detail screen asks for a
	 * refresh.
	 */
	boolean needRefresh = false;

	/**
	 * Carrier code sent with request 301; an empty string means no carrier is chosen. It is
	 * cleared before a button query and after every query reply, so a choice applies to one query
	 * only.
	 */
	String selectedCarrierCode = "";

	/**
	 * Result handed back when the screen closes through the top-bar back or the back key, carrying
	 * isNeedRefresh once setRefreshResult has run.
	 */
	Intent resultIntent = new Intent();

	/**
	 * Read from the isNeedTransitionAnimate extra. It decides whether the back key finishes
	 * through ActivityHelper's transition or through a plain finish.
	 */
	boolean needTransitionAnimate = true;// 是否需要过渡动画,默认需要

	@Override
	public void initParmers() {
		cacheManager = CacheManager.getInstance(getApplicationContext());
		historyDao = HistoryDao.getInstance(this);
		user = UserUtils.getUser(this);
		carrierNames = new ArrayList<String>();
		carrierAdapter = new CarrierListAdapter(this, carrierNames);
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_search_express);
		ActivityHelper.setup(this, R.layout.activity_search_express);
		expressInput = (EditText) findViewById(R.id.et_searchExpress_scan);
		carrierList = (ListView) findViewById(R.id.lv_searchExpress_nearCarrier);
		nearCarrierLayout = (LinearLayout) findViewById(R.id.ll_searchExpress_nearCarrier);
		historyList = (ListView) findViewById(R.id.lv_search_expesscode_history);
		// 监听事件
		setOnClickListener(R.id.iv_searchExpress_scan, this);
		setOnClickListener(R.id.btn_searchExpress, this);
		setOnClickListener(R.id.et_searchExpress_scan, this);
		carrierList.setAdapter(carrierAdapter);
		setOnTextChangedListener(R.id.et_searchExpress_scan, this);
		getTopbar().setOnLeftClickListener(new OnLeftClickListener() {

			@Override
			public void onClick(View v) {
				// Top-bar back only leaves while online; offline it shows a toast and stays on the
				// screen.
				if (CommonUtils.isOnline(SearchExpressActivity.this)) {
					setResult(RESULT_OK, resultIntent);
					finish();
				} else {
					HintAndJumpUtils.showToast(SearchExpressActivity.this, "请连接网络!", 1000);
				}
			}
		});
	}

	@Override
	public void initValues() {
		Intent intent = getIntent();
		if (intent != null) {
			needTransitionAnimate = getIntent().getBooleanExtra("isNeedTransitionAnimate", true);
			// A non-empty expressCode extra prefills the input; nothing here queries it.
			if (!TextUtils.isEmpty(intent.getStringExtra("expressCode"))) {
				expressInput.setText(intent.getStringExtra("expressCode"));
			}
		}
		carrierList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedCarrierCode = "";
				// Matches the tapped name against cached carriers without breaking, so the last
				// equal name wins. A name with no cached match, such as the appended
				// other-carriers entry when the cache lacks it, leaves the code empty, and the
				// query runs without a carrier.
				for (Carrier carrier : cacheManager.getAllCarriers()) {
					if (carrier.getCarrierName().equals(carrierAdapter.getData().get(position))) {
						selectedCarrierCode = carrier.getCarrierCode();
					}
				}
				setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
				hideSoftInput();
				checkAndQuery(expressInput.getText().toString());
			}
		});

		historyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a history row copies its code into the input and queries it with
				// whatever selectedCarrierCode currently holds.
				String code = historyAdapter.getData().get(position).getExpressCode();
				setText(R.id.et_searchExpress_scan, code);
				checkAndQuery(code);
			}
		});

	}

	@Override
	public void doRequest(int request) {
		switch (request) {
			case 300:
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("platform", "Android");
				params.addQueryStringParameter("requestCode", "EXPRESS_CODERULE");
				// Gson quotes and escapes the typed code so it forms a valid JSON string, e.g.
				// ab"1 becomes "ab\"1" in the params value.
				params.addQueryStringParameter("params", "{\"expressCode\":" + new Gson().toJson(expressInput.getText().toString()) + "}");
				// Fires on each qualifying text change, so several replies may arrive; each
				// successful one replaces the list contents.
				requestServer("https://ms.parcel.example/express_new/remote_ExpressBusiness.action", request, false, false, params);
				break;
			case 301:
				RequestParams requestParams = new RequestParams("utf-8");
				requestParams.addQueryStringParameter("platform", "Android");
				String userId = "";

				// Without a user or user id, the query goes out with an empty userId.
				if (user != null && user.getUserId() != null) {
					userId = user.getUserId() + "";
				}
				requestModel = new SearchExpressRequestModel(userId, selectedCarrierCode, expressInput.getText().toString());
				String json = new Gson().toJson(requestModel);
				Log.i(TAG, "请求的json=" + json);
				requestParams.addQueryStringParameter("params", json);
				requestParams.addQueryStringParameter("requestCode", "EXPRESS_QUERY_NEW");
				requestServer("https://ms.parcel.example/express_new/remote_ExpressBusiness.action", request, true, true, requestParams, getString(R.string.please_later_being_queried));
				// Queries made while logged out are counted with the queryOfLogout analytics event
				// once the request has been handed to requestServer.
				if (!CommonUtils.isLogin(this)) {
					StatisticsAgent.onEvent(this, "queryOfLogout");
				}
				break;
		}

	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode, MsMessage message, String failedReason) {
		switch (requestCode) {
			case 300:
				if (isSuccess) {
					// Cleared before refilling so names from earlier replies do not pile up. The
					// fixed other-carriers entry is appended after the returned carriers.
					if (carrierNames != null && carrierNames.size() > 0) {
						carrierNames.clear();
					}
					List<Carrier> carriers = new Gson().fromJson(message.getData().toString(), new TypeToken<List<Carrier>>() {
					}.getType());
					for (Carrier carrier : carriers) {
						carrierNames.add(carrier.getCarrierName());
					}
					carrierNames.add("其他快递公司");
					// updateData receives the current input text along with the names.
					carrierAdapter.updateData(carrierNames, getViewText(R.id.et_searchExpress_scan));
					if (carrierNames.isEmpty()) {
						setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);

					} else {
						setVisibility(R.id.ll_searchExpress_nearCarrier, View.VISIBLE);
					}
				} else {
					setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
				}
				break;
			case 301:
				selectedCarrierCode = ""; // 查询完后清空
				if (isSuccess) {
					Log.i(TAG, "查询结果=" + message.toString());
					waybill = new Gson().fromJson(message.getData().toString(), Waybill.class);// 解析json
					// A reply without a carrier code counts as not found. The user is asked to
					// pick a carrier from the list instead of the detail screen opening.
					if (!TextUtils.isEmpty(waybill.getCarrierCode())) {
						// 有查到运单信息 跳到物流详情页面
						startLogisticInfo(waybill);
					} else {
						// 未查到物流信息
						HintAndJumpUtils.showShortToast(this, "没查到物流信息,请选择快递公司");
					}
				} else {// 请求失败,未查到
					HintAndJumpUtils.showShortToast(this, "未查到物流信息");
				}
				break;
		}
	}

	/**
	 * 准备进入物流信息Activity
	 * 
	 * @param waybill
	 */
	private void startLogisticInfo(Waybill waybill) {
		Intent intent = new Intent(SearchExpressActivity.this, LogisticInfoActivity.class);
		intent.putExtra(Waybill.class.getSimpleName(), waybill);
		// The detail screen gets the parsed waybill and an import flag, and its result comes back
		// to onActivityResult under request code 101.
		intent.putExtra("import_waybill", true);// true为该运单要求导入运单
		startActivityForResult(intent, 101);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 条形码扫描
			case R.id.iv_searchExpress_scan:
				startActivityForResult(new Intent(getApplicationContext(), CaptureActivity.class), 100);
				break;
			// 确定查询
			case R.id.btn_searchExpress:
				selectedCarrierCode = ""; // 查询前清空
				checkAndQuery(expressInput.getText().toString());
				break;
		}
	}

	/**
	 * 检查运单号,并查询
	 * 
	 * @param code
	 */
	private void checkAndQuery(String code) {
		// Codes shorter than six characters get the same toast as an empty one, e.g. 12345 is
		// refused and 123456 is queried.
		if (TextUtils.isEmpty(code)) {
			HintAndJumpUtils.showShortToast(this, "亲,请输入正确快递单号!");
		} else if (code.length() < 6) {
			HintAndJumpUtils.showShortToast(this, "亲,请输入正确快递单号!");
		} else {
			doRequest(301);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				if (data != null) {
					// The scanner returns the code under "result", and it is shown and queried at
					// once. A return with no data does nothing.
					final String expressCode = data.getStringExtra("result");
					expressInput.setText(expressCode);
					checkAndQuery(expressCode);
				}
				break;
			case 101:
				if (data != null) {
					boolean hasWaybillStateDesc = data.getBooleanExtra("hasWaybillStateDesc", false);

					// When the detail screen reports no state description, the user is told to try
					// another carrier.
					if (!hasWaybillStateDesc)
						HintAndJumpUtils.showShortToast(this, "没查到物流信息,请换个快递公司试试~");

					data.getBooleanExtra("isNeedAddHistory", false);

					boolean isNeedRefresh = data.getBooleanExtra("isNeedRefresh", false);
					// A refresh request from the detail screen is stored in resultIntent, so the
					// caller receives it when this screen later closes.
					if (isNeedRefresh) {
						needRefresh = true;
						setRefreshResult();
					}
				}
				break;
		}
	}

	/**
	 * 设置刷新结果
	 */
	final void setRefreshResult() {
		resultIntent.putExtra("isNeedRefresh", true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Matches the six-character minimum in checkAndQuery: lookups start at six characters, and
		// anything shorter hides the carrier panel.
		if (getViewText(R.id.et_searchExpress_scan).length() > 5) {
			if (CommonUtils.isOnline(this)) {
				doRequest(300);
			} else {
				// Offline, carriers are matched locally from the typed code instead of through
				// request 300.
				carrierNames = CommonUtils.queryLocalCarriers(getViewText(R.id.et_searchExpress_scan));
				carrierAdapter.updateData(carrierNames, getViewText(R.id.et_searchExpress_scan));
				if (carrierNames.isEmpty()) {
					setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);

				} else {
					setVisibility(R.id.ll_searchExpress_nearCarrier, View.VISIBLE);
				}
			}
		} else {
			setVisibility(R.id.ll_searchExpress_nearCarrier, View.GONE);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open carrier panel; only a later press leaves the screen.
			if (nearCarrierLayout.getVisibility() == View.VISIBLE) {
				nearCarrierLayout.setVisibility(View.GONE);
			} else {
				if (needTransitionAnimate) {
					ActivityHelper.finishWithTransition(this, 0, resultIntent);
				} else {
					setResult(RESULT_OK, resultIntent);
					finish();
				}

			}
		}
		// Returns true for every key, so no key-up event reaches the superclass handler.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// 隐藏软键盘
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// A finger lift that reaches this handler closes the keyboard for the input, and
				// the event is still passed on.
				inputMethodManager.hideSoftInputFromWindow(expressInput.getWindowToken(), 0);
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// History of the search type is reloaded on each resume with 5 as the count argument, and
		// the hint above the list shows only when entries exist.
		history = historyDao.queryHistory(History.HISTORY_TYPE_SEARCH, 5);
		if (history.size() == 0) {
			setVisibility(R.id.tv_search_expesscode_history_hint, View.GONE);
		} else {
			setVisibility(R.id.tv_search_expesscode_history_hint, View.VISIBLE);
		}
		// The adapter is created on the first resume and later only handed the new list.
		if (historyAdapter == null) {
			historyAdapter = new HistoryListAdapter(this, history);
			historyList.setAdapter(historyAdapter);
		} else {
			historyAdapter.updateData(history);
		}

	}
}
