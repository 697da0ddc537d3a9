/* Plain stand-in for ShareSDK's SinaWeibo share target: only its name. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
