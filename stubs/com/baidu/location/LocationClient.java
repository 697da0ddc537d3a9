/*
 * Stand-in for Baidu location's client (a device service): start() reports, on the main looper, the
 * position named by the system property pelrovik.location ("latitude,longitude,city"); without it
 * nothing is reported, as with no fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is ignored here; Baidu's client applies its settings to the fixes it reports.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		String setting = System.getProperty("pelrovik.location");
		if (setting == null) return;
		final String[] parts = setting.split(",", 3);
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
						parts.length > 2 ? parts[2] : null);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
