/* Stand-in for catcry's SwipeListView (rows that swipe open to show buttons), as a plain ListView. */
package com.catcry.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {
	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
