/*
 * Runs a three-page send flow in a JazzyViewPager with swiping turned off: CarrierFragment,
 * AppointmentFragment and SummaryFragment. The carrier menu is a popup list filled by request 319,
 * which is built from the sender address in the shared Waybill. requestCallBack fills the list's
 * adapter and cancels a 10-second timeout runnable; if that runnable fires, it sends message 0 to
 * the static handler, which shows the timeout layout. Choosing a carrier copies it into the
 * waybill, sends its remark and the waybill to AppointmentFragment.messageHandler, and moves to
 * page 1. exitAllowed lets the back key and topbar leave without the confirm dialog. initParmers
 * has to run before initViews, which adds the fragments it creates.
 */
package com.pelrovik.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ui.helper.ActivityHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.adapter.CarrierListAdapter3;
import com.common.adapter.ExpressPagerAdapter;
import com.common.listener.CarrierSelectListener;
import com.common.fragment.AppointmentFragment;
import com.common.fragment.CarrierFragment;
import com.common.fragment.SummaryFragment;
import com.common.model.Carrier;
import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.ui.RotateLoading;
import com.common.ui.Topbar;
import com.common.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.ViewPagerScroller;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递下单
 */
public class SendExpressActivity1 extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, CarrierSelectListener {

    private static final String TAG = SendExpressActivity1.class.getSimpleName();

    /** 当前页的序号，从0开始 */
    int currentPage = 0;
    /** 为true时通过ActivityHelper结束页面，否则直接finish */
    boolean finishOnBack = true;
    /**
     * When true, the back key and the topbar's left button finish at once, without confirmExit.
     */
    boolean exitAllowed;

    private List<Fragment> fragments;
    /** 下单的包裹实体 */
    Waybill waybill;
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    public JazzyViewPager viewPager;

    private List<Carrier> carriers;
    private CarrierFragment firstFragment;
    private AppointmentFragment secondFragment;
    private SummaryFragment thirdFragment;
    private TimeoutTimer timer;
    private SendExpressActivity.CountdownCallback callback;

