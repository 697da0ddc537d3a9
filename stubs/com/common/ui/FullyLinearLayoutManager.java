/*
 * Stand-in for the app's FullyLinearLayoutManager (a LinearLayoutManager that measures every item, so a
 * RecyclerView fits inside a ScrollView): the RecyclerView stand-in lays out every item already.
 */
package com.common.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class FullyLinearLayoutManager extends RecyclerView.LayoutManager {
	/** LinearLayoutManager's VERTICAL */
	public static final int VERTICAL = 1;

	public FullyLinearLayoutManager(Context context, int extraSpace) {
	}

	public void setOrientation(int orientation) {
	}

	public void setSmoothScrollbarEnabled(boolean enabled) {
	}
}
