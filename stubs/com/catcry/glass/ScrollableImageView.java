/* Stand-in for the frosted-glass ScrollableImageView: an ImageView showing the blurred picture it is given. */
package com.catcry.glass;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScrollableImageView extends ImageView {

	public ScrollableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setoriginalImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}
}
