package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.catcry.softview.ScoreItem;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 按拼音首字母分组的快递公司列表，"@"组为常用快递公司
 */
public class CarrierAdapter extends ListDataAdapter<ScoreItem> {

	public CarrierAdapter(Context context, List<ScoreItem> items) {
		super(context, items);
	}

	/** 该字母分组的第一个位置，没有时为-1 */
	public int getPositionForSection(String letter) {
		for (int i = 0; i < list.size(); i++) {
			if (letter.equals(list.get(i).getLetter())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_carrier, parent, false);
		}
		ScoreItem item = list.get(position);
		TextView letterText = (TextView) convertView.findViewById(R.id.tv_carrierLetter);
		boolean first = position == 0 || !item.getLetter().equals(list.get(position - 1).getLetter());
		letterText.setVisibility(first ? View.VISIBLE : View.GONE);
		letterText.setText("@".equals(item.getLetter()) ? "常用快递" : item.getLetter());
		((TextView) convertView.findViewById(R.id.tv_carrierName)).setText(item.getCarrier().getCarrierName());
		return convertView;
	}
}
