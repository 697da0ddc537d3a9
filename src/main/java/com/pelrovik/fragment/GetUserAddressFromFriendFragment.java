package com.pelrovik.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.catcry.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrovik.adapter.FriendAdapter;
import com.pelrovik.adapter.HistoryItemListener;
import com.pelrovik.activity.AddressBookMainActivity;
import com.pelrovik.activity.R;
import com.pelrovik.db.AddressDao;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.pelrovik.inteface.IConnectionStatusCallback;
import com.pelrovik.model.Friend;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.pelrovik.service.GTMainService;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从朋友处获得地址的页面
 */
public class GetUserAddressFromFriendFragment extends BaseFragment implements OnClickListener, HistoryItemListener,
		HandlePageDatalInteface, IConnectionStatusCallback {

	private static final int REQUESTCODE_AGREE = 0x0;
	private View view;
	private EditText search_friend_et;
	private ImageView search_friend_iv;
	private SwipeListView friend_lv;

	List<Friend> friends = new ArrayList<Friend>();
	FriendAdapter faa = null;
	private String content = "";
	Friend friend = null;
	private User user = null;

	private ImageView again_get_btn;
	private TextView tv_loadingMsg, tv_msg1;
	private View nodata;

	private UserAddress address = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.getaddressfromfriend, container, false);
		findView();
		initViews();
		user = UserManager.getInstance(getActivity()).getUser();
		againBtnListener();
		doEmptyCheck();
		queryFriendList();// 请求数据
		return view;
	}

	private void findView() {
		again_get_btn = (ImageView) view.findViewById(R.id.again_get_btn);
		tv_loadingMsg = (TextView) view.findViewById(R.id.tv_loadingMsg);
		tv_msg1 = (TextView) view.findViewById(R.id.tv_msg1);
		nodata = view.findViewById(R.id.nodata);
	}

	private void againBtnListener() {
		again_get_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				queryFriendList();// 请求数据
			}
		});
	}

	private void initViews() {
		((AddressBookMainActivity) getActivity()).setTitleNoAdd();
		search_friend_et = (EditText) view.findViewById(R.id.search_friend_et);
		search_friend_iv = (ImageView) view.findViewById(R.id.search_friend_iv);
		search_friend_iv.setOnClickListener(this);
		friend_lv = (SwipeListView) view.findViewById(R.id.friend_lv);
		faa = new FriendAdapter(getActivity(), friends, this, friend_lv);
		friend_lv.setAdapter(faa);
	}

	@Override
	public void OnViewClicked(View v, int which, Object object) {
		friend = ((Friend) object);
		switch (which) {
		case 0:// 发起请求
			showMsgDialog();
			break;
		case 2:// 同意
			showTsDialog("去选择", "不加了", "既然同意了就选择一个地址给朋友吧，信任他就付出一点啦",
					new OnClickListener() {
				@Override
				public void onClick(View v) {
					tsDialog.cancel();
					Intent intent = new Intent(getActivity(), AddressBookMainActivity.class);
					intent.putExtra("type", AddressBookMainActivity.GET_FROM_FRIEND);
					startActivityForResult(intent, REQUESTCODE_AGREE);
				}
			});
			break;
		case 3:// 拒绝
			showTsDialog("你确定？", "好的", "不同意，有时候也是好的，真的挺好*……*", new OnClickListener() {
				@Override
				public void onClick(View v) {
					tsDialog.cancel();
				}
			});
			friend.setState(3);
			refuse(friend);
			break;
		case 4:// 删除
			final Dialog dialog = new Dialog(getActivity(), R.style.MenuDialogStyle);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_menu_dialog_2btn_layout, null);
			final Button delete_btn = (Button) view.findViewById(R.id.btn_confrim);
			final Button cancelbtn = (Button) view.findViewById(R.id.btn_cancel);
			delete_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					friend.setState(4);
					delete(friend);
				}
			});
			cancelbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = AppUtils.getScreenSize(getActivity())[0];
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
			dialog.show();
			break;
		}
	}

	@Override
	public void doSomeThing(View v, int which, Object object) {
		// do nothing
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_friend_iv:
			content = search_friend_et.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(getActivity(), "请填写朋友的手机号");
				return;
			}
			if (content.equals(user.getTelphone())) {
				ToastUtils.show(getActivity(), "这是你自己啊，宝");
				return;
			}
			// 单引号转义，避免输入破坏查询条件
			Friend f = AddressDao.getInstance(getActivity()).findFirst("respPhone='" + content.replace("'", "''") + "'");
			if (f != null) {
				friends.clear();
				friends.add(f);
				faa.updateData(friends);
				doEmptyCheck();
			} else {
				findFriend(content);
			}
			break;
		}
	}

	@Override
	public void doEmptyCheck() {
		if (friends.size() > 0) {
			nodata.setVisibility(View.GONE);
			friend_lv.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			friend_lv.setVisibility(View.GONE);
		}
	}

	/**
	 * 主动查找
	 */
	private void findFriend(final String num) {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("telphone", num);
		params.addBodyParameter("callPhone", "android");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://api.courier.example/address/searchAddFriendsInfo.action", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showDialog(true);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				if (msg != null && msg.getData() != null) {
					Gson gson = new Gson();
					friends.clear();
					Friend found = gson.fromJson(msg.getData().toString(), Friend.class);
					if (found != null) {
						friends.add(found);
						faa.updateData(friends);
					} else {
						ToastUtils.show(getActivity(), "没有找到朋友");
					}
					doEmptyCheck();
				}
			}
		});
	}

	/**
	 * 发起请求
	 */
	final void reqAddress(final Friend friend) {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("callPhone", "android");
		params.addBodyParameter("reqId", "" + friend.getReqId());
		params.addBodyParameter("respId", "" + friend.getRespId());
		params.addBodyParameter("reqName", friend.getReqName() + "");
		params.addBodyParameter("respName", friend.getRespName() + "");
		params.addBodyParameter("reqPhone", friend.getReqPhone() + "");
		params.addBodyParameter("respPhone", friend.getRespPhone() + "");
		params.addBodyParameter("reqMsg", friend.getReqMsg());
		params.addBodyParameter("reqTime", "" + friend.getReqTime());
		params.addBodyParameter("respTime", "0");
		params.addBodyParameter("state", "" + friend.getState());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://api.courier.example/address/startAddFriendRequest.action", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showDialog(true);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				if (msg != null && msg.getData() != null) {
					GetUserAddressFromFriendFragment.this.friend.setFriendId(Long.valueOf(msg.getData().toString()));
					faa.setItemStatus(1);
				}
			}
		});
	}

	/**
	 * 同意
	 */
	private void agree(final Friend friend) {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("callPhone", "android");
		params.addBodyParameter("friendId", "" + friend.getFriendId());
		params.addBodyParameter("reqId", "" + friend.getReqId());
		params.addBodyParameter("respId", "" + friend.getRespId());
		params.addBodyParameter("reqName", friend.getReqName() + "");
		params.addBodyParameter("respName", friend.getRespName() + "");
		params.addBodyParameter("respAddressJson", friend.getRespAddressJson() + "");
		params.addBodyParameter("reqPhone", friend.getReqPhone() + "");
		params.addBodyParameter("respPhone", friend.getRespPhone() + "");
		params.addBodyParameter("reqMsg", friend.getReqMsg());
		params.addBodyParameter("reqTime", "" + friend.getReqTime());
		params.addBodyParameter("respTime", "" + friend.getRespTime());
		params.addBodyParameter("state", "" + friend.getState());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://api.courier.example/address/dealFriendRequest.action", params,
				new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showDialog(true);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				if (msg != null) {
					faa.setItemStatus(2);
					GTMainService.gtms.checkSync.sendEmptyMessage(GTMainService.PHONE_UPDATE);
				}
			}
		});
	}

	/**
	 * 拒绝
	 */
	private void refuse(final Friend friend) {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("callPhone", "android");
		params.addBodyParameter("friendId", "" + friend.getFriendId());
		params.addBodyParameter("reqId", "" + friend.getReqId());
		params.addBodyParameter("respId", "" + friend.getRespId());
		params.addBodyParameter("reqName", friend.getReqName() + "");
		params.addBodyParameter("respName", friend.getRespName() + "");
		params.addBodyParameter("reqPhone", friend.getReqPhone() + "");
		params.addBodyParameter("respPhone", friend.getRespPhone() + "");
		params.addBodyParameter("reqMsg", friend.getReqMsg());
		params.addBodyParameter("reqTime", "" + friend.getReqTime());
		params.addBodyParameter("state", "" + friend.getState());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://api.courier.example/address/dealFriendRequest.action", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showDialog(true);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				if (msg != null) {
					faa.setItemStatus(3);
				}
			}
		});
	}

	/**
	 * 删除
	 */
	final void delete(final Friend friend) {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("callPhone", "android");
		params.addBodyParameter("friendId", "" + friend.getFriendId());
		params.addBodyParameter("reqId", "" + friend.getReqId());
		params.addBodyParameter("respId", "" + friend.getRespId());
		params.addBodyParameter("reqName", friend.getReqName() + "");
		params.addBodyParameter("respName", friend.getRespName() + "");
		params.addBodyParameter("reqPhone", friend.getReqPhone() + "");
		params.addBodyParameter("respPhone", friend.getRespPhone() + "");
		params.addBodyParameter("reqMsg", friend.getReqMsg());
		params.addBodyParameter("reqTime", "" + friend.getReqTime());
		params.addBodyParameter("state", "" + friend.getState());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://api.courier.example/address/dealFriendRequest.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				if (msg != null) {
					faa.removeAddress(friend);
				}
			}

			@Override
			public void onStart() {
				showDialog(true);
			}
		});
	}

	/**
	 * 查询请求地址的朋友列表
	 */
	final void queryFriendList() {
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", "" + user.getUserId());
		params.addBodyParameter("callPhone", "android");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://api.courier.example/address/searchNewFriendInfo.action", params,
				new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showDialog(true);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideDialog();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				if (msg != null) {
					Gson gson = new Gson();
					List<Friend> results = msg.getData() == null ? null : gson.fromJson(msg.getData().toString(), new TypeToken<List<Friend>>() {
					}.getType());
					friends.clear();
					if (results != null && results.size() > 0) {
						for (Friend result : results) {
							friends.add(result);
						}
					}
					faa.updateData(friends);
					doEmptyCheck();
				}
				hideLoadingDialog();
			}
		});
	}

	/**
	 * 选择地址返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null)
			switch (requestCode) {
			case REQUESTCODE_AGREE:
				address = (UserAddress) data.getSerializableExtra("address");
				if (address != null) {
					friend.setRespAddressJson(changeAddressToJson(address));
					friend.setState(2);
					friend.setRespTime(System.currentTimeMillis());
					agree(friend);
				}
				break;
			default:
				break;
			}
	}

	/**
	 * 页面信息提示
	 */
	@Override
	public void showLoadingDialog() {
		tv_loadingMsg.setText("正在努力加载中...");
		tv_msg1.setVisibility(View.GONE);
		again_get_btn.setImageResource(R.drawable.animate_dialog);
		AnimationDrawable animationDrawable = (AnimationDrawable) again_get_btn.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void hideLoadingDialog() {
		tv_loadingMsg.setText("宝，这里什么都没有");
		tv_msg1.setVisibility(View.VISIBLE);
		again_get_btn.setImageResource(R.drawable.btn_nodate);
	}

	/**
	 * 发起请求前要输入验证信息
	 */
	private void showMsgDialog() {
		tsDialog = new Dialog(getActivity(), R.style.dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_notify, null);
		final EditText et = (EditText) view.findViewById(R.id.et_msg);
		TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et.getText().toString())) {
					ToastUtils.show(getActivity(), "请输入验证信息，亲");
				} else {
					friend.setReqMsg(et.getText().toString());
					friend.setState(1);
					friend.setReqTime(System.currentTimeMillis());
					reqAddress(friend);
					tsDialog.cancel();
				}
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tsDialog.cancel();
			}
		});
		tsDialog.setContentView(view);
		tsDialog.setCancelable(false);
		tsDialog.show();
	}

	Dialog tsDialog = null;

	private void showTsDialog(String confirm, String cancel, String msg, OnClickListener listener) {
		tsDialog = new Dialog(getActivity(), R.style.dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_notify, null);
		view.findViewById(R.id.et_msg).setVisibility(View.GONE);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setVisibility(View.VISIBLE);
		tv_msg.setText(msg);
		TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_confirm.setText(confirm);
		btn_confirm.setOnClickListener(listener);
		btn_cancel.setText(cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tsDialog.cancel();
			}
		});
		tsDialog.setContentView(view);
		tsDialog.setCancelable(false);
		tsDialog.show();
	}

	/**
	 * address转化为json
	 */
	public String changeAddressToJson(UserAddress address) {
		String jsStr = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("addressId", address.getAddressId());
			jsonObject.put("userId", address.getUserId());
			jsonObject.put("addressType", address.getAddressType());
			jsonObject.put("addressStatus", address.getAddressStatus());
			jsonObject.put("createTime", address.getCreateTime());
			jsonObject.put("updateTime", address.getUpdateTime());
			jsonObject.put("isDefault", address.getIsDefault());
			jsonObject.put("addressName", address.getAddressName());
			jsonObject.put("telphone", TextUtils.isEmpty(address.getTelphone()) ? "" : address.getTelphone());
			jsonObject.put("phone", TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone());
			jsonObject.put("postCode", TextUtils.isEmpty(address.getPostCode()) ? "" : address.getPostCode());
			jsonObject.put("areaCode", TextUtils.isEmpty(address.getAreaCode()) ? "" : address.getAreaCode());
			jsonObject.put("provinceName", address.getProvinceName());
			jsonObject.put("cityName", address.getCityName());
			jsonObject.put("districtName", address.getDistrictName());
			jsonObject.put("provinceId", address.getProvinceId());
			jsonObject.put("cityId", address.getCityId());
			jsonObject.put("districtId", address.getDistrictId());
			jsonObject.put("addressContent", address.getAddressContent());
			jsonObject.put("lat", 0.0);
			jsonObject.put("lng", 0.0);
			jsonObject.put("carrierId", address.getCarrierId() == null ? 0L : address.getCarrierId().longValue());
			jsonObject.put("carrierCode", TextUtils.isEmpty(address.getCarrierCode()) ? "" : address.getCarrierCode());
			jsonObject.put("carrierName", TextUtils.isEmpty(address.getCarrierName()) ? "" : address.getCarrierName());
			jsonObject.put("remark", TextUtils.isEmpty(address.getRemark()) ? "" : address.getRemark());
			jsStr = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsStr;
	}

	@Override
	public void connectionStatusChanged(int connectedState, String reason) {
	}
}
