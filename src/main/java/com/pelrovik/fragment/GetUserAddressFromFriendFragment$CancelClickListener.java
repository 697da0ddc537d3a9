/*
 * Click listener that cancels the fragment's tsDialog, keeping the owning fragment so the click
 * can reach it.
 */
package com.pelrovik.fragment;

import android.view.View;

class GetUserAddressFromFriendFragment$CancelClickListener implements View.OnClickListener {
    final GetUserAddressFromFriendFragment fragment;

    GetUserAddressFromFriendFragment$CancelClickListener(GetUserAddressFromFriendFragment fragmentpar) {
        fragment = fragmentpar;
    }

    @Override
    public void onClick(View v) {
        fragment.tsDialog.cancel();
    }
}
