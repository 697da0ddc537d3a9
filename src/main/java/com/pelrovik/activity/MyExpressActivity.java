/*
 * Shows the signed-in user's waybills in a pull-to-refresh list, switching among three views
 * chosen by queryType (1 my queries, 2 sent by me, 3 sent to me). Rows come from the local xUtils
 * database first and then, when online and sync is enabled, from the server through doRequest. The
 * paged replies arrive in requestCallBack, where they replace or extend the shared waybills list,
 * refresh the adapter and are upserted back into the database. Row actions (cancel, delete, sign)
 * pass through a confirm dialog that records actionType and selectedPosition, which the 313
 * request and its reply then read.
 */
package com.pelrovik.activity;

import android.content.Context;
import android.support.design.internal.HintAndJumpUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.adapter.ExpressListAdapter2;
import com.common.listener.CarrierSelectListener;
import com.common.listener.WaybillActionListener;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.socks.autoload.ZSwipeItem;
import com.ui.helper.ActivityHelper;

import java.util.List;

import markmao.pulltorefresh.widget.XListView;

public class MyExpressActivity extends BaseActivity implements View.OnClickListener,
		CarrierSelectListener, WaybillActionListener, XListView.OnLoadListener {
	/** 开启状态的swipeItem */
	private ZSwipeItem openedSwipeItem;
	XListView listView;
	private ExpressListAdapter2 adapter;
	private User currentUser;
	DbUtils dbUtils;
	/**
	 * Shared backing list for the adapter; full reloads replace it, load-more appends to it, and
	 * delete and sign remove from it in place, so selectedPosition always indexes into this list.
	 */
	List<Waybill> waybills;
	/** 1我的查询,2我寄出的,3寄给我的 */
	int queryType = 1;
	/**
	 * Dismissed on every tab switch in switchTab.
	 */
	PopupWindow popupWindow;
	/**
	 * Set by onRefresh and cleared when the 320 reply arrives; while it is true, onLoadMore
	 * requests no page.
	 */
	private boolean isRefreshing = false;
	/** 当前页码,默认显示是第一页 */
	private int pageNo = 1;
	/** 每页显示15条数据 */
	private int pageSize = 15;
	/** 当前选择的运单的位置 */
	private int selectedPosition;
	/**
	 * Row action waiting for server confirmation: 1 delete, 2 cancel, 3 sign; showDeleteConfirm
	 * sets it, and the 313 request and reply read it.
	 */
	int actionType;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_myexpress_layout);
		ActivityHelper.setup(this, R.layout.activity_myexpress_layout);
		listView = (XListView) findViewById(R.id.lv_main);
	}

	@Override
	public void initValues() {
		// Pulling down calls onRefresh and reaching the bottom calls onLoadMore, through the
		// listener registered below.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setOnLoadListener(this);

		// Each row slides in with list_item_right, each row starting 0.7 of the animation length
		// after the one before it.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_item_right);
		listView.startLayoutAnimation();
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		lac.setDelay(0.7f);
		listView.setLayoutAnimation(lac);

		getTopbar().setTopbarListener(new TopbarMenuListener(this));
		getTopbar().setTopbarListener(new TopbarFilterListener(this));
		getTopbar().setTopbarListener(new TopbarAddListener(this));
		// Opens on view 1; this relies on dbUtils and currentUser already being set by
		// initParmers.
		loadWaybills(1);
	}

	@Override
	public void initParmers() {
		dbUtils = DbUtils.create(this);
		currentUser = UserUtils.getUser(this);
	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(final int requestCode) {
		// Builds the JSON params string by hand and sends it with an action code; 320, 321 and 309
		// send the same paged list query and differ only in which branch of requestCallBack
		// handles the reply.
		switch (requestCode) {
		// 刷新列表
		case 320: {
			// With pageNo 2, pageSize 15 and queryType 1 this yields
			// {"pageNo":"2","pageSize":"15","userId":"…","queryType":"1"}, with every value quoted
			// as a string.
			String str = "{\"pageNo\":\"" + pageNo + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\""
					+ currentUser.getUserId() + "\",\"queryType\":\"" + queryType + "\"}";
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");// 使用的是Android平台
			params.addQueryStringParameter("requestCode", "EXPRESS_FYLISTNEW");// 请求的动作编码
			params.addQueryStringParameter("params", str);
			requestServer("https://service.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params);
			break;
		// 加载更多
		}
		case 321: {
			String str = "{\"pageNo\":\"" + pageNo + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\""
					+ currentUser.getUserId() + "\",\"queryType\":\"" + queryType + "\"}";
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");// 使用的是Android平台
			params.addQueryStringParameter("requestCode", "EXPRESS_FYLISTNEW");// 请求的动作编码
			params.addQueryStringParameter("params", str);
			requestServer("https://service.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params);
			break;
		// 运单展示到运单控制
		}
		case 313: {
			// Reads the row chosen in showDeleteConfirm, so waybills and selectedPosition must
			// still refer to that row when this runs.
			String str = "{\"waybillCode\":\"" + waybills.get(selectedPosition).getWaybillCode()
					+ "\",\"type\":\"" + actionType + "\",\"userId\":\""
					+ currentUser.getUserId() + "\""
					+ ",\"listType\":\"" + CommonUtils.getListType(currentUser, waybills.get(selectedPosition)) + "\"}";
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");// 使用的是Android平台
			params.addQueryStringParameter("requestCode", "EXPRESS_WAYBILLCONTROL");// 请求的动作编码
			params.addQueryStringParameter("params", str);
			// 请求成功,更新本地数据库
			requestServer("https://service.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, params);
			break;
		// 查询首页的列表
		}
		case 309: {
			String str = "{\"pageNo\":\"" + pageNo + "\",\"pageSize\":\"" + pageSize + "\",\"userId\":\""
					+ currentUser.getUserId() + "\",\"queryType\":\"" + queryType + "\"}";
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");// 使用的是Android平台
			params.addQueryStringParameter("requestCode", "EXPRESS_FYLISTNEW");// 请求的动作编码
			params.addQueryStringParameter("params", str);
			requestServer("https://service.example/express_new/remote_ExpressBusiness.action", requestCode, false, false, params);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void requestCallBack(boolean success, final int requestCode, MsMessage msMessage,
			String errorMsg) {
		// First server load replaces the locally loaded list; a page shorter than pageSize means
		// no further data, so with 7 rows the footer shows a total of 7.
		if (requestCode == 309) {
			if (success && msMessage.getData() != null) {
				waybills = new Gson().fromJson(msMessage.getData().toString(), new WaybillListTypeToken(
						this).getType());
				if (waybills != null && waybills.size() < pageSize) {
					listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
				}
				refreshAdapter(queryType);
				// 请求成功后在本地数据库存储数据
				saveWaybillsToDb(waybills);
			}
			// On failure the list loaded from the database stays on screen.
			return;
		}

		if (requestCode == 320) {
			if (success) {
				// A refresh reply with no data ends the refresh and empties the current list in
				// place.
				if (msMessage.getData() == null) {
					listView.stopRefresh(true);
					isRefreshing = false;
					if (waybills != null) {
						waybills.clear();
					}
				} else {
					if (waybills != null) {
						waybills.clear();
					}
					waybills = new Gson().fromJson(msMessage.getData().toString(),
							new WaybillRefreshTypeToken(MyExpressActivity.this).getType());
					if (waybills != null && waybills.size() < pageSize) {
						listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
					}
					System.out.println("" + waybills.size());
					refreshAdapter(queryType);
					listView.stopRefresh(true);
					isRefreshing = false;
					// 请求成功后在本地数据库存储数据
					saveWaybillsToDb(waybills);
				}
			} else {
				listView.stopRefresh(false);
				isRefreshing = false;
			}
			return;
		}

		// Load-more reply; onLoadMore has already advanced pageNo to the page being fetched.
		if (requestCode == 321) {
			if (success) {
				if (msMessage.getData() == null) {
					listView.stopLoadMore();
					listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
				} else {
					// Appends the new page to the shared list and saves only the new rows to the
					// database.
					List<Waybill> moreWaybills = new Gson().fromJson(msMessage.getData()
							.toString(), new WaybillMoreTypeToken(MyExpressActivity.this).getType());
					waybills.addAll(moreWaybills);
					
					refreshAdapter(queryType);
					listView.stopLoadMore();
					// 请求成功后在本地数据库存储数据
					saveWaybillsToDb(moreWaybills);
				}
			} else {
				// Rolls back the failed page so the next load-more requests the same page again.
				pageNo--;
				listView.stopLoadMore();
			}
			return;
		}

		if (requestCode == 313) {
			if (success) {
				try {
					Waybill waybill = waybills.get(selectedPosition);
					// Cancel sets state 9 and updates the stored row by waybillCode; the row stays
					// in the list, and the view is refreshed 150 ms later on the list's handler.
					if (actionType == 2) {// 修改撤单状态
						waybill.setWaybillState(9);
						waybill.setUpdateTime(System.currentTimeMillis());
						dbUtils.update(waybill, WhereBuilder.b("waybillCode", "=", waybill
								.getWaybillCode()));
						listView.postDelayed(new DelayedRefreshRunnable(this), 150);
						HintAndJumpUtils.showShortToast(this, "撤单成功");
					} else if (actionType == 1) {// 删除这一单
						// Delete removes the row from both the database and the list, then updates
						// the footer count.
						dbUtils.delete(Waybill.class, WhereBuilder.b("waybillCode", "=", waybill
								.getWaybillCode()));
						waybills.remove(selectedPosition);
						refreshAdapter(queryType);
						HintAndJumpUtils.showShortToast(this, "删除成功");
						listView.getFooterView().setHintText("共" + waybills.size() + "条订单");
					} else if (actionType == 3) {
						// Sign sets state 11, saves the row and drops it from the current view.
						waybill.setWaybillState(11);
						waybill.setUpdateTime(System.currentTimeMillis());
						dbUtils.update(waybill, new String[] {});
						waybills.remove(selectedPosition);
						refreshAdapter(queryType);
						HintAndJumpUtils.showShortToast(this, "签收成功");
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				Log.i("gt", "运单控制失败的原因:" + errorMsg);
			}
			return;
		}
	}

	@Override
	public final void onRefresh() {
		// Restarts from page 1 and sets isRefreshing, so load-more is held off until the 320 reply
		// clears the flag.
		isRefreshing = true;
		pageNo = 1;
		doRequest(320);
	}

	@Override
	public final void onLoadMore() {
		// While a refresh is running, the footer returns to its normal hint and no page is
		// requested.
		if (isRefreshing) {
			((TextView) listView.getFooterView().findViewById(R.id.footer_hint_text)).setText(getString(R.string.xlist_footer_hint_load_normal));
			listView.stopLoadMore();
		} else {
			// Advances the page before requesting it; the 321 failure branch undoes this step.
			pageNo++;
			doRequest(321);
		}
	}

	@Override
	public final void setOpenedSwipeItem(ZSwipeItem swipeItem) {
		openedSwipeItem = swipeItem;
	}

	/**
	 * 将获取到的Waybill数据保存到本地数据库
	 * 
	 * @param waybills
	 */
	private void saveWaybillsToDb(List<Waybill> waybills) {
		// Upserts by waybillId with one lookup per row: a missing row is inserted and an existing
		// one is updated, so a row fetched again is updated rather than duplicated. A DbException
		// ends the loop, leaving the rows before it saved.
		try {
			for (int i = 0; i < waybills.size(); i++) {
				Waybill tempWaybill = dbUtils.findFirst((Selector.from(Waybill.class)).where("waybillId", "=",
						waybills.get(i).getWaybillId()));
				if (tempWaybill == null) {
					dbUtils.save(waybills.get(i));
				} else {
					dbUtils.update(waybills.get(i),
							WhereBuilder.b("waybillId", "=", waybills.get(i).getWaybillId()));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline, shows every cached waybill regardless of view, disables the pull gestures and
	 * returns. Otherwise it fills the list from the database, filtered for the requested view and
	 * sorted by orderTime descending, and when server sync is on it follows with a 309 request.
	 */
	private void loadWaybills(int queryType) {
		this.queryType = queryType;

		// If the offline read throws, control falls through to the online branches below.
		if (!CommonUtils.isNetworkAvailable(this)) {
			try {
				waybills = dbUtils.findAll(Waybill.class);
				if (waybills != null && waybills.size() > 0) {
					adapter = new ExpressListAdapter2(this, waybills,listView, this, this, 1);
					listView.setAdapter(adapter);
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
				}
				updateEmptyView(1);
				return;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (CommonUtils.isServerSyncEnabled(this)) {
			try {
				switch (queryType) {
				case 1:
					// View 1 keeps rows whose queryUserId is the user, excluding those with
					// isSenderDelete or isReceiverDelete equal to 2.
					Selector selector;
					selector = Selector.from(Waybill.class).where("queryUserId", "=",
							currentUser.getUserId());
					selector = selector.and("isSenderDelete", "!=", 2);
					selector = selector.and("isReceiverDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(1);
						listView.setSelection(0);
					}
					break;
				case 2:
					// View 2 keeps rows where the user is the sender, excluding those with
					// isSenderDelete equal to 2.
					selector = Selector.from(Waybill.class)
							.where("senderId", "=", currentUser.getUserId())
							.and("isSenderDelete", "!=", 2);
					waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(2);
						listView.setSelection(0);
					}
					break;
				case 3:
					// View 3 keeps rows where the user is the receiver, excluding those with
					// isReceiverDelete equal to 2.
					selector = Selector.from(Waybill.class).where("receiverId", "=",
							currentUser.getUserId());
					selector = selector.and("isReceiverDelete", "!=", 2);
					waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(3);
						listView.setSelection(0);
					}
					break;
				}
				// Sent after the local rows are shown, so the server page replaces them when the
				// reply arrives.
				doRequest(309);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed local query still falls back to the server request.
				doRequest(309);
			}
		} else {
			// 从本地数据库查询数据
			Selector selector;
			// Without sync the database is the only source; a null result shows that view's empty
			// panel.
			switch (queryType) {
			case 1:
				try {
					selector = Selector.from(Waybill.class).where("queryUserId", "=",
							currentUser.getUserId());
					selector = selector.and("isSenderDelete", "!=", 2);
					selector = selector.and("isReceiverDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(1);
						listView.setSelection(0);
					} else {
						updateEmptyView(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					selector = Selector.from(Waybill.class)
							.where("senderId", "=", currentUser.getUserId())
							.and("isSenderDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(2);
						listView.setSelection(0);
					} else {
						updateEmptyView(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					selector = Selector.from(Waybill.class)
							.where("receiverId", "=", currentUser.getUserId())
							.and("isReceiverDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(3);
						listView.setSelection(0);
					} else {
						updateEmptyView(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each popup title switches to its view; with a network connection switchTab takes the
		// filtered-database-then-refresh path, and without one the offline cache path.
		switch (v.getId()) {
		case R.id.ll_main_popupTitleOne:
			if (CommonUtils.isNetworkAvailable(this)) {
				switchTab(1, true);
			} else {
				switchTab(1, false);
			}
			break;

		case R.id.ll_main_popupTitleTwo:
			if (CommonUtils.isNetworkAvailable(this)) {
				switchTab(2, true);
			} else {
				switchTab(2, false);
			}
			break;

		case R.id.ll_main_popupTitleThree:
			if (CommonUtils.isNetworkAvailable(this)) {
				switchTab(3, true);
			} else {
				switchTab(3, false);
			}
			break;
		}
	}

	final void refreshAdapter(int queryType) {
		// Creates the adapter once and afterwards passes it the current list and view type, so a
		// replaced waybills list reaches the screen only through this call.
		if (adapter == null) {
			adapter = new ExpressListAdapter2(this, waybills, listView,this, this, queryType);
			listView.setAdapter(adapter);
		} else {
			adapter.updateData(waybills, queryType);
		}
	}

	@Override
	public final void showDeleteConfirm(final int actionType, final int position) {
		// Stored in fields because the 313 request and its reply read them later instead of taking
		// parameters.
		this.actionType = actionType;
		selectedPosition = position;
		// An actionType outside 1 to 3 leaves the dialog message empty.
		String message = "";
		if (this.actionType == 2) {
			message = "确定要撤单吗？";
		} else if (this.actionType == 1) {
			message = "确认要删除订单吗?";
		} else if (this.actionType == 3) {
			message = "确定要签收吗？";
		}
		DialogUtils.showDialog(this, "温馨提示", "确定", "取消", message, new ConfirmDialogListener(this,
				position), true);
	}

	private void switchTab(int queryType, boolean isLocalQuery) {
		this.queryType = queryType;
		// Closes any open swipe row first, so its open state does not carry over into the new
		// list.
		if (openedSwipeItem != null && openedSwipeItem.getStatus().equals(ZSwipeItem.Status.Open)) {
			openedSwipeItem.close();
		}

		switch (queryType) {
		case 1:
			getTopbar().setTitle("我的查询");
			popupWindow.dismiss();
			// Shows the cached rows for the view, then starts a pull refresh through autoRefresh
			// so the server data follows.
			if (isLocalQuery) {// 从本地数据库读数据
				try {
					Selector selector = Selector.from(Waybill.class).where("queryUserId", "=",
							currentUser.getUserId());
					selector = selector.and("isSenderDelete", "!=", 2);
					selector = selector.and("isReceiverDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					System.out.println((waybills != null ? waybills.size() : "数据库没有数据"));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setSelection(0);
				listView.autoRefresh();
			} else {
				try {
					// Offline, view 1 shows every cached waybill unfiltered and disables the pull
					// gestures, like the offline branch of loadWaybills.
					waybills = dbUtils.findAll(Waybill.class);
					if(waybills!=null && waybills.size() > 0){
						adapter = new ExpressListAdapter2(this, waybills, listView,this, this, 1);
						listView.setAdapter(adapter);
						listView.setPullRefreshEnable(false);
						listView.setPullLoadEnable(false);
					}
					
					updateEmptyView(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		case 2:
			getTopbar().setTitle("我寄出的");
			popupWindow.dismiss();
			if (isLocalQuery) {// 从本地数据库读数据
				try {
					Selector selector = Selector.from(Waybill.class)
							.where("senderId", "=", currentUser.getUserId())
							.and("isSenderDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					System.out.println((waybills != null ? waybills.size() : "数据库没有数据"));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setSelection(0);
				listView.autoRefresh();
			} else {
				// Offline, view 2 shows no cached rows: the shared list is cleared and the empty
				// panel for sent items is shown.
				if (waybills != null && waybills.size() > 0) {
					waybills.clear();
				}
				updateEmptyView(2);
			}
			break;
		case 3:
			getTopbar().setTitle("寄给我的");
			popupWindow.dismiss();
			if (isLocalQuery) {// 从本地数据库读数据
				// 寄给我的这里是通过receiverId来查询的
				try {
					Selector selector = Selector.from(Waybill.class).where("receiverId", "=",
							currentUser.getUserId());
					selector = selector.and("isReceiverDelete", "!=", 2);
					List<Waybill> waybills = dbUtils.findAll(selector.orderBy("orderTime", true));
					System.out.println((waybills != null ? waybills.size() : "数据库没有数据"));
					if (waybills != null) {
						this.waybills = waybills;
						refreshAdapter(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setSelection(0);
				listView.autoRefresh();
			} else {
				// Offline, view 3 likewise clears the shared list and shows its own empty panel.
				if (waybills != null && waybills.size() > 0) {
					waybills.clear();
				}
				updateEmptyView(3);
			}
			break;
		default:
			break;
		}
	}

	private void updateEmptyView(int queryType) {
		// Switches between the list and the no-data panel; the panel's button, picture, click
		// action and message depend on the view, and a queryType outside 1 to 3 leaves the panel's
		// previous content.
		if (waybills != null && waybills.size() > 0) {
			setVisibility(R.id.nodata, View.GONE);
			setVisibility(R.id.lv_main, View.VISIBLE);
		} else {
			setVisibility(R.id.nodata, View.VISIBLE);
			setVisibility(R.id.lv_main, View.GONE);
			switch (queryType) {
			case 1:
				setText(R.id.btn_empty_data, "添加快递订单");
				setOnClickListener(R.id.btn_empty_data, new AddOrderClickListener(this));
				setBackgroundResource(R.id.iv_empty_data, R.drawable.kongbaiye_icon_wodechaxun);
				setVisibility(R.id.btn_empty_data, View.VISIBLE);
				setText(R.id.tv_nodata_msg, "还没有任何快递订单，赶快添加吧！");
				break;
			case 2:
				setText(R.id.btn_empty_data, "寄件");
				setOnClickListener(R.id.btn_empty_data, new SendClickListener(this));
				setBackgroundResource(R.id.iv_empty_data, R.drawable.kongbaiye_icon_wojichu);
				setVisibility(R.id.btn_empty_data, View.VISIBLE);
				setText(R.id.tv_nodata_msg, "还没有寄过快递，赶快给家人朋友寄一个！");
				break;
			case 3:
				setText(R.id.btn_empty_data, "分享");
				setOnClickListener(R.id.btn_empty_data, new ShareClickListener(this));
				setBackgroundResource(R.id.iv_empty_data, R.drawable.kongbaiye_icon_jigeiwo);
				setVisibility(R.id.btn_empty_data, View.VISIBLE);
				setText(R.id.tv_nodata_msg, "还没有朋友给你发过快递，推荐指尖给朋友！");
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so back is handled only by ActivityHelper.handleBack and
		// other keys are consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityHelper.handleBack(this);
		}
		return true;
	}

	public static void noOp() {}
}
