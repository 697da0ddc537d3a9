package com.pelrovik.fragment;

import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.c.b;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.h;

class TakeTicketCallback extends d<String> {
    final LotteryFragment fragment;

    TakeTicketCallback(LotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(b ex, String msg) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(h<String> response) {
        fragment.user.setIsTakeTicked(1);
        UserManager.getInstance(fragment.getActivity()).saveUser(fragment.user);
    }
}
