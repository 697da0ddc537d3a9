package com.catcry.softview;

import java.util.Comparator;

/**
 * 积分列表按时间排序，最新的在前；运单列表按查询时间排序，最新的在前
 */
public class ScoreEntryComparator implements Comparator<ScoreItem> {

	@Override
	public int compare(ScoreItem lhs, ScoreItem rhs) {
		if (lhs.getWaybill() != null) {
			return Long.compare(queryTime(rhs), queryTime(lhs));
		}
		return rhs.getUserScore().getOperatorTime().compareTo(lhs.getUserScore().getOperatorTime());
	}

	private static long queryTime(ScoreItem item) {
		Long time = item.getWaybill().getQueryTime();
		return time == null ? 0 : time;
	}
}
