/* Stand-in for xUtils 2's WhereBuilder: a where clause of "column op ?" terms joined by AND;
 * b(column, op, value) starts one. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	public String where = "";
	public final List<String> args = new ArrayList<String>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		where += (where.isEmpty() ? "" : " AND ") + "\"" + column + "\" " + op + " ?";
		// A null value binds the text "null"; xUtils 2 writes IS NULL instead.
		args.add(String.valueOf(value));
		return this;
	}
}
