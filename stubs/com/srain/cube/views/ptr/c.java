/* Stand-in for Ultra-PTR's PtrHandler under its scrambled name: a() may the content be pulled (checkCanDoRefresh), b() refresh (onRefreshBegin). */
package com.srain.cube.views.ptr;

public interface c {
	boolean a();

	void b();
}
