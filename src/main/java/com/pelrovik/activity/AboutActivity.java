/*
 * Shows a static about screen from the about2 layout, with swipe-back dragging allowed from every
 * edge; all other hooks are left empty.
 */
package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lgq.swipeback.SwipeBackLayout;

public class AboutActivity extends BaseActivity {
    @Override
    public void initViews() {
        setContentView(R.layout.about2);
        setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initParmers() {

    }

    @Override
    public void initTheme() {

    }

    @Override
    public void doRequest(int requestCode) {

    }

    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage msMessage, String errorMessage) {

    }
}