    private String city;
    PopupWindow popupWindow;
    View menuView;
    CarrierListAdapter3 carrierAdapter;
    /**
     * Recreated in every initViews; message 0 stops the spinner and shows the timeout layout of
     * the menu that is currently open.
     */
    public static Handler handler;
    RotateLoading loadingView;
    LinearLayout timeoutLayout;

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_sendexpress);
        ActivityHelper.inject(this, R.layout.activity_sendexpress);

        // The option asks for high-accuracy fixes with GPS, Baidu's bd09ll coordinates and address
        // details, and it is applied to the client before start.
        locationOption = new LocationClientOption();

        viewPager = (JazzyViewPager) findViewById(R.id.vp_sendExpress);

        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(viewPager);

        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);

        // These adds fix the page indices 0 to 2 used by onPageSelected, onKeyDown and
        // onCarrierSelected.
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);

        viewPager.setCurrentItem(currentPage);

        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new ExpressPagerAdapter(getSupportFragmentManager(), fragments, viewPager));

        bindTopbar();

        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);

        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(locationOption);

        LocationReceiver receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);
        locationClient.start();

        // showCarrierMenu posts through this handler, so it can only run after initViews.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    loadingView.stop();
                    timeoutLayout.setVisibility(View.VISIBLE);
                    break;
                }

            }
        };
    }

	private void bindTopbar() {
		getTopbar().setOnTitleClick(new Topbar.OnTitleClick() {
			public void onRightClick(View v) {
			}

			public void onLeftClick(View v) {
			    // Same choice as onKeyDown: leave directly when exitAllowed is set, otherwise ask
			    // through confirmExit.
			    if (SendExpressActivity1.this.exitAllowed) {
		            if (finishOnBack) {
		                ActivityHelper.finishActivity(SendExpressActivity1.this);
		            } else {
		                finish();
		            }
		        } else {
		            confirmExit();
		        }
			}
		});
	}

    @Override
    public final void initValues() {
    }

    @Override
    public final void initParmers() {
        fragments = new ArrayList<Fragment>();
        firstFragment = new CarrierFragment();
        secondFragment = new AppointmentFragment();
        thirdFragment = new SummaryFragment();
        waybill = new Waybill();
        timer = new TimeoutTimer(120000, 1000);
    }

    /**
     * Sends request 319 with the sender's province, city, district and address as a JSON object;
     * the reply is handled in requestCallBack under the same code.
     */
    public final void requestCarriers(int type) {
        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("platform", "Android");
        rq.addQueryStringParameter("requestCode", "EXPRESS_GETCARRIESRBYSADD");
        // Each value is quoted through jsonString, e.g. province "Zhejiang" with a null city gives
        // {"senderProvinceName":"Zhejiang","senderCityName":"null",...}.
        rq.addQueryStringParameter("params", "{\"senderProvinceName\":" + jsonString(waybill.getSenderProvinceName()) + ",\"senderCityName\":" + jsonString(waybill.getSenderCityName())
                + ",\"senderDistrictName\":" + jsonString(waybill.getSenderDistrictName()) + ",\"senderAddress\":" + jsonString(waybill.getSenderAddress()) + "}");
        requestServer("https://ms.courier.example/express_new/remote_ExpressBusiness.action", 319, false, false, rq);
    }

    /**
     * String.valueOf turns null into "null", and Gson then quotes and escapes the text, so quotes
     * or backslashes in an address cannot break the JSON.
     */
    private static String jsonString(Object value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /** 弹出承运商选择菜单，10秒内未加载完成则显示超时提示 */
    public void showCarrierMenu() {
        // Each call inflates a fresh menu and replaces menuView, timeoutLayout, loadingView and
        // carrierAdapter, so the handler and requestCallBack act on the latest menu.
        menuView = getLayoutInflater().inflate(R.layout.activity_menutop, null);
        ListView listView = (ListView) menuView.findViewById(R.id.lv_menutop);
        ImageView closeImage = (ImageView) menuView.findViewById(R.id.iv_menutop);
        TextView reloadText = (TextView) menuView.findViewById(R.id.reload_txt);
        timeoutLayout = (LinearLayout) menuView.findViewById(R.id.loading_timeout_layout);
        // Schedules the timeout before the spinner starts; this method does not request carriers
        // itself, and the list fills only when a 319 reply arrives.
        handler.postDelayed(timeoutRunnable, 10000L);
        loadingView = (RotateLoading) menuView.findViewById(R.id.rotateloading);
        loadingView.start();
        // Created with no carriers and with this activity as the listener, so taps on rows reach
        // onSelect.
        carrierAdapter = new CarrierListAdapter3(this, null, this);
        listView.setAdapter(carrierAdapter);
        // Rows slide in with the list_item_right animation in list order, each one delayed by 0.7
        // of the animation's length.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_item_right);
        listView.startLayoutAnimation();
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.7F);
        listView.setLayoutAnimation(controller);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Reload hides the timeout message, restarts the spinner and sends request 319 again.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeoutLayout.setVisibility(View.GONE);
                loadingView.start();
                requestCarriers(0);
            }
        });
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The height is the screen height minus 300 px, e.g. 1920 gives 1620; the popup drops down
        // under the topbar and is focusable, and the background drawable lets a touch outside
        // dismiss it.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, windowManager.getDefaultDisplay().getHeight() - 300, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAsDropDown(findViewById(R.id.topbar), 0, 0);
    }

    @Override
    public final void requestCallBack(boolean success, int requestCode, MsMessage msMessage, String response) {
        switch (requestCode) {
            case 319:
                if (success) {
                    // The response data is parsed as a JSON list of Carrier; when success is false
                    // nothing changes, and the spinner runs until the timeout shows.
                    String result = msMessage.getData().toString();
                    carriers = new Gson().fromJson(result, new TypeToken<List<Carrier>>() {
                    }.getType());
                    carrierAdapter.setCarriers(carriers);

                    loadingView.stop();
                    // Cancelling the timeout keeps the timeout layout hidden once carriers have
                    // arrived.
                    handler.removeCallbacks(timeoutRunnable );
                }
                break;
        }
    }

    /**
     * Posts message 0 instead of touching the views, so all menu view changes go through
     * handleMessage.
     */
    Runnable timeoutRunnable  = new Runnable() {
        
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        Topbar topbar = getTopbar();
        Log.i(TAG, "position=" + position);
        currentPage = position;

        switch (position) {
            case 0:
                topbar.setTitle("我要发件");
                this.bindTopbar();
                break;

            case 1:
                // Page 1 leaves the title and topbar listener as they are.
                if (!exitAllowed) {
                }

                break;

            case 2:
                // The last page swaps the left button for a home icon that finishes without
                // asking.
                topbar.setTitle("下单完成");
                topbar.setLeftIcon(R.drawable.nav_icon_home);
                topbar.setOnTitleClick(new Topbar.OnTitleClick() {
                    @Override
                    public void onLeftClick(View v) {
                        ActivityHelper.finishActivity(SendExpressActivity1.this);
                    }

                    @Override
                    public void onRightClick(View v) {

                    }

				});
                break;
        }
    }

    /**
     * 判断当前页是否为第一页。如果为第一页，当点击返回键时提示用户是否放弃这次操作。
     */
    final boolean isFirstPage() {
        return (currentPage == 0);
    }

    public final Waybill getWaybill() {
        return waybill;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The checks run in order: exitAllowed finishes, page 0 asks, page 1 returns to page 0,
        // and back on page 2 does nothing; the back key is always consumed, and other keys go to
        // the default handling.
        if (exitAllowed && keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishOnBack) {
                ActivityHelper.finishActivity(SendExpressActivity1.this);
            } else {
                finish();
            }
        } else if (isFirstPage() && keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && currentPage != 2) {
            currentPage--;
            currentPage = currentPage < 0 ? 0 : currentPage;

            viewPager.setCurrentItem(currentPage);
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    final void confirmExit() {
        // 如果第一页的某一项已经填写而用户想返回，向用户提醒退出确认
        if ((firstFragment.addressInput != null)) {
            DialogUtils.showTipDialog(SendExpressActivity1.this, "温馨提示", "放弃", "取消", getString(R.string.whether_to_give_up_this_operation), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    if (finishOnBack) {
                        ActivityHelper.finishActivity(SendExpressActivity1.this);
                    } else {
                        finish();
                    }

                }
            }, true);
            // 如果填写信息为空，直接退出
        } else if (finishOnBack) {
            ActivityHelper.finishActivity(SendExpressActivity1.this);
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Stops location updates when the activity leaves the screen.
        locationClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot fire after the activity is gone, and clears both
        // addresses on the app-wide price model so the next order starts empty.
        handler.removeCallbacks(timeoutRunnable);

        PelroVikApp.getInstance().getExpressPriceModel().setSenderAddress(null);
        PelroVikApp.getInstance().getExpressPriceModel().setReceiverAddress(null);
    }

    /**
     * Uses SendExpressActivity's callback type; registering one starts the two-minute countdown.
     */
    public final void setCallback(final SendExpressActivity.CountdownCallback callback) {
        this.callback = callback;
        timer.start();
    }

    final class TimeoutTimer extends CountDownTimer {

        public TimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onFinish() {
            callback.onFinish();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            callback.onTick(millisUntilFinished);
        }
    }

    public final class LocationReceiver implements BDLocationListener {

        private SendExpressActivity1 activity;

        public LocationReceiver() {
            this.activity = SendExpressActivity1.this;
        }

        @Override
        public final void onReceiveLocation(BDLocation location) {
            String latLng = location.getLatitude() + "_" + location.getLongitude();

            location.getCity();
        }
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(final String city) {
        this.city = city;
    }

	@Override
	public final void onSelect(int position, int useStatus) {
		// useStatus is ignored; the tapped row becomes the index into carriers, with group 0.
		onCarrierSelected(0, position);
	}

	public final void onCarrierSelected(int group, int index) {
		// index refers to the carriers list from the latest 319 reply; the carrier's org id is
		// stored as the waybill's agent id.
		waybill.setCarrierCode(carriers.get(index).getCarrierCode());
		waybill.setCarrierId(carriers.get(index).getCarrierId());
		waybill.setCarrierName(carriers.get(index).getCarrierName());
		waybill.setAgentId(carriers.get(index).getOrgId());

		// A new Message is made for each send because a message cannot be sent again once queued;
		// what 0 carries the carrier's remark and what 1 carries the waybill.
		Message message = new Message();
		message.what = 0;
		message.obj = carriers.get(index).getRemark();
		AppointmentFragment.messageHandler.sendMessage(message);

		message = new Message();
		message.what = 1;
		message.obj = waybill;
		AppointmentFragment.messageHandler.sendMessage(message);

		// Moves to the appointment page and then closes the menu.
		viewPager.setCurrentItem(1);
		popupWindow.dismiss();
	}
}
