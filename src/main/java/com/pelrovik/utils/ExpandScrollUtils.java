package com.pelrovik.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.activity.R;
import com.pelrovik.fragment.AddressBookFragment;
import com.pelrovik.fragment.GetUserAddressFromFriendFragment;

/**
 * 地址簿的分类标签：0 全部地址、1 我的地址、2 要地址，选中的标签的内容显示在 ll_myFragmentContainer
 */
public class ExpandScrollUtils {
	/**
	 * The index in this array is the flag value that is passed to listeners and to shown.
	 */
	private static final int[] FLAGS = { R.id.tv_flag_all, R.id.tv_flag_mine, R.id.tv_flag_friend };
	/**
	 * Static and shared by every activity that uses the tags. Only init and shown change it.
	 */
	private static int current = 0;

	/** 当前的标签 */
	public static int getFlag() {
		return current;
	}

	/** 标签与当前的不同 */
	public static boolean getIsFlag(int flag) {
		return flag != current;
	}

	/** 标签点击时告诉监听者，从“全部地址”开始（地址簿打开时） */
	public static void init(final FragmentActivity activity, final ExpandListener listener) {
		current = 0;
		for (int i = 0; i < FLAGS.length; i++) {
			final int flag = i;
			activity.findViewById(FLAGS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click only notifies the listener. current changes only when shown is
					// called.
					listener.onExpandFlagChanged((TextView) v, flag);
				}
			});
		}
	}

	/** 显示标签的内容 */
	public static void shown(FragmentActivity activity, int flag, String title) {
		current = flag;
		((TextView) activity.findViewById(R.id.tv_flag_current)).setText(title);
		// Flag 2 gets its own fragment. Flags 0 and 1 share AddressBookFragment and differ only in
		// the "flag" argument.
		Fragment fragment = flag == 2 ? new GetUserAddressFromFriendFragment() : new AddressBookFragment();
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		fragment.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.ll_myFragmentContainer, fragment).commit();
	}
}
