package com.common.fragment;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.pelrovik.activity.R;
import com.pelrovik.activity.SendExpressActivity;

/**
 * 下单第三步：核对运单，确认下单
 */
public class ConfirmFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public void findViews() {
		inflateView(R.layout.frag_confirm);
	}

	@Override
	public void bindListeners() {
		setOnClickListener(R.id.btn_confirm_submit, this);
	}

	@Override
	public void initData() {
	}

	/** 显示要下单的运单 */
	public final void refreshPage() {
		Waybill waybill = ((SendExpressActivity) baseActivity).getWaybill();
		setText(R.id.tv_confirm_sender, waybill.getSenderName() + " " + waybill.getSenderTelphone() + "\n"
				+ waybill.getSenderProvinceName() + waybill.getSenderCityName() + waybill.getSenderDistrictName() + waybill.getSenderAddress());
		setText(R.id.tv_confirm_receiver, waybill.getReceiverName() + " " + waybill.getReceiverTelphone() + "\n" + waybill.getReceiverAddress());
		setText(R.id.tv_confirm_carrier, waybill.getCarrierName() + " " + waybill.getWeight() + "kg");
	}

	@Override
	public void onClick(View v) {
		SendOrder.submit(this, baseActivity, ((SendExpressActivity) baseActivity).getWaybill());
	}

	@Override
	public void onRequestResult(boolean succ, int ecode, MsMessage reMsm, String msg) {
		if (!succ || reMsm == null) {
			return;
		}
		SendExpressActivity activity = (SendExpressActivity) baseActivity;
		Waybill created = new Gson().fromJson(reMsm.getData().toString(), Waybill.class);
		activity.getWaybill().setWaybillId(created.getWaybillId());
		activity.getWaybill().setWaybillCode(created.getWaybillCode());
		((PickupFragment) ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(3)).showOrder(activity.getWaybill());
		activity.viewPager.setCurrentItem(3);
	}
}
