/*
 * Fetches estimated carrier quotes from a remote service, shows them sorted in a list, and copies
 * the chosen carrier into the activity's waybill. initData registers a receiver for
 * "NOTIFY_REFRESH" broadcasts, and onDestroyView unregisters it, so initData must run before the
 * view is destroyed. loadCarriers sends request code 302, and onRequestResult turns the reply into
 * yuguResults and a hessian agent passed to the activity. Confirming a carrier moves the
 * activity's pager to item 2.
 */
package com.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.support.design.internal.HintAndJumpUtils;

import com.common.adapter.CarrierListAdapter2;
import com.common.model.GtHessianAgent;
import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.model.YuguResultModel;
import com.common.utils.ResultComparator;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.pelrovik.activity.R;
import com.pelrovik.activity.SendExpressActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = SecondFragment.class.getSimpleName();

	private SendExpressActivity activity;
	private ListView carrierListView;
	
	/**
	 * A value of -1 means nothing is picked in this list, so onClick falls back to the waybill's
	 * existing carrier code; resetSelection restores -1.
	 */
	int selectedIndex = -1;
	/**
	 * Set true while the 302 request is pending and cleared when its result arrives, whether or
	 * not it succeeded.
	 */
	boolean loading;
	/**
	 * Indexed by selectedIndex, so positions must match the sorted list shown in the adapter.
	 */
	List<YuguResultModel> yuguResults;
	private NotifyRefreshBroadcastReceiver receiver;

	@Override
	public final void findViews() {
		carrierListView = (ListView) inflateView(R.layout.frag_second).findViewById(
				R.id.lv_sendExpress_carrier);
	}

	@Override
	public final void bindListeners() {
		setOnClickListener(R.id.btn_sendExpress_selectExpress, this);
	}

	@Override
	public final void initData() {
		yuguResults = new ArrayList<YuguResultModel>();
		activity = (SendExpressActivity) baseActivity;
		
		// 注册广播接收服务
		IntentFilter intentFilter = new IntentFilter();
		receiver = new NotifyRefreshBroadcastReceiver();
		intentFilter.addAction("NOTIFY_REFRESH");
		// Paired with unregisterReceiver in onDestroyView; unregistering without this registration
		// would throw.
		baseActivity.registerReceiver(receiver, intentFilter);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		baseActivity.unregisterReceiver(receiver);
	}

	// 加载快递公司
	public final void loadCarriers(int reqCode) {
		loading = true;
		
		Gson gson = new Gson();
		RequestParams reqParams = new RequestParams();
		
		reqParams.addQueryStringParameter("platform", "Android");
		reqParams.addQueryStringParameter("requestCode", "EXPRESS_PRE"); // 添加运单预估费
		// The activity's request model is serialized to JSON and sent as the "params" value.
		reqParams.addQueryStringParameter("params", gson.toJson(activity.getRequestModel()));
		// The code 302 comes back as ecode in onRequestResult and selects the parsing case there.
		sendRequest("https://ms.courier.example/express_new/remote_ExpressBusiness.action", 302, true, true, reqParams,
				getString(R.string.please_later_being_loaded_courier_company));
	}

	@Override
	public final void onRequestResult(boolean succ, int ecode, MsMessage reMsm,
			String msg) {
		switch (ecode) {

		// 加载快递公司
		case 302:
			loading = false;
			if (succ) {
				try {
					JSONObject data = new JSONObject(reMsm.getData().toString());
					JSONArray result = data.getJSONArray("yusj");
					int length = result.length();
					for (int i = 0; i < length; i++) {
						// Each "yusj" entry is read by position: index 1 as a long and indexes 0,
						// 3, 7 and 2 as strings, so an entry shorter than 8 elements throws
						// JSONException.
						JSONArray arr = result.getJSONArray(i);
						yuguResults.add(new YuguResultModel(arr.getLong(1), arr
								.getString(0), arr.getString(3), arr
								.getString(7), arr.getString(2)));
					}
					// Sorting happens before the adapter is set, so list rows and yuguResults
					// indexes stay aligned.
					Collections.sort(yuguResults, new ResultComparator());
					carrierListView.setAdapter(new CarrierListAdapter2(baseActivity,
							yuguResults, new CarrierSelectListener(this)));

					updateEmptyView();
					
					// A missing "dbdsj" object throws JSONException after the list is already
					// shown, leaving the agent unset.
					GtHessianAgent hessian = new Gson().fromJson(data.getJSONObject("dbdsj").toString(), GtHessianAgent.class);
					activity.setHessianAgent(hessian);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// On a failed request the empty view is shown with its refresh button.
				updateEmptyView();
			}

			break;

		default:
			break;
		}
	}	
	
	// 检测是否可以预约上门
	public final void checkPickupBooking() {
		// Skips booking when the previous page was 2, or was 1 with at most one item.
		if (activity.getPreviousPage() == 2
				|| (activity.getItems().size() <= 1 && activity
						.getPreviousPage() == 1)) {
			return;
		}

		handler.postDelayed(new PickupBookingTask(this), 150);

		
		baseActivity.getTopbar().setTitle("预约上门");
	}

	Handler handler = new Handler();

	
	private void updateEmptyView() {

		// A null or empty list shows the no-data panel with a refresh button instead of the
		// carrier list.
		if (yuguResults != null && yuguResults.size() > 0) {
			setVisibility(R.id.nodata, View.GONE);
		} else {
			setVisibility(R.id.nodata, View.VISIBLE);
			setImageResource(R.id.iv_empty_data,R.drawable.kongbaiye_icon_jiazaishibai);
			setText(R.id.tv_nodata_msg,getString(R.string.empty_data_selectCarrier));
			setText(R.id.btn_empty_data,"刷新");
			setVisibility(R.id.btn_empty_data, View.VISIBLE);
			
			setOnClickListener(R.id.btn_empty_data, new RefreshClickListener(this));
		
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sendExpress_selectExpress:
			Waybill way = ((SendExpressActivity) this.getActivity()).getWaybill();
			// The toast appears only when neither a list selection nor an existing carrier code is
			// present.
			if (selectedIndex == -1 && TextUtils.isEmpty(way.getCarrierCode())) {
				HintAndJumpUtils.showShortToast(getActivity(), "请选择快递公司");
				return;
			}

			if (selectedIndex != -1) { // 未另选时沿用快捷寄件带来的快递公司
				YuguResultModel result = yuguResults.get(selectedIndex);
				way.setCarrierName(result.getCarrierName());
				way.setCarrierId(result.getCarrierId());
				way.setCarrierCode(result.getCarrierCode());
			}

			((SendExpressActivity) this.getActivity()).viewPager.setCurrentItem(2);
			return;
		default:
			break;
		}
	}

	//重置选中
	public final void resetSelection() {
		selectedIndex = -1;
		// Disables the confirm button along with clearing the selection.
		setEnabled(R.id.btn_sendExpress_selectExpress, false);
	}

	/**
	 * 广播接收器，刷新预估快递费
	 */
	public class NotifyRefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A refresh is posted only when there is a request model to send, delayed by 150 ms.
			if (activity.getRequestModel() != null) {
				handler.postDelayed(new RefreshTask(SecondFragment.this), 150);
			}
		}
	}

}
