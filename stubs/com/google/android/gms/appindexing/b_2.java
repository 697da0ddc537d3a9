/*
 * Plain stand-in for Play services' AppIndex under its scrambled name: a is AppIndex.API, b the
 * AppIndexApi whose a/b are start/end of an action. Records nothing.
 */
package com.google.android.gms.appindexing;

public class b_2 {
	public static final Object a = new Object();
	public static final AppIndexApi b = new AppIndexApi();

	public static class AppIndexApi {
		public void a(com.google.android.gms.common.api.b_2 client, a_2 action) {
		}

		public void b(com.google.android.gms.common.api.b_2 client, a_2 action) {
		}
	}
}
