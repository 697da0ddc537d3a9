package com.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的数据部分（数据、数量、取项），子类只负责显示一行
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
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
