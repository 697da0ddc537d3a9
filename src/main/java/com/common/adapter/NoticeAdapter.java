package com.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 寄件须知：分组标题（字符串资源）和各组的条目
 */
public class NoticeAdapter extends BaseExpandableListAdapter {
	private List<Integer> groupTitles;
	private Map<Integer, String[]> groupItems;
	private Context context;

	public NoticeAdapter(List<Integer> groupTitles, Map<Integer, String[]> groupItems, Context context) {
		this.groupTitles = groupTitles;
		this.groupItems = groupItems;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupItems.get(groupTitles.get(groupPosition)).length;
	}

	@Override
	public Integer getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return groupItems.get(groupTitles.get(groupPosition))[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		textView.setText(getGroup(groupPosition));
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		textView.setText(getChild(groupPosition, childPosition));
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
