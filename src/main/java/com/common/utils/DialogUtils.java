package com.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.model.CityListItem;
import com.pelrovik.activity.OnConfirmListener;
import com.pelrovik.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载等待提示
 */
public class DialogUtils {
	private static ProgressDialog loading;
	/** 自定义布局的对话框 */
	private static Dialog dialog;

	public static void showLoading(Context context, boolean cancelable) {
		showLoading(context, cancelable, "");
	}

	public static void showLoading(Context context, boolean cancelable, String msg) {
		dismiss();
		loading = new ProgressDialog(context);
		loading.setCancelable(cancelable);
		loading.setMessage(TextUtils.isEmpty(msg) ? "正在加载…" : msg);
		loading.show();
	}

	public static void dismiss() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	public static void showProgressDialog(Context context, boolean cancelable) {
		showLoading(context, cancelable);
	}

	public static void dismissProgressDialog() {
		dismiss();
	}

	/** 显示自定义布局的对话框 */
	public static Dialog showDialog(Context context, View view, boolean cancelable) {
		dismissDialog();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static Dialog showViewDialog(Context context, View view, boolean cancelable) {
		return showDialog(context, view, cancelable);
	}

	/** 提示对话框：图标（0 不显示）、内容、标题、确定按钮的文字，确定按钮为 btn_dialog_creditOk */
	public static Dialog showDialog(Context context, int iconId, CharSequence message, String title, String okText) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_credit, null);
		if (iconId != 0) {
			view.findViewById(R.id.iv_dialog_credit).setBackgroundResource(iconId);
		}
		((TextView) view.findViewById(R.id.tv_dialog_creditTitle)).setText(title);
		((TextView) view.findViewById(R.id.tv_dialog_creditMsg)).setText(message);
		((TextView) view.findViewById(R.id.btn_dialog_creditOk)).setText(okText);
		return showDialog(context, view, false);
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void release() {
		dismiss();
		loading = null;
	}

	/** 确认对话框，返回其布局以设置“确定”(ok_btn)和“取消”(diss_btn)的监听 */
	public static View showConfirmDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(msg);
		showDialog(context, view, true);
		return view;
	}

	/** 提示对话框：yes 执行监听，no 关闭 */
	public static void showTipDialog(Context context, String title, String yes, String no, String msg,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(yes, listener)
				.setNegativeButton(no, null).setCancelable(cancelable).show();
	}

	/** 选择省市区的回调 */
	public interface RegionSelectListener {
		void onRegionSelected(CityListItem province, CityListItem city, CityListItem district);
	}

	/** 依次选择省、市、区县，地区数据为 R.array.regions（“编码|名称”，编码2/4/6位） */
	public static void showRegionDialog(Context context, RegionSelectListener listener) {
		showRegionLevel(context, "", new CityListItem[3], listener);
	}

	public static void showDistrictPicker(Context context, RegionSelectListener listener) {
		showRegionDialog(context, listener);
	}

	private static void showRegionLevel(final Context context, String parent, final CityListItem[] chosen,
			final RegionSelectListener listener) {
		final List<CityListItem> items = new ArrayList<CityListItem>();
		for (String region : context.getResources().getStringArray(R.array.regions)) {
			String[] codeName = region.split("\\|");
			if (codeName[0].length() == parent.length() + 2 && codeName[0].startsWith(parent)) {
				CityListItem item = new CityListItem();
				item.setPcode(codeName[0]);
				item.setName(codeName[1]);
				items.add(item);
			}
		}
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).getName();
		}
		final int level = parent.length() / 2;
		new AlertDialog.Builder(context).setTitle(level == 0 ? "选择省份" : level == 1 ? "选择城市" : "选择区县")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						chosen[level] = items.get(which);
						if (level < 2) {
							showRegionLevel(context, chosen[level].getPcode(), chosen, listener);
						} else {
							listener.onRegionSelected(chosen[0], chosen[1], chosen[2]);
						}
					}
				}).show();
	}

	/** 选择省市区的对话框 */
	public static void showDialog(Context context, RegionSelectListener listener) {
		showRegionDialog(context, listener);
	}

	/** 选择重量的回调 */
	public interface WeightSelectListener {
		void onWeightSelected(String weight);
	}

	/** 选择重量(1~10kg)的对话框 */
	public static void showDialog(Context context, final WeightSelectListener listener) {
		final String[] weights = new String[10];
		for (int i = 0; i < weights.length; i++) {
			weights[i] = String.valueOf(i + 1);
		}
		new AlertDialog.Builder(context).setTitle("选择重量(kg)").setItems(weights, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				listener.onWeightSelected(weights[which]);
			}
		}).show();
	}

	public static void showLoadingDialog(Context context, boolean cancelable) {
		showLoading(context, cancelable);
	}

	public static void dismissLoading() {
		dismiss();
	}

	/** 从底部弹出的自定义布局对话框 */
	public static Dialog showBottomDialog(Context context, View view, boolean cancelable) {
		return showDialog(context, view, cancelable);
	}

	public static void dismissBottomDialog() {
		dismissDialog();
	}

	/** 确认对话框：yes 执行监听，no 关闭 */
	public static void showConfirmDialog(Context context, String title, String yes, String no, String msg,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		showTipDialog(context, title, yes, no, msg, listener, cancelable);
	}

	public static void showDialog(Context context, String title, String yes, String no, String msg,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		showTipDialog(context, title, yes, no, msg, listener, cancelable);
	}

	/** 确认对话框：yes 执行监听（旧的运单详情） */
	public static void showConfirmDialog(Context context, String title, String yes, String no, String msg,
			final OnConfirmListener listener, boolean cancelable) {
		showTipDialog(context, title, yes, no, msg, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onok(dialog);
			}
		}, cancelable);
	}

	/** 显示布局为layoutId的对话框,返回其布局 */
	public static View showLayoutDialog(Context context, int layoutId) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		showDialog(context, view, true);
		return view;
	}

	public static void dismissLayoutDialog() {
		dismissDialog();
	}

	public static void dismissViewDialog() {
		dismissDialog();
	}

	public static void dismissLoadingDialog() {
		dismissLoading();
	}

	public static Dialog showCustomDialog(Context context, View view, boolean cancelable) {
		return showDialog(context, view, cancelable);
	}

	/** 确认对话框（自定义布局）：确定(ok_btn)执行监听，取消(diss_btn)关闭 */
	public static void showConfirmDialog(Context context, String title, String yes, String no, String msg,
			View.OnClickListener listener, boolean cancelable) {
		View view = showConfirmDialog(context, msg);
		((TextView) view.findViewById(R.id.ok_btn)).setText(yes);
		((TextView) view.findViewById(R.id.diss_btn)).setText(no);
		view.findViewById(R.id.ok_btn).setOnClickListener(listener);
		view.findViewById(R.id.diss_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		dialog.setCancelable(cancelable);
	}

	/** 关闭分享对话框（自定义布局的对话框） */
	public static void dismissShareDialog() {
		dismissDialog();
	}

	/** 消息对话框 */
	public static void showMessage(Context context, String msg, boolean cancelable) {
		new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null)
				.setCancelable(cancelable).show();
	}

	/** 首页引导：使用提示 */
	public static void showNotice(Context context) {
		showMessage(context, "长按快递可以删除，已签收的快递可以抽取积分", true);
	}
}
