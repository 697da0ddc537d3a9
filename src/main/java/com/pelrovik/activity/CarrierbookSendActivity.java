/*
 * Fetches the carrier list with request 319 as soon as values are initialised and shows it in a
 * list. When the caller passed type 0, tapping a carrier returns it as the "carrier" result and
 * closes the screen.
 */
package com.pelrovik.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.common.adapter.CarrierListAdapter3;
import com.common.listener.CarrierSelectListener;
import com.common.model.Carrier;
import com.common.model.MsMessage;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import android.support.design.internal.HintAndJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class CarrierbookSendActivity extends BaseActivity implements
        View.OnClickListener, CarrierSelectListener {

    private ListView listView;
    private CarrierListAdapter3 adapter;
    private List<Carrier> carriers;
    
    @Override
    public void initViews() {
        setContentView(R.layout.activity_menutop);
        listView = (ListView) findViewById(R.id.lv_menutop);
        // An empty list and adapter are set first, so the list view has an adapter before the
        // response arrives.
        carriers = new ArrayList<Carrier>();
        listView.setAdapter(new CarrierListAdapter3(this, carriers,this));
    }
    
    @Override
    public void initValues() {
        setOnClickListener(R.id.iv_menutop, this);
        doRequest(319);
    }

    @Override
    public void initParmers() {

    }

    @Override
    public void initTheme() {

    }

    @Override
    public void doRequest(int requestCode) {
        switch (requestCode) {
        case 319:
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("platform", "Android");
            params.addQueryStringParameter("requestCode", "EXPRESS_GETCARRIESRBYSADD");
            requestServer("https://api.example/service/remote_Business.action", requestCode,
                    true, true, params);
            break;
        }
    }

    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage msMessage,
            String info) {
        switch (requestCode) {
        case 319:
            if(success) {
                // On success both carriers and the adapter are replaced; on failure the empty list
                // stays. The type token supplies the generic List type that Gson needs.
                carriers = new Gson().fromJson(msMessage.getData().toString(), 
                        new CarrierListTypeToken2(this).getType());
                adapter = new CarrierListAdapter3(this, carriers, this);
                listView.setAdapter(adapter);
            }
            break;
        }
    }

    @Override
    public final void onSelect(int position, int useStatus) {
        // A missing "type" extra reads as -1, so taps are ignored unless the caller asked for type
        // 0; useStatus is not used. position indexes carriers, the same list the adapter was built
        // from.
        if (getIntent().getIntExtra("type", -1) == 0) {
            setResult(RESULT_OK, new Intent().putExtra("carrier", carriers.get(position)));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.iv_menutop:
            // Tapping the top icon only shows a hint toast.
            HintAndJumpUtils.showShortToast(this, "向上滑动关闭");
            break;
        }
    }

}
