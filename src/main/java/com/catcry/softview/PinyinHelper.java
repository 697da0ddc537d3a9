package com.catcry.softview;

import com.common.utils.PinyinUtils;

/**
 * 汉字转拼音（小写全拼），由 PinyinUtils 完成
 */
public class PinyinHelper {
	private static final PinyinHelper instance = new PinyinHelper();

	public static PinyinHelper getInstance() {
		return instance;
	}

	public String getPinyin(String text) {
		return PinyinUtils.getAllSpelling(text, false);
	}
}
