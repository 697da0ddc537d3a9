/* Stand-in for the catcry XListView's listener (Maxwin XListView): the pull and load-more gestures. */
package com.catcry.xlistview;

public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
