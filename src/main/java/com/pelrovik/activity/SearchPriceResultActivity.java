/*
 * Shows per-carrier price estimates. In the normal path, initParmers parses the JSON passed by
 * SearchPriceActivity and sorts it with ResultComparator, and onDestroy stores the list in the app
 * object. When opened with fornt_key set to true, the screen instead shows the results and weight
 * already held by the app.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.widget.ListView;

import com.common.adapter.YuguResultAdapter;
import com.common.model.MsMessage;
import com.common.model.YuguResultModel;
import com.common.utils.ActivityStack;
import com.common.utils.ResultComparator;
import com.lgq.swipeback.SwipeBackLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运费预估结果页面
 *
 */
public class SearchPriceResultActivity extends BaseActivity {
    private String     jsonData;
    private String     weight;
    private ListView          resultListView;
    private YuguResultAdapter resultAdapter;
    private List<YuguResultModel> results;
    boolean fromFront = false;

    @Override
    public void initParmers() {
        results = new ArrayList<YuguResultModel>();
        Intent intent = getIntent();
        if (intent != null) {
            jsonData = intent.getStringExtra("INTENT_KEY_SEARCH_PRICE_RESULT");
            weight = intent.getStringExtra("INTENT_KEY_SEARCH_PRICE_WEIGHT");
            fromFront = intent.getBooleanExtra("fornt_key",false);
        }
        // Parsing is skipped when the results come from the app object instead of the intent.
        if (!fromFront) {
            parseResults();
        }
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void initTheme() {
    }

    /**
     * Each element of the yusj array is itself an array read through the YuguResultModel index
     * constants. A JSONException ends the loop, keeps the rows already added and skips the sort.
     */
    private void parseResults() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONObject(jsonData).getJSONArray("yusj");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONArray data = jsonArray.getJSONArray(i);
                YuguResultModel yuguResultModel = new YuguResultModel(data.getLong(YuguResultModel.INDEX_CARRIERID),
                        data.getString(YuguResultModel.INDEX_CARRIERNAME), data.getString(YuguResultModel.INDEX_CARRIERCODE), data.getString(YuguResultModel.INDEX_CARRIERPRICE_YUGU),
                        data.getString(YuguResultModel.INDEX_CARRIERPHONE));
                results.add(yuguResultModel);
            }
            // The display order comes from ResultComparator, applied once after all rows are
            // parsed.
            Collections.sort(results, new ResultComparator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_price_result);
        setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
        resultListView = (ListView) findViewById(R.id.lv_searchPrice_result);
    }

    @Override
    public void initValues() {
        // With fornt_key, both the list and the weight come from the app object; otherwise the
        // intent's parsed results and weight are used.
        if (fromFront) {
            resultAdapter = new YuguResultAdapter(this,
                    PelroVikApp.getInstance().getYuguResults(),
                    PelroVikApp.getInstance().getExpressPriceModel().getWeight());
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter = new YuguResultAdapter(this, results, weight);
            resultListView.setAdapter(resultAdapter);
        }
        getTopbar().setOnTopbarClickListener(new SearchPriceResultTopBarListener(SearchPriceResultActivity.this));
    }

    @Override
    public void doRequest(int requestCode) {
    }

    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage msMessage,String response) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the parsed results are stored, so a later fornt_key launch shows the most recent
        // list parsed here.
        if (!fromFront)
            PelroVikApp.getInstance().setYuguResults(results);
    }
}
