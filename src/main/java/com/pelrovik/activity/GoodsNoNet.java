package com.pelrovik.activity;

import android.support.design.internal.HintAndJumpUtils;
import android.view.View;

/**
 * 没有网络时的商品详情：提示检查网络，重试
 */
public class GoodsNoNet extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_goods_nonet);
		setOnClickListener(R.id.btn_goodsnonet_retry, this);
	}

	@Override
	public void onClick(View v) {
		// Leaves only once the network is back. This screen is replaced by the detail screen, so
		// Back does not return here.
		if (HintAndJumpUtils.isNetworkAvailable(this)) {
			intent(GoodsDetailActivity.class);
			finish();
		} else {
			HintAndJumpUtils.showShortToast(this, "网络不可用，请检查网络设置");
		}
	}
}
