package com.pelrovik.adapter;

/**
 * 列表里选中了运单(或为单号选中了快递公司)，queryType为查询类型
 */
public interface EmptyStateListener {
	/**
	 * carrierCode and waybillCode identify the chosen waybill; queryType says which kind of query
	 * made the choice.
	 */
	void onWaybillSelected(int queryType, String carrierCode, String waybillCode);
}
