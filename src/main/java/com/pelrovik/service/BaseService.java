package com.pelrovik.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pelrovik.inteface.GTBusinessControlInteface;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService extends Service {
    static GTBusinessControlInteface mygtbci = null;

    // 新建一个Handler接受从各个sevice返回
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mygtbci.dataCallBack((MsMessage) msg.obj, msg.what, msg.getData());

        }

    };

    public synchronized void doBusiness(GTBusinessControlInteface gtbci, final int code, final boolean isString,
                                        final String... params) {
        mygtbci = gtbci;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mygtbci == null) {
                        return;
                    }
                    // bundle 传递多个参数
                    Bundle b = new Bundle();
                    for (int i = 0; i < params.length; i++) {
                        b.putString("data" + i, params[i]);
                    }
                    Message m = new Message();
                    m.what = code;
                    m.obj = mygtbci.business(code);
                    m.setData(b);
                    handler.sendMessage(m);
                } catch (Exception e) {
                    Message m = new Message();
                    m.what = code;
                    handler.sendMessage(m);
                }

            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 将json转换成MsMessage，提示信息或登录失效时返回null
     */
    public MsMessage paserJsonToMsMessage(String json) {
        MsMessage result = null;
        MsMessage mm = new MsMessage();
        try {
            // 新建一个JSONObject 将接收到的String类型转换成json
            JSONObject jsonObject = new JSONObject(json);
            // 判断传递的json内容是否含有data数组
            if (json.contains("data\":[")) {
                // getJSONArray 获取data内的数组
                mm.setData(jsonObject.getJSONArray("data"));
                // 判断data是否为空 如果不为空则获取到json中的data数据
            } else if (!jsonObject.get("data").toString().equals("null")) {
                mm.setData(jsonObject.get("data").toString());
            }
            mm.setMessage(jsonObject.getString("message"));
            mm.setResult(jsonObject.getInt("result"));
            switch (mm.getResult()) {
                case 0:
                    result = mm;
                    break;
                case 1:
                    ToastUtils.showToast(this, mm.getMessage());
                    break;
                // 登录验证失败时提醒用户重新登录
                case -1:
                    try {
                        ToastUtils.showToast(this, "登录验证失败，请重新登录");
                        User u = UserManager.getInstance(this).getUser();
                        u.setPassword("");
                        UserManager.getInstance(this).saveUser(u);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    result = mm;
                    break;
            }
        } catch (JSONException e) {
        }
        return result;
    }
}
