/*
 * Supplies a fragment that only inflates one layout, with no state, listeners or logic of its own.
 */
package com.pelrovik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovik.activity.R;

/**
 * 显示frag_count布局的Fragment
 */
public class CountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the container supply layout params while the fragment manager
        // attaches the view; attaching here would add it twice.
        return inflater.inflate(R.layout.frag_count, container, false);

    }

}
