/*
 * Shows shipping notices as two expandable groups, sending rules and contraband, each backed by a
 * string array resource keyed by its title's resource id. initParmers builds the titles and items
 * that initViews passes to NoticeAdapter, so it must run first. An intent extra "rule" set to true
 * opens the contraband group; otherwise the first group opens.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.widget.ExpandableListView;

import com.common.adapter.NoticeAdapter;
import com.common.model.MsMessage;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity {
	private ExpandableListView expandableListView;
	private NoticeAdapter noticeAdapter;
	private List<Integer> groupTitles;
	private Map<Integer, String[]> groupItems;

	@Override
	@SuppressLint("UseSparseArrays")
	public void initParmers() {
		groupTitles = new ArrayList<Integer>();
		groupTitles.add(R.string.notice_send_group);
		groupTitles.add(R.string.notice_contraband_group);
		
		// Keys are the same resource ids stored in groupTitles, which pairs each group title with
		// its items.
		groupItems = new HashMap<Integer, String[]>();
		groupItems.put(R.string.notice_send_group, 
				getResources().getStringArray(R.array.notice_send_array));
		groupItems.put(R.string.notice_contraband_group, 
				getResources().getStringArray(R.array.notice_contraband_array));
	}

	@Override
	public void initTheme() {

	}

	@SuppressLint("NewApi")
	@Override
	public void initViews() {
		setContentView(R.layout.activity_notice);
		setDragEdge(SwipeBackLayout.SwipeEdge.LEFT);
		expandableListView = (ExpandableListView) findViewById(R.id.elv_notice);
		noticeAdapter = new NoticeAdapter(groupTitles, groupItems, this);
		expandableListView.setAdapter(noticeAdapter);
		// Without an intent, no group starts expanded.
		if (getIntent() != null) {
			if(getIntent().getBooleanExtra("rule", false)) {
				expandableListView.expandGroup(1);
			} else {
				expandableListView.expandGroup(0);
			}
		}
	}

	@Override
	public void initValues() {

	}

	@Override
	public void doRequest(int requestCode) {
		switch (requestCode) {
		// Request 403 asks for the service notice with only platform and action code;
		// requestCallBack leaves every reply unhandled.
		case 403:
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");// 使用的是Android平台
			params.addQueryStringParameter("requestCode", "OTHER_SERVICENOTICE");// 请求的动作编码
			requestServer("https://service.example/other/remote_OtherBusiness.action", requestCode, true, true,
					params);

			break;
		default:
			break;
		}

	}

	@Override
	public void requestCallBack(boolean success, int requestCode,
			MsMessage msMessage, String errorMsg) {

	}

}
