/*
 * Callback for a request started from GetUserAddressFromFriendFragment. onStart shows the
 * fragment's dialog, and failure hides it and shows a toast. Success hides it and switches faa to
 * tab 4 when the response parses into a message.
 */
package com.pelrovik.fragment;

import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.h;

class GetUserAddressFromFriendFragment$TabFourCallback extends d<String> {
    final GetUserAddressFromFriendFragment fragment;

    GetUserAddressFromFriendFragment$TabFourCallback(GetUserAddressFromFriendFragment fragmentpar) {
        fragment = fragmentpar;
    }

    @Override
    public void onFailure(b ex, String msg) {
        fragment.hideDialog();
        ToastUtils.show(fragment.getActivity(), "\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25");
    }

    @Override
    public void onStart() {
        fragment.showDialog(true);
    }

    @Override
    public void onSuccess(h<String> response) {
        fragment.hideDialog();
        // A null parse result leaves the current tab unchanged.
        if (fragment.paserJsonToMsMessage(response.a) != null) {
            fragment.faa.setTab(4);
        }
    }
}
