// Stand-in for ShareSDK's WeChat platform (the service can't be had here): its name for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
