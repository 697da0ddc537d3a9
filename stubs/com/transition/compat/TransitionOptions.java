/* Stand-in for the transition-compat library's TransitionOptions: the thumbnail scale-up is the platform's ActivityOptions. */
package com.transition.compat;

import android.app.ActivityOptions;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

public class TransitionOptions {
	private final ActivityOptions options;

	private TransitionOptions(ActivityOptions options) {
		this.options = options;
	}

	public static TransitionOptions makeThumbnailScaleUpAnimation(View source, Bitmap thumbnail, int startX, int startY) {
		return new TransitionOptions(thumbnail == null ? ActivityOptions.makeBasic()
				: ActivityOptions.makeThumbnailScaleUpAnimation(source, thumbnail, startX, startY));
	}

	public Bundle toBundle() {
		return options.toBundle();
	}
}
