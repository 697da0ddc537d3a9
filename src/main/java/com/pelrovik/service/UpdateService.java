package com.pelrovik.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

import java.io.File;

/**
 * 下载新版本的安装包（Intent 的 url）到应用的存储
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String url = intent.getStringExtra("url");
		File target = new File(getFilesDir(), Uri.parse(url).getLastPathSegment());
		new HttpUtils().download(url, target.getAbsolutePath(), new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				ToastUtils.show(UpdateService.this, "新版本下载完成");
				stopSelf(startId);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(UpdateService.this, "新版本下载失败");
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}
}
