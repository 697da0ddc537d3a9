package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovik.activity.R;

/**
 * 自定义标题栏
 */
public class Topbar extends RelativeLayout {
	private TextView titleView;

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 标题栏左右两边（id 为 topbar_left、topbar_right 的子view）的点击 */
	public void setTopbarClickListener(final ITopBarClickListener listener) {
		findViewById(R.id.topbar_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick(v, v instanceof ImageView ? (ImageView) v : null, v instanceof TextView ? (TextView) v : null);
			}
		});
		findViewById(R.id.topbar_right).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick(v, v instanceof ImageView ? (ImageView) v : null, v instanceof TextView ? (TextView) v : null);
			}
		});
	}

	public void setTopBarClickListener(ITopBarClickListener listener) {
		setTopbarClickListener(listener);
	}

	public void setOnTopbarClickListener(ITopBarClickListener listener) {
		setTopbarClickListener(listener);
	}

	/** 左边按钮的点击 */
	public interface OnLeftClickListener extends View.OnClickListener {
		/** 旧的运单详情的名字 */
		default void onLeftClick(View v) {
		}

		@Override
		default void onClick(View v) {
			onLeftClick(v);
		}
	}

	public void setOnLeftClickListener(OnLeftClickListener listener) {
		findViewById(R.id.topbar_left).setOnClickListener(listener);
	}

	/** 右边的按钮 */
	public View getRightView() {
		return findViewById(R.id.topbar_right);
	}

	public View getRightButton() {
		return getRightView();
	}

	public void setOnRefreshClickListener(View.OnClickListener listener) {
		getRightView().setOnClickListener(listener);
	}

	/** 标题 */
	public void setTitle(String title) {
		if (titleView == null) {
			titleView = new TextView(getContext());
			titleView.setGravity(Gravity.CENTER);
			addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		titleView.setText(title);
	}

	/** 左右按钮的监听 */
	public void setOnActionListener(final OnActionListener listener) {
		findViewById(R.id.topbar_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick();
			}
		});
		getRightView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick();
			}
		});
	}

	public interface OnActionListener {
		void onLeftClick();

		void onRightClick();
	}

	/** 右边按钮的点击 */
	public interface OnRightClickListener extends View.OnClickListener {
	}

	public void setOnRightClickListener(OnRightClickListener listener) {
		getRightView().setOnClickListener(listener);
	}

	/** 标题（标题栏中间）的点击 */
	public interface OnTitleClickListener extends View.OnClickListener {
	}

	public void setTopbarListener(OnTitleClickListener listener) {
		setOnClickListener(listener);
	}

	public void setTopbarListener(OnLeftClickListener listener) {
		setOnLeftClickListener(listener);
	}

	public void setTopbarListener(OnRightClickListener listener) {
		setOnRightClickListener(listener);
	}

	/** 左右按钮的点击，带被点的view */
	public interface OnTitleClick {
		void onLeftClick(View v);

		void onRightClick(View v);
	}

	public void setOnTitleClick(final OnTitleClick listener) {
		findViewById(R.id.topbar_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLeftClick(v);
			}
		});
		getRightView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRightClick(v);
			}
		});
	}

	/** 左边按钮的图标 */
	public void setLeftIcon(int resId) {
		((ImageView) findViewById(R.id.topbar_left)).setImageResource(resId);
	}

	/** 首页标题栏：中间标题的点击 */
	public void setOnMiddleViewClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	/** 首页标题栏：右边“+”的点击 */
	public void setOnRightTitleClickListener(View.OnClickListener listener) {
		getRightView().setOnClickListener(listener);
	}

	/** 首页标题栏：搜索的点击 */
	public void setOnSearchListener(View.OnClickListener listener) {
		findViewById(R.id.topbar_search).setOnClickListener(listener);
	}

	/** 首页标题栏：左边菜单的点击 */
	public void setOnMenuClickListener(View.OnClickListener listener) {
		findViewById(R.id.topbar_left).setOnClickListener(listener);
	}

	/** 菜单上的新消息红点 */
	public void showRedPoint(int index) {
		findViewById(R.id.topbar_redPoint).setVisibility(VISIBLE);
	}

	public void hideRedPoint(int index) {
		findViewById(R.id.topbar_redPoint).setVisibility(GONE);
	}
}
