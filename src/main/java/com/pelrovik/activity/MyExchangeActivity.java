/*
 * Shows the logged-in user's exchange records in a pull-to-refresh list. Records are fetched by
 * phone number when the screen starts and on every pull, and each reply replaces the adapter's
 * data. An empty reply swaps the whole screen for a no-goods layout whose button leaves for the
 * points mall. A request-101 result that reports no waybill state shows a toast.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.support.design.internal.HintAndJumpUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.common.adapter.ExchangeAdapter;
import com.common.model.Convert;
import com.common.model.MsMessage;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的兑换记录
 */
public class MyExchangeActivity extends BaseActivity implements View.OnClickListener {
    private ListView exchangeList;
    private ExchangeAdapter adapter;
    private List<Convert> converts;
    private SwipeRefreshLayout refreshLayout;
    private Button goodsButton;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_myexchange);
        exchangeList = (ListView) findViewById(R.id.lv_exchange);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

    }

    @Override
    public void initValues() {
        // The adapter starts with an empty list, so the list stays blank until the first reply
        // arrives.
        converts = new ArrayList<>();
        adapter = new ExchangeAdapter(this, converts);
        exchangeList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling repeats the same request; the callback turns the spinner off.
                doRequest(112);
            }
        });
        doRequest(112);
    }

    @Override
    public void initParmers() {

    }

    @Override
    public void initTheme() {

    }

    @Override
    public void doRequest(int type) {

        // Parameters are encoded as UTF-8; only type 112 adds the phone query parameter and sends
        // the request, so other types send nothing.
        RequestParams params = new RequestParams("utf-8");
        switch (type){
            case 112:
                params.addQueryStringParameter("telphone", UserUtils.getUser(this).getTelphone());
                requestServer("https://ms.parcel.example/convert/getConvertDetails.action" , 112 , true , true , params);
                break;
        }


    }

    @Override
    public void requestCallBack(boolean sucess, int type, MsMessage msMessage, String strError) {
        switch (type){
            case 112:
                // The spinner is stopped before success is checked, so a failed request does not
                // leave it spinning.
                refreshLayout.setRefreshing(false);
                if(sucess){
                    if(msMessage!=null&&msMessage.getData()!=null){
                        // Gson builds a new list that reaches the adapter through setData; the
                        // list the adapter was created with is not reused.
                        converts = new Gson().fromJson(msMessage.getData().toString(), new TypeToken<List<Convert>>() {
                        }.getType());
                        // An empty list replaces the entire content view, so the ListView and
                        // refresh layout are no longer shown and later pulls are not possible on
                        // this screen.
                        if(converts.size() == 0){
                            setContentView(R.layout.nogoods_layout);
                            goodsButton = (Button) findViewById(R.id.goodsc_btn);
                            goodsButton.setOnClickListener(this);
                        }
                        else {
                            adapter.setData(converts);
                        }
                       
                    }
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // A null result intent shows nothing; a missing hasWaybillStateDesc extra counts
                // as false and shows the toast.
                if (data != null) {
                    boolean hasStateDesc = data.getBooleanExtra("hasWaybillStateDesc",
                            false);
                    if (!hasStateDesc) {
                        HintAndJumpUtils.showShortToast(this, "没查到物流信息,请换个快递公司试试~");
                    }
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goodsc_btn:
                // This screen finishes before the points mall opens, so going back from the mall
                // does not return here.
                finish();
                intent(PointsMallActivity.class);
                break;
        }
    }
}
