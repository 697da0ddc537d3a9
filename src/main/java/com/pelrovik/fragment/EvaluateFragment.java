/*
 * Shows a paged list of evaluation entries fetched from a server, with pull-to-refresh and
 * load-more on an XListView. queryEvaluate posts the current page with a page size of 10. On
 * success the text is read into an MsMessage, its data is parsed by Gson into EvaluationCarrier
 * objects, and these are merged into the shared evaluations list before a new adapter is set. The
 * page counter and the isLoading flag are shared by the lifecycle methods, the list listeners and
 * the request callback. Refresh resets page to 1 and load-more keeps it, and after each request
 * doEmptyCheck chooses between the list and the nodata panel.
 */
package com.pelrovik.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.catcry.xlistview.XListView;
import com.catcry.xlistview.XListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrovik.adapter.EvaluationAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.activity.UserInfoActivity1;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.pelrovik.model.EvaluationCarrier;
import com.common.model.MsMessage;
import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评价
 * 
 * @ClassName: EvaluateFragment
 * 
 */
public class EvaluateFragment extends BaseFragment implements OnScrollListener,
		XListViewListener, HandlePageDatalInteface {

	/**
	 * Shown in place of the list whenever evaluations is empty; see doEmptyCheck.
	 */
	@ViewInject(R.id.nodata)
	private View nodata;
	// 显示信息
	@ViewInject(R.id.tv_loadingMsg)
	private TextView tv_loadingMsg;
	// 显示信息1
	@ViewInject(R.id.tv_msg1)
	private TextView tv_msg1;
	// 显示重新加载按钮
	@ViewInject(R.id.again_get_btn)
	private ImageView again_get_btn;

	/**
	 * Rebuilt on every successful response rather than updated in place.
	 */
	EvaluationAdapter adapter;
	@ViewInject(R.id.xl_evaluationList)
	XListView xl_evaluationList;

	/**
	 * Created in the constructor so doEmptyCheck can read it before any response; it may later be
	 * replaced by a parsed list.
	 */
	List<EvaluationCarrier> evaluations; // evaluations集合
	// 防止重复加载
	boolean isLoading = false;
	// 当前页数
	int page = 1;

	/**
	 * 停止刷新
	 */
	@SuppressLint("SimpleDateFormat")
	final void onLoad() {

		// Both stop calls run whichever gesture started the request, so one helper closes the
		// header or the footer indicator.
		xl_evaluationList.stopRefresh();
		xl_evaluationList.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xl_evaluationList.setRefreshTime(sdf.format(new Date(System
				.currentTimeMillis())));

	}

	public EvaluateFragment() {
		evaluations = new ArrayList<EvaluationCarrier>();
	}

	private void queryEvaluate() {

		RequestParams requestParams = new RequestParams();
		// page starts at 1; the page size of 10 matches the threshold in onSuccess that decides
		// whether more can be loaded.
		requestParams.addQueryStringParameter("pageNo", page + "");
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("callPhone", "android");
		new HttpUtils().send(
				HttpMethod.POST,
				"https://api.courier.example/evaluation/searchCarrierCommentList.action",
				requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Clearing the flag lets again, onRefresh and onLoadMore start a new
						// request; page is unchanged, so a retry asks for the same page.
						isLoading = false;
						hideLoadingDialog();
						onLoad();
						doEmptyCheck();
						ToastUtils.show(getActivity(), "查询快递公司评价失败");
					}

					@Override
					public void onStart() {
						// onLoadMore and onRefresh also set it before calling, so their guards
						// hold from the moment a request begins.
						isLoading = true;
						showLoadingDialog();// 显示加载框
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isLoading = false;
						hideLoadingDialog();// 关闭加载框
						int index = 0;
						// When this is null, parsing is skipped and only the footer is hidden.
						MsMessage ms = paserJsonToMsMessage(responseInfo.result);

						if (ms != null) {
							try {
								Gson gson = new Gson();
								Type typeOfT = new TypeToken<List<EvaluationCarrier>>() {
								}.getType();
								List<EvaluationCarrier> ecs = gson.fromJson(ms
										.getData().toString(), typeOfT);
								// A full page of 10 shows the "查看更多" footer; a page of 7, for
								// example, hides it.
								if (ecs.size() >= 10) {
									xl_evaluationList
											.getFooterTextView()
											.setText("查看更多");
									xl_evaluationList.getMoreView()
											.setVisibility(View.VISIBLE);
								} else {
									xl_evaluationList.getFooterTextView()
											.setText("");
									xl_evaluationList.getMoreView()
											.setVisibility(View.GONE);
								}
								// Page 1 means a first load or a refresh, so earlier items are
								// dropped before merging.
								if (page == 1) {
									evaluations.clear();
								}
								if (evaluations != null) {
									if (evaluations.size() > 0) {// 当集合有值时，添加到就的末尾并且保存当前位置，以刷新列表
										// The old size is kept; with 20 items already shown, the
										// list is later moved to position 19 after the new ones
										// are appended.
										index = evaluations.size();
										evaluations.addAll(ecs);
									} else {// 当集合没有值，再把它赋值过去
										// When the list is empty, the parsed list object itself
										// becomes evaluations.
										evaluations = ecs;
									}
									// page only advances when items came back, so an empty page is
									// requested again on the next load-more.
									if (ecs.size() > 0) {
										page++;

									}
								}
								adapter = new EvaluationAdapter(getActivity(),
										evaluations);
								adapter.setData(evaluations);
								xl_evaluationList.setAdapter(adapter);
								// 当list再有值是，显示当前位置
								xl_evaluationList.setSelection(index - 1);
								onLoad();// 停止刷新
								doEmptyCheck();// 当列表为空时，给用户显示提示信息
							} catch (Exception e) {
								// Any parse or view error still stops the refresh indicators; the
								// list and page stay as they were.
								try {
									onLoad();
									e.printStackTrace();
								} catch (Exception ignored) {
									// 忽略停止刷新时的异常
								}
							}
						} else {
							try {
								onLoad();
								xl_evaluationList.getFooterTextView().setText("");
								xl_evaluationList.getMoreView().setVisibility(
										View.GONE);
							} catch (Exception ignored) {
								// 忽略列表尾部更新时的异常
							}

						}

					}
				});

	}

	/**
	 * 重新加载数据
	 */
	@OnClick(R.id.again_get_btn)
	public void again(View view) {

		// Ignored while a request is running.
		if (!isLoading) {
			queryEvaluate();
		}

	}

	public void onPause() {
		super.onPause();
		// The next request after returning starts at page 1; the items already shown stay until
		// that response clears them.
		page = 1;
	}

	public void onResume() {
		super.onResume();
		page = 1;
	}

	@Override
	public void doEmptyCheck() {
		if (evaluations.size() > 0) {
			nodata.setVisibility(View.GONE);
			xl_evaluationList.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			xl_evaluationList.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideLoadingDialog() {
		// Switches to the empty-list message and the static reload image.
		tv_loadingMsg.setText("宝，这里什么都没有");
		tv_msg1.setVisibility(View.VISIBLE);
		// 显示点击重新加载
		again_get_btn.setImageResource(R.drawable.btn_nodate);

	}

	@Override
	public void showLoadingDialog() {
		tv_loadingMsg.setText("正在努力加载中...");
		tv_msg1.setVisibility(View.GONE);
		// The drawable must be an animation list, or the cast below fails.
		again_get_btn.setImageResource(R.drawable.animate_dialog);
		AnimationDrawable anim = (AnimationDrawable) again_get_btn
				.getDrawable();
		anim.start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Clearing first shows the empty panel with its loading animation until the first response
		// arrives.
		evaluations.clear();// 清空集合
		doEmptyCheck();
		if (!isLoading) {
			queryEvaluate();
		}
		xl_evaluationList.setPullLoadEnable(true);
		xl_evaluationList.setOnScrollListener(this);
		xl_evaluationList.setXListViewListener(this);
		super.onActivityCreated(savedInstanceState);
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_evaluate, container, false);
		// Binds the @ViewInject fields and the @OnClick handler before onActivityCreated uses
		// them.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The idle case casts the host, so this fragment must sit in a UserInfoActivity1.
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			((UserInfoActivity1) getActivity()).onListScrollIdle();
			break;
		// 当滚动时
		case OnScrollListener.SCROLL_STATE_FLING:

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;

		}

	}

	@Override
	public void onLoadMore() {
		// Setting the flag here blocks a second load-more before onStart runs.
		if (!isLoading) {
			isLoading = true;
			queryEvaluate();
		}

	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			// A refresh always restarts at the first page, which makes onSuccess clear the old
			// items.
			page = 1;
			queryEvaluate();
		}
	}
}
