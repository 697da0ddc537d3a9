package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.model.RemarkRequestModel;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 备注类型的宫格，点一下选中，再点一下取消
 */
public class RemarkTypeAdapter extends BaseAdapter {

	/** 类型的点击 */
	public interface ItemClickListener {
		void onClick(int position, boolean isSelected);
	}

	private final Context context;
	private final List<RemarkRequestModel> types;
	private final ItemClickListener listener;
	private int selectedPosition = -1;

	public RemarkTypeAdapter(Context context, List<RemarkRequestModel> types, ItemClickListener listener) {
		this.context = context;
		this.types = types;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_remark_type, parent, false);
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_type_icon);
		icon.setImageResource(types.get(position).getIconResId());
		icon.setSelected(position == selectedPosition);
		((TextView) convertView.findViewById(R.id.tv_type_name)).setText(types.get(position).getType());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedPosition = position == selectedPosition ? -1 : position;
				notifyDataSetChanged();
				listener.onClick(position, position == selectedPosition);
			}
		});
		return convertView;
	}
}
