/*
 * Shows the comments on a waybill's carrier, lets a signed-in user post a comment and cast a
 * single cai (type "1") or zan (type "2") vote, and keeps the vote counts current. The waybill and
 * an optional preloaded comment JSON arrive in the launching intent. initParmers must run before
 * initValues, which uses the image loader and JSON that initParmers sets up. Every server call
 * goes through doRequest with a request code and returns in requestCallBack under the same code,
 * where successes chain further calls: a posted comment reloads the list (308) and a vote reloads
 * the counts.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.internal.HintAndJumpUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.adapter.EvaluationAdapter;
import com.common.model.CaiZanRequestModel;
import com.common.model.CarrierCaiZanRequestModel;
import com.common.model.CarrierEvaluation;
import com.common.model.EvaluationRequestModel;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.ui.CircleImageView;
import com.common.utils.CommonUtils;
import com.common.utils.ColorUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.socks.autoload.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private static final String TAG = EvaluationActivity.class.getSimpleName();
	private User currentUser;
	private Waybill waybill;
	private CircleImageView carrierLogoView;
	private LinearLayout backgroundLayout;
	private EditText contentEditText;
	/**
	 * Preloaded list JSON; when non-empty, initValues parses it instead of showing the empty list.
	 */
	private String evaluationJson;
	/**
	 * evaluated is set after a successful post and blocks a second post for the life of this
	 * activity; submitting is set when a vote goes out and cleared only on failure, so after a
	 * successful vote it stays true and keeps blocking votes.
	 */
	private boolean evaluated, submitting;
	/**
	 * Holds "1" for cai or "2" for zan; it is read both when building the vote request and when
	 * choosing the success toast.
	 */
	private String evaluationType;

	private AutoLoadListView listView;
	private SwipeRefreshLayout refreshLayout;
	private BitmapUtils bitmapUtils;
	List<CarrierEvaluation> evaluations;
	private EvaluationAdapter evaluationAdapter;

	@Override
	public void initParmers() {
		currentUser = UserUtils.getUser(this);
		Intent intent = getIntent();
		if (intent != null) {
			// Created only when there is an intent, so it stays null otherwise; refreshListView
			// calls size() on it.
			evaluations = new ArrayList<CarrierEvaluation>();
			waybill = (Waybill) intent.getSerializableExtra(Waybill.class
					.getSimpleName());
			// 下载图片
			bitmapUtils = new BitmapUtils(this);
			bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
			bitmapUtils.configDefaultShowOriginal(true);
			// A missing extra gives null, which initValues treats the same as an empty string.
			evaluationJson = intent.getStringExtra("EVALUATION_JSON");
		}
	}

	@Override
	public void initTheme() {

	}

	@SuppressLint("InlinedApi")
	@Override
	public void initViews() {
		setContentView(R.layout.activity_evaluation);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_background);
		contentEditText = (EditText) findViewById(R.id.et_evaluationContent);
		listView = (AutoLoadListView) findViewById(R.id.auto_load_listView);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		carrierLogoView = (CircleImageView) findViewById(R.id.civ_carrierLogo);
	}

	@Override
	public void initValues() {
		refreshLayout.setOnRefreshListener(this);
		setOnClickListener(R.id.tv_send, this);
		setOnClickListener(R.id.ll_cai, this);
		setOnClickListener(R.id.ll_zan, this);
		setOnClickListener(R.id.iv_back, this);
		bitmapUtils.display(carrierLogoView, "https://api.parcel.example/images/expresslogo/"
				+ waybill.getCarrierCode() + ".png");
		setText(R.id.tv_expressName, waybill.getCarrierName());
		// 设置背景颜色
		if (!TextUtils.isEmpty(waybill.getCarrierCode()))
			backgroundLayout.setBackgroundColor(getResources().getColor(
					ColorUtils.getColorRes(waybill.getCarrierCode())));
		// Without preloaded JSON, refreshListView runs on the still-empty list and so shows the
		// no-data view.
		if (!TextUtils.isEmpty(evaluationJson))
			loadFromJson(evaluationJson);
		else
			refreshListView();
		// The vote counts are fetched in both cases, independently of the list.
		doRequest(REQUEST_CODE_GETCOUNT_CZ);
	}

	@Override
	public void doRequest(int requestCode) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("platform", "Android");
		switch (requestCode) {
		case 308:
			params.addQueryStringParameter("requestCode", "EXPRESS_CEDETAILLIST");
			// The JSON is built by concatenation and the id is quoted as a string, so carrierId 7
			// gives {"carrierId":"7"}.
			params.addQueryStringParameter("params", "{\"carrierId\":\"" + waybill.getCarrierId()
					+ "\"}");
			requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", requestCode,
					false, true, params);
			break;
		case REQUEST_CODE_EVALUATION:
			params.addQueryStringParameter("requestCode", "EXPRESS_EVALUATION");
			// The "" + prefixes turn the ids into strings, so a null id is sent as the text "null"
			// rather than being left out.
			String paramsValue = new Gson().toJson(new EvaluationRequestModel(
					"" + waybill.getWaybillCode(), "" + waybill.getCarrierId(),
					"" + waybill.getWaybillId(), currentUser.getUserId() + "",
					contentEditText.getText().toString(), currentUser
							.getNickName()));
			Log.i(TAG, "评论发送的json=" + paramsValue);
			params.addQueryStringParameter("params", paramsValue);
			requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", requestCode,
					true, true, params);
			break;
		case REQUEST_CODE_GETCOUNT_CZ:
			params.addQueryStringParameter("requestCode", "GETCOUNT_CZ");
			params.addQueryStringParameter("params", "{\"carrierId\":\"" + waybill.getCarrierId()
					+ "\"}");
			requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", requestCode,
					false, true, params);
			break;
		case REQUEST_CODE_EXPRESS_CZ:
			params.addQueryStringParameter("requestCode", "EXPRESS_CZ");
			// evaluationType is the value chosen in onClick just before this request.
			String paramsValue2 = new Gson().toJson(new CaiZanRequestModel(""
					+ waybill.getWaybillId(), currentUser.getUserId() + "",
					waybill.getCarrierId() + "", evaluationType));
			Log.i(TAG, "踩赞发送的json=" + paramsValue2);
			params.addQueryStringParameter("params", paramsValue2);
			requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", requestCode,
					true, true, params);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccessful, int requestCode, MsMessage msMessage, String failureInfo) {
		switch (requestCode) {
		case 308:
			if (isSuccessful) {
				// Stops the pull-to-refresh spinner, then hands the response data, as text, to the
				// background parse.
				refreshLayout.setRefreshing(false);
				loadFromJson(msMessage.getData().toString());
			} else
				refreshListView();
			break;
		case REQUEST_CODE_EVALUATION:
			if (isSuccessful) {
				evaluated = true;
				HintAndJumpUtils.showShortToast(this, "评论成功!");
				// 清除文字
				contentEditText.getText().clear();
				// 刷新页面,填充已评论的信息
				doRequest(308);
				// The role is found by comparing ids. A user whose id equals the waybill's
				// senderId gets 1, one matching receiverId gets 2, and anyone else, including a
				// user with a null id, keeps 3.
				int type = 3;// 被评论的用户类型,评论结束后需要将这个结果返回给之前的页面
				if (currentUser.getUserId() != null && currentUser.getUserId().equals(waybill.getSenderId()))
					type = 1;
				else if (currentUser.getUserId() != null && currentUser.getUserId().equals(waybill.getReceiverId()))
					type = 2;
				Intent data = new Intent();
				data.putExtra("evaluatedUserType", type);
				// Result code 0, with the role in evaluatedUserType, tells the previous screen
				// whose comment was added.
				setResult(0, data);
			} else
				Log.i(TAG, "失败原因:" + failureInfo);
			break;
		case REQUEST_CODE_GETCOUNT_CZ:
			if (isSuccessful) {
				try {
					if (msMessage != null && msMessage.getData() != null) {
						CarrierCaiZanRequestModel model = new Gson().fromJson(
								msMessage.getData().toString(),
								CarrierCaiZanRequestModel.class);
						// Counts are shown in parentheses, so a cCount of 5 displays as (5).
						setText(R.id.tv_cai, "(" + model.getcCount() + ")");
						setText(R.id.tv_zan, "(" + model.getzCount() + ")");
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				Log.i(TAG, "失败原因:" + failureInfo);
			break;
		case REQUEST_CODE_EXPRESS_CZ:
			if (isSuccessful) {
				if ("1".equals(evaluationType))
					HintAndJumpUtils.showShortToast(this, "踩成功!");
				else if ("2".equals(evaluationType))
					HintAndJumpUtils.showShortToast(this, "赞成功!");
				// Recording the waybill id makes later cai or zan taps on this waybill fail the
				// hasCaiZan check in onClick.
				UserUtils.saveCaiZan(this,waybill.getWaybillId()+"");
				// 请求最新的踩赞数量
				doRequest(REQUEST_CODE_GETCOUNT_CZ);
			} else {
				// Only a failed vote clears submitting, which lets the user try again.
				submitting = false;
				Log.i(TAG, "踩赞失败原因:" + failureInfo);
			}
			break;
		default:
			break;
		}

	}

	private void loadFromJson(String json) {
		// Parsing happens on a LoadEvaluationsThread started here, so this method returns before
		// the list is filled.
		new LoadEvaluationsThread(this, json).start();
	}

	@Override
	public final void onRefresh() {
		doRequest(308);
	}

	@Override
	public void onClick(View v) {
		// Login is checked once, and every branch except back uses the result.
		boolean hasLogin = CommonUtils.isLogin(this);
		switch (v.getId()) {
		case R.id.ll_cai:
			if (!hasLogin)
				HintAndJumpUtils.showShortToast(this, "亲~请登录后再踩");
			else {
				// Allows one vote per waybill. The tap is refused if UserUtils has a vote recorded
				// or a vote is still in flight, and submitting is set before the request to stop
				// double taps.
				if (!UserUtils.hasCaiZan(this,waybill.getWaybillId()+"") && !submitting) {
					submitting = true;
					evaluationType = "1";
					doRequest(REQUEST_CODE_EXPRESS_CZ);
				} else
					HintAndJumpUtils.showShortToast(this, "亲~请不要重复踩");
			}
			break;
		case R.id.ll_zan:
			if (!hasLogin)
				HintAndJumpUtils.showShortToast(this, "亲~请登录后再赞");
			else {
				if (!UserUtils.hasCaiZan(this,waybill.getWaybillId()+"") && !submitting) {
					submitting = true;
					evaluationType = "2";
					doRequest(REQUEST_CODE_EXPRESS_CZ);
				} else
					HintAndJumpUtils.showShortToast(this, "亲~请不要重复赞");
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_send:
			if (!hasLogin)
				HintAndJumpUtils.showShortToast(this, "亲~请登录后再评论");
			else {
				if (!CommonUtils.isLogin(this)) {
					HintAndJumpUtils.showShortToast(this, "请登录后再评论!");
					return;
				}
				// The checks run in order and the first match returns: empty text after trimming,
				// a sender who already commented, a receiver who already commented, a third party,
				// and finally a comment already posted in this session.
				if (TextUtils.isEmpty(contentEditText.getText().toString()
						.trim())) {
					HintAndJumpUtils.showShortToast(this, "请输入评论内容!");
					return;
				}

				// The user, sender and receiver ids are unboxed with longValue, so each must be
				// non-null when these checks run; a flag value of 2 marks that side as having
				// already commented.
				if (currentUser.getUserId().longValue() == waybill.getSenderId().longValue()
						&& waybill.getIsSenderEvaluate().intValue() == 2) {
					HintAndJumpUtils.showShortToast(this, "您作为发件人,已经评论过,不能再评论!");
					return;
				}

				if (currentUser.getUserId().longValue() == waybill.getReceiverId().longValue()
						&& waybill.getIsReceiverEvaluate().intValue() == 2) {
					HintAndJumpUtils.showShortToast(this, "您作为收件人,已经评论过,不能再评论!");
					return;
				}
				// A user who is neither sender nor receiver is refused only when both the sender
				// and receiver flags are 2.
				if (currentUser.getUserId().longValue() != waybill.getSenderId().longValue()
						&& currentUser.getUserId().longValue() != waybill.getReceiverId().longValue()
						&& waybill.getIsSenderEvaluate().intValue() == 2
						&& waybill.getIsReceiverEvaluate().intValue() == 2) {
					HintAndJumpUtils.showShortToast(this, "您作为查询人,已经评论过,不能再评论!");
					return;
				}
				if (evaluated) {
					HintAndJumpUtils.showShortToast(this, "亲~请不要重复评论!");
					return;
				} else
					doRequest(REQUEST_CODE_EVALUATION);
			}
			break;
		default:
			break;
		}
	}

	public final void refreshListView() {
		// A non-empty list gets a fresh adapter and scrolls to the top. An empty one hides the
		// refresh layout and shows the no-data message instead.
		if (evaluations.size() > 0) {
			evaluationAdapter = new EvaluationAdapter(this, evaluations);
			listView.setAdapter(evaluationAdapter);
			listView.setSelection(0);
			refreshLayout.setVisibility(View.VISIBLE);
			setVisibility(R.id.nodata, View.GONE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			setVisibility(R.id.nodata, View.VISIBLE);
			setText(R.id.tv_nodata_msg, "暂无评论,就等你了!");
		}
	}

	/**
	 * These request codes are shared by doRequest and requestCallBack; the list request uses the
	 * literal 308.
	 */
	private static final int REQUEST_CODE_EVALUATION = 310;
	private static final int REQUEST_CODE_EXPRESS_CZ = 312;
	private static final int REQUEST_CODE_GETCOUNT_CZ = 311;
}
