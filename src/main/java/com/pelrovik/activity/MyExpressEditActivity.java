/*
 * Lets the user complete or change a waybill passed in the launching intent under "waybill", then
 * posts it to the courier edit endpoint. onCreate binds the views and, when the extra is present,
 * fillWaybillData turns each sender and receiver part the waybill already holds into read-only
 * text, leaving the empty parts as input rows. Sender and receiver can be filled from an
 * address-book screen through onActivityResult, which also keeps the picked address for its region
 * names and ids. A region can also be picked in a bottom dialog whose three wheels loadProvinces,
 * loadCities and loadDistricts fill in cascade from a local region database. submitExpress uses
 * the row visibility set earlier to decide which fields to check and copy back into the waybill
 * before sending it.
 */
package com.pelrovik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.catcry.wheelview.CityListWheelAdapter;
import com.catcry.wheelview.WheelView;
import com.pelrovik.db.RegionDbHelper;
import com.common.model.CityListItem;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.common.model.Waybill;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, but onCreate registers it on only five views: the two chooser rows, the
 * two city texts and the submit button.
 */
public class MyExpressEditActivity extends BaseActivity implements OnClickListener {

	/**
	 * Read-only views that fillWaybillData shows in place of edit rows when the waybill already
	 * holds a value. The Flag texts fill the collapsed layout used when both the region and the
	 * address are known.
	 */
	private TextView expressDetailText, senderNameText, senderMobileText, senderAddressText, senderSsqText, senderSsqFlagText,
			senderAddressFlagText, receiverNameText, receiverMobileText, receiverAddressText, expressCodeText;

	private EditText senderNameEdit, senderMobileEdit, senderAddressEdit, receiverNameEdit, receiverMobileEdit, receiverAddressEdit,
			weightEdit, priceEdit, remarkEdit, expressCodeEdit;

	private LinearLayout chooseSenderLayout, chooseReceiverLayout, senderNameOrPhoneLayout, receiverNameOrPhoneLayout, senderLayout,
			receiverLayout, expressCodeLayout;

	private Button submitButton;

	private ImageView backgroundImage;

	private RegionDbHelper regionDbHelper;

	private SQLiteDatabase regionDatabase;

	/**
	 * Set from the intent in onCreate and changed in place by submitExpress. It is null when the
	 * extra is missing.
	 */
	Waybill waybill;

	/**
	 * Rebound each time showCityPicker builds a dialog, and the load methods put their adapters
	 * into whichever wheels were bound last.
	 */
	WheelView provinceWheel, cityWheel, districtWheel;

	/**
	 * Region rows for the three wheels, each cleared and refilled by its load method. An item's
	 * pcode holds its REGION_ID, which becomes the LIKE prefix for the next level's query.
	 */
	List<CityListItem> provinceItems = new ArrayList<CityListItem>(), cityItems = new ArrayList<CityListItem>(),
			districtItems = new ArrayList<CityListItem>();

	Dialog cityDialog;

