package com.pelrovik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrovik.activity.R;

/**
 * 省市区数据库：GT_REGION(REGION_ID, REGION_NAME, REGION_CODE, IS_PARENT)，
 * 建库时从 R.array.regions（编码|名称）填入，编码2位为省、4位为市、6位为区县
 */
public class RegionDbHelper extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase database;

	public RegionDbHelper(Context context) {
		super(context, "region.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GT_REGION (REGION_ID TEXT PRIMARY KEY, REGION_NAME TEXT, REGION_CODE TEXT, IS_PARENT INTEGER)");
		for (String item : context.getResources().getStringArray(R.array.regions)) {
			String[] parts = item.split("\\|");
			ContentValues values = new ContentValues();
			values.put("REGION_ID", parts[0]);
			values.put("REGION_NAME", parts[1]);
			values.put("REGION_CODE", parts[0]);
			values.put("IS_PARENT", parts[0].length() < 6 ? 1 : 0);
			db.insert("GT_REGION", null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDatabase() {
		database = getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		close();
	}
}
