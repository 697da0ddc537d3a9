package com.pelrovik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelrovik.fragment.SettingFragment;

/**
 * 设置：显示 SettingFragment
 */
public class SettingActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_setting, new SettingFragment()).commit();
		}
	}
}
