/*
 * Drives a four-page order flow for sending a parcel in a JazzyViewPager with swiping turned off,
 * so pages change only through setCurrentItem calls made by the fragments or by the back key.
 * initParmers has to run before initViews, because it creates the fragment list and the four
 * fragments that initViews adds to the adapter. It also creates the shared Waybill that the pages
 * reach through getWaybill. onPageSelected retitles the topbar and refreshes the page being
 * entered, onKeyDown steps back one page, and confirmExit asks before discarding input. A Baidu
 * LocationClient keeps latLng current, and a two-minute countdown relays its ticks to whichever
 * callback was registered last.
 */
package com.pelrovik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ui.helper.ActivityHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.common.adapter.ExpressPagerAdapter;
import com.common.fragment.ConfirmFragment;
import com.common.fragment.ExpressInfoFragment;
import com.common.fragment.PickupFragment;
import com.common.fragment.SecondFragment;
import com.common.model.Carrier;
import com.common.model.GtHessianAgent;
import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.model.YuguRequestModel;
import com.common.ui.Topbar;
import com.common.utils.DialogUtils;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递下单
 */
public class SendExpressActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = SendExpressActivity.class.getSimpleName();

    private ExpressInfoFragment firstFragment;
    private SecondFragment secondFragment;
    private ConfirmFragment thirdFragment;
    private PickupFragment fourthFragment;

    /** 当前页的序号，从0开始 */
    int currentPage = 0;
    /**
     * Stays -1 until the back key first moves back, then records the page that was left, e.g.
     * pressing back on page 2 sets it to 2 and currentPage to 1.
     */
    int previousPage = -1;
    /** 为true时通过ActivityHelper结束页面，否则直接finish */
    boolean finishOnBack = true;

    /** 供应的重量 */
    private List<String> items;
    private List<Fragment> fragments;
    /** 下单的包裹实体 */
    private Waybill waybill;
    private LocationClient locationClient;
    public JazzyViewPager viewPager;
    private String latLng;
    private YuguRequestModel requestModel;

    private GtHessianAgent hessianAgent;

    /**
     * Countdown shared by the pages; it forwards to callback, which setCallback assigns.
     */
    private TimeoutTimer timer;
    private CountdownCallback callback;

    private String city;

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_sendexpress);
        ActivityHelper.inject(this, R.layout.activity_sendexpress);

        viewPager = (JazzyViewPager) findViewById(R.id.vp_sendExpress);

        // Slows programmatic page changes to 800 ms so the ZoomIn transition can be seen.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(viewPager);

        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);

        // The order of these adds fixes the page indices 0 to 3 that onPageSelected and onKeyDown
        // switch on.
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);

        viewPager.setCurrentItem(currentPage);

        viewPager.setOnPageChangeListener(this);
        // A limit of 3 keeps all four pages alive, so input on earlier pages survives moving back
        // and forth; with paging disabled only code can change pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new ExpressPagerAdapter(getSupportFragmentManager(), fragments, viewPager));

        setupTopbar();

        // Location updates start here and stop in onStop; each fix overwrites latLng.
        locationClient = new LocationClient(getApplicationContext());
        LocationReceiver receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);
        locationClient.start();
    }

	private void setupTopbar() {
		// The left button asks confirmExit and the right one does nothing; page 3 replaces this
		// listener, and returning to page 0 installs it again.
		getTopbar().setOnTitleClick(new Topbar.OnTitleClick() {
			public void onRightClick(View v) {
			}

			public void onLeftClick(View v) {
				confirmExit();
			}
		});
	}

    @Override
    public final void initValues() {
    }

    @Override
    public final void initParmers() {
        items = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();
        firstFragment = new ExpressInfoFragment();
        secondFragment = new SecondFragment();
        thirdFragment = new ConfirmFragment();
        fourthFragment = new PickupFragment();
        waybill = new Waybill();
        // The carrier is copied into the waybill only when the intent both sets carrierNotNull and
        // carries a Carrier; otherwise the carrier fields stay unset.
        Carrier carrier = (Carrier) getIntent().getSerializableExtra("currentCarrier");
        if (getIntent().getBooleanExtra("carrierNotNull", false) && carrier != null) {
            waybill.setCarrierName(carrier.getCarrierName());
            waybill.setCarrierId(carrier.getCarrierId());
            waybill.setCarrierCode(carrier.getCarrierCode());
        }
        // Runs 120000 ms with a tick every 1000 ms, i.e. about 120 ticks over two minutes; it
        // starts only when setCallback is called.
        timer = new TimeoutTimer(120000, 1000);
    }

    @Override
    public final void requestCallBack(boolean success, int requestCode, MsMessage msMessage, String response) {
        
    }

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
        // currentPage follows the pager, so the back key and isFirstPage act on the page actually
        // shown.
        currentPage = position;

        switch (position) {
            case 0:
                topbar.setTitle("我要发件");
                this.setupTopbar();
                break;

            case 1:
                secondFragment.checkPickupBooking();
                topbar.setTitle("预约上门");

                break;

            case 2:
                // Page 2 only refreshes the confirmation fragment and keeps the previous title.
                thirdFragment.refreshPage();
                break;

            // Page 3 is the finished order: the left button becomes a home icon, and its listener
            // replaces the exit confirmation, so leaving never asks.
            case 3:
                topbar.setTitle("下单完成");
                topbar.setLeftIcon(R.drawable.nav_icon_home);
                topbar.setOnTitleClick(new Topbar.OnTitleClick() {
                    @Override
                    public void onLeftClick(View v) {
                        Intent intent = new Intent();
                        // MainActivity is started only when ActivityHelper tracks at least one
                        // activity and the first one is not a MainActivity, so going home does not
                        // add a second main screen.
                        if ((ActivityHelper.getActivities().size() > 0) && !(ActivityHelper.getActivities().get(0) instanceof MainActivity)) {
                            intent.setClass(SendExpressActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        ActivityHelper.finishActivity(SendExpressActivity.this);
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

    public final int getPreviousPage() {
        return previousPage;
    }

    public final List<String> getItems() {
        return items;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back on page 0 asks confirmExit, back on pages 1 and 2 moves one page back, and back on
        // page 3 does nothing; true is returned for every key, so no key reaches the default
        // handling.
        if (isFirstPage() && keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && currentPage != 3) {
            previousPage = currentPage;

            currentPage--;
            currentPage = currentPage < 0 ? 0 : currentPage;
            // Going back to page 0 resets the weight choices to the single entry "1kg".
            if (currentPage == 0) {
                items.clear();
                items.add("1kg");
            }

            viewPager.setCurrentItem(currentPage);
        }

        return true;
    }

    final void confirmExit() {
        // Leaves without asking only when both senderInput and receiverInput on the first page are
        // null; if either is set, the tip dialog asks first and its confirm button finishes the
        // activity.
        if (firstFragment.senderInput == null && firstFragment.receiverInput == null) {
            if (finishOnBack) {
                ActivityHelper.finishActivity(SendExpressActivity.this);
            } else {
                finish();
            }
        } else {
            DialogUtils.showTipDialog(SendExpressActivity.this, "温馨提示", "放弃", "取消", getString(R.string.whether_to_give_up_this_operation), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    if (finishOnBack) {
                        ActivityHelper.finishActivity(SendExpressActivity.this);
                    } else {
                        finish();
                    }

                }
            }, true);
        }
    }

    public final String getLatLng() {
        return latLng;
    }

    public final void setRequestModel(final YuguRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public final YuguRequestModel getRequestModel() {
        return requestModel;
    }

    public final void setHessianAgent(final GtHessianAgent hessianAgent) {
        this.hessianAgent = hessianAgent;
    }

    public final GtHessianAgent getHessianAgent() {
        return hessianAgent;
    }

    @Override
    protected void onStop() {
        // Stops location updates when the activity leaves the screen.
        locationClient.stop();
        super.onStop();
    }

    /**
     * Registering a callback also starts the countdown, so the timer runs only once a page wants
     * its ticks.
     */
    public final void setCallback(final CountdownCallback callback) {
        this.callback = callback;
        timer.start();
    }

    public interface CountdownCallback {

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Reads the callback field at every event, so ticks go to the most recently registered
     * callback.
     */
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

        private SendExpressActivity activity;

        public LocationReceiver() {
            this.activity = SendExpressActivity.this;
        }

        @Override
        public final void onReceiveLocation(BDLocation location) {
            // Stored as latitude and longitude joined by "_", e.g. 39.9 and 116.4 give
            // "39.9_116.4"; getLatLng returns null until the first fix.
            latLng = location.getLatitude() + "_" + location.getLongitude();

            Log.i(TAG, "latlng=" + latLng);
        }
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(final String city) {
        this.city = city;
    }

    public final ExpressInfoFragment getFirstFragment() {
        return firstFragment;
    }

    public final SecondFragment getSecondFragment() {
        return secondFragment;
    }
}
