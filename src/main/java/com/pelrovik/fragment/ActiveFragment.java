/*
 * Shows a list of activity items fetched from a remote service, with a panel that stands in for
 * the list when it is empty. Views are bound in onCreateView, and the adapter is built in
 * onActivityCreated, which must come later because it uses those views and starts the first query.
 * queryActive parses the reply through the base class's paserJsonToMsMessage and swaps the shared
 * list into the adapter. doEmptyCheck then picks between the list and the panel. The panel's image
 * doubles as a loading spinner while a request runs and as a retry button afterwards.
 */
package com.pelrovik.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.catcry.xlistview.XListView;
import com.catcry.xlistview.XListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrovik.adapter.PropagandaAdapter;
import com.pelrovik.activity.R;
import com.pelrovik.activity.UserInfoActivity1;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.common.model.MsMessage;
import com.pelrovik.model.Propaganda;
import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动的Fragment
 */
public class ActiveFragment extends BaseFragment implements OnScrollListener, XListViewListener, HandlePageDatalInteface {
	private XListView xl_activeList;
	private View nodata;
	private View view;
	/**
	 * Both doEmptyCheck and the adapter depend on this field. A successful query replaces the
	 * object outright, so setList has to hand the new list to the adapter.
	 */
	List<Propaganda> list = new ArrayList<Propaganda>();
	PropagandaAdapter adapter;
	private boolean isLoading = false;
	private ImageView again_get_btn;
	private TextView tv_loadingMsg;
	private TextView tv_msg1;

	/**
	 * 初始化控件
	 */
	private void findView() {
		xl_activeList = (XListView) view.findViewById(R.id.xl_activeList);
		again_get_btn = (ImageView) view.findViewById(R.id.again_get_btn);
		tv_loadingMsg = (TextView) view.findViewById(R.id.tv_loadingMsg);
		tv_msg1 = (TextView) view.findViewById(R.id.tv_msg1);
		nodata = view.findViewById(R.id.nodata);
		// Tapping the no-data image reruns the same query.
		again_get_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				queryActive();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	final void onLoad() {
		xl_activeList.stopRefresh();
		xl_activeList.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xl_activeList.setRefreshTime(formatter.format(new Date(System.currentTimeMillis())));
	}

	/**
	 * 请求Active网络数据
	 */
	final void queryActive() {
		HttpUtils http = new HttpUtils();
		// This is a POST with no parameters, and each call fetches the whole list again rather
		// than a further page.
		http.send(HttpMethod.POST, "https://service.example/propaganda/getPropaganda.action", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// When a request fails, the previous list stays in place. The empty check then
				// shows either the old items or the no-data panel.
				hideLoadingDialog();
				onLoad();
				doEmptyCheck();

			}

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideLoadingDialog();
				onLoad();

				// A null here means the JSON could not be parsed or the base class already handled
				// a result of -1 or 1. In both cases the list is left unchanged.
				MsMessage massge = paserJsonToMsMessage(responseInfo.result);
				if (massge != null) {
					try {
						// Only results other than 0, -1 and 1 reach this branch, for example 2,
						// and they are treated as "no activities yet".
						if (massge.getResult() != 0) {
							ToastUtils.show(getActivity(), "暂时还没有活动噢~");
						} else {
							Gson gson = new Gson();
							Type type = new TypeToken<List<Propaganda>>() {
							}.getType();
							// The base class usually stores data as a JSONArray, whose toString
							// gives JSON text for Gson to read. If data was never set, the call
							// throws, and the empty catch keeps the old list.
							list = gson.fromJson(massge.getData().toString(), type);
							adapter.setList(list);
						}
					} catch (Exception e) {
					}
				}
				// This runs even when the message was null, so the visible view always matches the
				// current list.
				doEmptyCheck();
			}
		});

	}

	/**
	 * 检测界面是否显示提示信息
	 */
	@Override
	public void doEmptyCheck() {
		if (list.size() > 0) {
			nodata.setVisibility(View.GONE);
			xl_activeList.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			xl_activeList.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideLoadingDialog() {
		// This does not hide a dialog. It resets the panel to its no-data text and a static image,
		// which also ends the spinner that showLoadingDialog started.
		tv_loadingMsg.setText("宝，这里什么都没有");
		tv_msg1.setVisibility(View.VISIBLE);
		again_get_btn.setImageResource(R.drawable.btn_nodate);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Built here because the views from onCreateView already exist. It must come before
		// queryActive, whose success callback calls adapter.setList.
		adapter = new PropagandaAdapter(getActivity(), list);

		xl_activeList.setAdapter(adapter);
		// Pull-up loading is off, so the load-more path runs only if something enables it later.
		xl_activeList.setPullLoadEnable(false);
		xl_activeList.setXListViewListener(this);
		xl_activeList.setOnScrollListener(this);
		doEmptyCheck();
		queryActive();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_active, container, false);
		findView();
		return view;
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
		}
		// The query runs whatever isLoading holds.
		queryActive();
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
		}
		queryActive();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Requires the host activity to be UserInfoActivity1. Any other host makes this cast
			// throw when scrolling stops.
			UserInfoActivity1 activity = (UserInfoActivity1) super.getActivity();
			activity.slidePanelUp();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void showLoadingDialog() {
		tv_loadingMsg.setText("正在努力加载中...");
		tv_msg1.setVisibility(View.GONE);
		again_get_btn.setImageResource(R.drawable.animate_dialog);
		// The cast only works if animate_dialog is an animation-list drawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) again_get_btn.getDrawable();
		animationDrawable.start();
	}

}
