/*
 * Stand-in for httpcore's EncodingUtils (org.apache.http is not in android-all): the bytes of a
 * string in a charset; an unknown charset (the app passes "BASE64") falls back to data.getBytes().
 */
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {
	public static byte[] getBytes(String data, String charset) {
		try {
			// Null data gives NullPointerException here, not httpcore's IllegalArgumentException.
			return data.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			return data.getBytes();
		}
	}
}
