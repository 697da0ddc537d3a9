/*
 * Lets the user attach a remark to a waybill passed in the launching intent, made of a category
 * picked from a grid plus free text. The category list is built first. The grid's click callback
 * then keeps selectedType and the type icon in step, and an existing waybill preloads the text and
 * selection. Saving sends the waybill identifiers with the combined remark under request code 306,
 * and the callback for that code hands the same combined string back to the caller before closing.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.support.design.internal.HintAndJumpUtils;

import com.common.adapter.RemarkTypeAdapter;
import com.common.model.MsMessage;
import com.common.model.RemarkRequestModel;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单备注页面
 */
public class RemarkActivity extends BaseFragmentActivity {

	private static final String TAG = RemarkActivity.class.getSimpleName();

	EditText remarkInput;

	private GridView typeGrid;

	private Waybill waybill;

	private RemarkTypeAdapter typeAdapter;
	List<RemarkRequestModel> remarkTypes;
	ImageView typeIcon;

	/**
	 * Empty placeholder type that means no category is chosen. With it the saved remark starts
	 * with a bare colon, e.g. text "fragile" becomes ":fragile".
	 */
	RemarkRequestModel selectedType = new RemarkRequestModel("", 0);

	@Override
	public void initParmers() {
		// The insertion order fixes grid positions: position 0 is the book category and 9 the
		// custom one. The adapter callback indexes this list by position.
		remarkTypes = new ArrayList<RemarkRequestModel>();
		remarkTypes.add(new RemarkRequestModel("图书", R.drawable.iv_book_selector));
		remarkTypes.add(new RemarkRequestModel("箱包", R.drawable.iv_bag_selector));
		remarkTypes.add(new RemarkRequestModel("护肤", R.drawable.iv_hufu_selector));
		remarkTypes.add(new RemarkRequestModel("衣物", R.drawable.iv_clothes_selector));
		remarkTypes.add(new RemarkRequestModel("家居", R.drawable.iv_jiaju_selector));
		remarkTypes.add(new RemarkRequestModel("食品", R.drawable.iv_food_selector));
		remarkTypes.add(new RemarkRequestModel("鞋子", R.drawable.iv_shoe_selector));
		remarkTypes.add(new RemarkRequestModel("宠物", R.drawable.iv_pet_selector));
		remarkTypes.add(new RemarkRequestModel("电子", R.drawable.iv_ele_selector));
		remarkTypes.add(new RemarkRequestModel("自定义", R.drawable.iv_custom_selector));
		// Null when the intent carries no waybill under the Waybill simple-name key; initValues
		// then skips preloading and does not wire the save button.
		waybill = (Waybill) getIntent().getSerializableExtra(Waybill.class.getSimpleName());
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_remark);
		setDragEdge(SwipeBackLayout.SwipeEdge.LEFT);
		remarkInput = (EditText) findViewById(R.id.et_remark);
		typeGrid = (GridView) findViewById(R.id.gv_remark);
		typeIcon = (ImageView) findViewById(R.id.iv_remark_type);
		// Needs remarkTypes already filled by initParmers, since both the adapter and the click
		// callback read it.
		typeAdapter = new RemarkTypeAdapter(this, remarkTypes, new RemarkTypeAdapter.ItemClickListener() {

			@Override
			public void onClick(int position, boolean isSelected) {
				// Deselecting resets to the empty placeholder and hides the icon, so a later save
				// sends only ":" plus the text.
				if (isSelected) {
					selectedType = remarkTypes.get(position);
					typeIcon.setImageResource(selectedType.getIconResId());
					typeIcon.setVisibility(View.VISIBLE);
				} else {
					selectedType = new RemarkRequestModel("", 0);
					typeIcon.setVisibility(View.GONE);
				}
			}

		});

		typeGrid.setAdapter(typeAdapter);

	}

	@Override
	public void initValues() {
		if (waybill != null) {

			setText(R.id.et_remark, waybill.getRemarkDetail());

			// Preselects the category whose type equals the stored remark type. With no match the
			// placeholder stays and the icon visibility is left unchanged.
			for (int i = 0, size = remarkTypes.size(); i < size; i++) {
				if (remarkTypes.get(i).getType().equals(waybill.getRemarkType())) {
					selectedType = remarkTypes.get(i);
					typeIcon.setImageResource(selectedType.getIconResId());
					typeIcon.setVisibility(View.VISIBLE);
					break;
				}
			}

			// The save button is only wired when a waybill exists, because saveRemark reads the
			// waybill's code, id and express code.
			setOnClickListener(R.id.btn_saveRemark, new OnClickListener() {

				@Override
				public void onClick(View v) {
					saveRemark(306);
				}
			});

		}

	}

	public void saveRemark(int requestCode) {
		RequestParams params = new RequestParams("UTF-8");
		params.addQueryStringParameter("platform", "Android");
		params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLRECORD");
		// The remark field is the type and the text joined by a colon, e.g. type 图书 with text
		// "fragile" gives "图书:fragile".
		Waybill tempWaybill = new Waybill(waybill.getWaybillCode(), waybill.getWaybillId(), waybill.getExpressCode(), selectedType.getType()
				+ ":" + remarkInput.getText().toString());
		String json = new Gson().toJson(tempWaybill);
		Log.i(TAG, "请求的json=" + json);
		// The whole waybill goes out as a JSON string in the params query parameter, and 306
		// routes the reply to requestCallBack.
		params.addQueryStringParameter("params", json);
		requestServer("https://ms.parcel.example/express_new/remote_ExpressBusiness.action", 306, true, true, params);
	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode, MsMessage message, String failedReason) {

		// Only code 306 is handled. A failure keeps the page open, shows a toast and logs the
		// reason.
		switch (requestCode) {
			case 306:
				if (isSuccess) {
					onSaveSuccess();
				} else {
					HintAndJumpUtils.showShortToast(this, "保存备注失败!");
					Log.i(TAG, "failedReason=" + failedReason);
				}
				break;
		}
	}

	/**
	 * 保存成功
	 */
	final void onSaveSuccess() {
		HintAndJumpUtils.showShortToast(this, "保存备注成功!");
		Intent data = new Intent();
		data.putExtra("remark", selectedType.getType() + ":" + remarkInput.getText().toString());
		// Re-reads the input instead of reusing the sent string, returns it under "remark" with
		// result code 0, then closes.
		setResult(0, data);
		finish();
	}
}
