/*
 * Checks which MemoList rows DateWidgetMemoShowAll lists and when it cancels notification 0. open
 * posts a blank notification 0 first, so each test can see whether the screen removes it. In these
 * tests rows due now and not completed are listed; without one, a repeating row that is not
 * completed is listed; with neither, the screen closes.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DateWidgetMemoShowAllTest
{
	static NotificationManager notifications()
	{
		return (NotificationManager)Memos.context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Posts the reminder, opens the list and returns it. */
	static ActivityController<DateWidgetMemoShowAll> open()
	{
		notifications().notify(0, new Notification());
		return Robolectric.buildActivity(DateWidgetMemoShowAll.class).setup();
	}

	static String title(ListView list, int position)
	{
		return ((Cursor)list.getItemAtPosition(position)).getString(1);
	}

	@Test
	public void listsTheDueMemosAndATapOpensTheDetail()
	{
		long now=System.currentTimeMillis();
		// The row spans the present moment and is not completed, so it is due. Its id is kept to
		// check the extra that the tap sends.
		long due=Memos.insert("到期", now-Memos.HOUR, now+Memos.HOUR, 0, 0);
		// Same span but isaccomplish 1, so it is left out.
		Memos.insert("已完成", now-Memos.HOUR, now+Memos.HOUR, 0, 1);
		// A repeating row, left out here because a due row exists.
		Memos.insert("每天", Memos.midnight(1), Memos.midnight(1)+Memos.HOUR, 1, 0);
		ActivityController<DateWidgetMemoShowAll> screen=open();
		ListView list=screen.get().findViewById(R.id.memo_showalllist);
		assertEquals(1, list.getCount());
		assertEquals("到期", title(list, 0));
		// The list's item id is the row's _id; the tap passes it on as "memoid".
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Intent detail=shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(DateWidgetMemoShow.class.getName(), detail.getComponent().getClassName());
		assertEquals(due, detail.getLongExtra("memoid", 0));
		// Leaving keeps the reminder while a memo is due.
		screen.pause().stop();
		assertNotNull(shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void fallsBackToRepeatingMemosAndLeavingCancelsTheReminder()
	{
		Memos.insert("每天", Memos.midnight(1), Memos.midnight(1)+Memos.HOUR, 1, 0);
		// Not repeating and not yet due, so it is not listed.
		Memos.insert("明天", Memos.midnight(1), Memos.midnight(1)+Memos.HOUR, 0, 0);
		ActivityController<DateWidgetMemoShowAll> screen=open();
		ListView list=screen.get().findViewById(R.id.memo_showalllist);
		assertEquals(1, list.getCount());
		assertEquals("每天", title(list, 0));
		assertNotNull(shadowOf(notifications()).getNotification(0));
		screen.pause().stop();
		// When only repeating rows were listed, leaving the screen cancels notification 0.
		assertNull(shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void withNothingToListItCancelsTheReminderAndCloses()
	{
		// The only row is completed, so neither the due list nor the repeating list has an entry.
		Memos.insert("已完成", Memos.midnight(1), Memos.midnight(1)+Memos.HOUR, 1, 1);
		DateWidgetMemoShowAll screen=open().get();
		assertTrue(screen.isFinishing());
		// The screen finished without setting a result, so the code is the default
		// RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertNull(shadowOf(notifications()).getNotification(0));
	}
}
