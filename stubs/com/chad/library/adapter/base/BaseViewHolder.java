/* Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a row's views by id and its position. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	int position;

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	public View getView(int viewId) {
		return itemView.findViewById(viewId);
	}

	public int getLayoutPosition() {
		return position;
	}
}
