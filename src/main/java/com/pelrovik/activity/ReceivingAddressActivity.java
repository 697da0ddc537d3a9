/*
 * Collects a recipient name, a mobile or landline number, a region and a street address for a
 * goods redemption, then submits them to the server. initValues sets up the image loader and the
 * static handler, passes any address sent in the intent to that handler as message 1, and fires
 * request 111, whose reply fills in the goods name, points and image. onTextChanged gives the
 * submit button this activity as its listener when the name, one phone number, the street and the
 * region text are all non-empty. The click builds a UserAddress and sends request 116. A reply
 * with result 0 opens ExchangeSuccessActivity with the goods details and finishes this screen.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.design.internal.HintAndJumpUtils;
import com.common.model.CityListItem;
import com.common.model.Goods;
import com.common.model.MsMessage;
import com.pelrovik.model.UserAddress;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 用户添加收货地址的Activity
 * 
 */
public class ReceivingAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
	TextView districtView;
	private TextView goodsNameView;
	private TextView integralView;
	private LinearLayout landlineLayout;
	private LinearLayout phoneLayout;
	EditText nameEdit, phoneEdit, roadEdit;
	private EditText landlineEdit;
	/** 地址簿布局 */
	private LinearLayout addressBookLayout;
	/**
	 * Built fresh on every submit click and sent whole, as Gson JSON, in the params field of
	 * request 116. It stays null until the first click.
	 */
	private UserAddress address; // 用户收货地址的实体类
	/** 选择省 */
	CityListItem provinceItem;
	/** 选择市 */
	CityListItem cityItem;
	/** 选择县区 */
	CityListItem districtItem;
	/** 省Id */
	String provinceId;
	/** 市Id */
	String cityId;
	/** 县Id */
	String districtId;
	/** 省名称 */
	String provinceName;
	/** 市名称 */
	String cityName;
	/** 县名称 */
	String districtName;
	/** 用户保存的收货地址 */
	UserAddress savedAddress;
	/** 商品图片控件 */
	private ImageView goodsImageView;
	/** 图片加载器 */
	private BitmapUtils imageLoader;
/** 商品实体类 */
	private Goods goods;
	/**
	 * Copied from the request 111 reply and forwarded to ExchangeSuccessActivity after a
	 * successful submit. The points value is kept as a string, built by concatenation.
	 */
	private String goodsName;
	private String goodsIntegral;

	/** 当前页面的handler */
	public static Handler handler;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_address_credit);
		landlineLayout = (LinearLayout) findViewById(R.id.ll_addresscredit_guhua);
		
		phoneLayout = (LinearLayout) findViewById(R.id.ll_addresscredit_phone);
		addressBookLayout = (LinearLayout) findViewById(R.id.my_dizhibo_layout);
		// 收货地址区域
		districtView = (TextView) findViewById(R.id.tv_address_district);
		// 商品名称
		goodsNameView = (TextView) findViewById(R.id.tv_address_head);
		// 积分
		integralView = (TextView) findViewById(R.id.tv_address_credit);
		// 姓名
		nameEdit = (EditText) findViewById(R.id.edt_address_name);
		// 手机号码
		phoneEdit = (EditText) findViewById(R.id.edt_address_phone);
		// 地址
		roadEdit = (EditText) findViewById(R.id.edt_address_road);
		// 固话
		landlineEdit = (EditText) findViewById(R.id.edt_address_guhua);
		//商品图片
		goodsImageView=(ImageView) findViewById(R.id.iv_address_head);
		// The submit button gets no listener here. onTextChanged attaches it or clears it as the
		// fields change.
		setOnClickListener(R.id.ll_address_credit_district, this);
		setOnClickListener(R.id.tv_addressCredit_guhua, this);
		setOnClickListener(R.id.tv_addressCredit_phone,this);

		// All four edits share one watcher, so a change in any of them re-runs the whole submit
		// check.
		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		roadEdit.addTextChangedListener(this);
		landlineEdit.addTextChangedListener(this);
		addressBookLayout.setOnClickListener(this);
		
		
		
	}
	/* (non-Javadoc) 
	 * @see android.app.Activity#onResume()
	 */ 
	@Override
	protected void onResume() {
		super.onResume();
	}
