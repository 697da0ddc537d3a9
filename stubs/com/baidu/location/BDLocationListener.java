/* Stand-in for Baidu location's listener: told the position the LocationClient stand-in reports. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
