/*
 * Wraps StringUtil.isNullOrEmpty under the name checkNull for callers that use Common.
 */
package net.cybevex.example.util;

public class Common {

	/**
	 * 字符串为null或空时返回true
	 */
	public static boolean checkNull(String str) {
		return StringUtil.isNullOrEmpty(str);
	}
}
