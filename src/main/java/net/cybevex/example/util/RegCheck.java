/*
 * Checks that a string is an eleven-digit mobile number of the allowed form; null gives false
 * rather than an exception.
 */
package net.cybevex.example.util;

import java.util.regex.Pattern;

public class RegCheck {
	// 手机号：1开头，第二位3-9，共11位
	private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobilePhoneVerify(String phone) {
		return phone != null && MOBILE_PHONE.matcher(phone).matches();
	}
}
