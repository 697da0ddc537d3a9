/*
 * Screen for entering or editing a consignee address: name, mobile and landline,
 * province-city-district, detail address, remark and a default flag. onCreate binds the views,
 * reads the address, editType and mode from the Intent, and fills the form through
 * initAddressView. onClick sends each tap to one of these: the region dialog, the street dialog,
 * the carrier picker, the delete confirmation, or save. The region wheels read a local SQLite
 * region table. Save validates the form, copies the shared region fields into the address, and
 * posts either an edit (editType 4) or an add request. Dialog buttons and network replies are
 * handled by listener and callback objects built with this activity, and callDeleteAddress lets
 * them start the delete request.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.catcry.wheelview.WheelView;
import com.pelrovik.db.AddressDao;
import com.pelrovik.db.RegionDbHelper;
import com.common.model.Carrier;
import com.common.model.CityListItem;
import com.pelrovik.model.Region;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class EditPeopletActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout carrierPart;

	private LinearLayout normalPart;

	private EditText nameEdit;

	private EditText phoneEdit;

	private TextView carrierText;

	private EditText telEdit;

	TextView cityText;

	EditText detailAddressEdit;

	private EditText remarkEdit;

	private Button deleteButton;

	private Button confirmButton;

	CheckBox defaultCheckBox;

	private ImageView backgroundImage;

	private String name;

	private String phone;

	private String tel;

	private String regionText;

	private String detailAddress;

	String provinceName;

	String cityName;

	String districtName;

	String provinceId;

	String cityId;

	String districtId;
	private String remark;
	/**
	 * 4 marks an existing address being edited: it shows the delete button and makes save send the
	 * edit request. Any other value adds a new address.
	 */
	private int editType = 0;

	/**
	 * Set to 1 in onCreate whenever an Intent is present, and sent as addressType with every save.
	 */
	private int addressType = 0;

	/**
	 * Read from the "mode" Intent extra in onCreate.
	 */
	int mode = 0;

	UserAddress address;

	private User currentUser = null;

	/**
	 * Rebuilt on every showCityDialog call, together with the three wheel fields below.
	 */
	Dialog cityDialog;

	WheelView provinceWheel;

	WheelView cityWheel;

	WheelView districtWheel;

	private RegionDbHelper regionDbHelper;

	private SQLiteDatabase database;

	/**
	 * Backs the province wheel. Each item's name is REGION_NAME and its pcode is REGION_ID. The
	 * list object is cleared and refilled rather than replaced.
	 */
	List<CityListItem> provinceList = new ArrayList<CityListItem>();

	/**
	 * Backs the city wheel and is refilled by loadCities.
	 */
	List<CityListItem> cityList = new ArrayList<CityListItem>();

	/**
	 * Backs the district wheel and is refilled by loadDistricts. loadStreets and the street button
	 * treat a non-empty list as proof that a district has been chosen in this session.
	 */
	List<CityListItem> districtList = new ArrayList<CityListItem>();

	List<Region> regions = null;

	/** 设置界面值 */
	private void initAddressView(int type) {

		// The six region fields and the region text are filled only when all three names are
		// present. Otherwise they keep their current values, which are null on a fresh activity,
		// so save then writes null names and ids into the address.
		phoneEdit.setText(address.getPhone());
		if (!TextUtils.isEmpty(address.getProvinceName()) && !TextUtils.isEmpty(address.getCityName())
				&& !TextUtils.isEmpty(address.getDistrictName())) {

			cityText.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName()); // 省市区

			detailAddressEdit.setText(address.getAddressContent()); // 详细地址
			provinceName = address.getProvinceName();
			cityName = address.getCityName();
			districtName = address.getDistrictName();
			provinceId = address.getProvinceId();
			cityId = address.getCityId();
			districtId = address.getDistrictId();
		}

		cityText.setOnClickListener(this);
		findViewById(R.id.ll_chooseStreetLayout).setOnClickListener(this); // 选择街道
		normalPart.setVisibility(View.VISIBLE);
		carrierPart.setVisibility(View.GONE);

		carrierText.setOnClickListener(this); // 选择物流公司

		nameEdit.setText(address.getAddressName()); // 姓名

		if (!TextUtils.isEmpty(address.getTelphone())) // 固定号码
		{
			// Removes every "+86" occurrence, so the landline field shows the number without that
			// country prefix.
			telEdit.setText(address.getTelphone().replace("+86", ""));
		}

		remarkEdit.setText(address.getRemark()); // 备注

		// 设置默认地址
		if (address.getIsDefault() != null) {
			// Only 1 checks the box; null or any other value leaves it unchecked. Save writes back
			// 1 or 2.
			if (address.getIsDefault() == 1) {
				defaultCheckBox.setChecked(true);
			} else {
				defaultCheckBox.setChecked(false);
			}
		} else {
			defaultCheckBox.setChecked(false);
		}

		confirmButton.setOnClickListener(this); // 保存

		// 编辑地址
		if (editType == 4) {
			// Only editType 4 shows the delete button and wires it up.
			address.getAddressId();
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(this); // 删除收货人
		} else {
			deleteButton.setVisibility(View.GONE);
		}

	}

	/** 添加，货收货人地址 */
	private void addAddress(UserAddress userAddress) {

		// Builds a UTF-8 form body. Numeric fields become text through + "", so a null boxed value
		// such as isDefault is sent as the text "null". postCode, areaCode, lat and lng are always
		// sent empty, and callPhone is fixed to "android".
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("userId", user.getUserId() + "");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("addressType", userAddress.getAddressType() + "");
		params.addBodyParameter("createTime", userAddress.getCreateTime() + "");
		params.addBodyParameter("updateTime", userAddress.getUpdateTime() + "");
		params.addBodyParameter("isDefault", userAddress.getIsDefault() + "");
		params.addBodyParameter("addressStatus", userAddress.getAddressStatus() + "");
		params.addBodyParameter("addressName", userAddress.getAddressName());
		params.addBodyParameter("telphone", userAddress.getTelphone());
		params.addBodyParameter("phone", userAddress.getPhone());
		params.addBodyParameter("postCode", "");
		params.addBodyParameter("areaCode", "");
		// Reads the activity field rather than the parameter. onClick passes that same field
		// object in, so both give the same name in the shown call.
		params.addBodyParameter("provinceName", address.getProvinceName());
		params.addBodyParameter("cityName", userAddress.getCityName());
		params.addBodyParameter("districtName", userAddress.getDistrictName());
		params.addBodyParameter("provinceId", userAddress.getProvinceId());
		params.addBodyParameter("cityId", userAddress.getCityId());
		params.addBodyParameter("districtId", userAddress.getDistrictId());
		params.addBodyParameter("addressContent", userAddress.getAddressContent());
		params.addBodyParameter("carrierId", userAddress.getCarrierId() + "");
		params.addBodyParameter("carrierCode", userAddress.getCarrierCode());
		params.addBodyParameter("carrierName", userAddress.getCarrierName());
		params.addBodyParameter("remark", userAddress.getRemark());
		params.addBodyParameter("lat", "");
		params.addBodyParameter("lng", "");
		params.addBodyParameter("callPhone", "android");

		HttpUtils httpUtils = new HttpUtils();
		// The request runs asynchronously. AddAddressCallback receives this activity to handle the
		// reply after this method has returned.
		httpUtils.send(HttpMethod.POST, "https://ms.delivery-service.example/address/addAddress.action",
				params, new AddAddressCallback(this));

	}


	/** 选择所在街道 */

	private void showStreetDialog() {
		// Bottom-anchored dialog with one street wheel. The confirm listener gets the wheel and
		// the dialog so it can read the selection and close it.
		final Dialog dialog = new Dialog(this, R.style.MenuDialogStyle);
		// 所在城市
		View dialogView = LayoutInflater.from(this).inflate(R.layout.jiedao_dialog, null);
		final WheelView streetWheel = (WheelView) dialogView.findViewById(R.id.wv_jiedao);
		Button cancelButton = (Button) dialogView.findViewById(R.id.btn_city_cancel);
		Button confirmButton = (Button) dialogView.findViewById(R.id.btn_city_confrim);
		cancelButton.setOnClickListener(new StreetDialogCancelListener(this, dialog));
				
		confirmButton.setOnClickListener(new StreetDialogConfirmListener(this, streetWheel, dialog));
		streetWheel.setVisibleItems(5);
		streetWheel.textSize = 27;
		// Runs before the dialog is shown, but the wheel is filled only when StreetListCallback
		// gets the reply. That callback also receives the confirm button.
		loadStreets(streetWheel, confirmButton);// 加载街道操作
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The first element of getScreenSize is used as the dialog width, so the sheet spans the
		// screen.
		int[] screenInfo = AppUtils.getScreenSize(this);
		lp.width = screenInfo[0];
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
		dialog.show();
	}

	/** 选择街道网络请求 */
	private void loadStreets(final WheelView streetWheel, final Button confirmButton) {

		RequestParams params = new RequestParams();
		// Uses the district under the district wheel when districtList holds items. Otherwise it
		// falls back to the saved address's district id. In the shown code only loadDistricts
		// fills districtList, and that runs after showCityDialog has created districtWheel.
		String regionId = "";
		if (districtList != null && districtList.size() > 0) {
			regionId = districtList.get(districtWheel.getCurrentItem()).getPcode(); // 区号
		} else {
			regionId = address.getDistrictId();
		}
		params.addBodyParameter("regionId", regionId);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://ms.delivery-service.example/region/getStreetsList.action", params,
				new StreetListCallback(this, streetWheel, confirmButton));

	}

	/** 供外部监听器调用删除请求 */
	static void callDeleteAddress(EditPeopletActivity activity, UserAddress userAddress) {
		activity.deleteAddress(userAddress);
	}

	/** 修改收货人地址 */
	private void editAddress(final UserAddress userAddress) {
		// Same body as addAddress plus addressId. userId comes from the address, which onClick
		// sets from currentUser, while identificationCode comes from the logged-in user.
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userAddress.getUserId() + "");
		params.addBodyParameter("addressId", userAddress.getAddressId() + "");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("createTime", userAddress.getCreateTime() + "");
		params.addBodyParameter("updateTime", userAddress.getUpdateTime() + "");
		params.addBodyParameter("isDefault", userAddress.getIsDefault() + "");
		params.addBodyParameter("addressStatus", userAddress.getAddressStatus() + "");
		params.addBodyParameter("addressName", userAddress.getAddressName());
		params.addBodyParameter("telphone", userAddress.getTelphone());
		params.addBodyParameter("phone", userAddress.getPhone());
		params.addBodyParameter("postCode", "");
		params.addBodyParameter("areaCode", "");
		params.addBodyParameter("provinceName", address.getProvinceName());
		params.addBodyParameter("cityName", userAddress.getCityName());
		params.addBodyParameter("districtName", userAddress.getDistrictName());
		params.addBodyParameter("provinceId", userAddress.getProvinceId());
		params.addBodyParameter("cityId", userAddress.getCityId());
		params.addBodyParameter("districtId", userAddress.getDistrictId());
		params.addBodyParameter("addressContent", userAddress.getAddressContent());
		params.addBodyParameter("carrierId", userAddress.getCarrierId() + "");
		params.addBodyParameter("carrierCode", userAddress.getCarrierCode());
		params.addBodyParameter("carrierName", userAddress.getCarrierName());
		params.addBodyParameter("remark", userAddress.getRemark());
		params.addBodyParameter("lat", "");
		params.addBodyParameter("lng", "");
		params.addBodyParameter("callPhone", "android");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://ms.delivery-service.example/address/editAddress.action", params,
				new EditAddressCallback(this));
	}

	/** 收货人地址删除 */
	private void deleteAddress(UserAddress userAddress) {
		// Sends only user id, identification code, address id and caller type.
		// DeleteAddressCallback also gets the address that was deleted.
		User user = UserManager.getInstance(this).getUser();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", user.getUserId() + "");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("addressId", userAddress.getAddressId() + "");
		params.addBodyParameter("callPhone", "android");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://ms.delivery-service.example/address/delAddress.action", params,
				new DeleteAddressCallback(this, userAddress));
	}

	private void showCityDialog() {
		// Creates a fresh dialog and wheels each time, so no earlier wheel selection is carried
		// over.
		cityDialog = new Dialog(this, R.style.MenuDialogStyle);
		// 所在城市
		View dialogView = LayoutInflater.from(this).inflate(R.layout.city_dialog, null);
		provinceWheel = (WheelView) dialogView.findViewById(R.id.wv_sheng);
		cityWheel = (WheelView) dialogView.findViewById(R.id.wv_shi);
		districtWheel = (WheelView) dialogView.findViewById(R.id.wv_qu);
		Button cancelButton = (Button) dialogView.findViewById(R.id.btn_city_cancel);
		Button confirmButton = (Button) dialogView.findViewById(R.id.btn_city_confrim);
		cancelButton.setOnClickListener(new CityDialogCancelListener(this));
		confirmButton.setOnClickListener(new CityDialogConfirmListener(this));
		// 监听省份滚轮
		provinceWheel.setVisibleItems(5);
		provinceWheel.textSize = 27;
		// Only the province and city wheels get change listeners. The district wheel, the last
		// level, gets none.
		provinceWheel.addChangingListener(new ProvinceWheelChangedListener(this));
		// 监听地市滚轮
		cityWheel.setVisibleItems(5);
		cityWheel.textSize = 27;
		cityWheel.addChangingListener(new CityWheelChangedListener(this));

		districtWheel.setVisibleItems(5);
		districtWheel.textSize = 27;

		provinceWheel.setCurrentItem(0);
		// Fills all three wheels through the chain loadProvinces, then loadCities, then
		// loadDistricts before the dialog is shown.
		loadProvinces();

		cityDialog.setContentView(dialogView);
		cityDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = cityDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int[] screenInfo = AppUtils.getScreenSize(this);
		lp.width = screenInfo[0];
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
		cityDialog.show();

	}

	/** 省信息 */
	public void loadProvinces() {
		// Opens the region database through the helper on every call. Region level follows code
		// length: 2 for province, 4 for city, 6 for district.
		regionDbHelper = new RegionDbHelper(this);
		regionDbHelper.openDatabase();
		database = regionDbHelper.getDatabase();
		provinceList.clear();
		try {
			// 从数据库获取省份代码
			String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE LENGTH(REGION_CODE) = 2 ORDER BY REGION_ID";
			Cursor cursor = database.rawQuery(sql, null);
			// The loop adds rows while the cursor is not on the last row, then the code after the
			// loop reads and adds the last row, so each row is added once. On an empty result the
			// first getString throws, the exception is printed, and the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
				String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));

				CityListItem cityListItem = new CityListItem();
				cityListItem.setName(regionName);
				cityListItem.setPcode(regionId);
				provinceList.add(cityListItem);
				cursor.moveToNext();
			}
			String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
			String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));

			CityListItem cityListItem = new CityListItem();
			cityListItem.setName(regionName);
			cityListItem.setPcode(regionId);
			provinceList.add(cityListItem);
			cursor.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// Both the helper and the database handle are closed before the adapter is built from the
		// already-copied list.
		regionDbHelper.closeDatabase();
		database.close();
		com.catcry.wheelview.CityListWheelAdapter adapter = new com.catcry.wheelview.CityListWheelAdapter(provinceList);
		provinceWheel.setAdapter(adapter);
		// 加载第一个省份的城市
		loadCities(provinceList.get(0).getPcode());
	}


	/** 市信息 */
	public void loadCities(String code) {
		regionDbHelper = new RegionDbHelper(this);
		regionDbHelper.openDatabase();
		// 初始化数据库
		database = regionDbHelper.getDatabase();

		cityList.clear();
		try {
			// 从数据库获取该省的城市
			String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE REGION_ID LIKE ? AND LENGTH(REGION_CODE) = 4 ORDER BY REGION_ID";
			Cursor cursor = database.rawQuery(sql, new String[] { code + "%" });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
				String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));

				CityListItem cityListItem = new CityListItem();
				cityListItem.setName(regionName);
				cityListItem.setPcode(regionId);
				cityList.add(cityListItem);
				cursor.moveToNext();

			}
			String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
			String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));

			CityListItem cityListItem = new CityListItem();
			cityListItem.setName(regionName);
			cityListItem.setPcode(regionId);
			cityList.add(cityListItem);
			cursor.close();
		} catch (Exception e) {
		}

		regionDbHelper.closeDatabase();
		database.close();
		com.catcry.wheelview.CityListWheelAdapter adapter = new com.catcry.wheelview.CityListWheelAdapter(cityList);
		cityWheel.setAdapter(adapter);
		// With no cities found, districts are searched under the province code itself. This still
		// fills the third wheel with 6-character rows whose id starts with that province id.
		loadDistricts(cityList.isEmpty() ? code : cityList.get(0).getPcode());
		cityWheel.setCurrentItem(0);
	}

	/** 县信息 */
	public void loadDistricts(String code) {
		// Same read pattern as the other two levels, with a 6-character REGION_CODE filter. The
		// wheel is reset to its first district afterwards.
		regionDbHelper = new RegionDbHelper(this);
		regionDbHelper.openDatabase();
		database = regionDbHelper.getDatabase();

		districtList.clear();
		try {
			// 从数据库获取该市的区县
			String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE REGION_ID LIKE ? AND LENGTH(REGION_CODE) = 6 ORDER BY REGION_ID";
			Cursor cursor = database.rawQuery(sql, new String[] { code + "%" });
			cursor.moveToFirst();
			while (!cursor.isLast()) {

				String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
				String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));

				CityListItem cityListItem = new CityListItem();
				cityListItem.setName(regionName);
				cityListItem.setPcode(regionId);
				districtList.add(cityListItem);
				cursor.moveToNext();

			}
			String regionId = cursor.getString(cursor.getColumnIndex("REGION_ID"));
			String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));

			CityListItem cityListItem = new CityListItem();
			cityListItem.setName(regionName);
			cityListItem.setPcode(regionId);
			districtList.add(cityListItem);
			cursor.close();
		} catch (Exception e) {
		}
		regionDbHelper.closeDatabase();
		database.close();
		com.catcry.wheelview.CityListWheelAdapter adapter = new com.catcry.wheelview.CityListWheelAdapter(
				districtList);
		districtWheel.setAdapter(adapter);
		districtWheel.setCurrentItem(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the carrier picker result is handled: request code 0 is the one passed in onClick.
		// resultCode is not checked, so any returned Intent carrying a Carrier is applied.
		if (data != null) {
			switch (requestCode) {
			case 0:

				// Copies the picked carrier's name, id and code onto the address being edited.
				Carrier carrier = (Carrier) data.getSerializableExtra("carrier");
				if (carrier != null) {
					carrierText.setText(carrier.getCarrierName());
					address.setCarrierName(carrier.getCarrierName());
					address.setCarrierId(carrier.getCarrierId());
					address.setCarrierCode(carrier.getCarrierCode());
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Both back controls close the screen with a fade-out exit animation.
		case R.id.topbar_back_btn: // 返回
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
			break;

		case R.id.ll_topbarBackLayout: // 返回
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
			break;

		case R.id.tv_carrier:

			// Opens the carrier picker with type 0. The pick comes back through onActivityResult
			// under request code 0.
			startActivityForResult(new Intent(this, CarrierbookSendActivity.class).putExtra("type", 0),
					0);
			break;

		case R.id.tv_city:
			showCityDialog();
			break;

		case R.id.ll_chooseStreetLayout: // 选择街道
			// && binds tighter than ||, so the dialog opens when districts are loaded or the saved
			// address already has a district id. Otherwise the user is told to choose the
			// province, city and district first.
			if (districtList != null && districtList.size() > 0
					|| address != null && !TextUtils.isEmpty(address.getDistrictId())) {
				showStreetDialog();
				break;
			}
			ToastUtils.show(this, "您还没有选择省市区");
			break;

		case R.id.btn_del: // 删除收货人
			// The confirmation buttons get the dialog so they can close it. The confirm side can
			// reach the request through callDeleteAddress.
			final Dialog menuWindow = new Dialog(this, R.style.MenuDialogStyle);
			View mview = LayoutInflater.from(this).inflate(R.layout.common_menu_dialog_2btn_layout,
					null);
			Button btnConfrim = (Button) mview.findViewById(R.id.btn_confrim);
			Button btnCancel = (Button) mview.findViewById(R.id.btn_cancel);
			btnConfrim.setOnClickListener(new DeleteConfirmListener(this, menuWindow));
			btnCancel.setOnClickListener(new DeleteCancelListener(this, menuWindow));
			menuWindow.setContentView(mview);
			menuWindow.setCanceledOnTouchOutside(true);
			Window dialogWindow = menuWindow.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			int[] screenInfo = AppUtils.getScreenSize(this);
			lp.width = screenInfo[0];
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
			menuWindow.show();

			break;

		case R.id.btn_confrim:
			// Checks run in a fixed order, and each failure shows a toast and returns without
			// saving. The order is: name, at least one of phone or tel, tel as a mobile number,
			// region text, then detail address. For example, a name with both numbers empty stops
			// at the second toast.
			name = nameEdit.getText().toString(); // 姓名
			if (TextUtils.isEmpty(name)) {
				ToastUtils.show(this, "姓名没写哦，宝");
				return;
			}

			phone = phoneEdit.getText().toString();
			tel = telEdit.getText().toString(); // 手机号码
			if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(phone)) {
				ToastUtils.show(this, "请填写手机号码或固话");
				return;
			}
			if (!(TextUtils.isEmpty(tel))) {
				// Only the value from telEdit goes through isMobileNumber. The phoneEdit value is
				// accepted as typed.
				if (!AppUtils.isMobileNumber(tel)) {
					ToastUtils.show(this, "手机号有问题哦，宝");
					return;
				}
			}

			remark = remarkEdit.getText().toString(); // 备注信息

			// 省市区
			regionText = cityText.getText().toString(); // 省市区
			if (TextUtils.isEmpty(regionText)) {
				ToastUtils.show(this, "省市区没有选啊，宝");
				return;
			}
			// 详细地址
			detailAddress = detailAddressEdit.getText().toString(); // 详细地址
			// Rejects an empty detail address and the literal "未知".
			if (TextUtils.isEmpty(detailAddress) || detailAddress.equals("未知")) {
				ToastUtils.show(this, "详细地址要写对哦，宝");
				return;
			}

			// Writes the shared region fields into the address. They come from initAddressView or
			// from whatever selection logic has set them since.
			address.setProvinceName(provinceName);
			address.setCityName(cityName);
			address.setDistrictName(districtName);
			address.setProvinceId(provinceId);
			address.setCityId(cityId);
			address.setDistrictId(districtId);
			address.setAddressContent(detailAddress);

			address.setCarrierName("");
			address.setCarrierId(0L);
			address.setPhone(phone);
			address.setTelphone(tel);
			address.setAddressName(name);

			// Asks the local AddressDao for stored addresses with an empty argument. With none
			// stored, the new address is forced to be the default (1) and the box is ticked.
			// Otherwise the box decides between 1 and 2.
			if (AddressDao.getInstance(this).queryAddresses("").size() == 0) {
				address.setIsDefault(Integer.valueOf("1"));
				defaultCheckBox.setChecked(true);
			} else {
				if (defaultCheckBox.isChecked()) // 是否为默认的选择框
				{
					address.setIsDefault(Integer.valueOf("1"));
				} else {
					address.setIsDefault(Integer.valueOf("2"));
				}
			}

			address.setAddressStatus(1);
			// One timestamp is used for both create and update time, on edits as well as adds.
			long createTime = System.currentTimeMillis();
			address.setCreateTime(createTime);
			address.setUpdateTime(createTime);
			// Requires a logged-in user. currentUser is read once in onCreate.
			address.setUserId(currentUser.getUserId());
			address.setRemark(remark);
			address.setAddressType(addressType);

			if (editType == 4) {
				editAddress(address);
			} else {
				// 添加收货人信息
				addAddress(address);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_pepple);
		carrierPart = (LinearLayout) this.findViewById(R.id.ll_carrier_part);
		normalPart = (LinearLayout) this.findViewById(R.id.ll_normol_part);
		nameEdit = (EditText) this.findViewById(R.id.et_name);
		phoneEdit = (EditText) this.findViewById(R.id.et_phone);
		carrierText = (TextView) this.findViewById(R.id.tv_carrier);
		telEdit = (EditText) this.findViewById(R.id.et_tel);
		cityText = (TextView) this.findViewById(R.id.tv_city);
		detailAddressEdit = (EditText) this.findViewById(R.id.et_detailAddr);
		remarkEdit = (EditText) this.findViewById(R.id.et_remark);
		deleteButton = (Button) this.findViewById(R.id.btn_del);
		confirmButton = (Button) this.findViewById(R.id.btn_confrim);
		defaultCheckBox = (CheckBox) this.findViewById(R.id.cb_isDefault);
		backgroundImage = (ImageView) findViewById(R.id.iv_addPeopleBg);

		// 设置标题
		if (getIntent() != null && getIntent().getBooleanExtra("isAdd", false)) {
			// 添加
			TitleBarUtils.init(this, "添加", this, null, null, 0, 0);
		} else {
			// 编辑
			TitleBarUtils.init(this, "编辑", this, null, null, 0, 0);
		}
		// Applies the background drawable held on the application class when one has been set.
		if (PelroVikApp.backgroundDrawable != null) {
			backgroundImage.setBackgroundDrawable(PelroVikApp.backgroundDrawable);
		}
		// 初始化收货人地址 的数据
		if (getIntent() != null) {
			// A missing "address" extra gives an empty UserAddress, so the form methods never see
			// a null address when an Intent is present.
			address = (UserAddress) getIntent().getSerializableExtra("address");
			if (address == null)
				address = new UserAddress();
			editType = getIntent().getIntExtra("editType", 0);
			addressType = 1;
			mode = getIntent().getIntExtra("mode", 0);
		}

		currentUser = UserManager.getInstance(this).getUser();
		// Must run after the views are bound and address is set, because it reads both.
		initAddressView(addressType);

		// flag 不为 0 时标题显示为添加快递员
		Integer isRob = getIntent().getIntExtra("flag", 0);
		if (isRob != null && isRob != 0) {
			// 标题
			TextView title = (TextView) findViewById(R.id.topbar_center_tv);
			title.setText("添加快递员");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with the fade-out for the back key, then still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the runtime for a garbage collection once the activity is torn down.
		System.gc();
	}

}
