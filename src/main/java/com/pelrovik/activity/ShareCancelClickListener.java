package com.pelrovik.activity;

import android.view.View;

/**
 * 分享框：取消
 */
class ShareCancelClickListener implements View.OnClickListener {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ShareCancelClickListener(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ShareCancelClickListener(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (resultActivity != null) {
			resultActivity.shareDialog.dismiss();
		} else {
			detailActivity.shareDialog.dismiss();
		}
	}
}
