package com.common.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.EditText;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.pelrovik.activity.R;
import com.pelrovik.activity.SendExpressActivity1;

/**
 * 下单第二步：所选快递公司的备注，收件人与预约上门时间，提交订单
 */
public class AppointmentFragment extends BaseFragment implements View.OnClickListener {
	/** what 0：快递公司的备注；what 1：下单的运单 */
	public static Handler messageHandler;
	private Waybill waybill;

	@Override
	public void findViews() {
		inflateView(R.layout.frag_appointment);
	}

	@Override
	public void bindListeners() {
		setOnClickListener(R.id.btn_appointment_submit, this);
	}

	@Override
	public void initData() {
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					setText(R.id.tv_appointment_remark, msg.obj == null ? "" : msg.obj.toString());
					break;
				case 1:
					waybill = (Waybill) msg.obj;
					setText(R.id.tv_appointment_carrier, waybill.getCarrierName());
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		waybill.setReceiverName(text(R.id.et_appointment_receiverName));
		waybill.setReceiverTelphone(text(R.id.et_appointment_receiverPhone));
		waybill.setReceiverAddress(text(R.id.et_appointment_receiverAddress));
		waybill.setAppointmentTime(text(R.id.et_appointment_time));
		SendOrder.submit(this, baseActivity, waybill);
	}

	@Override
	public void onRequestResult(boolean succ, int ecode, MsMessage reMsm, String msg) {
		if (!succ || reMsm == null) {
			return;
		}
		Waybill created = new Gson().fromJson(reMsm.getData().toString(), Waybill.class);
		waybill.setWaybillId(created.getWaybillId());
		waybill.setWaybillCode(created.getWaybillCode());
		SendExpressActivity1 activity = (SendExpressActivity1) baseActivity;
		((SummaryFragment) ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(2)).showOrder(waybill);
		activity.viewPager.setCurrentItem(2);
	}

	private String text(int resId) {
		return ((EditText) findViewById(resId)).getText().toString();
	}
}