/* (non-Javadoc) 
 * @see com.pelrovik.activity.BaseActivity#initValues()
 */ 
	@Override
	public void initValues() {
		// A placeholder until the request 111 reply replaces it with the parsed goods. Request 116
		// reads its record id from whichever object is current at that moment.
		goods=new Goods();
		// 初始化图片加载器
		imageLoader = new BitmapUtils(this);
		imageLoader.configDefaultLoadingImage(R.drawable.head_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.head_default);
		imageLoader.configDefaultShowOriginal(true);
		// The handler is created before the intent check so that the message below has a target.
		// Because the field is static, the most recently initialised instance of this screen owns
		// it.
		handler = new AddressHandler(this);
		// 从地址簿选择的收货地址
		savedAddress = (UserAddress) getIntent().getSerializableExtra("userAddress");
		// An address picked from the address book is not applied here. It is handed to the handler
		// as a message with what = 1.
		if (savedAddress != null) handler.obtainMessage(1, savedAddress).sendToTarget();
		// 请求网络数据
		doRequest(111);
	}

	@Override
	public void initParmers() {
	}

	@Override
	public void initTheme() {
		
	}
/* (non-Javadoc) 
 * @see com.pelrovik.activity.BaseActivity#doRequest(int)
 */ 
	@Override
	public void doRequest(int requestCode) {
		switch (requestCode) {
		// 查询商品信息
		case 111:
			
			RequestParams params = new RequestParams();
			// The goods id comes from a static getter on Goods, not from the goods field, which is
			// still the empty placeholder at this point.
			params.addQueryStringParameter("goodsId", ""+Goods.getGoodsId());
			params.addQueryStringParameter("userId", UserUtils.getUser(this).getUserId().toString());
			params.addQueryStringParameter("telphone", UserUtils.getUser(this).getTelphone().toString());
			requestServer("https://ms.courier-app.example/goods/queryById.action", requestCode, true, true, params);

			break;
		// 提交收货地址
		case 116:

			params = new RequestParams();
			// The record id comes from the goods parsed out of the request 111 reply.
			params.addQueryStringParameter("recordId", goods.getRecordId());
			params.addQueryStringParameter("receiveName", nameEdit.getText().toString());
			params.addQueryStringParameter("receivePhone", phoneEdit.getText().toString());
			params.addQueryStringParameter("receiveAddress", roadEdit.getText().toString());
			// The region ids are the ones copied in onClick when all three picker items were set.
			// Otherwise they keep their earlier values, which may still be null.
			params.addQueryStringParameter("receiveProvinceId", provinceId);
			params.addQueryStringParameter("receiveCityId", cityId);
			params.addQueryStringParameter("receiveDistrictId", districtId);
			params.addQueryStringParameter("receiveProvinceName", provinceName);
			params.addQueryStringParameter("receiveCityName", cityName);
			params.addQueryStringParameter("receiveDistrictName", districtName);
			// Besides the separate fields, the UserAddress built in onClick is sent again as a
			// single JSON string.
			params.addQueryStringParameter("params", new Gson().toJson(address));
			requestServer("https://ms.courier-app.example/convert/addAddress.action", requestCode, true, true, params);
			break;

		}
	}
/* (non-Javadoc) 
 * @see com.pelrovik.activity.BaseActivity#requestCallBack(boolean, int, com.common.model.MsMessage, java.lang.String)
 */ 
	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage ms,String error) {
		// When success is false, neither request code does anything, so no message is shown.
		if (success) {
			switch (requestCode) {
			case 111:
				// A reply counts as usable when it carries a message. Its data payload is then
				// parsed as a Goods JSON object through its toString form.
				if (ms != null && ms.getMessage() != null) {
					
					ms.getData().toString();
				
					goods = new Gson().fromJson(ms.getData().toString(), Goods.class);

					//获取商品名称
					goodsName=goods.getGoodsName();
					goodsIntegral=""+goods.getIntegral();
					//设置商品积分
					integralView.setText(goods.getIntegral()+"");
					//设置商品名称
					goodsNameView.setText(goods.getGoodsName());
					//设置商品图片
					imageLoader.display(goodsImageView, "https://ms.courier-app.example/waybills/jf_indexImg_" + Goods.getGoodsId() + ".png");
					

				} else {
					HintAndJumpUtils.showShortToast(this, ms.toString());
				}
				break;
			case 116:
				if (ms != null && ms.getMessage() != null) {

					// Result 0 means success. Any other result, or a reply without a message,
					// leaves the user on this screen with nothing shown.
					if (ms.getResult()==0) {//成功
						Intent intent=new Intent();
						if(goods!=null){
							intent.putExtra("goodsName", goodsName);
							intent.putExtra("goodsId", Goods.getGoodsId());
							intent.putExtra("goodsIntegral", goodsIntegral);
						}	
						intent.setClass(this, ExchangeSuccessActivity.class);
						startActivity(intent);
						// Finishing removes this form, so going back from the success screen does
						// not return to it.
						finish();
					}

				} 

				break;
			}
		}

	}
