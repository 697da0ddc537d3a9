/* Plain stand-in for ShareSDK's QZone share target: only its name. */
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
