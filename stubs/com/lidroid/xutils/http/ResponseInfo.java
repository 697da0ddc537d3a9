/* Stand-in for xUtils 2's ResponseInfo: the body of a reply (a is its scrambled name). */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;
	public final T a;

	public ResponseInfo(T result) {
		this.result = result;
		this.a = result;
	}
}
