/*
 * Stand-in for the app's FullyLinearLayoutManager (a LinearLayoutManager that measures every item, so a
 * RecyclerView fits inside a ScrollView): the RecyclerView stand-in lays out every item already.
 * a(int) setOrientation, b(boolean) setSmoothScrollbarEnabled.
 */
package com.common.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class FullyLinearLayoutManager extends RecyclerView.LayoutManager {

	public FullyLinearLayoutManager(Context context, int extraSpace) {
	}

	public void a(int orientation) {
	}

	public void b(boolean enabled) {
	}
}
