/*
 * Shows the signed-in user's address book as a list grouped by first letter, with a letter side
 * bar and a search box, backed by a local xUtils table of UserAddress rows. Loading runs on
 * AddressLoadThread. The server fetch (request 203) replaces the whole local table and then
 * reloads it. A delete (request 202) removes the chosen entry on the server and then locally. Row
 * actions arrive through onSelect, which records selectedPosition for the later delete callback.
 * Search queries AddressDao again, sorts the result and inserts one header row per first letter
 * before refreshing the adapter.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.adapter.AddressBookAdapter;
import com.common.dao.AddressDao;
import com.common.listener.CarrierSelectListener;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.common.utils.AddressComparator;
import com.common.utils.DialogUtils;
import com.common.utils.PinyinUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.xiaanming.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBookListActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, CarrierSelectListener {
	private static final String logTag = AddressBookListActivity.class
			.getSimpleName();
	/**
	 * ListView 列表
	 */
	ListView listView;
	/**
	 * 搜索输入框
	 */
	EditText searchEditText;
	/**联系人列表*/
	List<UserAddress> addressList;

	/**
	 * Singleton DAO used only by the search path; the fetch and delete paths write through dbUtils
	 * instead.
	 */
	private AddressDao addressDao;
	/** 字母索引，过滤重复 */
	private Map<String, String> letterIndex;
	/**侧边字母导航栏*/
	SideBar sideBar;
	/**侧边滚动显示的字母*/
	List<String> sideBarLetters = new ArrayList<String>();
	/**
	 * Index into addressList of the row last acted on in onSelect. doRequest(202) and the 202
	 * callback both read it, so addressList must keep the same order between the two.
	 */
	private int selectedPosition;
	/**
	 * Created in initParmers and used for the local delete after the server confirms a delete.
	 */
	private DbUtils dbUtils;
	AddressBookAdapter adapter;
	/**
	 * Signed-in user, read once in initParmers; its id goes into the delete request.
	 */
	private User currentUser;

	/**
	 * 新建联系人
	 */
	final void startAddAddress() {
		Intent intent = new Intent(this, AddressBookAddActivity.class);
		// editType 0 opens the add screen in create mode, as against 1 for edit in onSelect.
		intent.putExtra("editType", 0);
		// The add screen's answer comes back to onActivityResult, which branches on the result
		// code it returns.
		startActivityForResult(intent, 100);
	}
	
	@Override
	public void initParmers() {
		// BaseActivity.onCreate calls this before initViews, so these fields are set before the
		// first load starts.
		dbUtils = DbUtils.create(this);
		currentUser = UserUtils.getCurrentUser(this);
		addressDao = AddressDao.getInstance(this);
	}

	@Override
	public void initTheme() {
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initViews() {
		setContentView(R.layout.activity_addressbook_list);
		// setDragEdge looks up R.id.swipeback, so this call must follow setContentView with a
		// layout that contains it.
		this.setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
		listView = (ListView) findViewById(R.id.auto_load_listView);
		searchEditText = (EditText) findViewById(R.id.et_searchExpress_scan);
		// The activity itself is the TextWatcher, so every edit in the search box runs
		// afterTextChanged.
		searchEditText.addTextChangedListener(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		// The side bar shows the letter being touched in this TextView.
		sideBar.setTextView((TextView) findViewById(R.id.tv_name));

		DialogUtils.showLoading(this, true);
		loadAddresses();
	}

	/**
	 * 加载联系人列表
	 */
	private void loadAddresses() {
		// Starts a new thread on each call; every reload after a fetch, delete, add or edit starts
		// another one.
		new AddressLoadThread(this).start();
	}

	@Override
	public void initValues() {
		getTopbar().setTopbarListener(new TopbarLeftClickListener(this));
		getTopbar().setTopbarListener(new TopbarRightClickListener(this));
		// Touching a letter on the side bar is handled by LetterChangedListener.
		sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
	}

	@Override
	public void doRequest(final int requestCode) {
		RequestParams params = new RequestParams();
		switch (requestCode) {
		case 203:
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "ADDRESS_SELECT");
			// The params value is a JSON string built by concatenation; for userId 42 it reads
			// {"userId":"42","maxId":"10"}.
			params.addQueryStringParameter("params", "{\"userId\":\"" + UserUtils.getCurrentUser(this).getUserId()
					+ "\",\"maxId\":\"10\"" + "}");
			// Shows a cancelable loading dialog; the response comes back through requestCallBack
			// under code 203.
			requestServer("https://api.courier.example/address_new/remote_AddressBusiness.action", requestCode, true, true,
					params);
			break;
		case 202:
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "ADDRESS_DELETE");
			// Sends the id of the entry at selectedPosition, which onSelect sets just before
			// calling this.
			params.addQueryStringParameter("params", "{\"userId\":\"" + currentUser.getUserId()
					+ "\",\"addressId\":\"" + addressList.get(selectedPosition).getAddressId()+ "\"}");
			requestServer("https://api.courier.example/address_new/remote_AddressBusiness.action", requestCode, true, true,
					params);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode,
			MsMessage msMessage, String info) {
		switch (requestCode) {
		case 203:
			if (success) {//获取联系人信息结果成功
				// An empty payload leaves the local table as it was.
				if (msMessage == null || msMessage.getData() == null) {
					Log.i(logTag, "获取联系人列表数据为空");
					break;
				}

				String data = msMessage.getData().toString();
				DbUtils dbUtils = DbUtils.create(this);
				Gson gson = new Gson();
				// Parses the data array into UserAddress objects, using the type token from
				// UserAddressListType.
				List<UserAddress> arrayList = gson.fromJson(
						data, new UserAddressListType(this)
								.getType());
				try {
					// The local table is cleared first so that entries removed on the server also
					// disappear locally.
					dbUtils.deleteAll(UserAddress.class);
					if (arrayList != null) {
						int n = arrayList.size();
						for (int i = 0; i < n; i++) {
							UserAddress baseAddress = arrayList.get(i);
							//构建数据信息的拼音字段，用于排序 和搜索
							String name = baseAddress.getAddressName();
							// addInitialLetters takes the first character of this value as the
							// section letter.
							baseAddress.setFirstSpelling(PinyinUtils
									.getFirstSpelling(name, true));
							baseAddress.setAllSpelling(PinyinUtils.getAllSpelling(name,
									true));
						}
					}
					dbUtils.saveAll(arrayList);
					// The list is rebuilt from the database rather than from arrayList, so the
					// view shows what was stored.
					loadAddresses();
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(logTag, "获取联系人列表失败:" + info);
			}
			break;
		case 202:
			if (success) {
				try {
					// The row is removed locally only after the server confirms; on failure
					// nothing changes and no message is shown.
					dbUtils.delete(addressList.get(selectedPosition));
					loadAddresses();
				} catch (DbException e1) {
					e1.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code the add screen returns: 100 after an add and 101 after an
		// edit.
		switch (resultCode) {
		case 100:
			UserAddress userAddress = null;
			if (data != null) {
				userAddress = (UserAddress) data
						.getSerializableExtra(UserAddress.class.getSimpleName());
			}
			if (userAddress != null) {
				// The list is cleared and reloaded only when the child screen returned an address.
				addressList.clear();
				loadAddresses();
			}
			// When this screen was opened with isSetResult set to true, it acts as a picker: it
			// hands the address to its caller under userAddress and closes. The address can be
			// null here if the extra was absent.
			if (data != null && getIntent() != null && getIntent().getBooleanExtra("isSetResult", false)) {
				setResult(Activity.RESULT_OK, new Intent().putExtra("userAddress", userAddress));
				finish();
			}
			break;
		case 101:
			if (data != null) {
				UserAddress editedAddress = (UserAddress) data.getSerializableExtra(UserAddress.class.getSimpleName());
				if (editedAddress != null) {
					addressList.clear();
					loadAddresses();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加用于区分列表的字母数据，之前须按首字母排序
	 */
	final void addInitialLetters() {
		// A fresh map on each call, so letters from an earlier search do not suppress headers.
		letterIndex = new HashMap<String, String>();
		sideBarLetters.clear();
		//遍历所有联系人信息，如果首字母之前没有添加到侧边索引中
		for (int i = 0; i < addressList.size(); i++) {
			// Each entry must have a non-empty first spelling, and the list must already be sorted
			// by it. Inserting a header at i shifts the current entry to i+1; the loop then
			// reaches that entry, finds its letter already indexed and moves on. Example: first
			// spellings lh, ls, zs become headers and rows l, lh, ls, z, zs, and sideBarLetters
			// becomes [l, z].
			String letter = addressList.get(i).getFirstSpelling().substring(0, 1);
			if (!letterIndex.containsKey(letter)) {
				letterIndex.put(letter, letter);
				//将分类信息添加到列表中
				addressList.add(i, new UserAddress(letter));
				sideBarLetters.add(letter);
			}
		}

	}

	/**画右侧的字母导航*/
	@Override
	protected void onResume() {
		super.onResume();
		// setLetters is static, so the letters are set on the SideBar class; invalidate then
		// redraws this instance with them.
		SideBar.setLetters(sideBarLetters);
		sideBar.invalidate();
	}
	@Override
	public final void onSelect(int requestCode, int position) {
		// Stored before the switch, because the delete path reads it both in doRequest and in the
		// callback.
		selectedPosition = position;
		switch (requestCode) {
		// Action codes from the list: 1 deletes, 2 edits, 3 picks the address.
		case 1:
			doRequest(202);
			break;
		case 2:
			Intent editIntent = new Intent(this,
					AddressBookAddActivity.class);
			// editType 1 opens the add screen in edit mode, filled with the chosen entry.
			editIntent.putExtra("editType", 1);
			editIntent.putExtra("userAddress", addressList.get(position));
			startActivityForResult(editIntent, 101);
			break;
		case 3:
			// In any other launch state a tap on code 3 does nothing.
			if (PelroVikApp.launchCount != 2) {// 只有从商城收货地址打开时点选地址
				break;
			}
			Intent receivingIntent = new Intent(this,
					ReceivingAddressActivity.class);
			receivingIntent.putExtra("userAddress", addressList.get(position));
			startActivity(receivingIntent);
			// The list closes after handing the address on.
			finish();
			break;
		default:
			break;
		}
	}

	public final void updateEmptyView() {
		// 联系人为空
		if (addressList == null || addressList.size() <= 0) {
			setVisibility(R.id.nodata, View.VISIBLE);
			setImageResource(R.id.iv_empty_data, R.drawable.kongbaiye_icon_tongxulu);
			setText(R.id.btn_empty_data, "添加联系人");
			setVisibility(R.id.btn_empty_data, View.VISIBLE);
			setText(R.id.tv_nodata_msg,
					getString(R.string.empty_data_addresssBook));
			setOnClickListener(R.id.btn_empty_data, new AddAddressClickListener(this));
		} else {
			setVisibility(R.id.nodata, View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = searchEditText.getText().toString();
		//根据首字母和联系人名称进行搜索
		addressList = addressDao.search(keyword);
		//对搜索结果重新排序
		Collections.sort(addressList, new AddressComparator());
		// Must follow the sort, because a header is inserted wherever a new first letter first
		// appears.
		addInitialLetters();
		//更新adapter数据
		adapter.refresh(addressList);
	}

}
