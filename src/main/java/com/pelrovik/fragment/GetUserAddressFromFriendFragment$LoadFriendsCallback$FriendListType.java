/*
 * Gson TypeToken subclass whose getType() returns the generic type List<Friend>, so Gson can
 * decode a JSON array into Friend objects.
 */
package com.pelrovik.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelrovik.model.Friend;

import java.util.List;

class GetUserAddressFromFriendFragment$LoadFriendsCallback$FriendListType extends TypeToken<List<Friend>> {
    final GetUserAddressFromFriendFragment$LoadFriendsCallback callback;

    GetUserAddressFromFriendFragment$LoadFriendsCallback$FriendListType(GetUserAddressFromFriendFragment$LoadFriendsCallback callbackpar) {
        callback = callbackpar;
    }
}
