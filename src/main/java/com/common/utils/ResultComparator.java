package com.common.utils;

import com.common.model.YuguResultModel;

import java.util.Comparator;

/**
 * 运费预估结果按价格从低到高排列
 */
public class ResultComparator implements Comparator<YuguResultModel> {

	@Override
	public int compare(YuguResultModel lhs, YuguResultModel rhs) {
		return Double.compare(Double.parseDouble(lhs.getPrice()), Double.parseDouble(rhs.getPrice()));
	}
}
