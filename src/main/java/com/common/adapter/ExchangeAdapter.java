package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.model.Convert;
import com.pelrovik.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的兑换记录
 */
public class ExchangeAdapter extends BaseAdapter {
	private Context context;
	private List<Convert> converts;

	public ExchangeAdapter(Context context, List<Convert> converts) {
		this.context = context;
		this.converts = converts;
	}

	/**
	 * Replaces the list and redraws. Passing null makes getCount() throw on the next layout.
	 */
	public void setData(List<Convert> converts) {
		this.converts = converts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return converts.size();
	}

	@Override
	public Object getItem(int position) {
		return converts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflate only when there is no recycled row. Passing false leaves adding the row to
			// the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange, parent, false);
		}
		Convert convert = converts.get(position);
		((TextView) convertView.findViewById(R.id.tv_exchange_name)).setText(convert.getGoodsName());
		((TextView) convertView.findViewById(R.id.tv_exchange_integral)).setText(convert.getIntegral() + "积分");
		((TextView) convertView.findViewById(R.id.tv_exchange_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(convert.getCreateTime())));
		return convertView;
	}
}
