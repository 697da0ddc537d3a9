/* Stand-in for xUtils 2's Selector: the table (a model class), a where clause (expr: written out) and an
 * order. */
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

	public Selector where(String column, String op, Object value) {
		return add("", column, op, value);
	}

	public Selector and(String column, String op, Object value) {
		return add(where.isEmpty() ? "" : " AND ", column, op, value);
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

	private Selector add(String join, String column, String op, Object value) {
		where += join + "\"" + column + "\" " + op + " ?";
		// Each value is bound as one string; xUtils 2 expands a collection for IN.
		args.add(String.valueOf(value));
		return this;
	}
}
