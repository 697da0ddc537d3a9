/*
 * Handles the reply to LotteryFragment's profile-edit request. A progress dialog is shown on start
 * and hidden on each outcome, and a failure shows a toast. A success merges the returned user with
 * the fragment's stored identity fields, saves the result, then starts a TicketThread whose
 * FINISHED message makes TicketHandler load the ticket page.
 */
package com.pelrovik.fragment;

import com.google.gson.Gson;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class EditInfoCallback extends RequestCallBack<String> {
    final LotteryFragment fragment;

    EditInfoCallback(LotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException ex, String msg) {
        fragment.hideDialog();
        ToastUtils.show(fragment.getActivity(), "连接服务器失败");
    }

    @Override
    public void onStart() {
        fragment.showDialog(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        fragment.hideDialog();
        // Only a non-null parsed message goes further; otherwise nothing happens after the dialog
        // closes.
        MsMessage msg = fragment.paserJsonToMsMessage(response.result);
        if (msg != null) {
            try {
                User user = new Gson().fromJson(msg.getData().toString(), User.class);
                // These four fields are copied from the fragment's current user onto the parsed
                // one, so the saved record keeps them whatever the response contained.
                user.setUserId(fragment.user.getUserId());
                user.setAccount(fragment.user.getAccount());
                user.setPassword(fragment.user.getPassword());
                user.setIdentificationCode(fragment.user.getIdentificationCode());
                UserManager.getInstance(fragment.getActivity()).saveUser(user);
                // The dialog is reopened here and closed by TicketHandler once it handles
                // FINISHED.
                fragment.showDialog(true);
                new TicketThread(this).start();
            }catch (Exception e) {
            }
        }
    }
}
