package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The second home screen (MainActivity3) and the screens it and the older detail open. */
public class Home3Test extends BackendTestCase {

	@Test
	public void theContactedCourierScreenShowsItsNoteAndGoesBack() throws Exception {
		LinkProferedActivity activity = Robolectric.buildActivity(LinkProferedActivity.class).setup().get();
		assertEquals("快递员已联系", ((TextView) activity.findViewById(R.id.tv_topbarTitle)).getText().toString());
		click(activity.findViewById(R.id.ll_topbarBackLayout));
		assertTrue(activity.isFinishing());
	}
}
