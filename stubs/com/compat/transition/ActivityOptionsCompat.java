/* Stand-in for the app's copy of ActivityOptionsCompat (transition helper): the platform's thumbnail scale-up. */
package com.compat.transition;

import android.app.ActivityOptions;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

public class ActivityOptionsCompat {
	private final ActivityOptions options;

	private ActivityOptionsCompat(ActivityOptions options) {
		this.options = options;
	}

	public static ActivityOptionsCompat makeThumbnailScaleUpAnimation(View source, Bitmap thumbnail, int startX, int startY) {
		return new ActivityOptionsCompat(thumbnail == null ? ActivityOptions.makeScaleUpAnimation(source, startX, startY, source.getWidth(), source.getHeight())
				: ActivityOptions.makeThumbnailScaleUpAnimation(source, thumbnail, startX, startY));
	}

	public Bundle toBundle() {
		return options.toBundle();
	}
}
