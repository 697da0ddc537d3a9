/*
 * Stand-in for the catcry XListView (Maxwin XListView, not served): a ListView with a "more" footer.
 * A click on the footer is the load-more gesture, pull() the pull-to-refresh gesture, whose header
 * shows until stopRefresh().
 */
package com.catcry.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	private final LinearLayout moreView;
	private final TextView footerTextView;
	private XListViewListener listener;
	private boolean pullLoadEnable, refreshing;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		moreView = new LinearLayout(context);
		footerTextView = new TextView(context);
		moreView.addView(footerTextView);
		moreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && listener != null) listener.onLoadMore();
			}
		});
		addFooterView(moreView);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/** the pull-to-refresh gesture */
	public void pull() {
		refreshing = true;
		if (listener != null) listener.onRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Does nothing here; Maxwin's XListView puts its footer back to the normal state.
	 */
	public void stopLoadMore() {
	}

	public void setRefreshTime(String time) {
	}

	public TextView getFooterTextView() {
		return footerTextView;
	}

	public View getMoreView() {
		return moreView;
	}
}
