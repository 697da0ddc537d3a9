/*
 * Shows the user's point history and remaining point count in a pull-to-refresh XListView, loaded
 * ten rows per page from a remote service. onCreateView resets the page number and the score list.
 * onActivityCreated then sends the first query and, before the asynchronous answer arrives, builds
 * the adapter over the still-empty list. Each response carries a "remained" count and a
 * "sourcelist" array. The new rows are appended, turned into ScoreItem entries with a formatted
 * time, sorted with ScoreEntryComparator and handed to that adapter through setData. isLoading
 * guards refresh and load-more, and doEmptyCheck swaps between the list and the empty-state view,
 * whose image doubles as the retry button and the loading animation.
 */
package com.pelrovik.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.catcry.softview.ScoreEntryComparator;
import com.catcry.softview.ScoreItem;
import com.catcry.xlistview.XListView;
import com.catcry.xlistview.XListViewListener;
import com.pelrovik.adapter.ScoreListAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.activity.UserInfoActivity1;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.model.UserScore;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ScoreFragment extends BaseFragment implements AbsListView.OnScrollListener,
		XListViewListener, HandlePageDatalInteface {

	private View view;
	/**
	 * Raw rows from every loaded page. The success callback may replace this field with the parsed
	 * list, so other code reads the field directly.
	 */
	List<UserScore> scores = new ArrayList<UserScore>();
	/**
	 * The sorted display form of scores, rebuilt in full after each page.
	 */
	List<ScoreItem> scoreItems;
	ScoreEntryComparator dataComparator;
	ScoreListAdapter adapter;
	TextView tv_scoreNum;
	XListView xl_scoreList;
	boolean isLoading = false;
	/**
	 * Static, so every ScoreFragment instance shares one page counter. It is reset by
	 * onCreateView, onRefresh and onResume, and advanced only after a non-empty page.
	 */
	public static int page = 1;
	private ImageView again_get_btn;
	private View nodata;
	private TextView tv_loadingMsg;
	private TextView tv_msg1;

	@SuppressLint("DefaultLocale")
	final List<ScoreItem> filledScoreData(List<UserScore> datas) {
		List<ScoreItem> items = new ArrayList<ScoreItem>();
		for (int i = 0; i < datas.size(); i++) {
			ScoreItem item = new ScoreItem();
			item.setUserScore(datas.get(i));
			item.setOperateTime(AppUtils.formatDate(datas.get(i)
					.getOperatorTime().longValue()));
			items.add(item);
		}
		return items;
	}

	private void findView() {
		tv_scoreNum = (TextView) view.findViewById(R.id.tv_scoreNum);
		xl_scoreList = (XListView) view.findViewById(R.id.xl_scoreList);
		again_get_btn = (ImageView) view.findViewById(R.id.again_get_btn);
		tv_loadingMsg = (TextView) view.findViewById(R.id.tv_loadingMsg);
		tv_msg1 = (TextView) view.findViewById(R.id.tv_msg1);
		nodata = view.findViewById(R.id.nodata);
		again_get_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-requests the current page.
				queryUserPoint();
			}
		});
	}

	private void initScoreViews() {
		// Creates the comparator and the adapter once. The success callback later reuses both
		// through setData and Collections.sort.
		dataComparator = new ScoreEntryComparator();
		scoreItems = filledScoreData(scores);
		Collections.sort(scoreItems, dataComparator);
		adapter = new ScoreListAdapter(getActivity(), scoreItems);
		xl_scoreList.setAdapter(adapter);
		xl_scoreList.setPullLoadEnable(true);
		xl_scoreList.setXListViewListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	final void onLoad() {
		xl_scoreList.stopRefresh();
		xl_scoreList.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		xl_scoreList.setRefreshTime(str);
	}

	final void queryUserPoint() {
		User user = UserManager.getInstance(getActivity()).getUser();
		RequestParams params = new RequestParams();
		// Unlike the ranking query, these values are sent as query string parameters with the
		// POST.
		params.addQueryStringParameter("userId", user.getUserId() + "");
		params.addQueryStringParameter("identificationCode",
				user.getIdentificationCode());
		params.addQueryStringParameter("pageNo", page + "");
		params.addQueryStringParameter("pageSize", "10");
		params.addQueryStringParameter("callPhone", "android");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,
				"https://api.parcel.example/point/searchUserPoint.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						isLoading = false;
						hideLoadingDialog();
						onLoad();
						ToastUtils.show(getActivity(), "更新用户积分失败");
						doEmptyCheck();
					}

					@Override
					public void onStart() {
						isLoading = true;
						showLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The spinners and the loading image are reset first, so they stop even if
						// parsing below throws.
						isLoading = false;
						onLoad();
						hideLoadingDialog();
						MsMessage msMessage = paserJsonToMsMessage(responseInfo.result);
						if (null != msMessage) {
							try {
								if (msMessage.getData() != null) {
									// The data is expected to be a JSON object holding "remained"
									// and "sourcelist". A missing key throws, and the catch below
									// ignores the whole response.
									JSONObject obj = new JSONObject(msMessage
											.getData().toString());
									String remained = obj.getString("remained");
									Type listType = new TypeToken<List<UserScore>>() {
									}.getType();
									Gson gson = new Gson();
									int listPosition = 0;
									if (page == 1) {
										scores.clear();
									}
									List<UserScore> temp_list = gson.fromJson(
											obj.getJSONArray("sourcelist")
													.toString(), listType);
									// A full page of ten keeps the "查看更多" footer visible, and
									// anything shorter hides it.
									if (temp_list.size() >= 10) {
										xl_scoreList.getFooterTextView()
												.setText("查看更多");
										xl_scoreList.getMoreView()
												.setVisibility(View.VISIBLE);
									} else {
										xl_scoreList.getFooterTextView()
												.setText("");
										xl_scoreList.getMoreView()
												.setVisibility(View.GONE);
									}
									// Only a non-empty page changes the list. An empty one hides
									// the footer and shows a "no more" toast instead.
									if (temp_list != null && temp_list.size() > 0) {
										if (scores != null) {
											if (scores.size() > 0) {
												// For example, with 10 scores held and 10 arriving,
												// listPosition is 10 and the selection becomes row
												// 9, the last row of the earlier page.
												listPosition = scores.size();
												scores.addAll(temp_list);
											} else {
												scores = temp_list;
											}
										}
										// A remaining count of "0" is shown as "无", and any other
										// value is shown as sent.
										tv_scoreNum.setText("0".equals(remained) ? "无"
												: remained);
										// All items are rebuilt and re-sorted, so 20 held scores
										// give 20 sorted items, whatever page they came from.
										scoreItems = filledScoreData(scores);
										Collections.sort(scoreItems,
												dataComparator);
										adapter.setData(scoreItems);
										// The selection moves only when appending, so the first
										// page stays at the top.
										if (listPosition > 0) {
											xl_scoreList
													.setSelection(listPosition - 1);
										}
										page++;
									} else {
										xl_scoreList.getFooterTextView()
												.setText("");
										xl_scoreList.getMoreView()
												.setVisibility(View.GONE);
										ToastUtils.show(getActivity(),
												"没有更多了，宝！");
									}
									if (scores == null) {
										scores = new ArrayList<UserScore>();
									}
								}
							} catch (Exception e) {
							}
						}
						// Runs on every success path, including when the response was ignored, so
						// the empty-state view always matches scores.
						doEmptyCheck();
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The query is sent before the adapter exists. The answer arrives asynchronously and uses
		// the adapter created by initScoreViews.
		queryUserPoint();
		initScoreViews();
		doEmptyCheck();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_score, container, false);
		// Resetting the shared page and the rows here makes a recreated view always start from the
		// first page.
		page = 1;
		scores.clear();
		findView();
		return view;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Once scrolling stops, the host is cast to UserInfoActivity1 to slide its panel up, so
		// this callback requires that activity as the host.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			((UserInfoActivity1) getActivity()).slidePanelUp();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			// A refresh restarts at page 1, which the success callback clears before filling.
			page = 1;
			queryUserPoint();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			queryUserPoint();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a resume, the next load-more requests page 1, which clears the list first.
		page = 1;
	}

	@Override
	public void doEmptyCheck() {
		// Shows the list only when scores has rows, and otherwise shows the empty-state view.
		if (scores.size() > 0) {
			nodata.setVisibility(View.GONE);
			xl_scoreList.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			xl_scoreList.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoadingDialog() {
		tv_loadingMsg.setText("正在努力加载中...");
		tv_msg1.setVisibility(View.GONE);
		// The animate_dialog resource must be an AnimationDrawable, or this cast fails.
		again_get_btn.setImageResource(R.drawable.animate_dialog);
		AnimationDrawable anim = (AnimationDrawable) again_get_btn
				.getDrawable();
		anim.start();

	}

	@Override
	public void hideLoadingDialog() {
		// Restores the empty-state text and the retry image once a request ends.
		tv_loadingMsg.setText("宝，这里什么都没有");
		tv_msg1.setVisibility(View.VISIBLE);
		again_get_btn.setImageResource(R.drawable.btn_nodate);
	}

}
