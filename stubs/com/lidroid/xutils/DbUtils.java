/*
 * Stand-in for xUtils 2's DbUtils on android.database.sqlite: one table per model class, named after
 * the class, with a column for each field of a plain type (found by reflection); the @Id field (else
 * "id" or "_id") is the key, given by SQLite when it is null; update by key writes every column.
 * A primitive key of 0 counts as unset: SQLite gives the row one.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();
	private final SQLiteDatabase db;
	/** The classes whose table exists already. */
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context) {
		File file = context.getDatabasePath("xUtils.db");
		DbUtils utils = instances.get(file.getPath());
		if (utils == null || !utils.db.isOpen()) {
			file.getParentFile().mkdirs();
			utils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
			instances.put(file.getPath(), utils);
		}
		return utils;
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		List<T> result = new ArrayList<T>();
		try {
			Cursor cursor = db.query(table(selector.entityType), null, selector.where.isEmpty() ? null : selector.where,
					selector.args.toArray(new String[0]), null, null, selector.orderBy);
			try {
				while (cursor.moveToNext()) {
					Object entity = selector.entityType.getDeclaredConstructor().newInstance();
					for (Field field : columns(selector.entityType)) {
						int i = cursor.getColumnIndex(field.getName());
						if (!cursor.isNull(i)) field.set(entity, read(cursor, i, field.getType()));
					}
					result.add((T) entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = findAll(selector);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Updates the rows the where clause picks with the entity's columns (all but the key, or those named). */
	public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
		try {
			Field id = idField(entity.getClass());
			ContentValues values = values(entity);
			values.remove(id.getName());
			if (columns.length > 0) {
				ContentValues named = new ContentValues();
				for (String column : columns) {
					if (values.containsKey(column)) named.put(column, values.getAsString(column));
				}
				values = named;
			}
			if (values.size() > 0) db.update(table(entity.getClass()), values, where.where, where.args.toArray(new String[0]));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/**
	 * The column names are ignored and every column is written, unlike xUtils 2, which updates
	 * only the named columns.
	 */
	public void update(Object entity, String... columns) throws DbException {
		update(entity);
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		try {
			db.delete(table(entityType), where.where, where.args.toArray(new String[0]));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void save(Object entity) throws DbException {
		try {
			Field id = idField(entity.getClass());
			long rowId = db.insertOrThrow(table(entity.getClass()), null, values(entity));
			if (id.get(entity) == null) id.set(entity, id.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		for (Object entity : entities) save(entity);
	}

	public void update(Object entity) throws DbException {
		try {
			Field id = idField(entity.getClass());
			db.update(table(entity.getClass()), values(entity), "\"" + id.getName() + "\" = ?",
					new String[] { String.valueOf(id.get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			Field id = idField(entity.getClass());
			db.delete(table(entity.getClass()), "\"" + id.getName() + "\" = ?", new String[] { String.valueOf(id.get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			db.delete(table(entityType), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The table of a class, created on first use. */
	private String table(Class<?> type) throws NoSuchFieldException {
		if (tables.contains(type)) return type.getSimpleName();
		Field id = idField(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + type.getSimpleName() + "\" (");
		for (Field field : columns(type)) {
			sql.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
			if (field.equals(id)) sql.append(" PRIMARY KEY");
			sql.append(", ");
		}
		db.execSQL(sql.substring(0, sql.length() - 2) + ")");
		tables.add(type);
		return type.getSimpleName();
	}

	private static boolean unset(Object key) {
		return key == null || key instanceof Number && ((Number) key).longValue() == 0;
	}

	private static Field idField(Class<?> type) throws NoSuchFieldException {
		for (Field field : columns(type)) {
			if (field.isAnnotationPresent(Id.class)) return field;
		}
		for (Field field : columns(type)) {
			if (field.getName().equals("id") || field.getName().equals("_id")) return field;
		}
		throw new NoSuchFieldException("no id in " + type.getName());
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		// Only the class's own fields become columns. Inherited fields are left out, whereas
		// xUtils 2 maps the superclass fields too.
		for (Field field : type.getDeclaredFields()) {
			int mod = field.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) continue;
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
				|| t == Boolean.class) return "INTEGER";
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
		// A field of any other type (Date, byte[], short and so on) gets no column and is never
		// stored, while xUtils 2 converts and stores such fields.
		return null;
	}

	private static ContentValues values(Object entity) throws IllegalAccessException, NoSuchFieldException {
		ContentValues values = new ContentValues();
		Field id = idField(entity.getClass());
		for (Field field : columns(entity.getClass())) {
			Object v = field.get(entity);
			if (v == null || field.equals(id) && unset(v)) continue;
			if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
			values.put(field.getName(), v.toString());
		}
		return values;
	}

	private static Object read(Cursor cursor, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) return cursor.getInt(i);
		if (t == long.class || t == Long.class) return cursor.getLong(i);
		if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) == 1;
		if (t == float.class || t == Float.class) return cursor.getFloat(i);
		if (t == double.class || t == Double.class) return cursor.getDouble(i);
		return cursor.getString(i);
	}
}
