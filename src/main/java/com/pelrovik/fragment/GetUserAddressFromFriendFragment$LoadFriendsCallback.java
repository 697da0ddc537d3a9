/*
 * Handles the friend-list request for GetUserAddressFromFriendFragment: onStart shows the loading
 * dialog, and failure and success both hide it, with failure also showing a toast. On success the
 * response is parsed into a message whose data is decoded as a List<Friend>. That list is merged
 * after the locally stored friends into the fragment's friends list, handed to faa through
 * setFriends, and then doEmptyCheck runs.
 */
package com.pelrovik.fragment;

import com.google.gson.Gson;
import com.pelrovik.db.AddressDao;
import com.pelrovik.model.Friend;
import com.common.model.MsMessage;
import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.h;

import java.lang.reflect.Type;
import java.util.List;

class GetUserAddressFromFriendFragment$LoadFriendsCallback extends d<String> {
    final GetUserAddressFromFriendFragment fragment;

    GetUserAddressFromFriendFragment$LoadFriendsCallback(GetUserAddressFromFriendFragment fragmentpar) {
        fragment = fragmentpar;
    }

    @Override
    public void onFailure(b ex, String msg) {
        fragment.hideLoadingDialog();
        ToastUtils.show(fragment.getActivity(), "\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25");
    }

    @Override
    public void onStart() {
        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(h<String> response) {
        fragment.hideLoadingDialog();
        MsMessage msg = fragment.paserJsonToMsMessage(response.a);
        // A null parse result or a message without data leaves the friends list and faa untouched.
        if (msg != null && msg.getData() != null) {
            Gson gson = new Gson();
            Type type = new GetUserAddressFromFriendFragment$LoadFriendsCallback$FriendListType(this).getType();
            // The data is turned into a string and decoded through FriendListType, so each element
            // is built as a Friend.
            List<Friend> serverFriends = ((List) gson.fromJson(msg.getData().toString(), type));
            List<Friend> localLists = AddressDao.getInstance(fragment.getActivity()).queryFriends("");
            // Clearing first makes each success replace the list instead of adding to what an
            // earlier load left. Local entries come first, followed by server entries.
            fragment.friends.clear();
            if (localLists.size() > 0) {
                if (fragment.friends != null) {
                    fragment.friends.addAll(localLists);
                }
                else {
                    fragment.friends = localLists;
                }
            }
            if (serverFriends.size() > 0) {
                if (fragment.friends != null) {
                    fragment.friends.addAll(serverFriends);
                }
                else {
                    fragment.friends = serverFriends;
                }
            }

            fragment.faa.setFriends(fragment.friends);
            fragment.doEmptyCheck();
        }
    }
}
