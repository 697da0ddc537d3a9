/*
 * Shows the address list held by the application object, sorted with AddressComparator, with a
 * side bar of the entries' first letters. initValues loads, sorts and indexes the list and builds
 * the adapter. onResume reapplies the letters to the shared SideBar.
 */
package com.pelrovik.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.adapter.ContactsAdapter;
import com.common.model.MsMessage;
import com.pelrovik.model.UserAddress;
import com.common.utils.AddressComparator;
import com.xiaanming.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsActivity extends BaseActivity {
	private static final String TAG = ContactsActivity.class
			.getSimpleName();

	ListView listView;
	private SideBar sideBar;
	// adapter and datas
	ContactsAdapter adapter;

	List<UserAddress> addresses;

	private HashMap<String, String> initialMap;
	private List<String> initials = new ArrayList<String>();

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_contacts_list);
		listView = (ListView) findViewById(R.id.lv_addressBook);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.tv_name));
		// Shows the no-data view while addresses is still null; initValues hides it once it loads
		// a non-empty list.
		if (addresses == null) {
			setVisibility(R.id.nodata, View.VISIBLE);
			setText(R.id.tv_nodata_msg, getString(R.string.no_contacts_hint));
		}
	}

	@Override
	public void initValues() {

		sideBar.setOnTouchingLetterChangedListener(new ContactsSideBarListener(this));
		listView.setOnItemClickListener(new ContactsItemClickListener(this));
		addresses =((PelroVikApp)
				getApplicationContext()).getAddresses();
		// Sorting comes first so the initials follow the sorted order of the list; a null list
		// would throw here.
		Collections.sort(addresses, new AddressComparator());
		initialMap = new HashMap<String, String>();
		initials.clear();
		for (int i = 0; i < addresses.size(); i++) {
			// Takes the first character of each first spelling, and an empty spelling would throw.
			// Example: wang, wu, xu give [w, x].
			String initial = addresses.get(i).getFirstSpelling().substring(0, 1);
			if (!initialMap.containsKey(initial)) {
				initialMap.put(initial, initial);
				initials.add(initial);
			}
		}
		// An empty list leaves the no-data view visible.
		if (!addresses.isEmpty()) {
			setVisibility(R.id.nodata, View.GONE);
		}
		SideBar.setLetters(initials);
		sideBar.invalidate();
		adapter = new ContactsAdapter(this, addresses);
		listView.setAdapter(adapter);
	}

	@Override
	public void doRequest(int requestCode) {

	}

	@Override
	public void requestCallBack(boolean successFlag, int requestCode,
			MsMessage msMessage, String info) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// setLetters is static, so resuming reapplies these letters after another screen has
		// changed them.
		SideBar.setLetters(initials);
		sideBar.invalidate();
	}
}
