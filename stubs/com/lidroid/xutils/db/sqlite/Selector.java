/* Stand-in for xUtils 2's Selector: the table (a model class), a where clause (expr: written out) and an
 * order; a/b are the scrambled names of and, static a(Class) of from, a(String, boolean) of orderBy. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	public final Class<?> entityType;
	public String where = "";
	public final List<String> args = new ArrayList<String>();
	public String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public static Selector a(Class<?> entityType) {
		return from(entityType);
	}

	public Selector where(String column, String op, Object value) {
		return add("", column, op, value);
	}

	public Selector and(String column, String op, Object value) {
		return add(where.isEmpty() ? "" : " AND ", column, op, value);
	}

	public Selector a(String column, String op, Object value) {
		return and(column, op, value);
	}

	public Selector b(String column, String op, Object value) {
		return and(column, op, value);
	}

	public Selector or(String column, String op, Object value) {
		return add(" OR ", column, op, value);
	}

	/** A where clause written out (the callers' own conditions). */
	public Selector expr(String expr) {
		where += expr;
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = "\"" + column + "\"" + (desc ? " DESC" : "");
		return this;
	}

	public Selector a(String column, boolean desc) {
		return orderBy(column, desc);
	}

	private Selector add(String join, String column, String op, Object value) {
		where += join + "\"" + column + "\" " + op + " ?";
		args.add(String.valueOf(value));
		return this;
	}
}
