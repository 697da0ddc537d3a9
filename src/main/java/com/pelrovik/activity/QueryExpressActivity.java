/*
 * Looks up a parcel by its waybill number: the user types, scans or speaks a number, picks a
 * carrier, and the query button opens QueryExpressResultActivity with both. onCreate finds the
 * views, loads carriers from CacheManager, builds the letter-grouped carrier list and the
 * date-grouped history list, then shows the history panel. onResume fetches page 1 of the history
 * from the server through loadHistory, and the pull-to-refresh and load-more callbacks reuse it
 * behind the isLoading flag. Separate listener and callback classes receive this activity and
 * drive text matching, the side bar, speech input and the delete and history responses.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.catcry.softview.CarrierComparator;
import com.catcry.softview.PinyinHelper;
import com.catcry.softview.ScoreEntryComparator;
import com.catcry.softview.ScoreItem;
import com.catcry.xlistview.IXListViewListener;
import com.catcry.xlistview.XListView;
import com.pelrovik.adapter.CarrierAdapter;
import com.pelrovik.adapter.EmptyStateListener;
import com.pelrovik.adapter.HistoryAdapter;
import com.pelrovik.adapter.HistoryItemListener;
import com.pelrovik.adapter.MatchCarrierAdapter;
import com.common.cache.CacheManager;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.common.model.Carrier;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.ui.RecognizerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.xiaanming.sidebar.SideBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides handling clicks, the class serves as the pull list listener, the history item listener,
 * the empty-state listener and the page-data interface, so the adapters and callbacks call back
 * into these methods.
 */
public class QueryExpressActivity extends BaseActivity implements View.OnClickListener, IXListViewListener, HistoryItemListener, EmptyStateListener, HandlePageDatalInteface {
	// 输入快递单号
	EditText searchInput;
	private ImageButton speechButton;
	// 加载快递公司列表的ListView
	ListView carrierListView;
	// 加载历史运单的ListView
	XListView historyListView;
	// 智能匹配到的快递公司List
	ListView matchListView;
	// 查询按钮
	private Button queryButton;
	// 快递公司列表视图
	private View carriersPart;
	// 历史运单列表视图
	private View historyPart;
	// 无数据时显示的视图
	private View noDataView;
	// 加载提示TextView
	private TextView loadingMsgText;
	// 提示信息TextView
	private TextView msgText;
	// 重新加载ImageView
	private ImageView retryButton;
	/**
	 * Static, so the page number is shared by every instance of this activity; onResume and
	 * onRefresh reset it to 1 before fetching.
	 */
	public static int currentPage = 1; // 当前载入第几页
	// 装有历史运单列表的FrameLayout
	private FrameLayout historyLayout;
	private ImageView bgImage;
	// 语音识别Dialog
	private RecognizerDialog speechDialog;
	SideBar sideBar;
	private TextView dialogText;
	private PinyinHelper pinyinHelper;
	/**
	 * Reused by both list builders: after onCreate it holds the history items, while
	 * carrierAdapter keeps the list object it was built with.
	 */
	List<ScoreItem> sortedItems;
	// 拼音比较器
	private CarrierComparator carrierComparator;
	// 运单时间比较器
	ScoreEntryComparator waybillComparator;
	// 录入快递公司时选择的快递公司List适配器
	CarrierAdapter carrierAdapter;
	// 匹配出的快递公司List适配器
	MatchCarrierAdapter matchCarrierAdapter;
	// 运单历史适配器
	HistoryAdapter historyAdapter;
	// 最终选中的快递公司
	Carrier selectedCarrier = new Carrier();
	// 是否正在加载历史运单
	boolean isLoading = false;
	// 所有运单
	List<Waybill> waybills = new ArrayList<Waybill>();
	// 所有快递公司
	private List<Carrier> carriers = new ArrayList<Carrier>();
	// 智能匹配到的快递公司
	private List<String> matchedCarrierNames = new ArrayList<String>();

