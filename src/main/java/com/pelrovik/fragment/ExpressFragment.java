/*
 * Shows a paged list of waybills in one of four modes taken from the fragment's "mode" argument:
 * modes 3 and 4 each have their own endpoint, and every other mode goes to the search endpoint
 * with the mode as queryType. Each request is a POST whose JSON reply is parsed with Gson into the
 * shared waybills list that the UpdateInfo adapter renders. The first load, pull-to-refresh,
 * load-more, retry and search result all share the page counter, expressCondition and the
 * isLoading flag, and every list callback clears isLoading on success or failure. Item actions
 * come back from the adapter through OnViewClicked, which runs a server operation and then
 * adapter.updateState, and through doSomeThing, which opens the evaluation or edit screens whose
 * results onActivityResult applies. When the list is empty, doEmptyCheck hides it and shows an
 * animated empty panel for the mode.
 */
package com.pelrovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.catcry.xlistview.XListView;
import com.catcry.xlistview.XListViewListener;
import com.pelrovik.adapter.HistoryItemListener;
import com.pelrovik.adapter.UpdateInfo;
import com.pelrovik.activity.AddEvaluationActivity;
import com.pelrovik.activity.MyExpressEditActivity;
import com.pelrovik.activity.MyExpressSearchActivity;
import com.pelrovik.activity.R;
import com.pelrovik.activity.ShortCutSendActivity;
import com.pelrovik.inteface.HandlePageDatalInteface;
import com.pelrovik.model.ExpressCondition;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.common.model.Waybill;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpressFragment extends BaseFragment implements  View.OnClickListener,XListViewListener,HistoryItemListener,HandlePageDatalInteface{
	
	

	/**
	 * Callback used by updateBackofData to hand the current adapter to a caller.
	 */
	public interface OnBackofUpdateListener{

		public void OnBackofUpdate(UpdateInfo adapter);
	}

	private View view;
	XListView xl_putexpressList;
	private ImageView again_get_btn;
	
	private View nodata;
	private TextView tv_loadingMsg;
	UpdateInfo adapter;
	/**
	 * The adapter receives this list at construction. The success callbacks may replace the field
	 * with a freshly parsed list when it is empty, so they always pass it back through
	 * adapter.setWaybills.
	 */
	List<Waybill> waybills=new ArrayList<Waybill>();
	private ExpressCondition expressCondition=new ExpressCondition();
	private User user;
	/**
	 * 网络请求查询的页数
	 */
	public int page=1;
	/**
	 * listview的显示模式：1：发出的，2：接收到的，3：历史记录，4：待评价
	 */
	private int listType=1;
	/**
	 * 操作页面时的反馈类型
	 */
	int handlerType=1;
	/**
	 * Item code set by OnViewClicked and sent by handleExpress as waybillCode.
	 */
	private String waybillId="";
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; search()
	 * uses REQUESTCODE_SECELET.
	 */
	public static final int REQUESTCODE_SEARCH=0;
	public static final int REQUESTCODE_SECELET=1;
	public static final int REQUESTCODE_EVALUTION=2;
	public static final int REQUESTCODE_EDIT=3;
	
	ImageView iv_run;
	ImageView iv_kiss;
	ImageView iv_fly;
	ImageView iv_tosend;
	ImageView iv_toshare;
	ImageView iv_tojudge;
	
	AnimationDrawable runAnim;
	AnimationDrawable kissAnim;
	AnimationDrawable flyAnim;

	/**
	 * Loading-panel animation taken from the retry button's background; showLoadingDialog starts
	 * it and hideLoadingDialog stops it.
	 */
	AnimationDrawable drawable;
	
	LinearLayout ll_send_null;
	LinearLayout ll_judge_null;
	LinearLayout ll_get_null;
	LinearLayout ll_loading;
	
	/**
	 * Set before a list request and cleared in every list callback, so a second load, refresh or
	 * retry is ignored while one is pending.
	 */
	boolean isLoading=false;
    /**
     * True once a search condition from the search screen is applied: onRefresh then keeps that
     * condition, and an empty reply clears page 1 instead of only toasting.
     */
    boolean isRepair=false;
    /**是否由下拉刷新或加载更多触发，此时不显示加载框**/
    boolean isRefreshing=false;
    /**
     * Item handed to the evaluation screen, kept so a successful return can mark it through
     * adapter.updateWaybill.
     */
    private Waybill tmpWaybill;
    
  	@SuppressLint("InflateParams")
	@Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
  		// Inflated without a parent, which is why the InflateParams lint warning is suppressed.
  		view = inflater.inflate(R.layout.frag_putexpress, null);
  		findView();
  		// These casts require the backgrounds of these image views to be animation-list drawables;
  		// any other drawable throws ClassCastException here.
  		runAnim=(AnimationDrawable)iv_run.getBackground();
  		kissAnim=(AnimationDrawable)iv_kiss.getBackground();
  		flyAnim=(AnimationDrawable)iv_fly.getBackground();
  		drawable=(AnimationDrawable)again_get_btn.getBackground();
  		
  		adapter = new UpdateInfo(getActivity(), waybills, this,xl_putexpressList);
		xl_putexpressList.setAdapter(adapter);
		xl_putexpressList.setPullLoadEnable(true);
		xl_putexpressList.setXListViewListener(this);
		// getArguments() must be non-null. A missing "mode" key reads as 0, which falls through to
		// the queryExpress branch below.
		listType=getArguments().getInt("mode");
		adapter.setListType(listType);
		// The stored user must be non-null, since its id and code are read right away and again on
		// refresh and share.
		user=UserManager.getInstance(getActivity()).getUser();
	
		isRepair = false;
		page = 1;
		expressCondition = new ExpressCondition();
		expressCondition.setUserId(user.getUserId());
		expressCondition.setIdentificationCode(user.getIdentificationCode());
		// 展示10条数据
		expressCondition.setPageSize(10);
		expressCondition.setPageNo(page);
		expressCondition.setQueryType(listType);
		// Clearing before the first request means page 1 always starts from an empty list.
		waybills.clear();
		// 按当前模式查询
		if (listType == 3) {
			// When a request is already pending, the view is returned early, skipping the click
			// wiring and the empty check below.
			if (isLoading) {
				return view;
			}
			isLoading = true;
			queryHistoryList();
		}else if(listType==4){
			if (isLoading) {
				return view;
			}
			isLoading = true;
			queryCommentList();
		}else{
				if(isLoading){
					return view;
				}
				isLoading=true;
				queryExpress();	
		}
		
		// 绑定点击事件
		again_get_btn.setOnClickListener(this);
		iv_tosend.setOnClickListener(this);
		iv_toshare.setOnClickListener(this);
		iv_tojudge.setOnClickListener(this);
		// The list is still empty at this point, so the mode's empty panel shows until the first
		// reply arrives.
		doEmptyCheck();
  		return view;
  	}
  
    /**
	 * xutils查询运单信息
	 */
    private void queryExpress(){
		// Builds the form body from expressCondition; the code, name, state and date filters are
		// sent only when set, and numbers and dates are turned into strings by concatenation.
		RequestParams params=new RequestParams("utf-8");
		params.addBodyParameter("queryType", ""+expressCondition.getQueryType());
		params.addBodyParameter("identificationCode", expressCondition.getIdentificationCode());
		params.addBodyParameter("userId", ""+expressCondition.getUserId());
		params.addBodyParameter("pageNo", ""+expressCondition.getPageNo());
		params.addBodyParameter("pageSize", ""+expressCondition.getPageSize());
		if(!TextUtils.isEmpty(expressCondition.getExpressCode())){
			params.addBodyParameter("expressCode",  expressCondition.getExpressCode());
		}
		if(!TextUtils.isEmpty(expressCondition.getReceiveName())){
			params.addBodyParameter("receiveName",  expressCondition.getReceiveName());
		}
		if(expressCondition.getState()!=null){
			params.addBodyParameter("state",  ""+expressCondition.getState());
		}
		if(expressCondition.getQueryBeginDate()!=null){
			params.addBodyParameter("queryBeginDate",  ""+expressCondition.getQueryBeginDate());
		}
		if(expressCondition.getQueryEndDate()!=null){
			params.addBodyParameter("queryEndDate", ""+ expressCondition.getQueryEndDate());
		}
		params.addBodyParameter("callPhone", "android");
		
		new HttpUtils().send(HttpMethod.POST,"https://ms.parcelservice.example/express/expressSearch.action",params , new RequestCallBack<String>() {
					
			@Override
			public void onStart() {
			}
					
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
					
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

			// Flags and pull indicators are reset before the reply is inspected, so they end the
			// same way whatever the reply holds.
			isLoading=false;
				isRefreshing = false;
				hideLoadingDialog();
				onLoad();

				// The parsed message can be null; both the null message and the null-data case
				// fall through to the no-data branch.
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
				// 成功执行方法
					try {
						if (msg != null && msg.getData() != null) {
							Gson gson = new Gson();
							Type listType = new TypeToken<List<Waybill>>() {}.getType();
							// Page 1 replaces the rows; later pages append to them.
							if (page == 1) {
								waybills.clear();
							}
							List<Waybill> list = gson.fromJson(msg.getData().toString(),listType);
							if (list !=null && list.size()>0) {
									
									// Example: 10 rows shown and 10 more arrive, so position is 10
									// and setSelection(9) keeps the last previously seen row in
									// view.
									int position = 0;
									if (waybills != null) {
										if (waybills.size() > 0) {
											position=waybills.size();
											waybills.addAll(list);
										} else {
											waybills = list;
										}
									}
									adapter.setWaybills(waybills);
									adapter.setListType(ExpressFragment.this.listType);
									xl_putexpressList.setAdapter(adapter);
									xl_putexpressList.setSelection(position-1);
								// page advances only when rows arrived, so after an empty page the
								// next load-more asks for the same page number again.
								page++;
							}else{
								ToastUtils.show(getActivity(), "没有更多了，宝！");
							}
							doEmptyCheck();
						} else {
							// With no data, a search (isRepair) clears page 1 to show an empty
							// result, while a normal load keeps its rows and only shows a toast.
							if (isRepair) {
								if (page == 1) {
									waybills.clear();
								}
								adapter.setWaybills(waybills);
								doEmptyCheck();
							}else{
								ToastUtils.show(getActivity(),"没有更多了，宝！");
							}
						}
					} catch (Exception e) {
					}
				}
					
				@Override
				public void onFailure(HttpException error, String msg) {
				// On failure, page and rows are left as they were, so a later retry asks for the
				// same page.
				isLoading=false;	
				isRefreshing=false;
				onLoad();
				hideLoadingDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
				}
			});
		
	}
    
    
	private void queryHistoryList(){
		// Reads the user again from UserManager instead of using the field. pageSize is always 10
		// here, even after onRefresh sets 20 on the condition.
		User user=UserManager.getInstance(getActivity()).getUser();
		RequestParams params=new RequestParams();
		params.addBodyParameter("userId", ""+user.getUserId());
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("pageNo", ""+expressCondition.getPageNo());
		params.addBodyParameter("pageSize", "10");
		params.addBodyParameter("callPhone", "android");
		
		new HttpUtils().send(HttpMethod.POST, "https://ms.parcelservice.example/express/getSelectHistory.action", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
					isLoading=false;
					isRefreshing = false;
				hideLoadingDialog();
				onLoad();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
					try {
						if(msg!=null&&msg.getData()!=null){
							// The reply is parsed into expressCondition, which then supplies the
							// item JSON through getUserList and the reference code through
							// getWaybillCode.
							expressCondition.paserMsMessageToContion(msg.getData().toString());
							Gson gson=new Gson();
							Type listType=new TypeToken<List<Waybill>>(){}.getType();
							List<Waybill> list=gson.fromJson(expressCondition.getUserList(), listType);
							if(list!=null&&list.size()>0){
								// A single returned item whose code equals the condition's waybill
								// code counts as no new data, and the rows stay as they are.
								if(list.size()==1&&list.get(0).getWaybillCode().toString().equals(expressCondition.getWaybillCode())){
									ToastUtils.show(getActivity(), "暂无新的数据~");
								}else{
									if (page == 1) {
										waybills.clear();
									}	
									waybills.addAll(list);
									adapter.setListType(ExpressFragment.this.listType);
									adapter.setWaybills(waybills);
									xl_putexpressList.setAdapter(adapter);
									// The next page is derived from the condition's pageNo rather
									// than by incrementing: pageNo 2 gives page 3.
									page=expressCondition.getPageNo()+1;
								}
							}else {
								// An empty item list clears page 1 and updates the empty panel
								// before the toast.
								if (page == 1) {
									waybills.clear();
								}
								adapter.setWaybills(waybills);
								doEmptyCheck();
								ToastUtils.show(getActivity(), "暂无新的数据~");
							}
							doEmptyCheck();
						}else {
							if (isRepair) {
								if (page == 1) {
									waybills.clear();
								}
								adapter.setWaybills(waybills);
								doEmptyCheck();
							}else{
								ToastUtils.show(getActivity(), "暂无新的数据~");
							}
						}
					} catch (Exception e) {
						// 解析出错时忽略
					}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				isLoading=false;
				isRefreshing = false;
				onLoad();
				hideLoadingDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}
		});
	}
	
	/**
	 * Sends the user id, code, page number and page size from expressCondition. This is the only
	 * list query whose onStart shows the loading panel.
	 */
	private void queryCommentList(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", ""+expressCondition.getUserId());
		params.addBodyParameter("identificationCode", expressCondition.getIdentificationCode());
		params.addBodyParameter("pageNo", "" + expressCondition.getPageNo());
		params.addBodyParameter("pageSize", ""+expressCondition.getPageSize());
		params.addBodyParameter("callPhone", "android");
		
		new HttpUtils().send(HttpMethod.POST, "https://ms.parcelservice.example/express/getWaitCommentLists.action", params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				// Pull-to-refresh and load-more set isRefreshing, so the list's own indicator is
				// used instead of the full loading panel.
				if(!isRefreshing){
					showLoadingDialog();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				isLoading=false;
				isRefreshing=false;
				onLoad();
				hideLoadingDialog();
				ToastUtils.show(getActivity(), "连接服务器失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				isLoading=false;
				isRefreshing=false;
				hideLoadingDialog();
				onLoad();
				MsMessage msg = paserJsonToMsMessage(responseInfo.result);
					
					try {
						if(msg!=null&&msg.getData()!=null){
							Gson gson=new Gson();
							Type listType=new TypeToken<List<Waybill>>(){}.getType();
							if (page == 1) {
								waybills.clear();
							}
							List<Waybill> list = gson.fromJson(msg.getData().toString(),listType);
							if(list!=null&&list.size()>0){
								int position = 0;
								if (waybills != null) {
									if (waybills.size() > 0) {
										position=waybills.size();
										waybills.addAll(list);
									}else{
										waybills = list;
									}
								}
								adapter.setWaybills(waybills);
								// The list type is fixed to 4 here instead of copied from the
								// field.
								adapter.setListType(4);
								xl_putexpressList.setAdapter(adapter);
								xl_putexpressList.setSelection(position-1);
								page++;
							}else{
								ToastUtils.show(getActivity(), "没有更多了，宝！");
							}
							doEmptyCheck();
						}else {
							if (isRepair) {
								if (page == 1) {
									waybills.clear();
								}
								adapter.setWaybills(waybills);
								doEmptyCheck();
							}else{
								ToastUtils.show(getActivity(), "没有更多了，宝！");
							}
						}
					} catch (Exception e) {
						// 解析出错时忽略
					}
			}
		});
	}

	/**
	 * Asks the content resolver for the image DATA column of the uri and returns that column from
	 * the first row.
	 */
	protected static String getAbsoluteImagePath(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        
        return  cursor.getString(columnIndex);
    }
	
	/**
	 * Sends the selected item code, the operation type and the current mode. isLoading is not
	 * touched, so this can run alongside a list request.
	 */
	private void handleExpress(){
		RequestParams params=new RequestParams("utf-8");
		params.addBodyParameter("identificationCode", user.getIdentificationCode());
		params.addBodyParameter("userId", ""+user.getUserId());
		params.addBodyParameter("waybillCode", this.waybillId);
		params.addBodyParameter("type", handlerType+"");
		params.addBodyParameter("listType", listType+"");
		params.addBodyParameter("callPhone", "android");
		
		new HttpUtils().send(HttpMethod.POST, "https://ms.parcelservice.example/express/expressOperation.action", params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			
			}
			
			public void onSuccess(ResponseInfo<String> responseInfo) {
					MsMessage msg = paserJsonToMsMessage(responseInfo.result);
		
						if(msg!=null&&msg.getData()!=null){
							
							try {
								// On data, the adapter applies the new state from the reply JSON;
								// a reply without data but with a message only shows that message.
								adapter.updateState(msg.getData().toString());
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								// 解析出错时提示重新获取
								ToastUtils.show(getActivity(), "数据歪了，请重新获取一下吧");
							}
						}else if(msg != null){
							ToastUtils.show(getActivity(), msg.getMessage());
						}
			};
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(getActivity(), "连接服务器失败");
			}
		});

	}

	/**
	 * item must be a String item code, and viewType becomes the operation type sent by
	 * handleExpress.
	 */
	@Override
	public void OnViewClicked(View v, int viewType,Object item) {
		waybillId=(String)item;
		handlerType=viewType;
		handleExpress();
	}

	
	/**
	 * 初始化视图
	 */
	private void findView() {
		xl_putexpressList=(XListView)view.findViewById(R.id.xl_putexpressList);
		again_get_btn = (ImageView) view.findViewById(R.id.again_get_btn);
		tv_loadingMsg=(TextView)view.findViewById(R.id.tv_loadingMsg);
		nodata=view.findViewById(R.id.nodata);
		iv_run=(ImageView)view.findViewById(R.id.iv_run);
		iv_tosend=(ImageView)view.findViewById(R.id.iv_tosend);
		iv_kiss=(ImageView)view.findViewById(R.id.iv_kiss);
		iv_toshare=(ImageView)view.findViewById(R.id.iv_toshare);
		iv_fly=(ImageView)view.findViewById(R.id.iv_fly);
		iv_tojudge=(ImageView)view.findViewById(R.id.iv_tojudge);
		ll_send_null=(LinearLayout)view.findViewById(R.id.ll_send_null);
		ll_judge_null=(LinearLayout)view.findViewById(R.id.ll_judge_null);
		ll_get_null=(LinearLayout)view.findViewById(R.id.ll_get_null);
		ll_loading=(LinearLayout)view.findViewById(R.id.ll_loading);
	}
	
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// On restore, the mode comes from the saved "mode" key and the list restarts at page 1
			// with a fresh condition, guarded by isLoading like onCreateView.
			if (savedInstanceState != null) {
				listType = savedInstanceState.getInt("mode");
				adapter.setListType(listType);
				isRepair = false;
				page = 1;
				expressCondition = new ExpressCondition();
				expressCondition.setUserId(user.getUserId());
				expressCondition.setIdentificationCode(user.getIdentificationCode());
				// 展示10条数据
				expressCondition.setPageSize(10);
				expressCondition.setPageNo(page);
				expressCondition.setQueryType(listType);
				waybills.clear();
				if (listType == 3) {
					if (isLoading) {
						return;
					}
					isLoading = true;
					queryHistoryList();
				}
				else if(listType==4){
					if (isLoading) {
						return;
					}
					isLoading = true;
					queryCommentList();
				}
				else {
					if (isLoading) {
						return;
					}
					isLoading = true;
					queryExpress();
					
				}
			}
			// Reapplied on both paths, so the condition's query type always matches listType after
			// creation.
			expressCondition.setQueryType(listType);
			doEmptyCheck();
		}


		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// resultCode is not checked; each case acts only on a non-null data Intent.
			switch (requestCode) {
			case REQUESTCODE_SECELET: {
				if (data != null) {
					isRepair = true;
					page = 1;
					// The search screen returns a whole serialized condition that replaces the
					// current one, and the list reloads from page 1 with it.
					expressCondition = (ExpressCondition) data.getSerializableExtra("condition");
					queryExpress();	
				}
			}
			break;
			case REQUESTCODE_EVALUTION:{
				if(data!=null){
					// A missing isSuccess extra counts as success because the default is true.
					boolean isSuccess=data.getBooleanExtra("isSuccess", true);
					if(isSuccess){
						adapter.updateWaybill(this.tmpWaybill,4);
					}
				}
			}
				break;
			case REQUESTCODE_EDIT:{
				if(data!=null){
					Waybill newWaybill=(Waybill) data.getSerializableExtra("waybill");
					if(newWaybill!=null){
						// Operation code 5 tells the adapter to replace the row with the edited
						// waybill.
						adapter.updateWaybill(newWaybill,5);
					}
				}
			}
				break;
			default:
				break;
		}
			super.onActivityResult(requestCode, resultCode, data);
	 }
    
    
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Retry reruns the mode's query with the current page and condition without resetting
			// either, and uses the isLoading guard.
			case R.id.again_get_btn:{
				if(isLoading){
					return;
				}
				isLoading=true;
				
				if(listType==3){
					queryHistoryList();
				}else if(listType==4){
					queryCommentList();
				}else {
					queryExpress();
				}
			}break;
			case R.id.iv_tosend:{
						Intent intent=new Intent(getActivity(),ShortCutSendActivity.class);
						startActivity(intent);
						// The host activity is finished after the send screen starts, so back does
						// not return here.
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			}break;
			case R.id.iv_toshare:{
		    	  Intent intent=new Intent();
		    	  intent.setAction(Intent.ACTION_SEND);
		    	  intent.setType("text/*");	// 纯文本
		    	  UserManager.getInstance(getActivity()).getUser();
		    	  // An empty nickname is replaced by a fixed word; getNickName must not return
		    	  // null.
		    	  String name=user.getNickName().equals("")?"我":user.getNickName();
		    	  intent.putExtra(Intent.EXTRA_TEXT, name+"向你推荐了指尖快递，点击可下载安装http://www.parcelservice.example/soft/appDownload.jsp?source=app");
		    	  startActivity(intent);
			}break;
			case R.id.iv_tojudge:{
					// Opens the app's own store listing through a market: URI built from the
					// package name.
					Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					startActivity(intent);
			}break;
			
		}
	}
		
		public void shareMsg(String activityTitle, String msgTitle, String msgText,
				String imgPath) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// A null or empty path shares plain text; an image is attached as a stream only when
			// the path names an existing regular file.
			if (imgPath == null || imgPath.equals("")) {
				intent.setType("text/plain"); // 纯文本
			} else {
				File f = new File(imgPath);
				if (f != null && f.exists() && f.isFile()) {
					intent.setType("image/jpg");
					Uri u = Uri.fromFile(f);
					intent.putExtra(Intent.EXTRA_STREAM, u);
				}
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
			intent.putExtra(Intent.EXTRA_TEXT, msgText);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, activityTitle));
		}
		
		@Override
		public void onLoadMore() {
			// isRefreshing is set before the guard, so the pending or next request skips the full
			// loading panel.
			isRefreshing = true;
			if (isLoading) {
				return;
			}
			isLoading = true;
			// Copies the next page number into the condition, because every query reads pageNo
			// from expressCondition.
			expressCondition.setPageNo(page);
			if (listType == 3) {
				queryHistoryList();
			}else if(listType==4){
				queryCommentList();
			}else {
				queryExpress();
			}
		}

		@Override
		public void onRefresh() {
			isRefreshing = true;
			if (isLoading) {
				return;
			}
			isLoading = true;

			// During a search the filters are kept and only paging is reset; otherwise the
			// condition starts empty.
			if (!isRepair) {
				expressCondition = new ExpressCondition();
			}
			page = 1;
			expressCondition.setUserId(user.getUserId());
			expressCondition.setIdentificationCode(user.getIdentificationCode());
			// 展示20条数据
			expressCondition.setPageSize(20);
			expressCondition.setPageNo(page);
			expressCondition.setQueryType(listType);
			if (listType == 3) {
				queryHistoryList();
			}else if(listType==4){
				queryCommentList();
			}else {
				queryExpress();
			}
		}
	@SuppressLint("SimpleDateFormat")
	final void onLoad() {
		// Ends both the pull-down and the load-more indicators and stamps the refresh time as
		// local time in the shown pattern.
		xl_putexpressList.stopRefresh();
		xl_putexpressList.stopLoadMore();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = df.format(new Date(System.currentTimeMillis()));
		xl_putexpressList.setRefreshTime(date);
	}
	
	/**
	 * 空数据提示
	 */
	@Override
	public void doEmptyCheck() {
		// Decides only by row count: rows show the list and hide the empty panels; no rows hide
		// the list and start the mode's empty animation.
		if (waybills.size() > 0) {
			xl_putexpressList.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			stopAnimation();
			
		} else {
			xl_putexpressList.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			startAnimation(listType);
			
		}
	}

	public void search() {
		// Opens the search screen with the current condition; its result comes back to
		// onActivityResult under REQUESTCODE_SECELET.
		startActivityForResult(
				new Intent(getActivity(), MyExpressSearchActivity.class).putExtra("condition",
						expressCondition), REQUESTCODE_SECELET);
		getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
	}
	
	public void updateBackofData(OnBackofUpdateListener listener){
		// Passes the live adapter to the listener synchronously.
		listener.OnBackofUpdate(adapter);
	}

	@Override
	public void doSomeThing(View v, int which,Object item) {
			// which 4 opens evaluation and 5 opens editing; other values do nothing.
			switch (which) {
			case 4:{
				int isSender=0;
				Intent intent = new Intent(getActivity(),AddEvaluationActivity.class);
					tmpWaybill=(Waybill)item;
					   try {
							// If the logged-in user is the sender, the taker's phone is passed;
							// any exception here, such as unboxing a null id, leaves isSender 0
							// and passes the deliverer's phone.
							if(UserManager.getInstance(getActivity()).getUser().getUserId().longValue()==tmpWaybill.getSenderId().longValue()){
									isSender=1;
							}
					   } catch (Exception e) {}
					if(isSender!=0){
						intent.putExtra("courier", tmpWaybill.getTakerTelphone());
					}else{
						intent.putExtra("courier", tmpWaybill.getDeliverTelphone());
					}
					intent.putExtra("carrier", tmpWaybill.getCarrierId());
					// getWaybillCode must be non-null, since toString is called on it.
					intent.putExtra("waybillId", tmpWaybill.getWaybillCode().toString());
					intent.putExtra("type", listType);
					startActivityForResult(intent, REQUESTCODE_EVALUTION);
					getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			}break;
			case 5:{
				Intent intent = new Intent(getActivity(), MyExpressEditActivity.class);
				intent.putExtra("waybill", (Waybill)item);
				startActivityForResult(intent,REQUESTCODE_EDIT);
				getActivity().overridePendingTransition(R.anim.enterin, R.anim.exitin);
			}break;
			}
	}
	
	@Override
	public void showLoadingDialog(){
		// Hides the empty panels first so they do not show under the loading panel.
		stopAnimation();
		ll_loading.setVisibility(View.VISIBLE);
		tv_loadingMsg.setText("正在努力加载中...");
		drawable.start();
	}
	/**
	 * Hiding the loading panel always ends in an empty check, so the list or an empty panel
	 * becomes visible again.
	 */
	@Override
	public void hideLoadingDialog(){
		ll_loading.setVisibility(View.GONE);
		drawable.stop();
		doEmptyCheck();
	}
	
	/**
	 * 开始不同类型的动画
	 * @param viewtype
	 */
	public void startAnimation(int viewtype){
		// Modes 1, 2 and 4 each start their own animation, stop the other two and show the
		// matching panel; mode 3 and any other value change nothing.
		if(viewtype==1){
			runAnim.start();
			kissAnim.stop();
			flyAnim.stop();
			
			ll_send_null.setVisibility(View.VISIBLE);
			ll_get_null.setVisibility(View.GONE);
			ll_judge_null.setVisibility(View.GONE);
			
		}if(viewtype==2){
			kissAnim.start();
			runAnim.stop();
			flyAnim.stop();
			
			ll_send_null.setVisibility(View.GONE);
			ll_get_null.setVisibility(View.VISIBLE);
			ll_judge_null.setVisibility(View.GONE);
		}
		if(viewtype==4){
			flyAnim.start();
			runAnim.stop();
			kissAnim.stop();
			
			ll_send_null.setVisibility(View.GONE);
			ll_get_null.setVisibility(View.GONE);
			ll_judge_null.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏所有空数据提示
	 */
	public void stopAnimation(){
		// Only panel visibility changes here; the animations keep running until startAnimation
		// switches them.
		ll_send_null.setVisibility(View.GONE);
		ll_get_null.setVisibility(View.GONE);
		ll_judge_null.setVisibility(View.GONE);
	}
}
