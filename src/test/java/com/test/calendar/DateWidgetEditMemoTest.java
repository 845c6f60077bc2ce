/*
 * Drives DateWidgetEditMemo as the launcher opens it and checks what OK writes: the MemoList row,
 * the repeating alarm aimed at AlarmReceive, and the toast and kept-open screen for each rejected
 * input. select and ok stand for user taps. select idles the main looper so the spinner's
 * selection listener runs before the next check.
 */
package com.test.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DateWidgetEditMemoTest
{
	static void select(Activity editor, int spinner, int position)
	{
		((Spinner)editor.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void ok(Activity editor)
	{
		editor.findViewById(R.id.memo_okbutton).performClick();
	}

	@Test
	public void newMemoIsSavedWithItsAlarm()
	{
		long tomorrow=Memos.midnight(1);
		DateWidgetEditMemo editor=Memos.newMemo(tomorrow);
		Spinner types=editor.findViewById(R.id.memo_type);
		// The type spinner is backed by a cursor with three rows; column 1 of each row is the
		// type's name.
		assertEquals(3, types.getCount());
		assertEquals("其它", ((Cursor)types.getItemAtPosition(2)).getString(1));
		// Typing content fills the title with its first 30 characters.
		EditText content=editor.findViewById(R.id.memo_contentedit);
		content.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
		// The key event stands for the typing; the title is read only after it.
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		String title=((EditText)editor.findViewById(R.id.memo_titleedit)).getText().toString();
		assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", title);
		select(editor, R.id.memo_type, 1);
		select(editor, R.id.memo_repeattype, 3);
		// The memo day is tomorrow, so the expected weekday is the one after today:
		// DAY_OF_WEEK%7+1 maps Saturday (7) to Sunday (1) and Tuesday (3) to Wednesday (4).
		String weekday=DayStyle.getWeekDayName(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK)%7+1);
		assertEquals("每周：星期"+weekday+"00:00", ((TextView)editor.findViewById(R.id.memo_repeatcontent)).getText().toString());
		ok(editor);

		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		ShadowAlarmManager.ScheduledAlarm alarm=Memos.alarms().get(0);
		// The alarm's request code is the new row's id, which ties the alarm to its MemoList row.
		int id=shadowOf(alarm.operation).getRequestCode();
		// typeid "1" comes from type position 1 and repeatid "3" from repeat position 3. The
		// default end is one minute after begin (tomorrow+60000), and a new memo is saved with
		// isaccomplish "0".
		assertArrayEquals(new String[]{title, content.getText().toString(), "1", ""+tomorrow, ""+(tomorrow+60000), "3", "0"}, Memos.row(id));
		assertEquals(AlarmReceive.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarmId", -1));
		assertEquals(tomorrow, alarm.triggerAtTime);
		// 600000 ms, that is ten minutes, is the repeat interval of the alarm.
		assertEquals(600000, alarm.interval);
	}

	@Test
	public void badInputShowsItsToastAndSavesNothing()
	{
		// End less than a minute after begin: the end time picker sets it back to the begin time.
		DateWidgetEditMemo editor=Memos.newMemo(Memos.midnight(1));
		((EditText)editor.findViewById(R.id.memo_titleedit)).setText("会议");
		// The end picker is set to 00:00, the same as the begin time, which is less than a minute
		// after it.
		editor.findViewById(R.id.memo_endtimebutton).performClick();
		TimePickerDialog picker=(TimePickerDialog)ShadowDialog.getLatestDialog();
		picker.updateTime(0, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:00", ((TextView)editor.findViewById(R.id.memo_endtimebutton)).getText().toString());
		ok(editor);
		assertEquals("结束时间至少比开始时间晚一分钟", ShadowToast.getTextOfLatestToast());

		// A fresh editor has an empty title, so OK is rejected for that.
		editor=Memos.newMemo(Memos.midnight(1));
		ok(editor);
		assertEquals("备注标题不能为空", ShadowToast.getTextOfLatestToast());

		// Today at midnight is already past.
		editor=Memos.newMemo(Memos.midnight(0));
		((EditText)editor.findViewById(R.id.memo_titleedit)).setText("会议");
		ok(editor);
		assertEquals("开始时间已过，请重新设置开始时间或重新设置重复方式。", ShadowToast.getTextOfLatestToast());
		// A rejected OK leaves the editor open so the input can be changed.
		assertFalse(editor.isFinishing());

		editor.findViewById(R.id.memo_cancelbutton).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		// Neither the three rejected saves nor the cancel stored a row or scheduled an alarm.
		assertEquals(0, Memos.count());
		assertTrue(Memos.alarms().isEmpty());
	}

	@Test
	public void pastBeginWithARepeatIsScheduledAtTheNextRepeatTime()
	{
		// Begin is two days ago with repeat position 1, daily. Stepping one day at a time gives
		// yesterday, then today's midnight, which has also passed, then tomorrow's midnight, which
		// is the expected trigger.
		DateWidgetEditMemo editor=Memos.newMemo(Memos.midnight(-2));
		((EditText)editor.findViewById(R.id.memo_titleedit)).setText("晨练");
		select(editor, R.id.memo_repeattype, 1);
		ok(editor);
		assertEquals("开始时间已过，自动更新至下次重复时间。", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager.ScheduledAlarm alarm=Memos.alarms().get(0);
		assertEquals(Memos.midnight(1), alarm.triggerAtTime);
		// Only the alarm moves to the next repeat; the row keeps the begin time that was entered.
		assertEquals(""+Memos.midnight(-2), Memos.row(shadowOf(alarm.operation).getRequestCode())[3]);
	}
}
