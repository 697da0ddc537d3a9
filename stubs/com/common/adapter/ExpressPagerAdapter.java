/* Stand-in for JazzyViewPager's fragment pager adapter: the wizard's pages in order. */
package com.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class ExpressPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public ExpressPagerAdapter(FragmentManager manager, List<Fragment> fragments, ViewPager viewPager) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
