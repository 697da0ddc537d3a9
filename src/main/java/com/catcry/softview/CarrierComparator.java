package com.catcry.softview;

import java.util.Comparator;

/**
 * 按拼音首字母A-Z排序，#排在最后
 */
public class CarrierComparator implements Comparator<ScoreItem> {

	@Override
	public int compare(ScoreItem o1, ScoreItem o2) {
		if (o1.getSortLetters().equals("#")) {
			return o2.getSortLetters().equals("#") ? 0 : 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
