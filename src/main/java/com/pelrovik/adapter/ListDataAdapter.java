package com.pelrovik.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 个人中心各列表（活动、评价、排行、积分）的数据部分，每个子类只负责显示一行
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	protected ListDataAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
