/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (JitPack, an aar) on the RecyclerView
 * stand-in: one row layout per item, convert() fills it. loadMore() is the gesture: the list scrolled to its end.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
	/** openLoadAnimation's scale-in */
	public static final int SCALEIN = 2;

	protected final Context mContext;
	protected final List<T> mData;
	private final int layoutResId;
	private boolean loadMore;
	private RequestLoadMoreListener loadMoreListener;
	private OnItemLongClickListener longClickListener;
	private OnItemClickListener clickListener;

	public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
		this.mContext = context;
		this.layoutResId = layoutResId;
		this.mData = data;
	}

	protected abstract void convert(BaseViewHolder helper, T item);

	/**
	 * The type is ignored here; the library's adapter animates rows as they first appear.
	 */
	public void openLoadAnimation(int animationType) {
	}

	public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void openLoadMore() {
		loadMore = true;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Redraws the whole list, where the library notifies only the inserted range.
	 */
	public void addData(int position, List<T> data) {
		mData.addAll(position, data);
		notifyDataSetChanged();
	}

	/** The list has been scrolled to its end. */
	public void loadMore() {
		if (loadMore && loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, final int position) {
		holder.position = position;
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (clickListener != null) clickListener.onItemClick(BaseQuickAdapter.this, v, position);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (longClickListener != null) longClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
				return longClickListener != null;
			}
		});
		convert(holder, mData.get(position));
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}
}
