package com.common.fragment;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.pelrovik.activity.R;
import com.pelrovik.activity.SendExpressActivity;
import com.pelrovik.activity.SendExpressActivity1;

/**
 * 下单第三步“下单完成”：订单号，等待快递员上门的倒计时
 */
public class SummaryFragment extends BaseFragment implements SendExpressActivity.CountdownCallback {

	@Override
	public void findViews() {
		inflateView(R.layout.frag_summary);
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void initData() {
	}

	/** 显示新订单并开始倒计时 */
	public final void showOrder(Waybill waybill) {
		setText(R.id.tv_summary_code, waybill.getWaybillCode());
		((SendExpressActivity1) baseActivity).setCallback(this);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		setText(R.id.tv_summary_countdown, "快递员将在" + millisUntilFinished / 1000 + "秒内接单");
	}

	@Override
	public void onFinish() {
		setText(R.id.tv_summary_countdown, "快递员稍后会与您联系");
	}

	@Override
	public void onRequestResult(boolean succ, int ecode, MsMessage reMsm, String msg) {
	}
}