	/**
	 * 根据快递单号规则判断可能是哪家快递公司的快递
	 * 
	 * @param expressNo
	 *            输入的快递单号
	 * @return 匹配出的快递公司
	 */
	List<String> matchCarrierNames(String expressNo) {
		// Every rule is tested independently and in this fixed order, so one number can match many
		// carriers. For example, "12345678" (8 digits) matches seven of the patterns below, and
		// the list gets one more entry from the final fallback.
		List<String> list = new ArrayList<String>();
		if (matchesPattern(expressNo, "^[0-9]{12}$"))
			list.add("申通快递");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{13}$"))
			list.add("EMS");
		if (matchesPattern(expressNo, "^[0-9]{12}$"))
			list.add("顺丰速运");
		if (matchesPattern(expressNo, "^[0-9]{13}$"))
			list.add("韵达快递");
		if (matchesPattern(expressNo, "^[0-9]{10,12}$"))
			list.add("圆通速递");
		if (matchesPattern(expressNo, "^[0-9]{12}$"))
			list.add("中通快递");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{12,14}$"))
			list.add("百世汇通");
		if (matchesPattern(expressNo, "^[0-9]{12,14}$"))
			list.add("天天快递");
		if (matchesPattern(expressNo, "^[0-9]{7,10}$"))
			list.add("宅急送");
		if (matchesPattern(expressNo, "^[0-9]{9,12}$"))
			list.add("全一快递");
		if (matchesPattern(expressNo, "^[0-9]{10,12}$"))
			list.add("全峰快递");
		// A carrier is added once even when both of its patterns match, because the two tests are
		// joined with ||.
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{13}$")
				|| matchesPattern(expressNo, "^[a-z-A-Z]{2}[0-9]{9}[a-z-A-Z]{2}$"))
			list.add("中国邮政挂号信");
		if (matchesPattern(expressNo, "^[0-9]{10,12}$"))
			list.add("速尔快递");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{10,13}$"))
			list.add("亚风快递");
		if (matchesPattern(expressNo, "^[0-9]{12}$"))
			list.add("全日通快递");
		if (matchesPattern(expressNo, "^[0-9]{10,12}$"))
			list.add("安信达快递");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{12}$"))
			list.add("民航快递");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{7,22}$"))
			list.add("UPS国际快递");
		if (matchesPattern(expressNo, "^[0-9]{12}$"))
			list.add("FEDEX国际快递");
		if (matchesPattern(expressNo, "^[0-9]{9}$"))
			list.add("TNT");
		if (matchesPattern(expressNo, "^[0-9]{10,12}$"))
			list.add("DHL");
		if (matchesPattern(expressNo, "^[0-9]{9,10}$"))
			list.add("AAE全球专递");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{8,20}$"))
			list.add("大田物流");
		if (matchesPattern(expressNo, "^[0-9]{8}$"))
			list.add("德邦物流");
		if (matchesPattern(expressNo, "^[0-9]{8}$"))
			list.add("新邦e网通");
		if (matchesPattern(expressNo, "^[A-Za-z0-9]{8,20}$"))
			list.add("中邮物流");
		if (matchesPattern(expressNo, "^[0-9]{12}$"))
			list.add("信丰物流");
		if (matchesPattern(expressNo, "^[0-9]{10}$"))
			list.add("全晨快递");
		if (matchesPattern(expressNo, "^[0-9]{8}$"))
			list.add("佳怡物流");
		if (matchesPattern(expressNo, "^[0-9]{13}$"))
			list.add("快捷速递");
		if (matchesPattern(expressNo, "^[0-9]{9}$"))
			list.add("佳吉快运");
		if (matchesPattern(expressNo, "^[0-9]{10}$"))
			list.add("康力物流");
		// Always appended last, so the result is never empty; an empty input matches no pattern
		// and returns only this entry.
		list.add("其它快递");
		return list;
	}

	/**
	 * 为快递公司生成带拼音首字母分组的条目，常用快递公司归入"@"组
	 * 
	 * @param carriers
	 *            快递公司List
	 * @return 带分组字母的快递公司条目
	 */
	@SuppressLint("DefaultLocale")
	private List<ScoreItem> buildCarrierItems(List<Carrier> carriers) {
		// Each carrier gets a group letter: a name containing one of the listed keywords goes to
		// "@"; any other name goes to the uppercase first letter of its pinyin when that is A–Z,
		// and to "#" otherwise. CarrierComparator then orders the groups.
		List<ScoreItem> items = new ArrayList<ScoreItem>();
		for (int i = 0; i < carriers.size(); i++) {
			ScoreItem item = new ScoreItem();
			item.setCarrier(carriers.get(i));
			String name = carriers.get(i).getCarrierName();
			// pinyinHelper must already be set; initCarrierList assigns it before calling this
			// method.
			String firstLetter = pinyinHelper.getPinyin(name).substring(0, 1)
					.toUpperCase();
			if (name.contains("顺丰") || name.contains("圆通")
					|| name.contains("申通") || name.contains("汇通")
					|| name.contains("中通") || name.contains("韵达")
					|| name.contains("EMS") || name.contains("宅急送")) {
				item.setLetter("@");
			} else {
				if (firstLetter.matches("[A-Z]"))
					item.setLetter(firstLetter.toUpperCase());
				else
					item.setLetter("#");
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * @param expressNo
	 *            输入的快递单号
	 * @param regex
	 *            判断快递单号的正则
	 * @return 是否从快递单号规则判断为此快递公司
	 */
	private boolean matchesPattern(String expressNo, String regex) {
		// The regex is compiled on every call, and matches() requires the whole number to fit the
		// pattern, not just a part of it.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(expressNo);
		return matcher.matches();
	}

	/**
	 * 为历史运单生成以查询时间分组的条目
	 * 
	 * @param waybills
	 *            历史运单List
	 * @return 带查询时间分组的历史运单条目
	 */
	@SuppressLint("DefaultLocale")
	private List<ScoreItem> buildWaybillItems(List<Waybill> waybills) {
		// The group label is the formatted query time, so waybills queried on the same formatted
		// date share a header once ScoreEntryComparator sorts them.
		List<ScoreItem> items = new ArrayList<ScoreItem>();
		for (int i = 0; i < waybills.size(); i++) {
			ScoreItem item = new ScoreItem();
			item.setWaybill(waybills.get(i));
			String dateLabel = AppUtils.formatDate(waybills.get(i)
					.getQueryTime());
			item.setLetter(dateLabel);
			items.add(item);
		}

		return items;
	}

	/**
	 * Sends a POST with UTF-8 body parameters that identify the logged-in user and the waybill;
	 * the response is handled by WaybillDeleteCallback.
	 */
	private void deleteWaybill(String waybillCode) {
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", user.getUserId() + "");

		params.addBodyParameter("waybillCode", waybillCode);
		params.addBodyParameter("type", "1");
		params.addBodyParameter("listType", "3");
		params.addBodyParameter("callPhone", "android");
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST,
				"https://ms.parcel-service.example/express/expressOperation.action",
				params, new WaybillDeleteCallback(this));
	}

	// 以下是语音识别代码
	private void initSpeechButton() {
		speechButton.setOnClickListener(new SpeechButtonClickListener(this));
	}

	// 这是输入新快递单时加载全国快递公司ListView的代码
	private void initCarrierList() {
		// These must be assigned before buildCarrierItems and the sort below, which use them.
		pinyinHelper = PinyinHelper.getInstance();
		carrierComparator = new CarrierComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(
				this));
		carrierListView.setOnItemClickListener(new CarrierItemClickListener(
				this));
		carrierListView.setOnTouchListener(new CarrierTouchListener(this));
		sortedItems = buildCarrierItems(carriers);
		// Sorting must come before the adapter is built so the side bar letters line up with the
		// list order.
		Collections.sort(sortedItems, carrierComparator);
		carrierAdapter = new CarrierAdapter(this, sortedItems);
		carrierListView.setAdapter(carrierAdapter);
	}

	// 加载、刷新历史运单ListView
	void initHistoryList() {
		// Called from onCreate while waybills is still empty; the history is filled in later by
		// the network response.
		waybillComparator = new ScoreEntryComparator();
		sortedItems = buildWaybillItems(waybills);
		Collections.sort(sortedItems, waybillComparator);
		historyAdapter = new HistoryAdapter(this, sortedItems, this, this);
		historyListView.setAdapter(historyAdapter);
		historyListView.setPullLoadEnable(true);
		historyListView.setXListViewListener(this);
	}

	// 从服务器拉取历史运单
	private void loadHistory() {
		// Without a network connection or a login no request is sent, so the flag is cleared and
		// the pull list is stopped here; otherwise isLoading stays set after this method returns.
		if (AppUtils.isNetworkAvailable(this) && AppUtils.isLoggedIn(this)) {
			User user = UserManager.getInstance(this).getUser();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", "" + user.getUserId());
			params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
			params.addQueryStringParameter("pageNo", String.valueOf(currentPage));
			// Ten waybills per page; the server page number comes from currentPage.
			params.addQueryStringParameter("pageSize", "10");
			params.addQueryStringParameter("callPhone", "android");
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST,
					"https://ms.parcel-service.example/express/getSelectHistory.action", params,
					new HistoryCallback(this));
		} else {
			isLoading = false;
			stopRefreshing();
		}
	}

	// 启动语音识别
	final void startSpeechRecognition() {
		// speechDialog is null when its construction ran out of memory in onCreate, so a toast is
		// shown instead.
		if (speechDialog == null)
			ToastUtils.show(this, "语音初始化失败");
		else {
			speechDialog.setEngine("sms", null, null);
			speechDialog.setSampleRate(RATE.rate16k);
			// The builder is handed to SpeechListener so it can collect the recognized text; the
			// input box is cleared first.
			final StringBuilder builder = new StringBuilder();
			speechDialog.setListener(new SpeechListener(this, builder));
			searchInput.setText("");
			speechDialog.show();
		}
	}

	// 停止下拉刷新
	@SuppressLint("SimpleDateFormat")
	final void stopRefreshing() {
		// Ends both the pull-down refresh and the load-more animations, then records the current
		// time as the last refresh time.
		historyListView.stopRefresh();
		historyListView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date(System.currentTimeMillis()));
		historyListView.setRefreshTime(time);
	}

	@Override
	public void OnViewClicked(View v, int id, Object data) {
		// The data passed by the history adapter is the waybill code to delete.
		deleteWaybill((String) data);
	}

	public void showCarriers() {
		carriersPart.setVisibility(View.VISIBLE);
		historyPart.setVisibility(View.GONE);
		queryButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onWaybillSelected(int id, String carrierCode, String waybillCode) {
		// The carrier is looked up in the cache by code, replacing any earlier selection, and the
		// row id is passed on as the query type.
		selectedCarrier = CacheManager.getInstance(this)
				.getCarrierByCode(carrierCode);
		Intent intent = new Intent(this, QueryExpressResultActivity.class);
		intent.putExtra("queryType", id);
		intent.putExtra("waybillId", waybillCode);
		intent.putExtra("carrier", selectedCarrier);
		startActivity(intent);
		overridePendingTransition(R.anim.enterin, R.anim.exitin);
	}

	public void showHistory() {
		carriersPart.setVisibility(View.GONE);
		historyPart.setVisibility(View.VISIBLE);
		queryButton.setVisibility(View.GONE);
	}

	@Override
	public void doEmptyCheck() {
		// Shows the history list when there are waybills and the no-data view when there are none.
		if (waybills.size() > 0) {
			historyLayout.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doSomeThing(View v, int id, Object data) {
		// Unlike doEmptyCheck, this always shows the no-data view, whatever waybills holds.
		historyLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	public void hideMatchList() {
		matchListView.setVisibility(View.GONE);
	}

	// 隐藏加载提示Dialog
	@Override
	public void hideLoadingDialog() {
		// Puts the retry area into its empty state: the empty message, a visible hint text and the
		// static no-data image.
		loadingMsgText.setText("宝，这里什么都没有");
		msgText.setVisibility(View.VISIBLE);
		retryButton.setImageResource(R.drawable.btn_nodate);
	}

	// 在识别出的快递单号文字中显示输入快递单号的的EditText，并触发文字改变事件
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// Request code 0 is the scan started from the top bar button. Setting the text fires the
		// text watcher added in onCreate, so carrier matching runs on the scanned number.
		case 0:
			if (intent != null) {
				String text = intent.getStringExtra("context");
				searchInput.setText(text);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_topbarBackLayout:
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
			break;
		case R.id.iv_topbarRight1:
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 0);

			break;
		case R.id.again_get_btn:
			loadHistory();
			break;
		case R.id.btn_queryExpress:
			String waybillCode = searchInput.getText().toString();
			// Numbers shorter than five characters are rejected before the carrier is checked.
			if (waybillCode.length() < 5) {
				ToastUtils.show(this, "快递单号格式不正确");
			} else if (TextUtils.isEmpty(selectedCarrier.getCarrierCode())) {
				ToastUtils.show(this, "快递公司没有选哦");
			} else {
				hideMatchList();
				Intent intent2 = new Intent(this,
						QueryExpressResultActivity.class);
				intent2.putExtra("waybillId", waybillCode);
				intent2.putExtra("carrier", selectedCarrier);
				startActivity(intent2);
				overridePendingTransition(R.anim.enterin, R.anim.exitin);
			}
			break;
		default:
			break;
		}
	}

	// 此方法是本类初始化方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manageexpress_query);
		searchInput = (EditText) findViewById(R.id.et_queryExpressCode);
		speechButton = (ImageButton) findViewById(R.id.ib_speechExpressCode);
		carrierListView = (ListView) findViewById(R.id.lv_carrier);
		historyListView = (XListView) findViewById(R.id.xl_history);
		matchListView = (ListView) findViewById(R.id.lv_matchCarrier);
		queryButton = (Button) findViewById(R.id.btn_queryExpress);
		carriersPart = findViewById(R.id.part_carriers);
		historyPart = findViewById(R.id.part_history);
		noDataView = findViewById(R.id.nodata);
		loadingMsgText = (TextView) findViewById(R.id.tv_loadingMsg);
		msgText = (TextView) findViewById(R.id.tv_msg1);
		retryButton = (ImageView) findViewById(R.id.again_get_btn);
		historyLayout = (FrameLayout) findViewById(R.id.fl_history);
		bgImage = (ImageView) findViewById(R.id.iv_queryExpressBg);
		// The carrier list must be loaded before initCarrierList, which builds its items from it.
		carriers = CacheManager.getInstance(this).getAllCarriers();
		// If the speech dialog cannot be created for lack of memory, the screen still opens and
		// speech input only shows a toast.
		try {
			speechDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");
		} catch (OutOfMemoryError e) {
			speechDialog = null;
		}
		initSpeechButton();
		initCarrierList();
		initHistoryList();
		// 先显示历史运单部分，加载按钮的监听器
		showHistory();
		retryButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		TitleBarUtils.init(this, "快件查询", this, this, null,
				R.drawable.btn_topbar_scan, 0);
		// The background drawable is held in a static field of the application, so the same
		// drawable is shared with other screens.
		if (null != PelroVikApp.backgroundDrawable) {
			bgImage.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		}
		matchCarrierAdapter = new MatchCarrierAdapter(this, matchedCarrierNames,
				"", this);

		matchListView.setAdapter(matchCarrierAdapter);
		// 对输入快递单时的EditText加监听器，文字改变时自动匹配出能够查询的快递公司，并弹窗提示输入者
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// Touch事件监听器，点一次EditText就弹出提示框
		searchInput.setOnTouchListener(new SearchTouchListener(this));
		// 判断历史运单是否为空，决定是否显示历史运单列表还是显示无数据提示图
		doEmptyCheck();
	}

	// 销毁后回收背景图片所占用的资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears this view's background so the shared drawable is no longer held by a destroyed
		// screen.
		bgImage.setBackgroundResource(0);
	}

	// 监听按下返回键，加匹配提示框弹出时按返回键，只隐藏提示框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the match popup is visible, back only hides the popup and consumes the key.
			if (matchListView.getVisibility() == View.VISIBLE) {
				matchListView.setVisibility(View.GONE);
				return true;
			}
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 拉取下页运单
	@Override
	public void onLoadMore() {
		// isLoading stops a second request from starting while one is still pending.
		if (!isLoading) {
			isLoading = true;
			loadHistory();
		}
	}

	// 下拉刷新运单
	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			// A refresh starts again from the first page.
			currentPage = 1;
			loadHistory();
		}
	}

	// 再显示时加载最新运单
	@Override
	protected void onResume() {
		super.onResume();
		// The history is fetched again each time the screen comes to the front, starting from page
		// 1.
		currentPage = 1;
		loadHistory();
	}

	@Override
	public void showLoadingDialog() {
		loadingMsgText.setText("正在努力加载中...");
		msgText.setVisibility(View.GONE);
		// The cast needs animate_dialog to be an animation drawable; the animation starts only
		// after the resource is set.
		retryButton.setImageResource(R.drawable.animate_dialog);
		((AnimationDrawable) retryButton.getDrawable()).start();
	}

}
