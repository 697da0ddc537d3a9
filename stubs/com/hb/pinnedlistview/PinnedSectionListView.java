/* Stand-in for the PinnedSectionListView widget (com.hb.pinnedlistview): a plain ListView, no pinned headers. */
package com.hb.pinnedlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** no pinned header, no shadow to show */
	public void setShadowVisible(boolean visible) {
	}
}
