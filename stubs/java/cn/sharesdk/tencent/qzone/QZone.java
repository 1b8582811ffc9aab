// Stand-in for ShareSDK's QQ platform (the service can't be had here): its name for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
