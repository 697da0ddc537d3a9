package com.pelrovik.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrovik.activity.PelroVikApp;
import com.pelrovik.db.AddressDao;
import com.pelrovik.model.Friend;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.pelrovik.receiver.ConnectivityReceiver;
import com.pelrovik.utils.UserManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTMainService extends BaseService {
    /**
     * 实例化一个friend的对象
     */
    public static List<Friend> friends = new ArrayList<Friend>();
    public static GTMainService gtms = new GTMainService();
    public static int PHONE_UPDATE = 0;
    public static int PHONE_SUBMIT = 1;
    private int mode = 0;
    private UserAddress address = null;
    private String addressIdFromServer = "";
    List<UserAddress> addresss = new ArrayList<UserAddress>();

    /**
     * 监听网络变化的广播实例化
     */
    private ConnectivityReceiver receiver = new ConnectivityReceiver();
    private User user = null;

    // 通过接受之前消息进行数据库更新
    @SuppressLint("HandlerLeak")
    public Handler checkSync = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("test", "hahhah");
            updataAllAddress();
        }
    };

    // 获取手机本地通信录到friends集合里
    private List<Friend> getFriendFromPhone() {
        if (PelroVikApp.phoneContacts.size() == 0) {
            ((PelroVikApp) this.getApplication()).loadPhoneContacts();
        }
        try {
            for (Map.Entry<String, String> man : PelroVikApp.phoneContacts.entrySet()) {
                String phone = man.getValue();
                String name = man.getKey();
                if (phone != user.getTelphone()) {
                    Friend friend = new Friend();
                    friend.setReqId(user.getUserId());
                    friend.setReqName(user.getUserName());
                    friend.setReqPhone(user.getTelphone());
                    friend.setRespPhone(phone);
                    friend.setRespName(name + "（手机联系人）");
                    friends.add(friend);
                } else {
                    break;
                }
            }

        } catch (Exception e) {
        }

        return friends;

    }

    /**
     * 调用服务器判断登陆者的手机联系人中已经是本系统用户的人员
     */
    private void queryFriends() {
        final User user = UserManager.getInstance(this).getUser();

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", "" + user.getUserId());
        params.addQueryStringParameter("identificationCode", user.getIdentificationCode());
        params.addBodyParameter("friendJson", changeFriendsToJson(friends));
        params.addQueryStringParameter("callPhone", "android");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.POST, "https://ms.parcel.example/address/checkFriendsOnPhone.action", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception,
                                          String arg1) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MsMessage msm = paserJsonToMsMessage(responseInfo.result);
                        if (msm == null || msm.getData() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Friend>>() {
                        }.getType();
                        List<Friend> list = (List<Friend>) gson.fromJson(msm.getData().toString(), type);
                        friends = list;
                        if (friends == null) {
                            return;
                        }
                        for (int i = 0; i < friends.size(); i++) {
                            if (AddressDao.getInstance(GTMainService.this)
                                    .findFriend("respId=" + friends.get(i).getRespId()) == null) {
                                if (!friends.get(i).getRespPhone().equals(user.getTelphone())) {
                                    AddressDao.getInstance(GTMainService.this).insertFriend(friends.get(i));
                                }

                            }
                        }
                    }
                });
    }

    public static void syncSqlLite(Context context, UserAddress ua, int mode, String addressIdFromServer) {
        if (mode == 1) {
            AddressDao.getInstance(context).updateAddress(ua);
        } else if (mode == 0) {
            // 使用服务器返回的地址id
            if (!TextUtils.isEmpty(addressIdFromServer)) {
                ua.setAddressId(Long.valueOf(addressIdFromServer));
            }
            AddressDao.getInstance(context).updateAddress(ua);
        } else if (mode == 2) {
            AddressDao.getInstance(context).deleteAddress(ua.getAddressId().toString());
        }
    }

    /**
     * 调用服务器接口获取登陆者修改过的地址记录
     */
    final void updataAllAddress() {
        final User user = UserManager.getInstance(this).getUser();

        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", "" + user.getUserId());
        params.addBodyParameter("identificationCode", user.getIdentificationCode());
        params.addBodyParameter("callPhone", "android");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.POST, "https://ms.parcel.example/address/getChangeAddress.action", params,
                new RequestCallBack<String>() {
            // 获取同步数据出错
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("获取同步通讯录数据失败");
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 调用BaseService中的方法将json转换成MsMessage
                MsMessage msm = paserJsonToMsMessage(responseInfo.result);
                try {
                    if (msm == null || msm.getData() == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<UserAddress>>() {
                    }.getType();
                    List<UserAddress> list = (List<UserAddress>) gson.fromJson(msm.getData().toString(), type);
                    addresss = list;
                    // 条件判断是否本地有data中有数据，如果有则进行更新
                    if (addresss == null) {
                        return;
                    }
                    System.out.println("开始同步");
                    for (int i = 0; i < addresss.size(); i++) {
                        UserAddress ua = addresss.get(i);
                        UserAddress uaFromSQLite = AddressDao.getInstance(GTMainService.this)
                                .findAddress(ua.getAddressId().toString());
                        if (addresss.get(i).getSync() != null) {
                            switch (ua.getSync()) {
                                case 1:
                                    if (TextUtils.isEmpty(uaFromSQLite.getAddressName())) {
                                        AddressDao.getInstance(GTMainService.this).insertAddress(ua);
                                    } else {
                                        AddressDao.getInstance(GTMainService.this).updateAddress(ua);
                                    }

                                    break;
                                case 2:
                                    if (TextUtils.isEmpty(uaFromSQLite.getAddressName())) {
                                        AddressDao.getInstance(GTMainService.this).insertAddress(ua);
                                    } else {
                                        AddressDao.getInstance(GTMainService.this).updateAddress(ua);
                                    }
                                    break;
                                case 3:// 删除
                                    if (!TextUtils.isEmpty(uaFromSQLite.getAddressName())) {
                                        AddressDao.getInstance(GTMainService.this)
                                                .deleteAddress("" + ua.getAddressId());
                                    }
                                    break;
                            }
                        }

                        // 通知服务器该地址的同步状态
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("userId", "" + user.getUserId());
                        params.addBodyParameter("identificationCode", user.getIdentificationCode());
                        params.addBodyParameter("callPhone", "android");
                        params.addBodyParameter("addressId", "" + ua.getAddressId());
                        params.addBodyParameter("sync", "4");
                        HttpUtils util = new HttpUtils();
                        util.send(HttpRequest.HttpMethod.POST, "https://ms.parcel.example/address/editAddress.action",
                                params, new RequestCallBack<String>() {
                            // 上传失败
                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                System.out.println("上传失败，Cause：" + arg1);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                // 将服务器接受到的数据转换为Msessage
                                MsMessage msm = paserJsonToMsMessage(arg0.result);
                                if (msm == null || msm.getData() == null) {
                                    return;
                                }
                                System.out.println("上传成功");

                            }
                        });
                    }
                    System.out.println("同步完成，数据库数目：" + AddressDao.getInstance(GTMainService.this).findAllAddresses("").size());
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 将friend转换为String类型(json）
     *
     * @param temp
     */
    public String changeFriendsToJson(List<Friend> temp) {

        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < temp.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("friendId", temp.get(i).getFriendId());
                jsonObject.put("reqId", temp.get(i).getReqId());
                jsonObject.put("respId", temp.get(i).getRespId());
                jsonObject.put("reqName", temp.get(i).getReqName());
                jsonObject.put("respName", temp.get(i).getRespName());
                jsonObject.put("reqPhone", temp.get(i).getReqPhone());
                jsonObject.put("respPhone", temp.get(i).getRespPhone());
                jsonObject.put("reqMsg", temp.get(i).getReqMsg());
                jsonObject.put("respAddressJson",
                        TextUtils.isEmpty(temp.get(i).getRespAddressJson()) ? "" : temp.get(i).getRespAddressJson());
                jsonObject.put("reqTime", temp.get(i).getReqTime());
                jsonObject.put("respTime", temp.get(i).getRespTime());
                jsonObject.put("state", temp.get(i).getState());
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 向外提供的方法获取通信录中的新朋友并从服务器端验证是否有本系统用户
     */
    public void getNewFriends() {
        friends = getFriendFromPhone();
        queryFriends();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onCreate() {
        gtms = this;
        user = UserManager.getInstance(this).getUser();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        /**
         * 注册广播
         */
        registerReceiver(receiver, mFilter);
        updataAllAddress();
    }

    @Override
    public void onDestroy() {

        //注销广播
        unregisterReceiver(receiver);

        super.onDestroy();
    }
}
