package com.pelrovik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.catcry.softview.CarrierComparator;
import com.catcry.softview.ScoreItem;
import com.common.utils.PinyinUtils;
import com.pelrovik.activity.AddressBookMainActivity;
import com.pelrovik.activity.EditPeopletActivity;
import com.pelrovik.activity.R;
import com.pelrovik.adapter.AddressAdapter;
import com.pelrovik.db.AddressDao;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.ExpandScrollUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地址簿里一类名片的列表（0 全部地址、1 我的地址），A-Z排序；点名片编辑，
 * 为朋友选地址时（type 为 GET_FROM_FRIEND）点名片返回它
 */
public class AddressBookFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private View nodata;
	AddressAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_addressbook, container, false);
		listView = (ListView) view.findViewById(R.id.lv_addressBook);
		nodata = view.findViewById(R.id.nodata);
		listView.setOnItemClickListener(this);
		if (getArguments() == null) {
			ExpandScrollUtils.init(getActivity(), (AddressBookMainActivity) getActivity());
		}
		((AddressBookMainActivity) getActivity()).setTitleWithAdd();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		List<UserAddress> addresses = AddressDao.getInstance(getActivity()).queryAddresses(
				ExpandScrollUtils.getFlag() == 1 ? " and addressType = 1" : "");
		List<ScoreItem> items = new ArrayList<ScoreItem>();
		for (UserAddress address : addresses) {
			ScoreItem item = new ScoreItem();
			item.setAddress(address);
			String letter = PinyinUtils.getFirstSpelling(address.getAddressName(), true).substring(0, 1);
			item.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			items.add(item);
		}
		Collections.sort(items, new CarrierComparator());
		adapter = new AddressAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		nodata.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserAddress address = adapter.getItem(position).getAddress();
		Activity activity = getActivity();
		if (activity.getIntent().getIntExtra("type", 0) == AddressBookMainActivity.GET_FROM_FRIEND) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("address", address));
			activity.finish();
			return;
		}
		Intent intent = new Intent(activity, EditPeopletActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("addressType", ((AddressBookMainActivity) activity).addressType);
		intent.putExtra("editType", 4);
		startActivity(intent);
	}
}
