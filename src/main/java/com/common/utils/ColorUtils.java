package com.common.utils;

import com.pelrovik.activity.R;

/**
 * 快递公司的颜色
 */
public class ColorUtils {

	/** 快递公司编码对应的颜色资源 */
	public static int getColorRes(String carrierCode) {
		if ("shunfeng".equals(carrierCode))
			return R.color.carrier_shunfeng;
		if ("ems".equals(carrierCode))
			return R.color.carrier_ems;
		if ("yuantong".equals(carrierCode))
			return R.color.carrier_yuantong;
		return R.color.carrier_default;
	}

	public static int getCarrierColor(String carrierCode) {
		return getColorRes(carrierCode);
	}
}
