/*
 * Once the request succeeds, marks the lottery fragment's user as having taken the ticket and
 * passes that user to UserManager's saveUser.
 */
package com.pelrovik.fragment;

import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TakeTicketCallback extends RequestCallBack<String> {
    final LotteryFragment fragment;

    TakeTicketCallback(LotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException ex, String msg) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The flag is set before the save so that the saved user carries it.
        fragment.user.setIsTakeTicked(1);
        UserManager.getInstance(fragment.getActivity()).saveUser(fragment.user);
    }
}
