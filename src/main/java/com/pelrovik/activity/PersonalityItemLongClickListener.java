package com.pelrovik.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.common.adapter.PersonalityAdapter;

/**
 * 长按一款皮肤：大图预览
 */
class PersonalityItemLongClickListener implements PersonalityAdapter.OnItemLongClickListener {
	final PersonalityActivity activity;

	PersonalityItemLongClickListener(PersonalityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View view, int position) {
		if (!(((ImageView) view).getDrawable() instanceof BitmapDrawable)) return;
		activity.previewBitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		ImageView preview = new ImageView(activity);
		preview.setImageBitmap(activity.previewBitmap);
		Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(preview);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
