package com.pelrovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.common.adapter.ListDataAdapter;
import com.catcry.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.pelrovik.activity.R;
import com.pelrovik.model.Friend;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.UserManager;

import java.util.List;

/**
 * 要地址的朋友列表：找到的人可以要地址（0），收到的请求可以同意（2）或拒绝（3），请求可以删除（4）；
 * 对方同意后显示他给的地址
 */
public class FriendAdapter extends ListDataAdapter<Friend> {
	private final HistoryItemListener listener;
	/** 最近点击的一项 */
	private Friend clicked;

	public FriendAdapter(Context context, List<Friend> friends, HistoryItemListener listener, SwipeListView listView) {
		super(context, friends);
		this.listener = listener;
	}

	public void updateData(List<Friend> friends) {
		setData(friends);
	}

	/** 最近点击的一项的新状态 */
	public void setItemStatus(int state) {
		if (clicked != null) {
			clicked.setState(state);
		}
		notifyDataSetChanged();
	}

	public void removeAddress(Friend friend) {
		list.remove(friend);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
		}
		final Friend friend = list.get(position);
		Long me = UserManager.getInstance(context).getUser().getUserId();
		boolean received = me != null && me.equals(friend.getRespId());
		int state = friend.getState() == null ? 0 : friend.getState();
		TextView name = (TextView) convertView.findViewById(R.id.tv_friend_name);
		TextView stateText = (TextView) convertView.findViewById(R.id.tv_friend_state);
		Button action = (Button) convertView.findViewById(R.id.btn_friend_action);
		Button refuse = (Button) convertView.findViewById(R.id.btn_friend_refuse);
		Button delete = (Button) convertView.findViewById(R.id.btn_friend_delete);
		name.setText(received ? friend.getReqName() + " " + friend.getReqPhone() : friend.getRespName() + " " + friend.getRespPhone());
		action.setVisibility(View.GONE);
		refuse.setVisibility(View.GONE);
		delete.setVisibility(friend.getFriendId() == null ? View.GONE : View.VISIBLE);
		switch (state) {
		case 0:
			stateText.setText("");
			action.setText("要地址");
			action.setVisibility(View.VISIBLE);
			click(action, 0, friend);
			break;
		case 1:
			if (received) {
				stateText.setText(friend.getReqMsg());
				action.setText("同意");
				action.setVisibility(View.VISIBLE);
				refuse.setVisibility(View.VISIBLE);
				click(action, 2, friend);
				click(refuse, 3, friend);
			} else {
				stateText.setText("等待回应");
			}
			break;
		case 2:
			stateText.setText(received ? "已同意" : address(friend.getRespAddressJson()));
			break;
		case 3:
			stateText.setText("已拒绝");
			break;
		}
		click(delete, 4, friend);
		return convertView;
	}

	private void click(View v, final int which, final Friend friend) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked = friend;
				listener.OnViewClicked(v, which, friend);
			}
		});
	}

	/** 对方给的地址 */
	private static String address(String json) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		UserAddress a = new Gson().fromJson(json, UserAddress.class);
		return a.getAddressName() + " " + a.getProvinceName() + a.getCityName() + a.getDistrictName() + a.getAddressContent();
	}
}
