/*
 * Converts between Calendar values and date strings and counts calendar days between two
 * Calendars; isToday parses a string and asks daysBetween whether the gap to now is zero. Parsing
 * failures are swallowed and turn into null or false.
 */
package com.renrerix.marriagescoring.lib.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil
{

	/**
	 * Shared yyyy-MM-dd formatter used by parseDate; formatDate and the other parsers build their
	 * own instances.
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 计算两个日期之间相差的天数
	 * 
	 * @param smdate
	 *            较小的时间
	 * @param bdate
	 *            较大的时间
	 * @return 相差天数
	 */
	public static int daysBetween(Calendar smdate, Calendar bdate)
	{
		if (smdate == null || bdate == null)
		{
			return 18;
		}
		if (smdate == null)
		{
			smdate = Calendar.getInstance();
		}
		if (bdate == null)
		{
			bdate = Calendar.getInstance();
		}

		//如果不跨年
		if (bdate.get(Calendar.YEAR) == smdate.get(Calendar.YEAR))
		{
			// Same year: the difference of day-of-year numbers, ignoring time of day; negative
			// when bdate is the earlier one.
			return bdate.get(Calendar.DAY_OF_YEAR) - smdate.get(Calendar.DAY_OF_YEAR);
		}
		else
		{
			// Cloned so the caller's Calendar is not changed by the time-of-day copy below.
			smdate = (Calendar)smdate.clone();
			smdate.set(Calendar.HOUR_OF_DAY, bdate.get(Calendar.HOUR_OF_DAY));
			smdate.set(Calendar.MINUTE, bdate.get(Calendar.MINUTE));
			smdate.set(Calendar.SECOND, bdate.get(Calendar.SECOND));

			long time1 = bdate.getTimeInMillis();
			long time2 = smdate.getTimeInMillis();
			// Aligning the clock times leaves whole days plus any daylight-saving shift, and
			// rounding absorbs it: 47 hours gives 1.96 and rounds to 2.
			float between_days = (time1 - time2) / 1000L / 86400.0f;
			
			return Math.round(between_days);
		}

	}

	/**
	 * 标准格式显示日期字符串
	 * @param date 传null 将显示当前日期
	 * @return
	 */
	public static String formatDate(Calendar date)
	{
		if(date == null)
		{
			date = Calendar.getInstance();
		}
		// A new formatter on each call.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date.getTime());
	}
	
	/**
	 * 按照 yyyy-MM-dd HH:mm:ss 格式式样，解析日期
	 * @param dateStr
	 * @return 解析失败，会返回null。
	 */
	public static Calendar parseDateTime(String dateStr)
	{
		Calendar calendar = null;
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A null dateStr also ends in the catch, as parse throws on null.
			Date parseDate = formatter.parse(dateStr);
			calendar = Calendar.getInstance();
			calendar.setTime(parseDate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			calendar = null;
		}
		return calendar;
	}
	
	/**
	 * 按指定格式解析日期字符串，判断其是否为今天
	 * @param dateStr 日期字符串
	 * @param pattern 日期格式
	 * @return 解析失败返回false
	 */
	public static boolean isToday(String dateStr, String pattern)
	{
		boolean result = false;
		
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat (pattern);
			Date parseDate = formatter.parse(dateStr);
			Calendar goalCalendar = Calendar.getInstance();
			goalCalendar.setTime(parseDate);
			
			Calendar currentCalendar = Calendar.getInstance();
			
			// Only a zero gap counts: a past date gives a positive count and a future one a
			// negative count.
			int betweenDays = DateUtil.daysBetween(goalCalendar, currentCalendar);
			if(betweenDays == 0)
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		catch(Exception e)
		{
			result = false;
		}
		
		return result;
	}

	/**
	 * @param dateString yyyy-MM-dd 格式的日期
	 * @return
	 */
	public static Calendar parseDate(String dateString)
	{
		Calendar calendar = null;
		try
		{
			// DateFormat.parse ignores trailing text after the date, so a full date-time string
			// also parses here.
			Date parseDate = dateFormat.parse(dateString);
			calendar = Calendar.getInstance();
			calendar.setTime(parseDate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			calendar = null;
		}
		return calendar;
	}
}
