/*
 * Converts between date strings in a few fixed "yyyy-MM-dd…" layouts, java.util.Date values and
 * epoch milliseconds, and builds display labels such as 刚刚, 今天 or 昨天 relative to the current time.
 * Each method creates its own SimpleDateFormat and Calendar on every call, so no formatter state
 * is shared between calls, and all calendar math uses the default time zone and locale. The
 * parsing methods catch ParseException and fall back to null, an empty string, unset array slots
 * or 0 instead of throwing. getChatTime is built from getGapCount and parseTimeToString.
 */
package net.cybevex.example.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 日期格式：yyyy-MM-dd HH:mm
	 */
	public static final String PATTERN_1 = "yyyy-MM-dd HH:mm";
	/**
	 * 日期格式：yyyy-MM-dd HH
	 */
	public static final String PATTERN_2 = "yyyy-MM-dd HH";
	/**
	 * 日期格式：yyyy-MM-dd HH:mm:ss
	 */
	public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Only static methods are offered, so instances cannot be created.
	 */
	private DateUtil() {

	}

	/*
	 * 格式化时间为Date格式的(yyyy-MM-dd HH:mm:ss)
	 */
	public static Date parseTime(String time) {
		// Stays null when the input is the all-zero timestamp or cannot be parsed; time itself
		// must not be null, because equals is called on it.
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The all-zero literal is treated as "no date" and is never handed to the parser.
			if (!time.equals("0000-00-00 00:00:00")) {
				date = formatter.parse(time);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/* 某天前的日期 */
	public static String periodTime(int several) {
		// Moves today back by several calendar days and returns midnight of that day; if today is
		// the 10th, several = 3 gives the 7th at 00:00:00, and Calendar.add carries the move
		// across month and year ends.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		c.add(Calendar.DATE, 0 - several);
		Date newDate = c.getTime();
		return formatter.format(newDate) + " 00:00:00";
	}

	/* 某天后的日期 */
	public static String afterTime(int several) {
		// Mirror of periodTime that moves forward; several = 3 on the 10th gives the 13th at
		// 00:00:00.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		c.add(Calendar.DATE, 0 + several);
		Date newDate = c.getTime();
		return formatter.format(newDate) + " 00:00:00";
	}

	/* 将制定的日期划分成一个星期，以尾数为准 */
	public static String[] divideTimeToWeekTime(String time) {
		// Builds a seven-day window that ends on the given day: an input on the 10th gives the 4th
		// at 00:00:00 and the 10th at 23:59:59. parse reads only the leading yyyy-MM-dd, so a
		// trailing time part is ignored. If parsing fails, both slots stay null.
		String[] divideTime = new String[2];
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date date = formatter.parse(time);
			c.setTime(date);
			Date nowDate = c.getTime();
			// The end bound must be taken before the calendar is moved back six days, because both
			// bounds read the same Calendar.
			divideTime[1] = formatter.format(nowDate) + " 23:59:59";
			c.add(Calendar.DATE, -6);
			Date beforeDate = c.getTime();
			divideTime[0] = formatter.format(beforeDate) + " 00:00:00";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return divideTime;
	}

	/* 将指定的时间分成一天的时间 */
	public static String[] divideTimeToDayTime(String time) {
		// Returns the start and end of the given day as "…00:00:00" and "…23:59:59"; both slots
		// stay null if the date cannot be parsed.
		String[] divideTime = new String[2];
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date date = formatter.parse(time);
			c.setTime(date);
			Date nowDate = c.getTime();
			String nowTime = formatter.format(nowDate);
			divideTime[0] = nowTime + " 00:00:00";
			divideTime[1] = nowTime + " 23:59:59";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return divideTime;
	}

	/**
	 * 获取一小时后的时间：
	 *
	 * @return
	 */
	public static String getOneHoursAgoTime() {
		// Adds one hour to the current time and formats the result to the second.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR, 1);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(cal.getTime());
	}

	/**
	 * 以指定格式输出当前时间
	 *
	 * @return String
	 */
	public static String dateFormat(String pattern) {
		// The pattern is applied to the current time; the constructor runs outside the try, so an
		// invalid pattern throws IllegalArgumentException to the caller.
		SimpleDateFormat simpleFormat = new SimpleDateFormat(pattern);
		String dateStr = "";
		try {
			Date d = new Date();
			dateStr = simpleFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * 时间格式化
	 *
	 * @param date    java.util.Date类型的时间
	 * @param pattern 时间格式
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
		// A null or empty pattern falls back to the same layout as PATTERN_FULL.
		if (pattern == null || "".equals(pattern)) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// A null date yields "" rather than a formatted string.
		if (date == null || "".equals(date)) {
			return "";
		}
		return sdf.format(date);
	}

	/**
	 * 时间格式化
	 *
	 * @param date    字符串类型的时间
	 * @param pattern 格式化之
	 * @return
	 */
	public static String formatDate(String date, String pattern) {
		String str = "";
		// The input must follow PATTERN_FULL and is re-rendered in the caller's pattern; for
		// example "…12:05:30" with "HH:mm" gives "12:05". Empty or unparseable input returns ""
		// with no log.
		if (date != null && !"".equals(date)) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(PATTERN_FULL);
				Date d = format.parse(date);
				str = new SimpleDateFormat(pattern).format(d);
			} catch (ParseException e) {
			}
		}
		return str;
	}

	/**
	 * 时间格式化
	 *
	 * @param time yyyy-MM-dd HH:mm:ss ->M月d日 HH:mm
	 * @return
	 */
	public static String formatTime_2(String time) {
		// Turns a full timestamp into month and day with Chinese markers and two spaces before the
		// time; the 3rd of month 7 at 09:05 gives "7月3日  09:05".
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = simpleFormat.parse(time);
			SimpleDateFormat formatter = new SimpleDateFormat("M月d日  HH:mm");
			dateStr = formatter.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * 时间格式化
	 *
	 * @param time yyyy-MM-dd HH:mm ->M-d HH:mm
	 * @return
	 */
	public static String formatTime_3(String time) {
		// Takes minute-precision input and drops the year; the 3rd of month 7 at 09:05 gives "7-3
		// 09:05".
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d = simpleFormat.parse(time);
			SimpleDateFormat formatter = new SimpleDateFormat("M-d  HH:mm");
			dateStr = formatter.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * 时间格式化
	 *
	 * @param time yyyy-MM-dd -> yyyy年M月d日
	 * @return
	 */
	public static String formatTime_1(String time) {
		// Month and day are not zero-padded, so month 07, day 03 becomes "…年7月3日".
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = simpleFormat.parse(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日");
			dateStr = formatter.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * 时间格式化
	 *
	 * @param time yyyy-MM-dd -> yyyy.M.d
	 * @return
	 */
	public static String formatTime(String time) {
		// The result is assembled from Calendar fields rather than a pattern, so month and day
		// carry no leading zero.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		Date d = null;
		try {
			d = simpleFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return dateStr;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar.MONTH counts from 0, hence the +1: the 3rd of July has MONTH 6 and gives
		// "<year>.7.3".
		dateStr = c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
		return dateStr;
	}

	/**
	 * 格式化消息时间（刚刚、几分钟前、今天、昨天或具体日期）
	 *
	 * @return
	 */
	public static String formatMsgDate(String time) {
		// Compares the parsed time with now and picks a label: on the same calendar day it shows
		// 刚刚, N分钟前 or 今天HH:mm; in the same month with a day-of-month difference of 1 it shows
		// 昨天HH:mm; otherwise "M-d HH:mm", with the year added when it differs. Unparseable input
		// returns "".
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		StringBuffer str = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		try {
			Date formatDate = simpleDateFormat.parse(time);
			Calendar foramCal = Calendar.getInstance();
			foramCal.setTime(formatDate);
			int cy = foramCal.get(Calendar.YEAR);
			int cm = foramCal.get(Calendar.MONTH) + 1;
			int cd = foramCal.get(Calendar.DAY_OF_MONTH);
			int ch = foramCal.get(Calendar.HOUR_OF_DAY);
			int cs = foramCal.get(Calendar.MINUTE);
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String xy = format.format(formatDate);

			if (cy == y && cm == m && cd == d) {
				// Whole minutes elapsed, truncated: 90 seconds ago gives 1 and "1分钟前", and 59
				// minutes 50 seconds gives 59. A time later today is negative and shows as a plain
				// date.
				long xx = (cal.getTimeInMillis() - foramCal.getTimeInMillis()) / 60000;
				if (xx < 0) {
					str.append(cm + "-" + cd + " " + xy);
				} else if (xx < 1) {
					str.append("刚刚");
				} else if (xx < 60) {
					str.append(xx + "分钟前");
				} else {
					str.append("今天" + xy);
				}
			} else if (cy == y && cm == m) {
				// Only day numbers within the same month are compared; the 9th seen on the 10th
				// gives 1 and 昨天.
				int x = d - cd;
				if (x == 1) {
					str.append("昨天" + xy);
				} else {
					str.append(cm + "-" + cd + " " + xy);
				}
			} else if (cy == y) {
				str.append(cm + "-" + cd + " " + xy);
			} else {
				str.append(cy + "-" + cm + "-" + cd + " " + xy);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str.toString();
	}

	/**
	 * 获取旅行的时间
	 *
	 * @param time
	 * @return
	 */
	public static String formatTravelDate(String time) {
		// Shows "M.d" for the current year and "yyyy.M.d" for any other year, without
		// zero-padding.
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		StringBuffer str = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date formatDate = simpleDateFormat.parse(time);
			// The current year is read into y before setTime overwrites the shared calendar, so
			// the two steps cannot be swapped.
			cal.setTime(formatDate);
			int cy = cal.get(Calendar.YEAR);
			int cm = cal.get(Calendar.MONTH) + 1;
			int cd = cal.get(Calendar.DAY_OF_MONTH);
			if (cy == y) {
				str.append(cm + "." + cd);
			} else {
				str.append(cy + "." + cm + "." + cd);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str.toString();
	}

	/**
	 * 获取签到的时间
	 *
	 * @param time
	 * @return
	 */
	public static String formatSignDate(String time) {
		// Returns only the time of day; the hour is not padded but the minute is, so 9:05 gives
		// "9:05".
		String dateStr = "";
		if (time == null || "".equals(time)) {
			return dateStr;
		}
		StringBuffer str = new StringBuffer();
		Calendar cal = Calendar.getInstance();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date formatDate = simpleDateFormat.parse(time);
			cal.setTime(formatDate);
			int cy = cal.get(Calendar.HOUR_OF_DAY);
			int cm = cal.get(Calendar.MINUTE);
			str.append(cy + ":" + (cm < 10 ? "0" + cm : cm));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str.toString();
	}

	/**
	 * 将字符串的时间转换成毫秒长整数
	 *
	 * @param user_time
	 * @return
	 */
	public static long getTime(String user_time) {
		// Returns 0 on a parse failure, which cannot be told apart from the epoch instant itself.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long l = 0;
		try {
			Date d = sdf.parse(user_time);
			l = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * 将毫秒类型转为字符串格式的时间
	 *
	 * @param cc_time
	 * @return
	 */
	public static String getStrTime(long cc_time) {
		// Formats to minute precision in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(cc_time));
	}

	/**
	 * 相差天数
	 *
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		// Counts whole calendar days between two instants, ignoring their order. Both dates are
		// cut to local midnight before subtracting, so 23:00 on the 1st and 01:00 on the 3rd give
		// 2, not 1.
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(startDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(endDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);

		// Dividing as a double and rounding keeps a 23- or 25-hour day at a daylight-saving change
		// counted as 1; truncation would turn 23 hours into 0.
		int dayCount = (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime())
				/ (double) (1000 * 60 * 60 * 24));// 从间隔毫秒变成间隔天数

		// A negative gap is recomputed in reverse, so the result is always non-negative.
		if (dayCount < 0) {
			dayCount = (int) Math.round((fromCalendar.getTime().getTime() - toCalendar.getTime().getTime())
					/ (double) (1000 * 60 * 60 * 24));// 从间隔毫秒变成间隔天数
		}

		return dayCount;
	}

	/**
	 * 格式化系统时间 ，将时间戳转换成正常时间
	 *
	 * @param time
	 * @param formater yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String parseTimeToString(long time, String formater) {
		// The caller's pattern is applied in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat(formater);
		return format.format(new Date(time));
	}

	/**
	 * 获取时间 格式 如果时今天 则显示 今天 09:11 如果是昨天 则显示 昨天 09:11 如果是前天 则显示 前天 09:11
	 * 更久之前：yyyy-MM-dd HH:mm:ss
	 *
	 * @param timesamp
	 * @return
	 */
	public static String getChatTime(long timesamp) {
		// temp is the number of calendar days from the timestamp to today. 0, 1 and 2 map to
		// 今天/昨天/前天 with HH:mm, and any other value to the full timestamp.
		String result = "";
		Date today = new Date(System.currentTimeMillis());
		Date otherDay = new Date(timesamp);
		int temp = getGapCount(otherDay, today);
		// getGapCount drops the sign, so a future timestamp is negated here; a time tomorrow
		// becomes -1 and falls to the full timestamp instead of 昨天.
		if (otherDay.after(today)) {
			temp = -temp;
		}
		switch (temp) {
			case 0:
				result = "今天 " + parseTimeToString(timesamp, "HH:mm");
				break;
			case 1:
				result = "昨天 " + parseTimeToString(timesamp, "HH:mm");
				break;
			case 2:
				result = "前天 " + parseTimeToString(timesamp, "HH:mm");
				break;
			default:
				result = parseTimeToString(timesamp, "yyyy-MM-dd HH:mm:ss");
				break;
		}
		return result;
	}
}
