/* Stand-in for support-v7's StaggeredGridLayoutManager (an aar only): names the columns and the direction. */
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
	public static final int VERTICAL = 1;

	public StaggeredGridLayoutManager(int spanCount, int orientation) {
	}
}
