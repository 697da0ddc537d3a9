/*
 * Application subclass that serves as a process-wide holder of shared state. onCreate stores the
 * instance for getInstance, starts the JPush push service with debug mode off, launches the
 * address preload thread and creates the express price model. Other state (login flag, addresses,
 * software info, estimate results) is only set and read through plain accessors. loadPhoneContacts
 * copies the loaded addresses into the static name-to-number map.
 */
package com.pelrovik.activity;

import android.app.Application;
import android.graphics.drawable.Drawable;

import cn.jpush.android.api.JPushInterface;

import com.common.model.SendExpressPriceModel;
import com.pelrovik.model.Software;
import com.pelrovik.model.UserAddress;
import com.common.model.YuguResultModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PelroVikApp extends Application {

    private static PelroVikApp instance;
    public static int launchCount = 0;
    /** 界面背景图（旧界面读取） */
    public static Drawable backgroundDrawable;
    /**
     * Starts false until setLoggedIn is called.
     */
    private boolean loggedIn;
    private SendExpressPriceModel expressPriceModel;

    private static final String LOG_TAG = PelroVikApp.class.getSimpleName();

    List<UserAddress> addresses;
    /** 手机通讯录：姓名 → 号码 */
    public static Map<String, String> phoneContacts = new HashMap<String, String>();

    private Software software;
    private List<YuguResultModel> yuguResults;

    // Used by the address preload thread; always reports success
    static boolean setAddressesLoaded(PelroVikApp app, boolean loaded) {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        new AddressPreloadThread(this).start();
        expressPriceModel = new SendExpressPriceModel();
    }

    public static PelroVikApp getInstance() {
        // Returns null if called before onCreate has run.
        return instance;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public void setTheme(int resid) {

    }

    /** 从读到的手机通讯录取出姓名和号码 */
    public void loadPhoneContacts() {
        // Addresses stay null until filled, so calling this early leaves the map unchanged.
        if (addresses != null) {
            for (UserAddress address : addresses) {
                // Entries are added and never removed, and a repeated name keeps the last number:
                // two addresses both named Li, with numbers 111 and then 222, leave Li mapped to
                // 222.
                phoneContacts.put(address.getAddressName(), address.getTelphone());
            }
        }
    }

    public final List<UserAddress> getAddresses() {
        return addresses;
    }

    public final SendExpressPriceModel getExpressPriceModel() {
        return expressPriceModel;
    }

    public final List<YuguResultModel> getYuguResults() {
        return yuguResults;
    }

    public final void setYuguResults(List<YuguResultModel> yuguResult) {
        yuguResults = yuguResult;
    }

    public final Software getSoftware() {
        return software;
    }

    public final void setSoftware(Software software) {
        this.software = software;
    }
}
