package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.cache.CacheManager;
import com.common.model.Carrier;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 按单号规则匹配出的快递公司：点中离线列表里有的快递公司就查询该单号，
 * 其它的收起匹配列表，从全部快递公司里选
 */
public class MatchCarrierAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> carrierNames;
	private String expressCode;
	private final EmptyStateListener listener;

	public MatchCarrierAdapter(Context context, List<String> carrierNames, String expressCode, EmptyStateListener listener) {
		this.context = context;
		this.carrierNames = carrierNames;
		this.expressCode = expressCode;
		this.listener = listener;
	}

	/** 换成新单号匹配出的快递公司 */
	public void setData(List<String> names, String expressCode) {
		carrierNames.clear();
		carrierNames.addAll(names);
		this.expressCode = expressCode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return carrierNames.size();
	}

	@Override
	public String getItem(int position) {
		return carrierNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_match, parent, false);
		}
		final String name = carrierNames.get(position);
		((TextView) convertView.findViewById(R.id.tv_matchCarrierName)).setText(name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (Carrier carrier : CacheManager.getInstance(context).getAllCarriers()) {
					if (carrier.getCarrierName().equals(name)) {
						parent.setVisibility(View.GONE);
						listener.onWaybillSelected(2, carrier.getCarrierCode(), expressCode);
						return;
					}
				}
				parent.setVisibility(View.GONE);
			}
		});
		return convertView;
	}
}
