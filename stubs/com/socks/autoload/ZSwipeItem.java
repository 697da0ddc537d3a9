/* Stand-in for the ZSwipeItem widget (a list row that swipes open to show its buttons), as a FrameLayout that is open or closed. */
package com.socks.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZSwipeItem extends FrameLayout {
	public enum Status {
		Open, Close
	}

	private Status status = Status.Close;

	public ZSwipeItem(Context context) {
		super(context);
	}

	public ZSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Status getStatus() {
		return status;
	}

	/** The user swipes the row open. */
	public void open() {
		status = Status.Open;
	}

	public void close() {
		status = Status.Close;
	}
}
