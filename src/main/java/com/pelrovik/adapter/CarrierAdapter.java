package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.catcry.softview.ScoreItem;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 按拼音首字母分组的快递公司列表，"@"组为常用快递公司
 */
public class CarrierAdapter extends BaseAdapter {
	private final Context context;
	private final List<ScoreItem> items;

	public CarrierAdapter(Context context, List<ScoreItem> items) {
		this.context = context;
		this.items = items;
	}

	/** 该字母分组的第一个位置，没有时为-1 */
	public int getPositionForSection(String letter) {
		for (int i = 0; i < items.size(); i++) {
			if (letter.equals(items.get(i).getLetter())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ScoreItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_carrier, parent, false);
		}
		ScoreItem item = items.get(position);
		TextView letterText = (TextView) convertView.findViewById(R.id.tv_carrierLetter);
		boolean first = position == 0 || !item.getLetter().equals(items.get(position - 1).getLetter());
		letterText.setVisibility(first ? View.VISIBLE : View.GONE);
		letterText.setText("@".equals(item.getLetter()) ? "常用快递" : item.getLetter());
		((TextView) convertView.findViewById(R.id.tv_carrierName)).setText(item.getCarrier().getCarrierName());
		return convertView;
	}
}
