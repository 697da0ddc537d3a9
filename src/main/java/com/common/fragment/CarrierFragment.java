package com.common.fragment;

import android.view.View;
import android.widget.EditText;
import android.support.design.internal.HintAndJumpUtils;

import com.common.model.CityListItem;
import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.utils.DialogUtils;
import com.pelrovik.activity.R;
import com.pelrovik.activity.SendExpressActivity1;

/**
 * 下单第一步：发件人与发件地址，再选快递公司
 */
public class CarrierFragment extends BaseFragment implements View.OnClickListener, DialogUtils.RegionSelectListener {
	/** 已填写的发件地址，未填写为null */
	public String addressInput;
	/**
	 * Set in initData(). The host must be SendExpressActivity1, or the cast there throws
	 * ClassCastException.
	 */
	private SendExpressActivity1 activity;
	private CityListItem province;
	private CityListItem city;
	private CityListItem district;

	@Override
	public void findViews() {
		inflateView(R.layout.frag_carrier);
	}

	@Override
	public void bindListeners() {
		setOnClickListener(R.id.tv_carrier_region, this);
		setOnClickListener(R.id.btn_carrier_select, this);
	}

	@Override
	public void initData() {
		activity = (SendExpressActivity1) baseActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_carrier_region:
			DialogUtils.showRegionDialog(baseActivity, this);
			break;
		case R.id.btn_carrier_select:
			// Only province is checked, because onRegionSelected sets all three together. After
			// any selection, city and district are non-null as well.
			if (province == null) {
				HintAndJumpUtils.showShortToast(baseActivity, "请选择发件人省市区");
				return;
			}
			// The waybill is filled before the carrier menu opens and carriers are requested, so
			// the next step sees the sender fields.
			Waybill waybill = activity.getWaybill();
			waybill.setSenderName(text(R.id.et_carrier_name));
			waybill.setSenderTelphone(text(R.id.et_carrier_phone));
			waybill.setSenderProvinceName(province.getName());
			waybill.setSenderCityName(city.getName());
			waybill.setSenderDistrictName(district.getName());
			waybill.setSenderProvinceId(province.getPcode());
			waybill.setSenderCityId(city.getPcode());
			waybill.setSenderDistrictId(district.getPcode());
			waybill.setSenderAddress(text(R.id.et_carrier_address));
			activity.showCarrierMenu();
			activity.requestCarriers(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRegionSelected(CityListItem province, CityListItem city, CityListItem district) {
		this.province = province;
		this.city = city;
		this.district = district;
		// The names are joined with no separator, e.g. "A", "B", "C" gives "ABC". A non-null value
		// marks the region as chosen.
		addressInput = province.getName() + city.getName() + district.getName();
		setText(R.id.tv_carrier_region, addressInput);
	}

	private String text(int resId) {
		// An empty field gives "", not null.
		return ((EditText) findViewById(resId)).getText().toString();
	}

	@Override
	public void onRequestResult(boolean succ, int ecode, MsMessage reMsm, String msg) {
	}
}
