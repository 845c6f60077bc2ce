/*
 * Checks MemoModle.getRepeatTimeInMillis, the next time of a memo after a given time, for each
 * repeat type from 0 to 7 and for the unknown type 8. All inputs and expected values are local
 * dates at 09:30 built by at, so only the date part is expected to change.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoModleTest
{
	static long at(int year, int month, int day)
	{
		Calendar cal=Calendar.getInstance();
		cal.clear();
		// Calendar months are zero-based, hence month-1. clear() first zeroes seconds and ms so
		// results compare exactly.
		cal.set(year, month-1, day, 9, 30);
		return cal.getTimeInMillis();
	}

	static void next(int repeat, long from, long expected)
	{
		assertEquals(expected, MemoModle.getRepeatTimeInMillis(repeat, from));
	}

	@Test
	public void noRepeatOrUnknownTypeGivesZero()
	{
		// Type 0 has no next time, and type 8 is outside the known types; both give 0.
		next(0, at(2026, 12, 8), 0);
		next(8, at(2026, 12, 8), 0);
	}

	@Test
	public void dailyAndWeeklyStepByDays()
	{
		next(1, at(2026, 12, 8), at(2026, 12, 9));
		next(3, at(2026, 12, 8), at(2026, 12, 15));
	}

	@Test
	public void workdaysSkipTheWeekend()
	{
		next(2, at(2026, 12, 8), at(2026, 12, 9));   // Tuesday -> Wednesday
		// 2026-12-11 is a Friday, so the next workday is Monday the 14th, three days on.
		next(2, at(2026, 12, 11), at(2026, 12, 14)); // Friday -> Monday
		next(2, at(2026, 12, 12), at(2026, 12, 14)); // Saturday -> Monday
	}

	@Test
	public void monthlyKeepsTheDayAndRollsOverTheYear()
	{
		next(4, at(2026, 3, 15), at(2026, 4, 15));
		next(4, at(2026, 12, 15), at(2027, 1, 15));
	}

	@Test
	public void monthlyByWeekKeepsWeekOfMonthAndWeekday()
	{
		// Tuesday of week 2 of December 2026 -> Tuesday of week 2 of January 2027.
		next(5, at(2026, 12, 8), at(2027, 1, 5));
		// 2026-03-10 is the Tuesday of week 2 of March; the Tuesday of week 2 of April is the 7th.
		next(5, at(2026, 3, 10), at(2026, 4, 7));
	}

	@Test
	public void yearlyKeepsTheDateOrTheWeekOfYearAndWeekday()
	{
		// Type 6 keeps the calendar date; type 7 keeps the week of the year and the weekday.
		next(6, at(2026, 12, 8), at(2027, 12, 8));
		// Tuesday of week 50 of 2026 -> Tuesday of week 50 of 2027.
		next(7, at(2026, 12, 8), at(2027, 12, 7));
	}
}
