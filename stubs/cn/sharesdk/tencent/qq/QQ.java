/* Plain stand-in for ShareSDK's QQ share target: only its name. */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
