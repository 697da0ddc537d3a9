package com.pelrovik.activity;

/**
 * 物流详情：按快递公司设置的标题栏，同样是左边返回，右边分享
 */
class CarrierTopbarClickListener extends ShareTopbarClickListener {

	CarrierTopbarClickListener(LogisticInfoActivity1 activity) {
		super(activity);
	}
}