/* (non-Javadoc) 
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */ 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击地址簿布局时
		case R.id.my_dizhibo_layout:
			PelroVikApp.launchCount = 2;
			intent(AddressBookListActivity.class);
			break;
		// 点选固话方式
		case R.id.tv_addressCredit_guhua:
			// Only one contact layout is visible at a time. The hidden edit keeps its text, so its
			// number still counts in the submit check.
			landlineLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			break;
		// 点选手机方式
		case R.id.tv_addressCredit_phone:
			phoneLayout.setVisibility(View.VISIBLE);
			landlineLayout.setVisibility(View.GONE);
			break;
		// 省市区选择
		case R.id.ll_address_credit_district:
			// The picker reports its result through a DistrictPickCallback built on this activity.
			DialogUtils.showDistrictPicker(this, new DistrictPickCallback(this));
			break;
		// 提交信息
		case R.id.btn_address_submit:
			// 根据输入内容组装收货地址
			address = new UserAddress();
			address.setAddressName(nameEdit.getText().toString());
			// The type, status and default flag are fixed for every address built here: 1, 1 and
			// 2.
			address.setAddressType(1);
			address.setAddressStatus(1);
			// The mobile number wins. The landline is stored only when the mobile field is empty,
			// so at most one of the two is set.
			if (!TextUtils.isEmpty(phoneEdit.getText())) {
				address.setPhone(phoneEdit.getText().toString());
			} else if (!TextUtils.isEmpty(landlineEdit.getText())) {
				address.setTelphone(landlineEdit.getText().toString());
			}
			
			// The region fields, and the ids sent as query parameters, are filled only when all
			// three levels have been picked. A partial pick leaves them unset.
			if (provinceItem!=null&&cityItem!=null&&districtItem!=null ) {
				address.setProvinceName(provinceItem.getName());
				address.setProvinceId(provinceItem.getPcode());
				address.setCityId(cityItem.getPcode());
				address.setCityName(cityItem.getName());
				address.setDistrictId(districtItem.getPcode());
				address.setDistrictName(districtItem.getName());
				provinceId=provinceItem.getPcode();
				cityId=cityItem.getPcode();
				districtId=districtItem.getPcode();
			}
		
			address.setAddressContent(roadEdit.getText().toString());
			// Creation and update times are both epoch milliseconds, read by two separate calls.
			address.setCreateTime(System.currentTimeMillis());
			address.setUpdateTime(System.currentTimeMillis());
			address.setUserId(UserUtils.getUser(this).getUserId());
			address.setIsDefault(2);
			doRequest(116);// 请求新建地址
			break;
		}
	
	}
/* (non-Javadoc) 
 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
 */ 
	@Override
	public void afterTextChanged(Editable s) {

	}
/* (non-Javadoc) 
 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
 */ 
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
/* (non-Javadoc) 
 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
 */ 
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enabling rule: the name, street and region text must be non-empty, plus at least one of
		// landline or mobile. For example, name and street filled, only a landline and a region
		// shown enables the button; an empty region disables it. The region text is read here but
		// has no watcher of its own in initViews.
		if (!TextUtils.isEmpty(nameEdit.getText()) && (!TextUtils.isEmpty(landlineEdit.getText()) || !TextUtils.isEmpty(phoneEdit.getText())) && !TextUtils.isEmpty(roadEdit.getText()) && !TextUtils.isEmpty(districtView.getText().toString())) {
			setBackgroundResource(R.id.btn_address_submit, R.drawable.public_search_express);
			setOnClickListener(R.id.btn_address_submit, this);
		} else {
			// Disabling means the grey background and a null listener.
			setBackgroundResource(R.id.btn_address_submit, R.drawable.btn_public_prohibit);
			setOnClickListener(R.id.btn_address_submit, null);
		}
	}
}
