/* Stand-in for the catcry XListView's listener under its other name (see XListViewListener). */
package com.catcry.xlistview;

public interface IXListViewListener extends XListViewListener {
}
