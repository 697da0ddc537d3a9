/* Stand-in for support-v7's CardView (an aar only): the card as a FrameLayout. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
