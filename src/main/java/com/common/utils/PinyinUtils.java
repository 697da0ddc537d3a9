package com.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于联系人的排序和搜索
 */
public class PinyinUtils {

	/** 每个字拼音的首字母，如“张三”为“ZS” */
	public static String getFirstSpelling(String text, boolean upperCase) {
		return spell(text, upperCase, true);
	}

	/** 全拼，如“张三”为“ZHANGSAN” */
	public static String getAllSpelling(String text, boolean upperCase) {
		return spell(text, upperCase, false);
	}

	private static String spell(String text, boolean upperCase, boolean firstOnly) {
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		format.setCaseType(upperCase ? HanyuPinyinCaseType.UPPERCASE : HanyuPinyinCaseType.LOWERCASE);
		StringBuilder sb = new StringBuilder();
		for (char c : text.trim().toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin != null && pinyin.length > 0) {
				sb.append(firstOnly ? pinyin[0].substring(0, 1) : pinyin[0]);
			} else {
				// 非汉字原样保留
				sb.append(upperCase ? Character.toUpperCase(c) : Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
