/*
 * Plain stand-in for Play services' AppIndex: API for the client's builder, and AppIndexApi, which
 * starts and ends an action. Records nothing.
 */
package com.google.android.gms.appindexing;

public class AppIndex {
	public static final Object API = new Object();
	public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
