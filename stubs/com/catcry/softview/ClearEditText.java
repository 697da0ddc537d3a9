/* Stand-in for catcry's ClearEditText (an EditText with a clear button), as a plain EditText. */
package com.catcry.softview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
