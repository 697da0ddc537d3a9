package com.common.dao;

import android.content.Context;

import com.common.model.History;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递记录（查询过的、寄出的运单）的存取
 */
public class HistoryDao {
	private static HistoryDao instance;
	private DbUtils dbUtils;

	/** 数据库里的一条记录，运单存为json */
	public static class HistoryRecord {
		public Integer id;
		public long time;
		public int type;
		public String expressCode;
		public String waybill;

		public HistoryRecord() {
		}
	}

	private HistoryDao(Context context) {
		dbUtils = DbUtils.create(context);
	}

	public static synchronized HistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryDao(context.getApplicationContext());
		}
		instance.dbUtils = DbUtils.create(context.getApplicationContext());
		return instance;
	}

	/** 是否已有这个单号的记录 */
	public boolean contains(String expressCode, int type) {
		try {
			return dbUtils.findFirst(Selector.from(HistoryRecord.class).where("expressCode", "=", expressCode).and("type", "=", type)) != null;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean exists(String expressCode, int type) {
		return contains(expressCode, type);
	}

	/** 更新这个单号的记录（运单和时间） */
	public void update(Waybill waybill, String expressCode, int type) {
		HistoryRecord record = new HistoryRecord();
		record.time = System.currentTimeMillis();
		record.type = type;
		record.expressCode = expressCode;
		record.waybill = new Gson().toJson(waybill);
		try {
			dbUtils.update(record, WhereBuilder.b("expressCode", "=", expressCode).and("type", "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void insert(int type, Waybill waybill) {
		HistoryRecord record = new HistoryRecord();
		record.time = System.currentTimeMillis();
		record.type = type;
		record.expressCode = waybill.getExpressCode();
		record.waybill = new Gson().toJson(waybill);
		try {
			dbUtils.save(record);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 最近的count条记录 */
	public List<History> getHistoryList(int type, int count) {
		List<History> list = new ArrayList<History>();
		try {
			List<HistoryRecord> records = dbUtils.findAll(Selector.from(HistoryRecord.class).where("type", "=", type).orderBy("time", true));
			for (HistoryRecord record : records) {
				if (list.size() == count)
					break;
				History history = new History();
				history.setTime(record.time);
				history.setType(record.type);
				history.setExpresssCode(record.expressCode);
				history.setWaybill(new Gson().fromJson(record.waybill, Waybill.class));
				list.add(history);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<History> queryHistory(int type, int count) {
		return getHistoryList(type, count);
	}
}
