package com.pelrovik.fragment;

class TicketThread extends Thread {
    final EditInfoCallback callback;

    TicketThread(EditInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.fragment.handler.obtainMessage(1).sendToTarget();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
