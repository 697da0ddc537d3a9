/*
 * Stand-in for markmao's pull-to-refresh XListView: a ListView with a footer that shows a hint; pull()
 * is the pull-down gesture (onRefresh), loadMore() reaching the footer (onLoadMore).
 */
package markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {
	public interface OnLoadListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnLoadListener listener;
	private boolean pullRefreshEnable, pullLoadEnable;
	private final XListViewFooter footer;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new XListViewFooter(context);
		addFooterView(footer);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/**
	 * Ignored in this stub; the real XListView loads more by itself on reaching the bottom.
	 */
	public void setAutoLoadEnable(boolean enable) {
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.listener = listener;
	}

	public XListViewFooter getFooterView() {
		return footer;
	}

	/** The user pulls the list down. */
	public void pull() {
		if (pullRefreshEnable && listener != null) listener.onRefresh();
	}

	/** The user scrolls to the footer. */
	public void loadMore() {
		if (pullLoadEnable && listener != null) listener.onLoadMore();
	}

	public void autoRefresh() {
		if (listener != null) listener.onRefresh();
	}

	public void stopRefresh(boolean success) {
	}

	public void stopLoadMore() {
	}
}
