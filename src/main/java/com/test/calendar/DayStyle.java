package com.test.calendar;

import java.util.Calendar;

/**
 * Names of the weekdays as the memo screens write them after "星期".
 */
public class DayStyle
{
	private static final String[] WeekDayNames= {"日","一","二","三","四","五","六"};
	/**
	 * Returns 日, 一 ... 六 for Calendar.SUNDAY ... Calendar.SATURDAY.
	 */
	public static String getWeekDayName(int dayOfWeek)
	{
		// SUNDAY is 1, so 1..7 map to index 0..6; other values throw.
		return WeekDayNames[dayOfWeek-Calendar.SUNDAY];
	}
}
