package com.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 快递换装的皮肤：图片和主题名
 */
public class PersonalityAdapter extends RecyclerView.Adapter<PersonalityAdapter.SkinHolder> {
	private Context context;
	private List<String> imageUrls;
	private List<String> themeNames;
	private BitmapUtils bitmapUtils;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	public PersonalityAdapter(Context context, List<String> imageUrls, List<String> themeNames) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.themeNames = themeNames;
		bitmapUtils = new BitmapUtils(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public SkinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SkinHolder(LayoutInflater.from(context).inflate(R.layout.item_personality, parent, false));
	}

	@Override
	public void onBindViewHolder(final SkinHolder holder, final int position) {
		bitmapUtils.display(holder.image, imageUrls.get(position));
		holder.theme.setText(themeNames.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) onItemClickListener.onItemClick(holder.image, position);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(holder.image, position);
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		return imageUrls.size();
	}

	static class SkinHolder extends RecyclerView.ViewHolder {
		final ImageView image;
		final TextView theme;

		SkinHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_personality);
			theme = (TextView) itemView.findViewById(R.id.tv_personality);
		}
	}
}
