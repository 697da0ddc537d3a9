package com.catcry.softview;

import java.util.Comparator;

/**
 * 积分列表按时间排序，最新的在前
 */
public class ScoreEntryComparator implements Comparator<ScoreItem> {

	@Override
	public int compare(ScoreItem lhs, ScoreItem rhs) {
		return rhs.getUserScore().getOperatorTime().compareTo(lhs.getUserScore().getOperatorTime());
	}
}
