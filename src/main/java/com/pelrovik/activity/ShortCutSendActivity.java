/*
 * Lets a sender fill in their name, phone and address, shows a carrier list fetched from the
 * server, and then either submits a pickup order or passes the collected data on to
 * SendExpressActivity. onCreate binds the views, fills the sender fields from the stored default
 * address when logged in, and requests the carrier list. The sender can be replaced from the
 * address book (request 11) or the phone contacts (request 12), and the region can be picked on
 * three cascading wheels fed from a local region table. selectedAddress and selectedCarrier are
 * the shared state read by goToSendExpress and submitOrder.
 */
package com.pelrovik.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.catcry.wheelview.WheelView;
import com.pelrovik.db.AddressDao;
import com.pelrovik.db.RegionDbHelper;
import com.common.model.Carrier;
import com.common.model.CityListItem;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.common.model.Waybill;
import com.pelrovik.ui.Panel;
import com.pelrovik.ui.PanelListener;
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
 * @ClassName: ShortCutSendActivity
 * @Description: 快捷发件
 */
public class ShortCutSendActivity extends BaseActivity implements
		View.OnClickListener,PanelListener {

	/**
	 * Panel whose show and hide callbacks toggle hideLayout and rebuild the sender summary from
	 * the edit fields.
	 */
	Panel topPanel;
	RelativeLayout hideLayout;
	TextView bottomTextView;
	ListView expressListView;
	Button commitButton;
	ImageView detailImage;
	LinearLayout userInfoLayout;
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	/**
	 * Placeholder shown instead of userInfoLayout whenever there is no sender data to summarise.
	 */
	LinearLayout hintLayout;
	ImageView addressImage;
	
	/**
	 * Rebuilt on every showAddressDialog call, so the wheel fields always point at the wheels of
	 * the most recent dialog.
	 */
	Dialog addressDialog;
	LinearLayout addressLayout;
	ImageView chooseAddressImage;
	EditText sendNameEdit;
	EditText sendPhoneEdit;
	TextView sendAddressText;
	EditText detailAddressEdit;
	LinearLayout chooseAddressLayout;
	LinearLayout inChooseLayout;
	ImageView againGetButton;
	
	List<Carrier> carrierList = new ArrayList<Carrier>();
	CarrierAdapter carrierAdapter;
	Carrier selectedCarrier;
	/**
	 * Reset to 0 in onCreate each time the activity is created.
	 */
	int selectedCarrierIndex = 0;
	/**
	 * Set from the default address, from an address-book or contacts result, or created in
	 * goToSendExpress from typed text; submitOrder takes the province, city and district names and
	 * ids from this object, not from sendAddressText.
	 */
	UserAddress selectedAddress;
	
	
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;
	
	 /**
	  * Current contents of the three wheels, cleared and refilled by each load method; onDestroy
	  * sets them to null.
	  */
	 List<CityListItem> provinceItems = new ArrayList<CityListItem>();
     List<CityListItem> cityItems = new ArrayList<CityListItem>();
     List<CityListItem> districtItems = new ArrayList<CityListItem>();
     
     
 	/**
 	 * Reassigned by every load method, which opens the helper at its start and closes both at its
 	 * end.
 	 */
 	private SQLiteDatabase regionDatabase;
 	private RegionDbHelper regionDbHelper;
 	/**
 	 * Filled field by field in submitOrder and then turned into request parameters; the same
 	 * object is reused on every submit.
 	 */
 	private Waybill waybill = new Waybill();
     
     
 	/**
 	 * Registered for the action "ExitShortCutSendActivity" in onCreate and unregistered in
 	 * onDestroy, so another screen can close this one by broadcast.
 	 */
 	protected BroadcastReceiver exitReceiver = new ExitReceiver(this);
 	
	/**
	 * The views are bound before loadDefaultAddress runs, because that method writes into both the
	 * summary views and the edit fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_shortcut_main);
		topPanel = (Panel) findViewById(R.id.topPanel);
		hideLayout = (RelativeLayout) findViewById(R.id.rl_hide);
		bottomTextView = (TextView) findViewById(R.id.tv_bottom);
		expressListView = (ListView) findViewById(R.id.lv_express);
		commitButton = (Button) findViewById(R.id.btn_commit);
		detailImage = (ImageView) findViewById(R.id.iv_detail);
		userInfoLayout = (LinearLayout) findViewById(R.id.ll_userinfo);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		addressImage = (ImageView) findViewById(R.id.iv_address);
		userInfoLayout = (LinearLayout) findViewById(R.id.ll_userinfo);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		addressImage = (ImageView) findViewById(R.id.iv_address);
		addressLayout = (LinearLayout)findViewById(R.id.ll_address);
		chooseAddressImage = (ImageView)findViewById(R.id.iv_choose_address);
		sendNameEdit = (EditText) findViewById(R.id.et_send_name);
		sendPhoneEdit = (EditText) findViewById(R.id.et_send_phone);
		sendPhoneEdit = (EditText) findViewById(R.id.et_send_phone);
		sendAddressText = (TextView) findViewById(R.id.et_send_address);
		detailAddressEdit = (EditText) findViewById(R.id.et_detail_address);
		chooseAddressLayout = (LinearLayout) findViewById(R.id.ll_choose_address);
		inChooseLayout = (LinearLayout) findViewById(R.id.ll_in_choose);
		againGetButton = (ImageView) findViewById(R.id.again_get_btn);
		bottomTextView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		addressImage.setOnClickListener(this);
		chooseAddressImage.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		inChooseLayout.setOnClickListener(this);
		sendAddressText.setOnClickListener(this);
		againGetButton.setOnClickListener(this);
		// This activity is passed as the click listener, so the back layout and right icon of the
		// title bar reach onClick as ll_topbarBackLayout and iv_topbarRight1.
		TitleBarUtils.initTitleBar(this, "预约发件",this, this,null, R.drawable.topbar_phone_nor, 0);		
		loadDefaultAddress();
		topPanel.setOnPanelListener(this);
		selectedCarrierIndex = 0;
		
		// Underlined grey link text; tapping it opens SendExpressActivity with the current data
		// through goToSendExpress.
		bottomTextView.setText(Html.fromHtml("<u><font color=\"#686868\">我要去填写完整信息"+"<font></u>"));
		// Fired here at creation; the again_get_btn click sends the same request again.
		requestCarrierList();
		
		Drawable drawable=getResources().getDrawable(R.drawable.listview_selector);
		expressListView.setSelector(drawable);
		
		// Must be paired with the unregisterReceiver in onDestroy, since unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		registerReceiver(exitReceiver, new IntentFilter("ExitShortCutSendActivity"));
	}
	

	@Override
	protected void onDestroy() {
		// Drops the list and waybill references and unregisters the exit receiver registered in
		// onCreate.
		super.onDestroy();
		provinceItems = null;
		cityItems = null;
		districtItems = null;
		waybill = null;
		unregisterReceiver(exitReceiver);
		System.gc();
	};
	

	 /**
	  * Builds a fresh bottom-sheet dialog with province, city and district wheels, each showing
	  * five rows at text size 27. The confirm listener receives the tapped TextView, which is
	  * where the chosen region ends up. Change listeners go only on the province and city wheels,
	  * because district is the last level. loadProvinces runs after the wheels are bound, since it
	  * sets their adapters and cascades down to cities and districts.
	  */
	 private void showAddressDialog(TextView view) {
	        addressDialog = new Dialog(this, R.style.MenuDialogStyle);
	        View v = LayoutInflater.from(this).inflate(R.layout.city_dialog, null);
	        provinceWheel = (WheelView) v.findViewById(R.id.wv_sheng);
	        cityWheel = (WheelView) v.findViewById(R.id.wv_shi);
	        districtWheel = (WheelView) v.findViewById(R.id.wv_qu);
	        Button cancelBtn = (Button) v.findViewById(R.id.btn_city_cancel);
	        Button confirmBtn = (Button) v.findViewById(R.id.btn_city_confrim);
	        cancelBtn.setOnClickListener(new CancelClickListener(this));
	        confirmBtn.setOnClickListener(new ConfirmClickListener(this, view));
	        
	        provinceWheel.setVisibleItems(5);
	        provinceWheel.textSize = 27;
	        provinceWheel.addChangingListener(new ProvinceChangeListener(this));
	        cityWheel.setVisibleItems(5);
	        cityWheel.textSize = 27;
	        cityWheel.addChangingListener(new CityChangeListener(this));
	        
	        districtWheel.setVisibleItems(5);
	        districtWheel.textSize = 27;
	        
	        provinceWheel.setCurrentItem(0);
	        loadProvinces();
	        addressDialog.setContentView(v);
	        addressDialog.setCanceledOnTouchOutside(true);
	        Window w = addressDialog.getWindow();
	        WindowManager.LayoutParams lp = w.getAttributes();
	        // 设置显示的窗口的宽度
	        lp.width = AppUtils.getScreenSize(this)[0];
	        w.setGravity(Gravity.BOTTOM);
	        w.setWindowAnimations(R.style.bottom_dialog_style);
	        addressDialog.show();
	    }
	
	 /*
	  * 查询快递公司列表
	  */
	 private void requestCarrierList() {	
	    	// Logged-out users send empty userId and identificationCode. addressId is always empty
	    	// here, and isLogin is always "2" even when logged in, unlike submitOrder, which sends
	    	// "1". The response goes to CarrierListCallback.
	    	RequestParams params = new RequestParams("utf-8");	
	    	String userId = AppUtils.isLoggedIn(ShortCutSendActivity.this) ? ""+UserManager.getInstance(ShortCutSendActivity.this).getUser().getUserId() : "";
	    	params.addQueryStringParameter("userId",userId);
	    	String code = AppUtils.isLoggedIn(ShortCutSendActivity.this) ? UserManager.getInstance(ShortCutSendActivity.this).getUser().getIdentificationCode() : "";
	    	params.addQueryStringParameter("identificationCode", code);
	    	String addressId = "";
	    	params.addQueryStringParameter("addressId",addressId);
	    	params.addQueryStringParameter("isLogin", "2");
	    	params.addQueryStringParameter("callPhone", "android");
	    	HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, "https://ms.courier.example/delivery/searchCarrierList.action", params,
					new CarrierListCallback(this));
	    }
	 
	 /**
	  * Swaps the carrier list for the nodata placeholder; hideNoDataView below is the exact
	  * inverse.
	  */
	 final void showNoDataView() {
		 findViewById(R.id.nodata).setVisibility(View.VISIBLE);
		 expressListView.setVisibility(View.GONE);
	 }
	 final void hideNoDataView() {
		 findViewById(R.id.nodata).setVisibility(View.GONE);
		 expressListView.setVisibility(View.VISIBLE);
	 }

	    /**
	     * Passes the extra clause " and isdefault = 1" to AddressDao and uses only the first
	     * returned row. It fills the summary views, the edit fields and selectedAddress, so
	     * submitOrder can later read region ids from it. When logged out or no default row exists,
	     * only the hint is shown and selectedAddress is left unchanged.
	     */
	    public void loadDefaultAddress() {
	    	if (AppUtils.isLoggedIn(this)) {
				List<UserAddress> defaultAddress  = AddressDao.getInstance(this).findAll(" and isdefault = 1");
				if (defaultAddress != null && !defaultAddress.isEmpty()) {
					hintLayout.setVisibility(View.GONE);
					userInfoLayout.setVisibility(View.VISIBLE);
					nameText.setText(defaultAddress.get(0).getAddressName());
					phoneText.setText(defaultAddress.get(0).getTelphone());
					addressText.setText(defaultAddress.get(0).getProvinceName()+defaultAddress.get(0).getCityName()+defaultAddress.get(0).getDistrictName()+defaultAddress.get(0).getAddressContent());
					sendNameEdit.setText(defaultAddress.get(0).getAddressName());
					sendPhoneEdit.setText(defaultAddress.get(0).getTelphone());
					sendAddressText.setText(defaultAddress.get(0).getProvinceName()+defaultAddress.get(0).getCityName()+defaultAddress.get(0).getDistrictName());
					detailAddressEdit.setText(defaultAddress.get(0).getAddressContent());
					selectedAddress = defaultAddress.get(0);
				}
				else {
					hintLayout.setVisibility(View.VISIBLE);
					userInfoLayout.setVisibility(View.GONE);
				}
			}
	        else
	        {
	        	hintLayout.setVisibility(View.VISIBLE);
	        	userInfoLayout.setVisibility(View.GONE);
	        }
	    	
	    }

	/**
	 * Both address entry points send logged-in users to the address book with request code 11 and
	 * logged-out users to the contacts list with code 12. The break inside each if and else branch
	 * ends the case, so control never falls into the next case label.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_topbarBackLayout:
			finish();
			overridePendingTransition(0,R.anim.exit_alpha);
			break;
		case R.id.iv_topbarRight1:
			startActivity(new Intent(this, CarrierbookSendActivity.class));
			overridePendingTransition(R.anim.enterin,R.anim.exitin);
			break;
		case R.id.iv_address:
		case R.id.ll_address:
		     if (AppUtils.isLoggedIn(this)) {
				 // 登录，跳转到地址簿
					Intent intent = new Intent(this, AddressBookForSelectActivity.class);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.enterin,R.anim.exitin);
					break;
			}
			else {
				// 未登录，跳到手机通讯录
				Intent intent = new Intent(this, ContactsActivity.class);
				startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.enterin,R.anim.exitin);
				break;
			}
		case R.id.ll_in_choose:
		case R.id.iv_choose_address:
			//选地址：登录直接打开地址簿，未登录直接跳转到手机本地通讯录
			if (AppUtils.isLoggedIn(this)) {
			// 登录，跳转到地址簿
				Intent intent = new Intent(this, AddressBookForSelectActivity.class);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.enterin,R.anim.exitin);
				break;
			}
			else {
			// 未登录，跳到手机通讯录
				Intent intent = new Intent(this, ContactsActivity.class);
				startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.enterin,R.anim.exitin);
				break;
			}
		// The tapped address TextView is handed to the dialog so the confirm button can write the
		// chosen region into it.
		case R.id.et_send_address:
			showAddressDialog((TextView)v);
			break;
		case R.id.again_get_btn:
			requestCarrierList();
			break;

		case R.id.tv_bottom:
			goToSendExpress();
			break;
		case R.id.btn_commit:
			submitOrder();
			break;
			
		default:
			break;
		}
	}
	
   /**
    * When no address is selected yet, a new UserAddress is created only if at least one of name,
    * phone or detail address has text. The typed name, phone and detail text then overwrite those
    * fields, using an empty string for a blank field. Province, city and district keep whatever
    * selectedAddress already had, and a newly created one has none set. With nothing typed and no
    * prior address, currentAddress goes out as null with startByShortCutSend false.
    */
   public void goToSendExpress() {
	   if (null == selectedAddress) {
		   if (!sendNameEdit.getText().toString().equals("") || !sendPhoneEdit.getText().toString().equals("") || !detailAddressEdit.getText().toString().equals("")) {
			   selectedAddress = new UserAddress();
		   }
	}
	   if (selectedAddress != null) {
		   if (!sendNameEdit.getText().toString().equals("")) {
			   selectedAddress.setAddressName(sendNameEdit.getText().toString());
		   } else {
			   selectedAddress.setAddressName("");
		   }
		   if (!sendPhoneEdit.getText().toString().equals("")) {
			   selectedAddress.setTelphone(sendPhoneEdit.getText().toString());
		   } else {
			   selectedAddress.setTelphone("");
		   }
		   if (!detailAddressEdit.getText().toString().equals("")) {
			   selectedAddress.setAddressContent(detailAddressEdit.getText().toString());
		   } else {
		   selectedAddress.setAddressContent("");
		   }
	   }
	   
        // The boolean extras tell SendExpressActivity whether a carrier and an address were
        // passed; noLoginAndNoUpdate is true exactly when the user is logged out.
        Intent intent = new Intent(this, SendExpressActivity.class);
		 Bundle bundle = new Bundle();
		 if (null != selectedCarrier)
		 {
			 bundle.putSerializable("currentCarrier", selectedCarrier);
			 intent.putExtra("carrierNotNull",true);
		 }
		 else
		 {
			 bundle.putSerializable("currentCarrier", null);
			 intent.putExtra("carrierNotNull",false);
		 }
		 if (null != selectedAddress)
		 {
			 bundle.putSerializable("currentAddress", selectedAddress);
			 intent.putExtra("startByShortCutSend",true);
		 }
		 else
		 {
			 bundle.putSerializable("currentAddress", null);
			 intent.putExtra("startByShortCutSend",false);
		 }
		 intent.putExtra("noLoginAndNoUpdate", AppUtils.isLoggedIn(this)?false:true);
		 intent.putExtras(bundle);
		 startActivity(intent);
		 overridePendingTransition(R.anim.enterin,R.anim.exitin);

   }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any non-null data returned for request 11 or 12 replaces
		// selectedAddress with its "address" extra and refreshes both the edit fields and the
		// summary.
		if (data != null && (requestCode == 11 || requestCode == 12)) {
			selectedAddress = (UserAddress)data.getSerializableExtra("address");
			sendNameEdit.setText(selectedAddress.getAddressName());
			sendPhoneEdit.setText(selectedAddress.getTelphone());
			sendAddressText.setText(selectedAddress.getProvinceName()+selectedAddress.getCityName()+selectedAddress.getDistrictName());
			detailAddressEdit.setText(selectedAddress.getAddressContent());
			nameText.setText(selectedAddress.getAddressName());
			phoneText.setText(selectedAddress.getTelphone());
			addressText.setText(selectedAddress.getProvinceName()+selectedAddress.getCityName()+selectedAddress.getDistrictName()+selectedAddress.getAddressContent());
			hintLayout.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			// For a contacts pick, the summary shows the prompt to complete the information
			// instead of the composed address, while the edit fields keep the returned values.
			if (12 == requestCode) {
				addressText.setText("请将信息补全(*^ ^*)");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with a fade-out exit animation, and the event is still passed on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.exit_alpha);
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onPanelShow(Panel panel) {
		// The summary is rebuilt from the edit fields each time the panel opens, so typed changes
		// become visible here. The hint shows only when all four fields are empty.
		hideLayout.setVisibility(View.VISIBLE);
		if (sendNameEdit.getText().toString().equals("") && sendPhoneEdit.getText().toString().equals("") 
				&& sendAddressText.getText().toString().equals("") && detailAddressEdit.getText().toString().equals("") ) {
			hintLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
		}
		else {
			hintLayout.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
		}		 
		if (!sendNameEdit.getText().toString().equals(""))
		{
			nameText.setText(sendNameEdit.getText().toString());
		}
		else
		{
			nameText.setText("");
		}
		if (!sendPhoneEdit.getText().toString().equals(""))
		{
			phoneText.setText(sendPhoneEdit.getText().toString());
		}
		else
		{
			phoneText.setText("");
		}
		// The full address is shown only when both the region text and the detail text are
		// present. For example, a chosen region with an empty detail field shows the prompt
		// instead.
		if (sendAddressText.getText().toString().equals("") || detailAddressEdit.getText().toString().equals("") )
		{
			addressText.setText("请将信息补全(*^ ^*)");
		}
		else
		 addressText.setText(sendAddressText.getText().toString()+detailAddressEdit.getText().toString());
		 
	}


	@Override
	public void onPanelHide(Panel panel) {
		// Hiding the panel only hides the overlay layout; the summary text is left as it was.
		hideLayout.setVisibility(View.GONE);
	}
	
	// 显示进度对话框
		@Override
		public void showProgress(boolean indeterminate) {
			// Any exception thrown while showing the progress dialog is swallowed, so a failed
			// dialog never interrupts the request that follows.
			try {
				showProgressDialog(indeterminate);
			} catch (Exception e) {

			}
		}

		@Override
		public void dismissProgress() {
			// Cancels the progressDialog inherited from BaseActivity, if one was created.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		} 
		
		
		
			/**
			 * Selects the rows whose REGION_CODE is two characters long, ordered by REGION_ID, and
			 * stores REGION_ID as each item's pcode. The while loop adds every row except the one
			 * the cursor stops on, and the block after it adds that final row. For rows A, B and
			 * C, the loop adds A and B, stops on C because isLast is true, and C is added
			 * afterwards. Any exception is printed and leaves the list as filled so far.
			 */
			public void loadProvinces() {
				   
				   regionDbHelper = new RegionDbHelper(this);
					regionDbHelper.openDatabase();
					regionDatabase = regionDbHelper.getDatabase();

					provinceItems.clear();
					try {
						String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE LENGTH(REGION_CODE) = 2 ORDER BY REGION_ID";
						Cursor cursor = regionDatabase.rawQuery(sql, null);
						cursor.moveToFirst();
						
						while (!cursor.isLast()) {
							String id = cursor.getString(cursor.getColumnIndex("REGION_ID"));
							String name = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
							CityListItem item = new CityListItem();
							item.setName(name);
							item.setPcode(id);
							provinceItems.add(item);
							cursor.moveToNext();
						}
						String id = cursor.getString(cursor.getColumnIndex("REGION_ID"));
						String name = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
						CityListItem item = new CityListItem();
						item.setName(name);
						item.setPcode(id);
						provinceItems.add(item);
						
						cursor.close();
					} catch (Exception e) {
						System.out.println(e.toString());
					}

					regionDbHelper.closeDatabase();
					regionDatabase.close();

					// After the adapter is set, the city wheel is reloaded for the first province,
					// so the three wheels start out consistent.
					com.catcry.wheelview.CityListWheelAdapter adapter = new com.catcry.wheelview.CityListWheelAdapter(provinceItems);
					provinceWheel.setAdapter(adapter);
					loadCities(provinceItems.get(0).getPcode());
				}
		   
			/**
			 * Cities are the rows with a four-character REGION_CODE whose REGION_ID starts with
			 * the given prefix. For example, pcode P matches every id beginning with P. The cursor
			 * loop follows the same last-row pattern as loadProvinces, but exceptions are silently
			 * ignored here.
			 */
			public void loadCities(String pcode) {
				  
				    regionDbHelper = new RegionDbHelper(this);
					regionDbHelper.openDatabase();
					regionDatabase = regionDbHelper.getDatabase();

					cityItems.clear();

					try {
						String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE REGION_ID LIKE ? AND LENGTH(REGION_CODE) = 4 ORDER BY REGION_ID";
						Cursor cursor = regionDatabase.rawQuery(sql, new String[] { pcode + "%" });
						
						cursor.moveToFirst();
						while (!cursor.isLast()) {
							String id = cursor.getString(cursor.getColumnIndex("REGION_ID"));
							String name = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
							CityListItem item = new CityListItem();
							item.setName(name);
							item.setPcode(id);
							cityItems.add(item);
							cursor.moveToNext();
						}
					
						String id = cursor.getString(cursor.getColumnIndex("REGION_ID"));
						String name = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
						CityListItem item = new CityListItem();
						item.setName(name);
						item.setPcode(id);
						cityItems.add(item);
						
						cursor.close();
					} catch (Exception e) {
					}
					regionDbHelper.closeDatabase();
					regionDatabase.close();
					com.catcry.wheelview.CityListWheelAdapter adapter = new com.catcry.wheelview.CityListWheelAdapter(cityItems);
					cityWheel.setAdapter(adapter);
					// With no city rows, districts are looked up by the province prefix itself;
					// otherwise they are looked up for the first city. The city wheel is then
					// reset to its first item.
					loadDistricts(cityItems.isEmpty() ? pcode : cityItems.get(0).getPcode());
					cityWheel.setCurrentItem(0);
				}
		   
			/**
			 * Same query pattern as loadCities, using six-character codes under the given prefix;
			 * the district wheel is reset to its first item.
			 */
			public void loadDistricts(String pcode) {
			  
				regionDbHelper = new RegionDbHelper(this);
				regionDbHelper.openDatabase();
				regionDatabase = regionDbHelper.getDatabase();

				districtItems.clear();

				try {
					String sql = "SELECT REGION_ID,REGION_NAME,REGION_CODE,IS_PARENT FROM GT_REGION WHERE REGION_ID LIKE ? AND LENGTH(REGION_CODE) = 6 ORDER BY REGION_ID";
					Cursor cursor = regionDatabase.rawQuery(sql, new String[] { pcode + "%" });
					cursor.moveToFirst();
							
					while (!cursor.isLast()) {
					String id = cursor.getString(cursor.getColumnIndex("REGION_ID"));
					String name = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
					CityListItem item = new CityListItem();
					item.setName(name);
					item.setPcode(id);
					districtItems.add(item);
					cursor.moveToNext();
					}
					String id = cursor.getString(cursor.getColumnIndex("REGION_ID"));
					String name = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
					CityListItem item = new CityListItem();
					item.setName(name);
					item.setPcode(id);
					districtItems.add(item);
					
					cursor.close();
				} catch (Exception e) {
				}

				regionDbHelper.closeDatabase();
				regionDatabase.close();
				com.catcry.wheelview.CityListWheelAdapter adapter = new com.catcry.wheelview.CityListWheelAdapter(districtItems);
				districtWheel.setAdapter(adapter);
				districtWheel.setCurrentItem(0);	
		   
		   }
		   

			/**
			 * Checks run in a fixed order and stop at the first failure, which shows a toast: all
			 * fields empty, then name, phone, mobile format, region, detail address and carrier.
			 * The mobile format check applies only when the phone starts with "1". After all
			 * checks pass, waybill is filled and posted.
			 */
			public void submitOrder() {
			 if (TextUtils.isEmpty(detailAddressEdit.getText()) && "".equals(sendAddressText.getText().toString()) && TextUtils.isEmpty(sendNameEdit.getText()) && TextUtils.isEmpty(sendPhoneEdit.getText())) {
					ToastUtils.show(this,"请完善发件人信息");
			 }
			
				else if (android.text.TextUtils.isEmpty(sendNameEdit.getText())) {
					//发件人不能为空
					ToastUtils.show(this,"请填写发件人姓名");
				}
				else if(android.text.TextUtils.isEmpty(sendPhoneEdit.getText())) {
					// 发件人电话不能为空
					ToastUtils.show(this,"请填写发件人电话号码");
				}
				else if (sendPhoneEdit.getText().toString().substring(0, 1).equals("1") && !AppUtils.isMobileNumber(sendPhoneEdit.getText().toString())) {
					ToastUtils.show(this,"请填写正确的手机号码");
				}
				else if("".equals(sendAddressText.getText().toString())) {
					// The region is checked through its displayed text; the region values actually
					// sent come from selectedAddress.
					ToastUtils.show(this,"请选择发件人省市区");
				}
				else if (TextUtils.isEmpty(detailAddressEdit.getText())) {
					//发件人详细地址不能为空
					ToastUtils.show(this,"请填写发件人详细地址");
				}
				else if(selectedCarrier == null){
					// selectedCarrier is the last check, so a complete form still stops here when
					// no carrier is selected.
					ToastUtils.show(this,"没有快递公司没办法预约哦");
				}
				else {
       					// Phone, detail address and name come from the edit fields, while the
       					// region names and ids come from selectedAddress.
       					waybill.setSenderTelphone(sendPhoneEdit.getText().toString());
       					waybill.setSenderProvinceName(selectedAddress.getProvinceName());
       					waybill.setSenderCityName(selectedAddress.getCityName());
       					waybill.setSenderDistrictName(selectedAddress.getDistrictName());
       					waybill.setSenderProvinceId(selectedAddress.getProvinceId());
       					waybill.setSenderCityId(selectedAddress.getCityId());
       					waybill.setSenderDistrictId(selectedAddress.getDistrictId());
       					waybill.setSenderAddress(detailAddressEdit.getText().toString());
       					waybill.setSenderName(sendNameEdit.getText().toString());
       					waybill.setCarrierId(selectedCarrier.getCarrierId());
       					waybill.setCarrierCode(selectedCarrier.getCarrierCode());
       					waybill.setCarrierName(selectedCarrier.getCarrierName());
             	// Order time and update time are set from two separate currentTimeMillis calls, so
             	// they can differ by a few milliseconds.
             	waybill.setOrderTime(System.currentTimeMillis());
				waybill.setUpdateTime(System.currentTimeMillis());
				// The source string records whether the order was placed while logged in.
				waybill.setSource(AppUtils.isLoggedIn(this) ? "Android_Online" : "Android_Offline");
			showProgress(true);

			// The user is fetched even when logged out, but it is only dereferenced inside
			// isLoggedIn checks.
			User user = UserManager.getInstance(this).getUser();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", AppUtils.isLoggedIn(this) ? ""+user.getUserId() : "");
			params.addQueryStringParameter("identificationCode", AppUtils.isLoggedIn(this) ? user.getIdentificationCode() : "");	
			String isLogin = AppUtils.isLoggedIn(this) ? "1" : "2"; // 是否登陆,1,登陆;2，未登陆
			params.addQueryStringParameter("isLogin", isLogin);
			params.addQueryStringParameter("callPhone", "android");
			// appointmentTime is read from waybill but not set in this activity, so it is sent
			// with whatever value waybill already holds.
			params.addQueryStringParameter("appointmentTime", waybill.getAppointmentTime());
			if (AppUtils.isLoggedIn(this)) {
				params.addQueryStringParameter("senderId", "" + user.getUserId());
			}
			params.addQueryStringParameter("senderTelphone", waybill.getSenderTelphone());
			// Names, the detail address and the carrier name go in the request body, while ids,
			// codes, times and the phone go in the query string.
			params.addBodyParameter("senderProvinceName", waybill
					.getSenderProvinceName());
			params.addBodyParameter("senderCityName", waybill.getSenderCityName());
			params.addBodyParameter("senderDistrictName", waybill
					.getSenderDistrictName());
			params.addQueryStringParameter("senderProvinceId", waybill.getSenderProvinceId());
			params.addQueryStringParameter("senderCityId", waybill.getSenderCityId());
			params.addQueryStringParameter("senderDistrictId", waybill.getSenderDistrictId());
			params.addBodyParameter("senderAddress", waybill.getSenderAddress());
			params.addBodyParameter("senderName", waybill.getSenderName());
			// senderAddressId is sent only for a logged-in user and only when waybill holds a
			// non-null id.
			if (AppUtils.isLoggedIn(this) && waybill.getSenderAddressId() != null) {
				params.addQueryStringParameter("senderAddressId", ""
						+ waybill.getSenderAddressId());
			}
			params.addQueryStringParameter("carrierId", "" + waybill.getCarrierId());
			params.addQueryStringParameter("carrierCode", waybill.getCarrierCode());
			params.addBodyParameter("carrierName", waybill.getCarrierName());
			params.addQueryStringParameter("orderTime", "" + waybill.getOrderTime());
			params.addQueryStringParameter("updateTime", "" + waybill.getUpdateTime());
			params.addQueryStringParameter("source", waybill.getSource());

			// The response is handled by SendExpressCallback2.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST,
					"https://ms.courier.example/delivery/sendExpress.action",
					params,
					new SendExpressCallback2(this));
		}
	}
	

	}
