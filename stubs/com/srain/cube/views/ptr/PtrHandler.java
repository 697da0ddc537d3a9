/* Stand-in for Ultra-PTR's PtrHandler under its plain name (the older detail screen): checkCanDoRefresh = c.a, onRefreshBegin = c.b. */
package com.srain.cube.views.ptr;

public interface PtrHandler {
	boolean checkCanDoRefresh();

	void onRefreshBegin();
}
