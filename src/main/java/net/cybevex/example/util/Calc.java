/*
 * Turns timestamps into display strings: relative ages such as "3天前", or clock and year-month
 * text. calcTime chooses a parser by string length, and each parser feeds the absolute gap from
 * now into calc, so future times also read as past. Input that cannot be parsed yields fixed
 * fallback text.
 */
package net.cybevex.example.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Calc {
	/**
	 * 计算时间显示格式
	 * @param dateTime
	 * @return
	 */
	public static String calcTime(String dateTime){
		// Length picks the pattern: 8 is yyyyMMdd, 10 is yyyy-MM-dd, and anything else is tried as
		// yyyy-MM-dd HH:mm:ss.
		if (dateTime== null || dateTime.isEmpty()) {
			return "1970-01-01";
		} else if (dateTime.length() == 8) {
			return calcShortTime(dateTime);
		} else if(dateTime.length()==10){
			return calcHalfTime(dateTime);
		} else{
			return calcFullTime(dateTime);
		}		
	}
	
	//精确到 12:00 12:04这样显示时间
	
	public static String getDetailTime(String dateTime){
		// Reformats a clock time, e.g. "08:05:30" to "08:05"; on a parse failure the fallback
		// "1970-01-01" is returned.
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat formatter1=new SimpleDateFormat("HH:mm");
		String showTime="1970-01-01";
		try {
			Date date= formatter.parse(dateTime);
			showTime=formatter1.format(date);
		} catch (ParseException e) {
			
		};
		return showTime;
	}

	//精确到年-月年月
	public static String getSuperficialTime(String dateTime){
		// Needs a full date-time string and keeps only year and month; failures fall back to
		// "1970年1月".
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatter1=new SimpleDateFormat("yyyy年MM月");
		String showTime="1970年1月";
		try {
			Date date= formatter.parse(dateTime);  // 有严格的格式要求
			showTime=formatter1.format(date);
		} catch (ParseException e) {
			
		};
		return showTime;
	}
	//毫秒时间转为年月
	public static String getShortDateStrFromLong(Long dateTime){
		SimpleDateFormat formatter1=new SimpleDateFormat("yyyy年MM月");

		// SimpleDateFormat.format accepts a Number and reads it as epoch milliseconds.
		return  formatter1.format(dateTime);
	}
	
	
	
	/**
	 * 计算相差单位：月 天 小时 分钟 秒
	 * @param dateTime
	 * @return
	 */
	public static String calcShortTime(String dateTime){
		Date date = new Date();
		SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMdd");
		String showTime="1970-01-01";
		try {
			long diff = Math.abs(formatter.parse(dateTime).getTime()-date.getTime());
			showTime=calc(diff);
		} catch (ParseException e) {
		};
		return showTime;
	}	
	
	public static String calcHalfTime(String dateTime){
		Date date = new Date();
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String showTime="1970-01-01";
		try {
			long diff = Math.abs(formatter.parse(dateTime).getTime()-date.getTime());
			showTime=calc(diff);
		} catch (ParseException e) {
		};
		return showTime;
	}
	
	public static String calcFullTime(String dateTime){
		Date date = new Date();
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String showTime="1970-01-01";
		try {
			long diff = Math.abs(formatter.parse(dateTime).getTime()-date.getTime());
			showTime=calc(diff);
		} catch (ParseException e) {
		};
		return showTime;
	}
	public static String calcLongTime(Long dateTime){
		Date date = new Date();
		long diff = Math.abs(dateTime-date.getTime());
		String showTime=calc(diff);
		return showTime;
	}
	
	
	/**
	 * Picks the largest unit the gap reaches, counting a month as 30 days, and truncates:
	 * 90,000,000 ms is past one day (86,400,000) and gives "1天前"; under a second gives "0秒前".
	 */
	public static String calc(long diff){
		if(diff>=(30l*24l*60l*60l*1000l)){
		return ((diff/(30l*24l*60l*60l*1000l))+"月前");
	}else if(diff>=(24l*60l*60l*1000l)){
		return ((diff/(24l*60l*60l*1000l))+"天前");
	}else if(diff>=(60l*60l*1000l)){
		return ((diff/(60l*60l*1000l))+"小时前");
	}else if(diff>=(60l*1000l)){
		return ((diff/(60l*1000l))+"分钟前");
	}else{
		return ((diff/(1000))+"秒前");
	}
	}

}
