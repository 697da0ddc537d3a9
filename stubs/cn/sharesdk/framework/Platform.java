/* Plain stand-in for ShareSDK's Platform (a share target). */
package cn.sharesdk.framework;

public class Platform {
}
