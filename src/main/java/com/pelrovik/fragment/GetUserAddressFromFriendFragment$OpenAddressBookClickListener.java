/*
 * Click listener that closes tsDialog and then opens AddressBookForSelectActivity for a result
 * with request code 0.
 */
package com.pelrovik.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrovik.activity.AddressBookForSelectActivity;

class GetUserAddressFromFriendFragment$OpenAddressBookClickListener implements View.OnClickListener {
    final GetUserAddressFromFriendFragment fragment;

    GetUserAddressFromFriendFragment$OpenAddressBookClickListener(GetUserAddressFromFriendFragment fragmentpar) {
        fragment = fragmentpar;
    }

    @Override
    public void onClick(View v) {
        fragment.tsDialog.cancel();
        Intent intent = new Intent(fragment.getActivity(), AddressBookForSelectActivity.class);
        // Calling the fragment's startActivityForResult rather than the activity's sends the
        // result back to this fragment.
        fragment.startActivityForResult(intent, 0);
    }
}
