/* Stand-in for the FancyCoverFlow widget: a Gallery; the cover-flow look (rotation, scaling, saturation) is kept, not drawn. */
package com.catcry.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnselectedSaturation(float saturation) {
	}

	public void setUnselectedScale(float scale) {
	}

	public void setMaxRotation(int maxRotation) {
	}

	public void setScaleDownGravity(float gravity) {
	}

	public void setActionDistance(int distance) {
	}
}
