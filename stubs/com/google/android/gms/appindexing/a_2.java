/* Plain stand-in for Play services' app indexing Action under its scrambled name: a(...) is Action.newAction. */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class a_2 {

	public static a_2 a(String type, String name, Uri webUrl, Uri appUri) {
		return new a_2();
	}
}
