/*
 * Helpers shared by the tests. They write and read the app's MemoList table through MemoSQLite,
 * list the alarms that Robolectric's AlarmManager holds, and open DateWidgetEditMemo with the same
 * extras that DateWidget sends. Each database helper opens its own writable database from db() and
 * closes it before returning.
 */
package com.test.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Test helpers: MemoList rows, scheduled alarms, and the editor opened the way the launcher opens it.
 */
final class Memos
{
	/**
	 * One hour in ms.
	 */
	static final long HOUR=3600000L;

	static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Midnight of today plus the given days, in ms. */
	static long midnight(int days)
	{
		Calendar day=Calendar.getInstance();
		// Calendar adds the days past month ends: on January 31, days 1 gives February 1, and
		// negative days go back the same way. The hour, minute and second set here are zero.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)+days, 0, 0, 0);
		// set(year, ..., second) leaves MILLISECOND untouched, so it is zeroed on its own;
		// otherwise results would differ by the current ms.
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	static long insert(String title, long begin, long end, int repeat, int isaccomplish)
	{
		ContentValues values=new ContentValues();
		values.put("title", title);
		// The content is derived from the title, so each row has some content.
		values.put("content", title+" content");
		values.put("typeid", 0);
		values.put("begintime", begin);
		values.put("endtime", end);
		values.put("repeatid", repeat);
		values.put("isaccomplish", isaccomplish);
		SQLiteDatabase db=db();
		// insert returns the new row's _id, or -1 when the insert fails.
		long id=db.insert(MemoSQLite.MemoListName, null, values);
		db.close();
		return id;
	}

	/** The row's columns title, content, typeid, begintime, endtime, repeatid, isaccomplish as text, or null. */
	static String[] row(long id)
	{
		SQLiteDatabase db=db();
		Cursor cursor=db.query(MemoSQLite.MemoListName, new String[]{"title","content","typeid","begintime","endtime","repeatid","isaccomplish"},
				"_id=?", new String[]{String.valueOf(id)}, null, null, null);
		String[] row=null;
		if(cursor.moveToFirst())
		{
			row=new String[7];
			// Each column is read as text, so numbers come back as their decimal strings, as the
			// tests compare them.
			for(int i=0;i<7;i++)
				row[i]=cursor.getString(i);
		}
		cursor.close();
		db.close();
		return row;
	}

	static int count()
	{
		SQLiteDatabase db=db();
		Cursor cursor=db.query(MemoSQLite.MemoListName, null, null, null, null, null, null);
		int count=cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	static List<ShadowAlarmManager.ScheduledAlarm> alarms()
	{
		// The alarms currently scheduled. Tests take the first one, and check that the list is
		// empty after a cancel.
		return shadowOf((AlarmManager)context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The editor for a new memo on the given day, as DateWidget starts it. */
	static DateWidgetEditMemo newMemo(long allday)
	{
		Intent intent=new Intent(context(), DateWidgetEditMemo.class);
		intent.putExtra("edittype", DateWidgetEditMemo.EDITTYPE_NEW);
		intent.putExtra("allday", allday);
		// setup() runs the editor through create, start and resume, so its views can be used at
		// once.
		return Robolectric.buildActivity(DateWidgetEditMemo.class, intent).setup().get();
	}

	private static SQLiteDatabase db()
	{
		return new MemoSQLite(context(), MemoSQLite.MemoSQLiteName).getWritableDatabase();
	}
}
