/*
 * Fetches the available courier skins and shows them in a two-column staggered grid. initViews
 * inflates the layout and issues request 117 straight away. The server answer arrives in
 * requestCallBack, which splits two comma-separated fields into parallel lists of image addresses
 * and theme names. It hands these lists to a PersonalityAdapter with click and long-click
 * listeners.
 */
package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.common.adapter.PersonalityAdapter;
import com.common.model.MsMessage;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递个性化换装
 * 
 */
public class PersonalityActivity extends BaseActivity {

	/** 
	 *  展示数据的主要组件
	 */
	private RecyclerView recyclerView;
	/**
	 *  RecyclerView 的适配器
	 */
	private PersonalityAdapter adapter;
	String nameText;
	String themeText;
	Bitmap previewBitmap;
	/**
	 *  用于存储图片路径保存的List
	 */
	List<String> imageUrls = null;
	/**
	 *  用于存储主题名字的List
	 */
	List<String> themeNames = null;
	
	@Override
	public void initViews() {
		
		setContentView(R.layout.activity_personality_layout);
		recyclerView=(RecyclerView)findViewById(R.id.app_recyclerview);
		// Sent after recyclerView is looked up, because the callback attaches the adapter to that
		// view.
		doRequest(117);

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
	public void doRequest(int operType) {
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("platform", "Android");
		switch (operType) {
		case 117:
			params.addQueryStringParameter("requestCode", "EXPRESS_CHANGESKIN");
			requestServer("https://api.parcel.example/express_new/remote_ExpressBusiness.action", operType,
					false, false, params,
					getString(R.string.please_later_being_queried));
			break;
		}
		
	}

	@Override
	public void requestCallBack(boolean success, int operType,
			MsMessage data, String errerMsg) {
		switch (operType) {
		case 117:
            // Nothing is shown when the request fails or returns no data; a JSONException is only
            // printed, which leaves the grid empty.
            if (success && data.getData() != null) {
				
            	final String dataStr = data.getData().toString();
            	// New lists are built on each successful response, so a repeated callback replaces
            	// the grid content instead of appending to it.
            	imageUrls=new ArrayList<String>();
            	themeNames=new ArrayList<String>();
            	try {
					JSONObject jsonObject = new JSONObject(dataStr);
					String names=jsonObject.getString("aName");
					String themes=jsonObject.getString("aThemeName");
					// Entry i of aName pairs with entry i of aThemeName. For example, aName "a,b"
					// with aThemeName "x,y" gives two cells: the image for a labelled x, and the
					// image for b labelled y.
					String[] nameArray=names.split(",");
					String[] themeArray=themes.split(",");
					for(int i=0;i<nameArray.length;i++){
						imageUrls.add("https://api.parcel.example//waybills/hdpi/"+nameArray[i]+".png");
						themeNames.add(themeArray[i]);
						
					}
					adapter=new PersonalityAdapter(this,imageUrls,themeNames);
			        recyclerView.setAdapter(adapter);
					// The layout manager sets two columns stacked vertically; the adapter and both
					// listeners are installed on every successful load.
					recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
					adapter.setOnItemClickListener(new PersonalityItemClickListener(this));
					adapter.setOnItemLongClickListener(new PersonalityItemLongClickListener(this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
            break;
		}
		
	}
	


}
