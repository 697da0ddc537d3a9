package com.pelrovik.activity;

/**
 * 物流详情：有快递公司时的标题栏，同样是左边返回，右边分享
 */
class WaybillTopbarClickListener extends ShareTopbarClickListener {

	WaybillTopbarClickListener(LogisticInfoActivity1 activity) {
		super(activity);
	}
}
