/*
 * Formats and parses dates, times and durations for display, mostly with Chinese labels and always
 * with the JVM's default time zone. Relative labels come from getTimestampString, which checks a
 * timestamp against today's and yesterday's bounds, built by the *StartAndEndTime methods and
 * returned in the nested TimeInfo holder. Duration helpers split a millisecond or second count
 * into larger units by division and remainder. Each call creates its own SimpleDateFormat and
 * Calendar, so no state is shared between calls.
 */
package com.dh.journey.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
	/**
     * 时间戳比较允许的误差（30秒）
     */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;
	
	/**
	 * 将字符串转为时间
	 * @param user_time
	 * @return
	 */
	public static Date stringToDate(String user_time) {
		// The pattern is chosen from which separators (dash, slash, space, am/pm) appear in the
		// trimmed text. Parsing goes through a ParsePosition, so a failed parse returns null
		// rather than throwing.
		Date d = null;
		DateFormat formatter;
		// 位置取自去除首尾空白之后的字符串
		user_time = user_time.trim();
		// Swaps a Latin "AD" era marker for the Chinese one, so the G field of the default pattern
		// below can match.
		int i = user_time.indexOf("AD");
		if (i > -1)
			user_time = user_time.substring(0, i) + "公元"
					+ user_time.substring(i + "AD".length());
		// This is the fallback pattern, kept when none of the branches below match.
		formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
		// A dash with no space, e.g. "20120727161815+0800" style input, selects the compact
		// pattern with a zone offset.
		if (user_time.indexOf("-") > -1 && user_time.indexOf(" ") < 0)// yyyyMMddHHmmssZ
		{
			formatter = new SimpleDateFormat("yyyyMMddHHmmssZ");
		} else if (user_time.indexOf("/") > -1 && user_time.indexOf(" ") > -1)// 2012/7/27
																				// 16:18:15(yyyy/MM/dd
																				// HH:mm:ss)
		{
			formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		} else if (user_time.indexOf("-") > -1 && user_time.indexOf(" ") > -1
				&& user_time.indexOf("am") < 0 && user_time.indexOf("pm") < 0)// 2010-01-11
																				// 17:03:59(yyyy-MM-dd
																				// HH:mm:ss)
		{
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else if (user_time.indexOf("/") > -1 && user_time.indexOf("am") > -1
				|| user_time.indexOf("pm") > -1)// yyyy-MM-dd KK:mm:ss a
		{
			formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
		} else if (user_time.indexOf("-") > -1 && user_time.indexOf("am") > -1
				|| user_time.indexOf("pm") > -1)// yyyy-MM-dd KK:mm:ss a
		{
			formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
		}
		// The position starts at 0, so parsing begins at the first character of the trimmed text.
		ParsePosition pos = new ParsePosition(0);
		try {
			d = formatter.parse(user_time, pos);
		} catch (Exception e) {
			d = null;
		}
		return d;
	}
	
	/**
	 * 获取时间展示字符串
	 * @param date 时间
	 * @return "00:00:00"
	 */
	public static String getTimestampFromNow(Date date) {
        // Splits the elapsed time since date into hours within the day, minutes and seconds, then
        // drops whole days. Example: 1 day 2 h 3 min 4 s ago gives dayCounts 1 and hourCountsTrue
        // 26 - 24 = 2, so the result is "02:03:04". A future date gives a negative difference.
        Date nowDate = new Date();
        long timeDiff = nowDate.getTime() - date.getTime();
        long dayCounts = timeDiff / (1000 * 3600 * 24);
        long hourCounts = timeDiff / (1000 * 3600);
        long hourCountsTrue = hourCounts - 24 * dayCounts;
        long minuteCounts = timeDiff / (1000 * 60);
        long minuteCountsTrue = minuteCounts - 24 * 60 * dayCounts - 60 * hourCountsTrue;
        long secondCounts = timeDiff / 1000;
        long secondCountsTrue = secondCounts - 24 * 60 * 60 * dayCounts - 60 * 60
                * hourCountsTrue - 60 * minuteCountsTrue;
        String timeStamp = String.format("%02d:%02d:%02d", hourCountsTrue, minuteCountsTrue,
                secondCountsTrue);
        return timeStamp;
    }

    public static String getTimestampFromStamp(long time_stamp) {
        // Hours are not capped at 24. Example: 3,723,000 ms gives 1 h, 2 min and 3 s, shown as
        // "1:02:03".
        long hourCounts = time_stamp / (1000 * 3600);
        long minuteCounts = time_stamp % (1000 * 3600) / (1000 * 60);
        long secondCounts = time_stamp % (1000 * 60) / 1000;
        return String.format("%d:%02d:%02d", hourCounts, minuteCounts, secondCounts);
    }
    
    public static String formatTimeToDatae(long date) {
        long msPerDay = 24 * 60 * 60 * 1000;
        long msPerHour = 60 * 60 * 1000;
        long msPerMinute = 60 * 1000;
        long msPerSecond = 1000;

        // Each unit is taken off the remainder before the next, smaller unit is computed. Example:
        // 90,061,000 ms gives 1 day, 1 h, 1 min and 1 s, shown as "1天 1时 01分 01秒". The day part is
        // printed only when it is above zero.
        long dayCounts = date / msPerDay;
        date = date - msPerDay * dayCounts;
        long hourCounts = date / msPerHour;
        date = date - msPerHour * hourCounts;
        long minuteCount = date / msPerMinute;
        date = date - msPerMinute * minuteCount;
        long secondCounts = date / msPerSecond;

        String timeStamp = "";
        if (dayCounts > 0) {
            timeStamp = String.format("%d天 %d时 %02d分 %02d秒", dayCounts, hourCounts, minuteCount, secondCounts);
        } else {
            timeStamp = String.format("%d时 %02d分 %02d秒", hourCounts, minuteCount, secondCounts);
        }
        return timeStamp;
    }

    public static String getTimestampFromSecondStamp(long timeStamp) {
        // Minutes are not capped at 60. Example: 3725 s gives "62:05".
        long minuteCounts = timeStamp / 60;
        long secondCounts = timeStamp - 60 * minuteCounts;
        return String.format("%02d:%02d", minuteCounts, secondCounts);
    }
    
	/** 依据不同时间格式 返回字符串 */
	public static String getTimestampString(Date date) {
        boolean isSameDay;
        boolean isYesterday;
        long time = date.getTime();
        String strFormat;
        // Today's timestamps get a period word chosen from the 24-hour value: 0–6 early morning,
        // 7–11 morning, 12–17 afternoon, 18–23 evening. The time itself is printed with the
        // 12-hour hh field, so 19:05 shows as "晚上 07:05". Yesterday's timestamps and older ones
        // use 24-hour HH.
        isSameDay = isSameDay(time);
        if (isSameDay) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour > 17) {
                strFormat = "晚上 hh:mm";
            } else if (hour >= 0 && hour <= 6) {
                strFormat = "凌晨 hh:mm";
            } else if (hour > 11 && hour <= 17) {
                strFormat = "下午 hh:mm";
            } else {
                strFormat = "上午 hh:mm";
            }
        } else {
            isYesterday = isYesterday(time);
            if (isYesterday) {
                strFormat = "昨天 HH:mm";
            } else {
                strFormat = "M月d日 HH:mm";
            }
        }
        // Locale.CHINA applies only to locale-dependent fields. The Chinese prefixes in the
        // pattern are literal text and print as written.
        SimpleDateFormat dateFormat = new SimpleDateFormat(strFormat, Locale.CHINA);
        return dateFormat.format(date);
    }
	
	private static boolean isSameDay(long date) {
        TimeInfo timeRang = getTodayStartAndEndTime();
        // Both bounds are inclusive, and the end bound is 23:59:59.999 of today.
        return date >= timeRang.getStartTime() && date <= timeRang.getEndTime();
    }

    private static boolean isYesterday(long date) {
        TimeInfo timeInfo = getYesterdayStartAndEndTime();
        if (date >= timeInfo.getStartTime() && date <= timeInfo.getEndTime()) {
            return true;
        }
        return false;
    }
    
    /**
	 * 获取指定时间字符串
	 * 
	 * @param millis
	 * @param pattern
	 * @return
	 */
	public static String StringFormat(long millis, String pattern) {
		// Returns null when the pattern is rejected or formatting fails. The stack trace is
		// printed, not rethrown.
		String date = null;
		try {
			Date minuteOld = new Date(millis);
			date = new SimpleDateFormat(pattern).format(minuteOld).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 按指定格式解析时间
	 * 
	 * @param datetime
	 * @param pattern
	 * @return
	 */
	public static Date StringToDate(String datetime, String pattern) {
		// A parse failure prints the stack trace and returns null. A bad pattern still throws from
		// the constructor, outside the try.
		DateFormat sdf = new SimpleDateFormat(pattern);
		Date time = null;
		try {
			time = sdf.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 毫秒转化为"分:秒"
	 * 
	 * @param ms
	 * @return
	 */
	public static String toTime(int ms) {
		// Whole hours are removed from the minute count and never printed. Example: 3,725,000 ms
		// gives 62 min, reduced to 2, then "02:05".
		int totalSeconds = ms / 1000;
		int minute = totalSeconds / 60;
		if (minute >= 60) {
			int hour = minute / 60;
			minute %= 60;
		}
		int second = totalSeconds % 60;

		return String.format("%02d:%02d", minute, second);
	}
	
	/**
	 * 秒转化为"分:秒"
	 */
	public static String toTimeBySecond(int seconds) {
		int mi = 60;
		int hh = mi * 60;
		int hour = 0;
		// As in toTime, only minutes within the hour and seconds are shown. Example: 3725 s gives
		// (3725 % 3600) / 60 = 2, so "02:05".
		int minute = seconds / mi;
		if(minute>=60){
			hour = minute/ mi;
			minute = (seconds % hh)/60;
			
		}
		int second = seconds % mi;

		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%02d:%02d", minute, second));
		return sb.toString();
	}

	/** 获取昨天开始和结束时间戳 */
	public static TimeInfo getYesterdayStartAndEndTime() {
		// The start and end are built on two separate Calendar instances, each moved back one day
		// from now. They are then set to 00:00:00.000 and 23:59:59.999.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long beginTime = cal.getTime().getTime();
		cal = Calendar.getInstance();

		cal.add(Calendar.DATE, -1);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		long endTime = cal.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(beginTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}

	/**
	 * 获取当天的开始和结束时间戳
	 * @return
	 */
	 public static TimeInfo getTodayStartAndEndTime() {
		// Today's bounds use the same inclusive 00:00:00.000 to 23:59:59.999 range that isSameDay
		// checks against.
		Calendar todayStart = Calendar.getInstance();
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.SECOND, 0);
		todayStart.set(Calendar.MILLISECOND, 0);
		long beginTime = todayStart.getTime().getTime();
		
		SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

		Calendar todayEnd = Calendar.getInstance();
		todayEnd.set(Calendar.HOUR_OF_DAY, 23);
		todayEnd.set(Calendar.MINUTE, 59);
		todayEnd.set(Calendar.SECOND, 59);
		todayEnd.set(Calendar.MILLISECOND, 999);
		long endTime = todayEnd.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(beginTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}

	/**
	 * 获取前天的开始时间和结束时间
	 * @return
	 */
	public static TimeInfo getBeforeYesterdayStartAndEndTime() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -2);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long beginTime = cal.getTime().getTime();

		cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -2);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		long endTime = cal.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(beginTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}

	/**
	 * 获取本月的开始时间和当前时间
	 * @return
	 */
	public static TimeInfo getCurrentMonthStartAndEndTime() {
	       // Unlike the other range methods, the end here is the current moment rather than the
	       // end of a day.
	       Calendar cal = Calendar.getInstance();
	       cal.set(Calendar.DATE, 1);
	       cal.set(Calendar.HOUR_OF_DAY, 0);
	       cal.set(Calendar.MINUTE, 0);
	       cal.set(Calendar.SECOND, 0);
	       cal.set(Calendar.MILLISECOND, 0);
	       long beginTime = cal.getTime().getTime();
	       Calendar cal2 = Calendar.getInstance();
	       long endTime = cal2.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(beginTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}
	

	/** 获取上个月开始和结束时间戳 */
	 public static TimeInfo getLastMonthStartAndEndTime() {
		Calendar cal = Calendar.getInstance();
		// Moving back a month before setting the date to 1 keeps the result in the previous month.
		// For example, from the 31st the add clamps to that month's last valid day, which is then
		// replaced by the 1st.
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long beginTime = cal.getTime().getTime();

		// Starting again from the 1st of last month at 23:59:59.999 lets the roll below wrap to
		// that month's final day, e.g. the 1st of February becomes the 28th or 29th.
		cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		// 从1号回滚一天，得到该月最后一天
		cal.roll(Calendar.DATE, -1);
		long endTime = cal.getTime().getTime();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setStartTime(beginTime);
		timeInfo.setEndTime(endTime);
		return timeInfo;
	}
	
	/** 获得当前时间的时间戳 */
	public static String getTimestampStr() {
		Long timestamp = System.currentTimeMillis();
		return Long.toString(timestamp);
	}

	/**
	 * 判断属于上午还是下午
	 * @return
	 */
	public static String isAmOrPm() {
		String rt = "";
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// The hour buckets are 0–5, 6–11, 12–17 and 18–23 on the 24-hour clock.
		if (hour < 6) {
			rt = "早上";
		} else if (hour < 12) {
			rt = "上午";
		} else if (hour < 18) {
			rt = "下午";
		} else {
			rt = "晚上";
		}
		return rt;
	}
	
	/**
	 * 计算从现在到指定时间戳的天数
	 * @param str
	 * @return
	 * @throws ParseException
	 */
	public static String daysBetween(String str) throws ParseException {
		if (str == null) {
			return "";
		} else {
			// A non-numeric string throws NumberFormatException here. A timestamp at or before now
			// returns an empty string. Otherwise the day count is truncated, so 1.5 days ahead
			// gives "1天".
			long end = Long.valueOf(str);
			long now = System.currentTimeMillis();
			if (now >= end)
				return "";
			else
				return String.valueOf((end - now) / (1000 * 60 * 60 * 24)) + "天";
		}

	}

	/**
	 * 以中文的形式输出时间
	 * @param str
	 * @return
	 * @throws ParseException
	 */
	public static String string2Date_chinese(String str)
			throws ParseException {
		// Returns an empty string whenever StringUtils.isSpace accepts the input. Otherwise the
		// text must be a millisecond count, or Long.parseLong throws.
		if (StringUtils.isSpace(str))
			return "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(str));

		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(calendar.getTime());
	}

	/**
	 * 获得当前时间的毫秒数
	 * @return
	 */
	public static long getNowTime() {
		return System.currentTimeMillis();
	}	
	public static String getData(long data) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		Date nowDate = new Date(data);
		return formatter.format(nowDate);
	}
	public static String getData1(long data) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		Date nowDate = new Date(data);
		return formatter.format(nowDate);
	}
	public static String getDatatoMM(long data){
		// hh is the 12-hour field and the pattern has no AM/PM marker, so 09:00 and 21:00 format
		// the same. The same holds for getDatatoSS and getDatatoHH.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  hh:mm");
		Date nowDate = new Date(data);
		return formatter.format(nowDate);
	}
	public static String getDatatoSS(long data){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  hh:mm:ss");
		Date nowDate = new Date(data);
		return formatter.format(nowDate);
	}
	public static String getDatatoHH(long data){
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
		Date nowDate = new Date(data);
		return formatter.format(nowDate);
	}
	/**
	 * 获取年
	 * @param data
	 * @return
	 */
	public static int getYear(long data){
		Calendar dateTime=Calendar.getInstance();
		dateTime.setTimeInMillis(data);
		return dateTime.get(Calendar.YEAR);
	}
	/**
	 * 获取月
	 * @param data
	 * @return
	 */
	public static String getMonth(long data){
		Calendar dateTime=Calendar.getInstance();
		dateTime.setTimeInMillis(data);
		// Calendar.MONTH 从0开始
		return (dateTime.get(Calendar.MONTH) + 1)+"月";
	}
	/**
	 * 获取日
	 * @param data
	 * @return
	 */
	public static String getDay(long data){
		Calendar dateTime=Calendar.getInstance();
		dateTime.setTimeInMillis(data);
		int day = dateTime.get(Calendar.DATE);
		// Pads one-digit days to two characters, e.g. 7 becomes "07".
		if(day<10){
			return "0"+day;
		}
		return String.valueOf(day);
	}
	/**
	 * 返回两个时间戳的误差是否小于30S
	 * @param now
	 * @param april
	 * @return
	 */
	public static boolean isCloseEnough(long now,long april){
		// Compares the absolute difference against 30,000 ms with a strict bound. Example:
		// timestamps exactly 30,000 ms apart return false, while 29,999 ms apart return true.
		long delta = now - april;
		if (delta < 0) {
			delta = -delta;
		}
		return delta < 30 * 1000;
	}
	 
	 /**
	  * Mutable pair of epoch-millisecond bounds filled by the range methods. In those methods the
	  * end is inclusive, so callers compare with <= as isSameDay does.
	  */
	 static class TimeInfo
     {
         private long endTime;
         private long startTime;

         public long getEndTime()
         {
             return endTime;
         }
         public void setEndTime(long endTime)
         {
             this.endTime = endTime;
         }
         public long getStartTime()
         {
             return startTime;
         }
         public void setStartTime(long startTime)
         {
             this.startTime = startTime;
         }
     }
}
