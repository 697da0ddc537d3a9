package com.pelrovik.activity;

import android.content.Intent;
import android.view.View;

import com.common.adapter.PersonalityAdapter;

/**
 * 点击一款皮肤：记下皮肤和主题名，打开换装界面
 */
class PersonalityItemClickListener implements PersonalityAdapter.OnItemClickListener {
	final PersonalityActivity activity;

	PersonalityItemClickListener(PersonalityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		activity.nameText = activity.imageUrls.get(position);
		activity.themeText = activity.themeNames.get(position);
		activity.startActivity(new Intent(activity, PersonalityDressUpActivity.class));
	}
}
