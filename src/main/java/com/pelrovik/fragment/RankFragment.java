/*
 * Shows a ranking list, ten entries per page, in a pull-to-refresh XListView, with the entries
 * fetched by POST from a remote service. onCreateView inflates the layout and binds the views, and
 * onActivityCreated clears the list and starts the first query. onRefresh resets the page number
 * to 1, while onLoadMore keeps it, and both share the isLoading guard with the retry button. Each
 * response is parsed with Gson and either replaces or extends the list, and then the adapter is
 * rebuilt. doEmptyCheck then swaps between the list and the empty-state view, whose image also
 * serves as the loading animation and the retry button.
 */
package com.pelrovik.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.catcry.xlistview.XListView;
import com.catcry.xlistview.XListViewListener;
import com.pelrovik.adapter.RankListAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.common.model.MsMessage;
import com.pelrovik.model.SpeedRankingList;
import com.pelrovik.model.User;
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
import java.util.Date;
import java.util.List;

public class RankFragment extends BaseFragment implements XListViewListener, HandlePageDatalInteface {

	private ImageView again_get_btn;
	private View nodata;
	XListView xl_rankList;
	/**
	 * Holds every loaded entry. The success callback may replace this field with the parsed list,
	 * so other code must read the field each time rather than keep its own reference.
	 */
	List<SpeedRankingList> list = new ArrayList<SpeedRankingList>();
	/**
	 * Set before a query is sent (by onRefresh, onLoadMore and onStart) and cleared in both
	 * onSuccess and onFailure. Each trigger checks it first so requests do not overlap.
	 */
	boolean isLoading = false;
	RankListAdapter rankAdapter;
	/**
	 * The next page to request, counted from 1. It advances only after a non-empty page, and
	 * refresh, resume and pause reset it to 1.
	 */
	int page = 1;
	private TextView tv_loadingMsg;
	private TextView tv_msg1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list.clear();
		// With the list just cleared, this shows the empty-state view until the first response
		// arrives.
		doEmptyCheck();
		if (!isLoading) {
			this.queryRankList();
		}
		xl_rankList.setPullLoadEnable(true);
		// Registers this fragment as the listener, so pull-down calls onRefresh and reaching the
		// footer calls onLoadMore.
		xl_rankList.setXListViewListener(this);
		Drawable draw = getResources().getDrawable(
				R.drawable.listview_selector);
		xl_rankList.setSelector(draw);
	}

	/**
	 * 查找子组件
	 */
	private void findView(View v) {
		xl_rankList = (XListView) v.findViewById(R.id.xl_rankList);
		again_get_btn = (ImageView) v.findViewById(R.id.again_get_btn);
		tv_loadingMsg = (TextView) v.findViewById(R.id.tv_loadingMsg);
		tv_msg1 = (TextView) v.findViewById(R.id.tv_msg1);
		nodata = v.findViewById(R.id.nodata);
		// The empty-state image doubles as a retry button that re-requests the current page.
		again_get_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoading) {
					queryRankList();
				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	final void onLoad() {
		xl_rankList.stopRefresh();
		xl_rankList.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		xl_rankList.setRefreshTime(str);
	}

	/**
	 * Sends the user id and code from the stored user, plus type 2, the current page and a page
	 * size of 10, as POST body parameters. The result is handled asynchronously in the callbacks
	 * below.
	 */
	final void queryRankList() {
		User user = UserManager.getInstance(getActivity()).getUser();
		RequestParams paramsExt = new RequestParams();
		paramsExt.addBodyParameter("userId", user.getUserId() + "");
		paramsExt.addBodyParameter("identificationCode",
				user.getIdentificationCode() + "");
		paramsExt.addBodyParameter("type", "2");
		paramsExt.addBodyParameter("callPhone", "android");
		paramsExt.addBodyParameter("pageNo", page + "");
		paramsExt.addBodyParameter("pageSize", "10");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,
				"https://api.parcel.example/speedRankingList/getSpeedRankingList.action", paramsExt,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						isLoading = false;
						hideLoadingDialog();
						onLoad();
						doEmptyCheck();
						ToastUtils.show(getActivity(), "查询排行榜信息失败");
					}

					@Override
					public void onStart() {
						isLoading = true;
						showLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isLoading = false;
						hideLoadingDialog();
						MsMessage msMessage = paserJsonToMsMessage(responseInfo.result);
						try {
							if (null != msMessage) {

								Type listType = new TypeToken<List<SpeedRankingList>>() {
								}.getType();
								Gson gson = new Gson();

								List<SpeedRankingList> temp_list = gson
										.fromJson(msMessage.getData()
												.toString(), listType);
								// A full page of ten means more may follow, so the footer shows
								// "查看更多". A shorter page, such as 7 rows, hides the footer.
								if (temp_list.size() >= 10) {
									xl_rankList.getFooterTextView().setText(
											"查看更多");
									xl_rankList.getMoreView().setVisibility(
											View.VISIBLE);
								} else {
									xl_rankList.getFooterTextView().setText("");
									xl_rankList.getMoreView().setVisibility(
											View.GONE);
								}
								// On the first page the old rows are dropped, so a refresh
								// replaces the list instead of appending to it.
								if (page == 1) {
									list.clear();
								}
								// Used to keep the scroll position. For example, with 10 rows held
								// and 10 more arriving, listPosition is 10 and the selection
								// becomes row 9, the last row of the earlier page.
								int listPosition = 0;
								if (list != null) {
									if (list.size() > 0) {
										listPosition = list.size();
										list.addAll(temp_list);
									} else {
										list = temp_list;
									}

									// The page advances only when rows arrived, so an empty
									// response makes the next load-more ask for the same page
									// again.
									if (temp_list.size() > 0) {
										page++;
									}
								}
								// A new adapter is built on every response and set on the list.
								rankAdapter = new RankListAdapter(
										getActivity(), list);
								rankAdapter.setData(list);
								xl_rankList.setAdapter(rankAdapter);
								xl_rankList.setSelection(listPosition - 1);
								onLoad();
								doEmptyCheck();
							} else {
								xl_rankList.getFooterTextView().setText("");
								xl_rankList.getMoreView().setVisibility(
										View.GONE);
								onLoad();
							}
						} catch (Exception e) {
							// Any parse failure only stops the spinners, and the list keeps its
							// earlier rows.
							onLoad();
						}
					}

				});
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			// A refresh restarts from the first page, which the success callback clears before
			// filling.
			page = 1;
			queryRankList();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			queryRankList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_rank, container, false);
		findView(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting here and in onPause makes the next query start from page 1, which clears the
		// list when it answers.
		page = 1;
	}

	@Override
	public void onPause() {
		super.onPause();
		page = 1;
	}

	@Override
	public void doEmptyCheck() {
		// Shows the list only when it has rows, and otherwise shows the empty-state view.
		if (list.size() > 0) {
			nodata.setVisibility(View.GONE);
			xl_rankList.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			xl_rankList.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoadingDialog() {
		tv_loadingMsg.setText("正在努力加载中...");
		tv_msg1.setVisibility(View.GONE);
		// The animate_dialog resource must be an AnimationDrawable, or the cast below fails.
		again_get_btn.setImageResource(R.drawable.animate_dialog);
		AnimationDrawable anim = (AnimationDrawable) again_get_btn
				.getDrawable();
		anim.start();

	}

	@Override
	public void hideLoadingDialog() {
		// Restores the empty-state text and the static retry image after a request ends.
		tv_loadingMsg.setText("宝，这里什么都没有");
		tv_msg1.setVisibility(View.VISIBLE);
		again_get_btn.setImageResource(R.drawable.btn_nodate);
	}

}
