/* Stand-in for Ultra-PTR's PtrHandler: may the content be pulled (checkCanDoRefresh), and the refresh (onRefreshBegin). */
package com.srain.cube.views.ptr;

public interface PtrHandler {
	/**
	 * Unlike Ultra-PTR's handler, which is handed the frame, content and header, this takes no
	 * arguments.
	 */
	boolean checkCanDoRefresh();

	void onRefreshBegin();
}
