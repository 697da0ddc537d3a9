package com.pelrovik.activity;

/**
 * 物流详情：运单详情的标题栏，同样是左边返回，右边分享
 */
class PanelTopbarClickListener extends ShareTopbarClickListener {

	PanelTopbarClickListener(LogisticInfoActivity1 activity) {
		super(activity);
	}
}
