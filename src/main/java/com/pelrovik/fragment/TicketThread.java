/*
 * A one-shot thread that only posts FINISHED to the fragment's handler, so ticket runs on the
 * handler's thread rather than this one; any exception is printed and swallowed.
 */
package com.pelrovik.fragment;

class TicketThread extends Thread {
    final EditInfoCallback callback;

    TicketThread(EditInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.fragment.handler.obtainMessage(LotteryFragment.FINISHED).sendToTarget();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
