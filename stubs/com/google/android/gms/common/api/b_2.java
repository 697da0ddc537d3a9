/*
 * Plain stand-in for Play services' GoogleApiClient under its scrambled name (b_2; a_2 is its Builder:
 * a(api) addApi, a() build; c() connect, d() disconnect). Google app indexing records nothing here.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class b_2 {

	public void c() {
	}

	public void d() {
	}

	public static class a_2 {
		public a_2(Context context) {
		}

		public a_2 a(Object api) {
			return this;
		}

		public b_2 a() {
			return new b_2();
		}
	}
}
