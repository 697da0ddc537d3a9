/*
 * Runs handleMessage on the thread that built it, which is LotteryFragment's constructor thread.
 * On FINISHED it loads the ticket page, swaps the form for the ticket frame and closes the dialog
 * that EditInfoCallback reopened.
 */
package com.pelrovik.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TicketHandler extends Handler {
    final LotteryFragment fragment;

    TicketHandler(LotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case LotteryFragment.FINISHED: {
                fragment.ticket();
                fragment.ll_info.setVisibility(View.GONE);
                fragment.fl_500ticket.setVisibility(View.VISIBLE);
                fragment.hideDialog();
            }
        }
    }
}
