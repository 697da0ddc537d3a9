/*
 * Shows the logged-in user's remaining points and a pinned-section list of point records.
 * initValues fires request 107 only when a user is logged in. requestCallBack parses the reply
 * into the remaining total and UserScore entries for the adapter, and refreshEmptyState switches
 * the empty-data panel on or off from that list. The empty panel's button reissues request 107,
 * and the rule row opens the points rules screen.
 */
package com.pelrovik.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.common.adapter.ScoreAdapter;
import com.common.model.MsMessage;
import com.common.model.ScoreRequestModel;
import com.common.ui.Topbar.OnLeftClickListener;
import com.pelrovik.model.UserScore;
import com.common.utils.CommonUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.hb.pinnedlistview.PinnedSectionListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */
public class ScoreActivity extends BaseActivity implements OnClickListener {
	private PinnedSectionListView scoreList;
	/**
	 * Collects parsed records across replies; refreshEmptyState reads its size to choose between
	 * showing the list and the empty panel.
	 */
	private ArrayList<UserScore> scores = new ArrayList<UserScore>();

	@Override
	public void initViews() {

		setContentView(R.layout.activity_score);

		scoreList = (PinnedSectionListView) findViewById(R.id.pslv_score);

		setOnClickListener(R.id.rl_score_rule, this);

		getTopbar().setOnLeftClickListener(new OnLeftClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initParmers() {
	}

	@Override
	public void initValues() {
		if (CommonUtils.isLogin(this)) {
			doRequest(107);
		}
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int request) {
		switch (request) {
			case 107:
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("platform", "Android");
				params.addQueryStringParameter("requestCode", "USER_SCORE");
				// The params JSON is built by string concatenation, e.g. {userId:"42"} for user id
				// 42. UserUtils.getUser is dereferenced directly, so this needs a logged-in user.
				params.addQueryStringParameter("params", "{userId:\"" + UserUtils.getUser(this).getUserId().toString() + "\"}");
				requestServer("https://ms.parcel.example/user_new/remote_UserBusiness.action", request, true, true, params);
				break;
			default:
				break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode, MsMessage message, String failedReason) {
		if (isSuccess) {
			switch (requestCode) {
				case 107:
					// Parsing only runs when the message and its message text are non-null;
					// otherwise nothing on screen changes.
					if (message != null && message.getMessage() != null) {
						String dataStr = message.getData().toString();
						ScoreRequestModel scoreRequest = new Gson().fromJson(dataStr, ScoreRequestModel.class);
						if (scoreRequest.getHistory().toString() != null) {
							setText(R.id.tv_score, scoreRequest.getRemained().toString());
							// A history value of "0" shows the empty panel at once, before the
							// record list is parsed.
							if (scoreRequest.getHistory().toString().equals("0")) {
								setVisibility(R.id.score_nodata, View.VISIBLE);
								setText(R.id.tv_nodata_msg, "多多使用后，才有积分哦！");
								setImageResource(R.id.iv_empty_data, R.drawable.kongbaiye_icon_jifen);
							}
						}
						try {
							// Each element of sourcelist must carry operatorTime, score, scoreId,
							// source and userId. A missing or mistyped key throws JSONException,
							// which skips setting the adapter and refreshing the empty state.
							JSONArray array = new JSONObject(dataStr).getJSONArray("sourcelist");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObj = (JSONObject) array.opt(i);
								UserScore userScore = new UserScore();
								userScore.setOperatorTime(jsonObj.getLong("operatorTime"));
								userScore.setScore(jsonObj.getDouble("score"));
								userScore.setScoreId(jsonObj.getLong("scoreId"));
								userScore.setSource(jsonObj.getString("source"));
								userScore.setUserId(jsonObj.getLong("userId"));
								scores.add(userScore);
							}
							// A new adapter is built over the whole accumulated list after each
							// successful parse.
							scoreList.setAdapter(new ScoreAdapter(this, scores));
							refreshEmptyState();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		} else {
			// On a failed request the empty panel appears only if no records were loaded earlier,
			// and it offers a retry.
			refreshEmptyState();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_score_rule:
				intent(ScoreRuleActivity.class);
				break;
		}
	}

	/**
	 * 空白页数据刷新
	 */
	private void refreshEmptyState() {
		if (scores == null || scores.size() <= 0) {
			setVisibility(R.id.score_nodata, View.VISIBLE);
			setText(R.id.tv_nodata_msg, "多多使用后，才有积分哦！");
			setImageResource(R.id.iv_empty_data, R.drawable.kongbaiye_icon_jifen);
			// The retry listener is set again on each empty refresh and repeats request 107 with
			// the same parameters.
			setOnClickListener(R.id.btn_empty_data, new OnClickListener() {

				@Override
				public void onClick(View v) {
					doRequest(107);
				}
			});
		} else {
			setVisibility(R.id.score_nodata, View.GONE);
		}
	}
}
