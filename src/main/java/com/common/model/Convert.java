package com.common.model;

/**
 * 积分兑换记录
 */
public class Convert {
	/** 兑换记录ID */
	private Long convertId;
	/** 商品ID */
	private Long goodsId;
	/** 商品名称 */
	private String goodsName;
	/** 所用积分 */
	private Integer integral;
	/** 兑换时间 */
	private Long createTime;

	public Long getConvertId() {
		return convertId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public Integer getIntegral() {
		return integral;
	}

	public Long getCreateTime() {
		return createTime;
	}
}
