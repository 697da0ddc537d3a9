package com.pelrovik.activity;

import android.view.View;

import com.common.model.Goods;
import com.common.model.MsMessage;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

/**
 * 积分商城的商品详情（商品ID由商城页面选中时设置：Goods.getGoodsId()）
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_goods_detail);
		setOnClickListener(R.id.btn_goodsdetail_exchange, this);
	}

	@Override
	public void onClick(View v) {
		// 兑换：填写收货地址
		intent(ReceivingAddressActivity.class);
	}

	@Override
	public void initValues() {
		doRequest(111);
	}

	@Override
	public void doRequest(int requestCode) {
		switch (requestCode) {
		// 查询商品信息
		case 111:
			RequestParams params = new RequestParams();
			// The id comes from a static on Goods, set when an item was picked in the mall, not
			// from the intent.
			params.addQueryStringParameter("goodsId", "" + Goods.getGoodsId());
			// Requires a logged-in user, because the getUser result is dereferenced directly.
			params.addQueryStringParameter("userId", UserUtils.getUser(this).getUserId().toString());
			params.addQueryStringParameter("telphone", UserUtils.getUser(this).getTelphone());
			requestServer("https://ms.courier-app.example/goods/queryById.action", requestCode, true, true, params);
			break;
		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage ms, String error) {
		// On failure or empty data the layout keeps its placeholders and no message is shown.
		if (success && ms != null && ms.getData() != null) {
			Goods goods = new Gson().fromJson(ms.getData().toString(), Goods.class);
			setText(R.id.tv_goodsdetail_name, goods.getGoodsName());
			setText(R.id.tv_goodsdetail_integral, goods.getIntegral() + "积分");
			setText(R.id.tv_goodsdetail_desc, goods.getDesc());
		}
	}
}
