package com.pelrovik.activity;

import com.common.adapter.AddressBookAdapter;
import com.common.dao.AddressDao;
import com.common.utils.AddressComparator;
import com.common.utils.DialogUtils;
import com.pelrovik.model.UserAddress;
import com.xiaanming.sidebar.SideBar;

import java.util.Collections;
import java.util.List;

/**
 * 从本地UserAddress表读取联系人（按搜索框的关键字），排序后显示；第一次读取后向服务器同步地址簿(203)
 */
class AddressLoadThread extends Thread {
	private final AddressBookListActivity activity;
	private final String keyword;

	AddressLoadThread(AddressBookListActivity activity) {
		this.activity = activity;
		// The keyword is read on the constructing (UI) thread, because run() executes on the
		// worker thread.
		keyword = activity.searchEditText.getText().toString();
	}

	@Override
	public void run() {
		final List<UserAddress> addresses = AddressDao.getInstance(activity).search(keyword);
		// The local search and the sort both happen off the UI thread.
		Collections.sort(addresses, new AddressComparator());
		// The activity's list, adapter and views are changed only inside this UI-thread block.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null list means this is the first load. Only then is the server sync (203)
				// requested, after local data is already showing.
				boolean firstLoad = activity.addressList == null;
				activity.addressList = addresses;
				activity.addInitialLetters();
				if (activity.adapter == null) {
					activity.adapter = new AddressBookAdapter(activity, addresses, activity);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.refresh(addresses);
				}
				activity.updateEmptyView();
				SideBar.setLetters(activity.sideBarLetters);
				activity.sideBar.invalidate();
				DialogUtils.dismiss();
				if (firstLoad) {
					activity.doRequest(203);
				}
			}
		});
	}
}
