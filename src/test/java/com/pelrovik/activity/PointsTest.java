package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.PointsActions;

import com.common.utils.UserUtils;
import com.google.gson.JsonObject;
import com.pelrovik.model.User;
import com.pelrovik.model.UserScore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Points: score and rules, the points mall, my exchanges, the exchange done, the wish list. */
public class PointsTest extends BackendTestCase {
	private static final String PHONE = "13800002222";
	private JsonObject user;

	@Before
	public void logIn() {
		user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("password", "secret1");
		user.addProperty("identificationCode", "");
		backend.users.put(PHONE, user);
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone(PHONE);
		saved.setPassword("secret1");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void scoreShowsTheRemainingPointsAndTheRecordsAndOpensTheRules() throws Exception {
		PointsActions.addScore(backend, user, 500, "注册送积分");
		PointsActions.exchange(backend, user, "1");
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.pslv_score);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("200", text(activity.findViewById(R.id.tv_score)));
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("兑换指尖快递定制雨伞", ((UserScore) adapter.getItem(0)).getSource());
		assertEquals("-300", text(adapter.getView(0, null, list).findViewById(R.id.tv_score_num)));
		assertEquals(View.GONE, activity.findViewById(R.id.score_nodata).getVisibility());

		click(activity.findViewById(R.id.rl_score_rule));
		assertEquals(ScoreRuleActivity.class.getName(), started(activity));
		ScoreRuleActivity rule = Robolectric.buildActivity(ScoreRuleActivity.class).setup().get();
		assertTrue(rule.findViewById(R.id.swipeback) != null);
		click(activity.findViewById(R.id.topbar_left));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scoreWithoutPointsShowsTheEmptyPageAndAnUnknownUserTheServerMessage() throws Exception {
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.score_nodata).getVisibility() == View.VISIBLE);
		assertEquals("0", text(activity.findViewById(R.id.tv_score)));
		assertEquals("多多使用后，才有积分哦！", text(activity.findViewById(R.id.tv_nodata_msg)));

		backend.users.clear();
		click(activity.findViewById(R.id.btn_empty_data));
		assertEquals("用户不存在", awaitToast());
	}
}
