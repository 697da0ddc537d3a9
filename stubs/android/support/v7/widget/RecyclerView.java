/*
 * Stand-in for support-v7's RecyclerView (an aar only): a vertical LinearLayout that binds every item
 * of its adapter as a child; the layout manager only names the arrangement.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
	private Adapter<ViewHolder> adapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(Adapter<?> adapter) {
		this.adapter = (Adapter<ViewHolder>) adapter;
		adapter.recyclerView = this;
		bind();
	}

	public void setLayoutManager(LayoutManager layoutManager) {
	}

	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void addOnScrollListener(OnScrollListener listener) {
	}

	/**
	 * Binds every item at once without recycling, unlike the real class, which binds only the
	 * visible rows.
	 */
	void bind() {
		removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			addView(holder.itemView);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (recyclerView != null) recyclerView.bind();
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
	}

	public abstract static class OnScrollListener {
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}
}
