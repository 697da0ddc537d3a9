package com.pelrovik.activity;

import android.view.View;

import com.common.utils.DialogUtils;

/**
 * 许愿成功：关闭提示，返回商城
 */
class DialogOkClickListener implements View.OnClickListener {
	private WantGoodsActivity activity;

	DialogOkClickListener(WantGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		activity.finish();
	}
}
