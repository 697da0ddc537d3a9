package com.common.adapter;

import android.content.Context;

import com.common.listener.CarrierSelectListener;
import com.common.model.WaybillStateDescRequestModel;

import java.util.List;

/**
 * 旧的运单详情和寄件详情的物流列表：即物流动态列表，type为1时第一项“请输入快递单号”的点击告诉监听者
 */
public class LogisticsAdapter extends WaybillStateAdapter {

	public LogisticsAdapter(Context context, List<WaybillStateDescRequestModel> list, int type, CarrierSelectListener listener) {
		super(context, list, type, null);
		this.listener = listener;
	}
}
