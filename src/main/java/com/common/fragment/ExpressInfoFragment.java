package com.common.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.support.design.internal.HintAndJumpUtils;

import com.common.model.CityListItem;
import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.model.YuguRequestModel;
import com.common.utils.DialogUtils;
import com.pelrovik.activity.R;
import com.pelrovik.activity.SendExpressActivity;
import com.pelrovik.model.UserAddress;

/**
 * 下单第一步：发件人、收件人与重量
 */
public class ExpressInfoFragment extends BaseFragment implements View.OnClickListener {
	/** 已选的发件地址、收件地址，未填写为null */
	public String senderInput;
	public String receiverInput;
	/**
	 * Set in initData(). The host must be SendExpressActivity.
	 */
	private SendExpressActivity activity;
	private CityListItem[] sender;
	private CityListItem[] receiver;

	@Override
	public void findViews() {
		inflateView(R.layout.frag_express_info);
	}

	@Override
	public void bindListeners() {
		setOnClickListener(R.id.tv_info_senderRegion, this);
		setOnClickListener(R.id.tv_info_receiverRegion, this);
		setOnClickListener(R.id.btn_info_next, this);
	}

	@Override
	public void initData() {
		activity = (SendExpressActivity) baseActivity;
		UserAddress card = (UserAddress) activity.getIntent().getSerializableExtra("currentAddress");
		// Fields are prefilled only when the page is launched from the shortcut and a saved
		// address is passed. Otherwise the page starts empty.
		if (!activity.getIntent().getBooleanExtra("startByShortCutSend", false) || card == null) {
			return;
		}
		setText(R.id.et_info_senderName, card.getAddressName());
		setText(R.id.et_info_senderPhone, card.getTelphone());
		setText(R.id.et_info_senderAddress, card.getAddressContent());
		if (!TextUtils.isEmpty(card.getDistrictName())) { // 快捷寄件未选省市区时留给本页选择
			// The saved ids are kept with the names, so the waybill gets the same codes as a
			// region picked in the dialog.
			sender = new CityListItem[] { region(card.getProvinceName(), card.getProvinceId()),
					region(card.getCityName(), card.getCityId()), region(card.getDistrictName(), card.getDistrictId()) };
			senderInput = card.getProvinceName() + card.getCityName() + card.getDistrictName();
			setText(R.id.tv_info_senderRegion, senderInput);
		}
	}

	/**
	 * Builds a region item from a saved name and code, in the same shape the region dialog
	 * delivers.
	 */
	private static CityListItem region(String name, String pcode) {
		CityListItem item = new CityListItem();
		item.setName(name);
		item.setPcode(pcode);
		return item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_info_senderRegion:
			DialogUtils.showRegionDialog(baseActivity, new DialogUtils.RegionSelectListener() {
				@Override
				public void onRegionSelected(CityListItem province, CityListItem city, CityListItem district) {
					sender = new CityListItem[] { province, city, district };
					senderInput = province.getName() + city.getName() + district.getName();
					setText(R.id.tv_info_senderRegion, senderInput);
				}
			});
			break;
		case R.id.tv_info_receiverRegion:
			DialogUtils.showRegionDialog(baseActivity, new DialogUtils.RegionSelectListener() {
				@Override
				public void onRegionSelected(CityListItem province, CityListItem city, CityListItem district) {
					receiver = new CityListItem[] { province, city, district };
					receiverInput = province.getName() + city.getName() + district.getName();
					setText(R.id.tv_info_receiverRegion, receiverInput);
				}
			});
			break;
		case R.id.btn_info_next:
			// The sender is checked before the receiver, so only one hint shows per tap.
			if (sender == null) {
				HintAndJumpUtils.showShortToast(baseActivity, "请选择发件人省市区");
			} else if (receiver == null) {
				HintAndJumpUtils.showShortToast(baseActivity, "请选择收件人省市区");
			} else {
				next();
			}
			break;
		default:
			break;
		}
	}

	/** 生成运费预估的参数与运单，进入预约上门页 */
	private void next() {
		// An empty weight defaults to "1". Whitespace-only text is not empty and is passed on
		// unchanged.
		String weight = TextUtils.isEmpty(text(R.id.et_info_weight)) ? "1" : text(R.id.et_info_weight);
		YuguRequestModel model = new YuguRequestModel();
		// Region names and street are joined with underscores, e.g. "A", "B", "C" and street "12"
		// give "A_B_C_12".
		model.setSendAddress(sender[0].getName() + "_" + sender[1].getName() + "_" + sender[2].getName() + "_" + text(R.id.et_info_senderAddress));
		model.setReceiveAddress(receiver[0].getName() + "_" + receiver[1].getName() + "_" + receiver[2].getName() + "_" + text(R.id.et_info_receiverAddress));
		model.setLatlng(activity.getLatLng());
		model.setWeight(weight);
		model.setSenderName(text(R.id.et_info_senderName));
		model.setSenderTelphone(text(R.id.et_info_senderPhone));
		model.setReceiverName(text(R.id.et_info_receiverName));
		model.setReceiverTelphone(text(R.id.et_info_receiverPhone));
		activity.setRequestModel(model);

		Waybill waybill = activity.getWaybill();
		waybill.setSenderName(model.getSenderName());
		waybill.setSenderTelphone(model.getSenderTelphone());
		waybill.setSenderProvinceName(sender[0].getName());
		waybill.setSenderCityName(sender[1].getName());
		waybill.setSenderDistrictName(sender[2].getName());
		waybill.setSenderProvinceId(sender[0].getPcode());
		waybill.setSenderCityId(sender[1].getPcode());
		waybill.setSenderDistrictId(sender[2].getPcode());
		waybill.setSenderAddress(text(R.id.et_info_senderAddress));
		waybill.setReceiverName(model.getReceiverName());
		waybill.setReceiverTelphone(model.getReceiverTelphone());
		// Unlike the estimate request, the waybill's receiver address is the region names joined
		// without separators, followed by the street.
		waybill.setReceiverAddress(receiverInput + text(R.id.et_info_receiverAddress));
		waybill.setWeight(weight);

		// The list is cleared so it holds only the current weight entry, e.g. "2.5kg".
		activity.getItems().clear();
		activity.getItems().add(weight + "kg");
		// The page switches only after the request model and waybill are both filled.
		activity.viewPager.setCurrentItem(1);
	}

	private String text(int resId) {
		return ((EditText) findViewById(resId)).getText().toString();
	}

	@Override
	public void onRequestResult(boolean succ, int ecode, MsMessage reMsm, String msg) {
	}
}
