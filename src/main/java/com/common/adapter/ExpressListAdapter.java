package com.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.model.Waybill;
import com.pelrovik.activity.R;

import java.util.List;

/**
 * 首页近期快递：快递公司、单号、是否签收；可给快递员发短信，签收后可抽取积分
 */
public class ExpressListAdapter extends BaseQuickAdapter<Waybill> {
	private OnSendSmsClickListener sendSmsClickListener;
	private OnTakeOutClickListener takeOutClickListener;

	public ExpressListAdapter(Context context, List<Waybill> list) {
		// Every row is inflated from item_home_express.
		super(context, R.layout.item_home_express, list);
	}

	public void setOnSendSmsClickListener(OnSendSmsClickListener listener) {
		sendSmsClickListener = listener;
	}

	public void setOnTakeOutClickListener(OnTakeOutClickListener listener) {
		takeOutClickListener = listener;
	}

	@Override
	protected void convert(BaseViewHolder helper, Waybill waybill) {
		// The position is captured at bind time. Listeners are replaced on every bind, so a
		// recycled row reports the row it now shows.
		final int position = helper.getLayoutPosition();
		Integer state = waybill.getWaybillState();
		boolean signed = state != null && (state.intValue() == 6 || state.intValue() == 11); // 快递员签收或在应用里签收
		((TextView) helper.getView(R.id.tv_home_carrierName)).setText(waybill.getCarrierName());
		((TextView) helper.getView(R.id.tv_home_expressCode)).setText(waybill.getExpressCode());
		((TextView) helper.getView(R.id.tv_home_state)).setText(signed ? "已签收" : "未签收");
		// Drawing points is offered only for signed waybills. Unsigned rows hide the button and
		// take up no space.
		helper.getView(R.id.tv_home_takeOut).setVisibility(signed ? View.VISIBLE : View.GONE);
		helper.getView(R.id.tv_home_takeOut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made before a listener is set are ignored.
				if (takeOutClickListener != null)
					takeOutClickListener.onTakeOutClick(position);
			}
		});
		helper.getView(R.id.iv_home_sms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sendSmsClickListener != null)
					sendSmsClickListener.onSendSmsClick(position);
			}
		});
	}

	/** 给快递员发短信 */
	public interface OnSendSmsClickListener {
		void onSendSmsClick(int position);
	}

	/** 抽取积分 */
	public interface OnTakeOutClickListener {
		void onTakeOutClick(int position);
	}
}
