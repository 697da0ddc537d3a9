/* Stand-in for the AutoLoadListView widget (com.socks.autoload): the app uses it as a plain ListView. */
package com.socks.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoLoadListView extends ListView {

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
