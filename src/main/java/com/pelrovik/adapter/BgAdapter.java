package com.pelrovik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 首页可选的背景图
 */
public class BgAdapter extends BaseAdapter {
	private final Context context;
	private final int[] resIds;

	public BgAdapter(Context context, int[] resIds) {
		this.context = context;
		this.resIds = resIds;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Integer getItem(int position) {
		return resIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setLayoutParams(new Gallery.LayoutParams(200, 300));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(resIds[position]);
		return image;
	}
}
