/* Stand-in for JazzyViewPager's slower page scroller: the duration is kept, the pager scrolls as it does. */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class ViewPagerScroller {
	private int duration;

	public ViewPagerScroller(Context context) {
	}

	public void setScrollDuration(int duration) {
		this.duration = duration;
	}

	public void initViewPagerScroll(ViewPager viewPager) {
	}
}
