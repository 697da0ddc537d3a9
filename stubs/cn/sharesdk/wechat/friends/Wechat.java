/* Plain stand-in for ShareSDK's Wechat share target: only its name. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