	/**
	 * Addresses picked in the address book. submitExpress copies region names and ids from them
	 * only when the waybill had no region of its own.
	 */
	UserAddress selectedSenderAddress = new UserAddress(), selectedReceiverAddress = new UserAddress();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manageexpress_my_edit);
		expressDetailText = (TextView) findViewById(R.id.tv_detailExpress);
		expressCodeText = (TextView) findViewById(R.id.tv_detailExpressCode);
		senderNameEdit = (EditText) findViewById(R.id.et_editSenderName);
		chooseSenderLayout = (LinearLayout) findViewById(R.id.ll_editChooseSender);
		senderMobileEdit = (EditText) findViewById(R.id.et_editSenderMobile);
		senderCityText = (TextView) findViewById(R.id.tv_editSenderChooseCity);
		senderAddressEdit = (EditText) findViewById(R.id.et_editSenderAddres);
		receiverNameEdit = (EditText) findViewById(R.id.et_editReceiveName);
		chooseReceiverLayout = (LinearLayout) findViewById(R.id.ll_editChooseReceive);
		receiverMobileEdit = (EditText) findViewById(R.id.et_editReceiveMobile);
		receiverCityText = (TextView) findViewById(R.id.tv_editReceiveChooseCity);
		receiverAddressEdit = (EditText) findViewById(R.id.et_editReceiveAddres);
		weightEdit = (EditText) findViewById(R.id.et_editWeight);
		priceEdit = (EditText) findViewById(R.id.et_editPrice);
		remarkEdit = (EditText) findViewById(R.id.et_editRemark);
		submitButton = (Button) findViewById(R.id.btn_editSubmit);
		senderNameOrPhoneLayout = (LinearLayout) findViewById(R.id.ll_editSenderNameOrPhone);
		senderNameText = (TextView) findViewById(R.id.tv_editSenderName);
		senderMobileText = (TextView) findViewById(R.id.tv_editSenderMobile);
		senderAddressText = (TextView) findViewById(R.id.tv_editSenderAddress);
		senderSsqText = (TextView) findViewById(R.id.tv_editSenderSsq);
		senderSsqFlagText = (TextView) findViewById(R.id.tv_editSenderSsqFlag);
		senderAddressFlagText = (TextView) findViewById(R.id.tv_editSenderAddressFlag);
		receiverNameOrPhoneLayout = (LinearLayout) findViewById(R.id.ll_editReceiverNameOrPhone);
		receiverNameText = (TextView) findViewById(R.id.tv_editReceiverName);
		receiverMobileText = (TextView) findViewById(R.id.tv_editReceiverMobile);
		receiverAddressText = (TextView) findViewById(R.id.tv_editReceiverAddress);

		senderLayout = (LinearLayout) findViewById(R.id.ll_editSenderLayout);
		receiverLayout = (LinearLayout) findViewById(R.id.ll_editReceiverLayout);
		expressCodeLayout = (LinearLayout) findViewById(R.id.ll_editCodeLayout);
		backgroundImage = (ImageView) findViewById(R.id.iv_editBg);
		expressCodeEdit = (EditText) findViewById(R.id.et_editCode);
		chooseSenderLayout.setOnClickListener(this);
		chooseReceiverLayout.setOnClickListener(this);
		senderCityText.setOnClickListener(this);
		receiverCityText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		TitleBarUtils.setTitleBar(this, "编辑", new TitleBarCallback(this), null, null, 0, 0);
		// The background drawable is shared through a static field on the application class and is
		// applied only when one has been set.
		if (PelroVikApp.backgroundDrawable != null) {
			backgroundImage.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		}
		// Without this extra nothing is filled in, yet submitExpress still writes into waybill, so
		// this screen expects to be started with one.
		waybill = (Waybill) getIntent().getSerializableExtra("waybill");
		if (waybill != null) {
			fillWaybillData();
		}
	}

	/**
	 * Shows each part the waybill already carries as read-only text and hides its edit row, which
	 * submitExpress later reads as "keep the stored value". Parts that are missing keep their
	 * visible input rows.
	 */
	private void fillWaybillData() {
		expressDetailText.setText("".equals(waybill.getCarrierName()) ? "无" : waybill.getCarrierName() + ": ");
		// With no express code, the input row is shown so one can be added. With a code, the row
		// is hidden and the code is shown as text.
		if (TextUtils.isEmpty(waybill.getExpressCode())) {
			expressCodeLayout.setVisibility(View.VISIBLE);
			expressCodeText.setText("暂无单号");
		} else {
			expressCodeLayout.setVisibility(View.GONE);
			expressCodeText.setText(waybill.getExpressCode());
		}
		// Name and phone turn read-only only when both are present. If either is missing, both
		// edit rows stay.
		if (!TextUtils.isEmpty(waybill.getSenderName()) && !TextUtils.isEmpty(waybill.getSenderTelphone())) {
			senderNameOrPhoneLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_editSenderNameLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editSenderMobileLayout).setVisibility(View.GONE);
			senderNameText.setText(waybill.getSenderName());
			senderMobileText.setText(waybill.getSenderTelphone());
		}
		// Concatenating three null names gives the text "nullnullnull", so that result is treated
		// like no region. A province name with null city and district gives a text like
		// "Xnullnull", which counts as present.
		if (!TextUtils.isEmpty((waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName()))
				&& !"nullnullnull".equals(waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName())) {
			senderSsqText.setText(waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName());
			findViewById(R.id.ll_editSenderNotNullSsqLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_editSenderChooseCity).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(waybill.getSenderAddress())) {
			senderAddressText.setText(waybill.getSenderAddress());
			findViewById(R.id.ll_editSenderNotNullAddressLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_editSenderAddressLayout).setVisibility(View.GONE);
		}

		// When both region and address are present, the whole sender block collapses. Every edit
		// row and partial read-only row is hidden, which overrides the visibility set just above,
		// and the flag layout shows the joined region and the address instead.
		if (!TextUtils.isEmpty((waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName()))
				&& !TextUtils.isEmpty(waybill.getSenderAddress())) {
			findViewById(R.id.ll_editSenderChooseCity).setVisibility(View.GONE);
			findViewById(R.id.ll_editSenderNotNullSsqLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editSenderAddressLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editSenderNotNullAddressLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editSenderNoEditionLayout).setVisibility(View.VISIBLE);
			senderLayout.setVisibility(View.GONE);
			findViewById(R.id.ll_editSenderNotNullFlagLayout).setVisibility(View.VISIBLE);
			senderSsqFlagText.setText(waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName());
			senderAddressFlagText.setText(waybill.getSenderAddress());
		}

		// The receiver follows the same rules as the sender.
		if (!TextUtils.isEmpty(waybill.getReceiverName()) && !TextUtils.isEmpty(waybill.getReceiverTelphone())) {
			findViewById(R.id.ll_editReceiverNameLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editReceiverMobileLayout).setVisibility(View.GONE);
			receiverNameOrPhoneLayout.setVisibility(View.VISIBLE);
			receiverNameText.setText(waybill.getReceiverName());
			receiverMobileText.setText(waybill.getReceiverTelphone());
		}
		if (!TextUtils.isEmpty((waybill.getReceiverProvinceName() + waybill.getReceiverCityName() + waybill.getReceiverDistrictName()))
				&& !"nullnullnull".equals(waybill.getReceiverProvinceName() + waybill.getReceiverCityName()
						+ waybill.getReceiverDistrictName())) {
			((TextView) findViewById(R.id.tv_editReceiverSsq)).setText(waybill.getReceiverProvinceName() + waybill.getReceiverCityName()
					+ waybill.getReceiverDistrictName());
			findViewById(R.id.ll_editReceiverNotNullSsqLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_editReceiverChooseCity).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(waybill.getReceiverAddress())) {
			receiverAddressText.setText(waybill.getReceiverAddress());
			findViewById(R.id.ll_editReceiverNotNullAddressLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_editReceiverAddressLayout).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty((waybill.getReceiverProvinceName() + waybill.getReceiverCityName() + waybill.getReceiverDistrictName()))
				&& !TextUtils.isEmpty(waybill.getReceiverAddress())) {
			findViewById(R.id.ll_editReceiverChooseCity).setVisibility(View.GONE);
			findViewById(R.id.ll_editReceiverNotNullSsqLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editReceiverAddressLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editReceiverNotNullAddressLayout).setVisibility(View.GONE);
			findViewById(R.id.ll_editReceiverNoEditionLayout).setVisibility(View.VISIBLE);
			receiverLayout.setVisibility(View.GONE);
			findViewById(R.id.ll_editReceiverNotNullFlagLayout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_editReceiverSsqFlag)).setText(waybill.getReceiverProvinceName() + waybill.getReceiverCityName()
					+ waybill.getReceiverDistrictName());
			((TextView) findViewById(R.id.tv_editReceiverAddressFlag)).setText(waybill.getReceiverAddress());
		}
		// Weight and remark are shown as stored. Freight is turned into text by string
		// concatenation before it is shown.
		weightEdit.setText(waybill.getWeight());
		priceEdit.setText(waybill.getFreight() + "");
		remarkEdit.setText(waybill.getRemark());
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Request code 1 marks a sender pick and 2 a receiver pick, and onActivityResult relies on
		// these codes to know which side to fill.
		switch (v.getId()) {
		case R.id.ll_editChooseSender:
			intent = new Intent(this, AddressBookForSelectActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
		case R.id.tv_editSenderChooseCity:
			// Both city texts open the same picker, and the clicked view is handed to the dialog's
			// confirm listener.
			showCityPicker((TextView) v);
			break;
		case R.id.ll_editChooseReceive:
			intent = new Intent(this, AddressBookForSelectActivity.class);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.enterin, R.anim.exitin);
			break;
		case R.id.tv_editReceiveChooseCity:
			showCityPicker((TextView) v);
			break;
		case R.id.btn_editSubmit:
			submitExpress();
			break;
		default:
			break;
		}
	}

	/**
	 * resultCode is ignored. Any returned intent is read for an "address" extra, and a null intent
	 * leaves the fields unchanged. The region appears as province, city and district names joined
	 * with no separator.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UserAddress userAddress;
		switch (requestCode) {
		case 1:
			if (data != null) {
				userAddress = (UserAddress) data.getSerializableExtra("address");
				// Kept so that submitExpress can copy the region ids, which the city text does not
				// carry.
				selectedSenderAddress = userAddress;
				senderNameEdit.setText(userAddress.getAddressName());
				senderMobileEdit.setText(userAddress.getTelphone());
				senderCityText.setText(userAddress.getProvinceName() + userAddress.getCityName() + userAddress.getDistrictName());
				senderAddressEdit.setText(userAddress.getAddressContent());
			}
			break;
		case 2:
			if (data != null) {
				userAddress = (UserAddress) data.getSerializableExtra("address");
				selectedReceiverAddress = userAddress;
				receiverNameEdit.setText(userAddress.getAddressName());
				receiverMobileEdit.setText(userAddress.getTelphone());
				receiverCityText.setText(userAddress.getProvinceName() + userAddress.getCityName() + userAddress.getDistrictName());
				receiverAddressEdit.setText(userAddress.getAddressContent());
			}
			break;
		}
	}

	/**
	 * Builds a new bottom dialog on every call and rebinds the three wheel fields to its views.
	 * Cancel and confirm get their own listeners. The province and city wheels get scroll
	 * listeners, while the district wheel, being last, gets none.
	 */
	private void showCityPicker(TextView textView) {
		cityDialog = new Dialog(this, R.style.MenuDialogStyle);
		View view = LayoutInflater.from(this).inflate(R.layout.city_dialog, null);
		provinceWheel = (WheelView) view.findViewById(R.id.wv_sheng);
		cityWheel = (WheelView) view.findViewById(R.id.wv_shi);
		districtWheel = (WheelView) view.findViewById(R.id.wv_qu);
		Button cancel = (Button) view.findViewById(R.id.btn_city_cancel);
		Button confirm = (Button) view.findViewById(R.id.btn_city_confrim);
		cancel.setOnClickListener(new CancelClickListener(this));
		confirm.setOnClickListener(new ConfirmClickListener(this, textView));
		// Each wheel shows five rows with text size 27.
		provinceWheel.setVisibleItems(5);
		provinceWheel.textSize = 27;
		provinceWheel.addChangingListener(new ProvinceScrollListener(this));
		cityWheel.setVisibleItems(5);
		cityWheel.textSize = 27;
		cityWheel.addChangingListener(new CityScrollListener(this));
		districtWheel.setVisibleItems(5);
		districtWheel.textSize = 27;
		provinceWheel.setCurrentItem(0);
		// Loading provinces cascades into the cities and districts of the first entries, so all
		// three wheels hold data before the dialog is shown.
		loadProvinces();
		cityDialog.setContentView(view);
		cityDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = cityDialog.getWindow();
		// The dialog width is taken from the first element of AppUtils.getScreenSize, and the
		// window is pinned to the bottom with its own animation style.
		dialogWindow.getAttributes().width = AppUtils.getScreenSize(this)[0];
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
		cityDialog.show();
	}

	/**
	 * Provinces are the rows whose REGION_CODE is two characters long, ordered by REGION_ID. Each
	 * load method opens its own helper and database and closes both before it fills the wheel.
	 */
	public void loadProvinces() {
		regionDbHelper = new RegionDbHelper(this);
		regionDbHelper.openDatabase();
		regionDatabase = regionDbHelper.getDatabase();
		provinceItems.clear();
		String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE LENGTH(REGION_CODE) = 2 ORDER BY REGION_ID";
		try {
			Cursor cursor = regionDatabase.rawQuery(sql, null);
			// On an empty result moveToFirst fails, the read after the loop throws, and the catch
			// leaves the list empty. With a single row the loop is skipped and that row is read
			// after it.
			cursor.moveToFirst();
			// the loop stops on the last row, which is read after it
			while (!cursor.isLast()) {
				String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
				String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
				CityListItem item = new CityListItem();
				item.setName(regionName);
				item.setPcode(regionId);
				provinceItems.add(item);
				cursor.moveToNext();
			}
			String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
			String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
			CityListItem item = new CityListItem();
			item.setName(regionName);
			item.setPcode(regionId);
			provinceItems.add(item);
			cursor.close();
		} catch (Exception exe) {
			System.out.println(exe.toString());
		}
		regionDbHelper.close();
		regionDatabase.close();
		CityListWheelAdapter provinceAdapter = new CityListWheelAdapter(provinceItems);
		provinceWheel.setAdapter(provinceAdapter);
		// This needs at least one province, since get(0) on an empty list throws
		// IndexOutOfBoundsException.
		loadCities(provinceItems.get(0).getPcode());
	}

	/**
	 * Cities are the four-character REGION_CODE rows whose REGION_ID starts with the given id. For
	 * example, a province id of 32 gives the pattern 32%, which matches 3201 but not 3301.
	 */
	public void loadCities(String provinceId) {
		regionDbHelper = new RegionDbHelper(this);
		regionDbHelper.openDatabase();
		regionDatabase = regionDbHelper.getDatabase();
		cityItems.clear();
		String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE REGION_ID LIKE ? AND LENGTH(REGION_CODE) = 4 ORDER BY REGION_ID";
		// Any error, including an empty result, is dropped silently here and leaves cityItems
		// empty.
		try {
			Cursor cursor = regionDatabase.rawQuery(sql, new String[] { provinceId + "%" });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
				String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
				CityListItem item = new CityListItem();
				item.setName(regionName);
				item.setPcode(regionId);
				cityItems.add(item);
				cursor.moveToNext();
			}
			String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
			String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
			CityListItem item = new CityListItem();
			item.setName(regionName);
			item.setPcode(regionId);
			cityItems.add(item);
			cursor.close();
		} catch (Exception exe) {
		}
		regionDbHelper.close();
		regionDatabase.close();
		CityListWheelAdapter cityAdapter = new CityListWheelAdapter(cityItems);
		cityWheel.setAdapter(cityAdapter);
		// With no city rows, districts are searched under the province prefix instead, so a region
		// without a city level still fills the third wheel.
		loadDistricts(cityItems.isEmpty() ? provinceId : cityItems.get(0).getPcode());
		// The city wheel is reset to its first row only after the district wheel has been filled
		// for that row.
		cityWheel.setCurrentItem(0);
	}

	/**
	 * Districts are the six-character REGION_CODE rows under the given id prefix. The wheel is
	 * then reset to its first row so the selection matches the fresh list.
	 */
	public void loadDistricts(String cityId) {
		regionDbHelper = new RegionDbHelper(this);
		regionDbHelper.openDatabase();
		regionDatabase = regionDbHelper.getDatabase();
		districtItems.clear();
		String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE REGION_ID LIKE ? AND LENGTH(REGION_CODE) = 6 ORDER BY REGION_ID";
		try {
			Cursor cursor = regionDatabase.rawQuery(sql, new String[] { cityId + "%" });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
				String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
				CityListItem item = new CityListItem();
				item.setName(regionName);
				item.setPcode(regionId);
				districtItems.add(item);
				cursor.moveToNext();
			}
			String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
			String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
			CityListItem item = new CityListItem();
			item.setName(regionName);
			item.setPcode(regionId);
			districtItems.add(item);
			cursor.close();
		} catch (Exception exe) {
		}
		regionDbHelper.close();
		regionDatabase.close();
		CityListWheelAdapter districtAdapter = new CityListWheelAdapter(districtItems);
		districtWheel.setAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}

	/**
	 * Checks the two parties, copies the edited fields into waybill, and posts the whole waybill
	 * as form fields.
	 */
	public void submitExpress() {
		// A party is checked only if at least one of its edit rows is visible and at least one of
		// its inputs has text. A party left fully blank passes, but one that is partly filled must
		// have all four inputs filled.
		if ((findViewById(R.id.ll_editSenderNameLayout).getVisibility() == View.VISIBLE
				|| findViewById(R.id.ll_editSenderMobileLayout).getVisibility() == View.VISIBLE
				|| findViewById(R.id.ll_editSenderChooseCity).getVisibility() == View.VISIBLE
				|| findViewById(R.id.ll_editSenderAddressLayout).getVisibility() == View.VISIBLE)
				&& (!TextUtils.isEmpty(senderNameEdit.getText()) || !TextUtils.isEmpty(senderMobileEdit.getText())
						|| !TextUtils.isEmpty(senderCityText.getText()) || !TextUtils.isEmpty(senderAddressEdit.getText()))) {
			// The checks run in field order, so the first missing field triggers a single toast
			// and ends the submit.
			if (TextUtils.isEmpty(senderNameEdit.getText())) {
				ToastUtils.show(this, "请输入发件人姓名");
				return;
			}
			if (TextUtils.isEmpty(senderMobileEdit.getText())) {
				ToastUtils.show(this, "请输入发件人电话号码");
				return;
			}
			if (TextUtils.isEmpty(senderCityText.getText())) {
				ToastUtils.show(this, "请选择发件人省市区");
				return;
			}
			if (TextUtils.isEmpty(senderAddressEdit.getText())) {
				ToastUtils.show(this, "请输入发件人详细地址");
				return;
			}
		}
		// The same rule is applied to the receiver.
		if ((findViewById(R.id.ll_editReceiverNameLayout).getVisibility() == View.VISIBLE
				|| findViewById(R.id.ll_editReceiverMobileLayout).getVisibility() == View.VISIBLE
				|| findViewById(R.id.ll_editReceiverChooseCity).getVisibility() == View.VISIBLE
				|| findViewById(R.id.ll_editReceiverAddressLayout).getVisibility() == View.VISIBLE)
				&& (!TextUtils.isEmpty(receiverNameEdit.getText()) || !TextUtils.isEmpty(receiverMobileEdit.getText())
						|| !TextUtils.isEmpty(receiverCityText.getText()) || !TextUtils.isEmpty(receiverAddressEdit.getText()))) {
			if (TextUtils.isEmpty(receiverNameEdit.getText())) {
				ToastUtils.show(this, "请输入收件人姓名");
				return;
			}
			if (TextUtils.isEmpty(receiverMobileEdit.getText())) {
				ToastUtils.show(this, "请输入收件人电话号码");
				return;
			}
			if (TextUtils.isEmpty(receiverCityText.getText())) {
				ToastUtils.show(this, "请选择收件人省市区");
				return;
			}
			if (TextUtils.isEmpty(receiverAddressEdit.getText())) {
				ToastUtils.show(this, "请输入收件人详细地址");
				return;
			}
		}
		// Submit is refused with a prompt only when every input is empty and every edit row is
		// still visible, which means the waybill arrived with nothing and the user added nothing.
		if (TextUtils.isEmpty(senderNameEdit.getText()) && TextUtils.isEmpty(senderMobileEdit.getText())
				&& TextUtils.isEmpty(senderCityText.getText()) && TextUtils.isEmpty(senderAddressEdit.getText())
				&& TextUtils.isEmpty(receiverNameEdit.getText()) && TextUtils.isEmpty(receiverMobileEdit.getText())
				&& TextUtils.isEmpty(receiverCityText.getText()) && TextUtils.isEmpty(receiverAddressEdit.getText())
				&& TextUtils.isEmpty(weightEdit.getText()) && TextUtils.isEmpty(priceEdit.getText())
				&& findViewById(R.id.ll_editSenderNameLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editSenderMobileLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editSenderChooseCity).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editSenderAddressLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editReceiverNameLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editReceiverMobileLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editReceiverChooseCity).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editReceiverAddressLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editWeightLayout).getVisibility() == View.VISIBLE
				&& findViewById(R.id.ll_editPriceLayout).getVisibility() == View.VISIBLE) {
			ToastUtils.show(this, "请填写一些详细的信息吧");
		} else {
			// A visible edit row means the waybill had no value there, so only those fields are
			// copied. Hidden rows keep the waybill's own value.
			if (findViewById(R.id.ll_editSenderNameLayout).getVisibility() == View.VISIBLE) {
				waybill.setSenderName(senderNameEdit.getText().toString());
			}
			if (findViewById(R.id.ll_editSenderMobileLayout).getVisibility() == View.VISIBLE) {
				waybill.setSenderTelphone(senderMobileEdit.getText().toString());
			}
			if (findViewById(R.id.ll_editSenderAddressLayout).getVisibility() == View.VISIBLE) {
				waybill.setSenderAddress(senderAddressEdit.getText().toString());
			}
			// Region names and ids come only from the address-book pick, never from the city text.
			// They are copied only when the waybill has no region, the choose-city row is visible,
			// and the picked province name is not "".
			if ((TextUtils.isEmpty((waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName()))
					|| "nullnullnull".equals(waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName()))
					&& findViewById(R.id.ll_editSenderChooseCity).getVisibility() == View.VISIBLE && selectedSenderAddress != null
					&& !"".equals(selectedSenderAddress.getProvinceName())) {
				waybill.setSenderProvinceName(selectedSenderAddress.getProvinceName());
				waybill.setSenderCityName(selectedSenderAddress.getCityName());
				waybill.setSenderDistrictName(selectedSenderAddress.getDistrictName());
				waybill.setSenderProvinceId(selectedSenderAddress.getProvinceId());
				waybill.setSenderCityId(selectedSenderAddress.getCityId());
				waybill.setSenderDistrictId(selectedSenderAddress.getDistrictId());
			}
			if (findViewById(R.id.ll_editReceiverNameLayout).getVisibility() == View.VISIBLE) {
				waybill.setReceiverName(receiverNameEdit.getText().toString());
			}
			if (findViewById(R.id.ll_editReceiverMobileLayout).getVisibility() == View.VISIBLE) {
				waybill.setReceiverTelphone(receiverMobileEdit.getText().toString());
			}
			if (findViewById(R.id.ll_editReceiverAddressLayout).getVisibility() == View.VISIBLE) {
				waybill.setReceiverAddress(receiverAddressEdit.getText().toString());
			}
			// Unlike the sender block, this test does not check whether the choose-city row is
			// visible.
			if ((TextUtils.isEmpty((waybill.getReceiverProvinceName() + waybill.getReceiverCityName() + waybill.getReceiverDistrictName()))
					|| "nullnullnull".equals(waybill.getReceiverProvinceName() + waybill.getReceiverCityName() + waybill.getReceiverDistrictName()))
					&& selectedReceiverAddress != null && !"".equals(selectedReceiverAddress.getProvinceName())) {
				waybill.setReceiverProvinceName(selectedReceiverAddress.getProvinceName());
				waybill.setReceiverCityName(selectedReceiverAddress.getCityName());
				waybill.setReceiverDistrictName(selectedReceiverAddress.getDistrictName());
				waybill.setReceiverProvinceId(selectedReceiverAddress.getProvinceId());
				waybill.setReceiverCityId(selectedReceiverAddress.getCityId());
				waybill.setReceiverDistrictId(selectedReceiverAddress.getDistrictId());
			}
			if (findViewById(R.id.ll_editWeightLayout).getVisibility() == View.VISIBLE) {
				waybill.setWeight(weightEdit.getText().toString());
			}
			if (findViewById(R.id.ll_editPriceLayout).getVisibility() == View.VISIBLE) {
				// An empty price becomes 0.0. Any other text goes through Double.parseDouble,
				// which throws NumberFormatException on non-numeric input, and that exception is
				// not caught here.
				waybill.setFreight("".equals(priceEdit.getText().toString()) ? 0.0d : Double.parseDouble(priceEdit.getText().toString()));
			}

			// The express code is overwritten only when its input row is shown and the user typed
			// something into it.
			if (expressCodeLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(expressCodeEdit.getText().toString())) {
				waybill.setExpressCode(expressCodeEdit.getText().toString());
			}

			// The remark is always copied, so an empty input clears any stored remark.
			waybill.setRemark("".equals(remarkEdit.getText().toString()) ? "" : remarkEdit.getText().toString());

			// User id and identification code go in the query string with the client marker, and
			// every waybill field goes in the POST body, including fields this screen never
			// edited.
			RequestParams params = new RequestParams();
			// This assumes a logged-in user, because getUser's result is dereferenced right away.
			User user = UserManager.getInstance(MyExpressEditActivity.this).getUser();
			params.addQueryStringParameter("userId", user.getUserId() + "");
			params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
			params.addQueryStringParameter("callPhone", "android");
			params.addBodyParameter("waybillCode", waybill.getWaybillCode());
			params.addBodyParameter("expressCode", waybill.getExpressCode());
			params.addBodyParameter("source", "Android_Online");
			params.addBodyParameter("senderTelphone", waybill.getSenderTelphone());
			params.addBodyParameter("senderProvinceName", waybill.getSenderProvinceName());
			params.addBodyParameter("senderCityName", waybill.getSenderCityName());
			params.addBodyParameter("senderDistrictName", waybill.getSenderDistrictName());
			params.addBodyParameter("senderProvinceId", waybill.getSenderProvinceId());
			params.addBodyParameter("senderCityId", waybill.getSenderCityId());
			params.addBodyParameter("senderDistrictId", waybill.getSenderDistrictId());
			params.addBodyParameter("senderAddress", waybill.getSenderAddress());
			params.addBodyParameter("senderName", waybill.getSenderName());
			params.addBodyParameter("receiverTelphone", waybill.getReceiverTelphone());
			params.addBodyParameter("receiverProvinceName", waybill.getReceiverProvinceName());
			params.addBodyParameter("receiverCityName", waybill.getReceiverCityName());
			params.addBodyParameter("receiverDistrictName", waybill.getReceiverDistrictName());
			params.addBodyParameter("receiverProvinceId", waybill.getReceiverProvinceId());
			params.addBodyParameter("receiverCityId", waybill.getReceiverCityId());
			params.addBodyParameter("receiverDistrictId", waybill.getReceiverDistrictId());
			params.addBodyParameter("receiverAddress", waybill.getReceiverAddress());
			params.addBodyParameter("receiverName", waybill.getReceiverName());
			params.addBodyParameter("weight", waybill.getWeight());
			params.addBodyParameter("freight", waybill.getFreight() + "");
			params.addBodyParameter("remark", waybill.getRemark());
			// xUtils sends the request asynchronously, so this method returns at once and
			// ExpressEditCallback handles the outcome.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, "https://ms.courier.example/express/editExpress.action", params, new ExpressEditCallback(this));
		}
	}

	/**
	 * City texts for sender and receiver, bound in onCreate. They show the joined region from an
	 * address-book pick and are the texts handed to the city picker.
	 */
	private TextView senderCityText, receiverCityText;

	/**
	 * Back finishes the screen with a fade exit animation, and the key event still goes on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * System.gc only asks the runtime for a collection after the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
