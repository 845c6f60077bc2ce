/*
 * Opens DateWidgetMemoShow on one MemoList row through its long "memoid" extra and checks its
 * buttons. The complete button toggles isaccomplish and adds or removes the row's alarm; delete
 * removes both row and alarm; edit goes through DateWidgetEditMemo with EDITTYPE_EDIT and reloads
 * the row from the returned result. Row state is read back with Memos.row, whose column 6 is
 * isaccomplish and column 0 the title.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DateWidgetMemoShowTest
{
	static DateWidgetMemoShow show(long id)
	{
		Intent intent=new Intent(Memos.context(), DateWidgetMemoShow.class).putExtra("memoid", id);
		return Robolectric.buildActivity(DateWidgetMemoShow.class, intent).setup().get();
	}

	static String text(Activity screen, int id)
	{
		return ((TextView)screen.findViewById(id)).getText().toString();
	}

	@Test
	public void restartAndCompleteOfAPlainMemo()
	{
		long begin=Memos.midnight(1);
		// Inserted already completed, so the complete button offers to start it again.
		long id=Memos.insert("复查", begin, begin+Memos.HOUR, 0, 1);
		DateWidgetMemoShow screen=show(id);
		assertEquals("复查", text(screen, R.id.show_title));
		assertEquals("重复方式：不重复", text(screen, R.id.show_repeat));
		assertEquals("启动", text(screen, R.id.show_completebutton));

		screen.findViewById(R.id.show_completebutton).performClick();
		// Starting again clears isaccomplish and, since begin is still ahead, schedules the row's
		// alarm at its begin time.
		assertEquals("0", Memos.row(id)[6]);
		assertEquals("完成", text(screen, R.id.show_completebutton));
		ShadowAlarmManager.ScheduledAlarm alarm=Memos.alarms().get(0);
		assertEquals(begin, alarm.triggerAtTime);
		// Firing the alarm shows it reaches AlarmReceive with this row's id.
		assertEquals("复查", AlarmReceiveTest.fire(alarm).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		screen.findViewById(R.id.show_completebutton).performClick();
		assertEquals("1", Memos.row(id)[6]);
		assertEquals("启动", text(screen, R.id.show_completebutton));
		// Completing the memo again cancels its alarm, leaving none scheduled.
		assertTrue(Memos.alarms().isEmpty());
	}

	@Test
	public void completingARepeatingMemoMovesItsAlarmToTheNextTime()
	{
		// Daily repeat starting two days ago: the next time after now is midnight(1), found by
		// stepping -2, -1, 0 (already past) and then 1.
		long id=Memos.insert("晨练", Memos.midnight(-2), Memos.midnight(-2)+Memos.HOUR, 1, 0);
		show(id).findViewById(R.id.show_completebutton).performClick();
		// The row is marked completed while its alarm moves on to the next repeat time.
		assertEquals("1", Memos.row(id)[6]);
		assertEquals("备忘已更新至下次重复时间", ShadowToast.getTextOfLatestToast());
		assertEquals(Memos.midnight(1), Memos.alarms().get(0).triggerAtTime);
	}

	@Test
	public void deleteRemovesTheRowAndItsAlarm()
	{
		// The memo is made through the editor so that it has a real alarm; that alarm's request
		// code gives the row id.
		DateWidgetEditMemo editor=Memos.newMemo(Memos.midnight(1));
		((EditText)editor.findViewById(R.id.memo_titleedit)).setText("取快递");
		editor.findViewById(R.id.memo_okbutton).performClick();
		int id=shadowOf(Memos.alarms().get(0).operation).getRequestCode();
		DateWidgetMemoShow screen=show(id);
		screen.findViewById(R.id.show_deletebutton).performClick();
		// row returns null once no row has that _id.
		assertNull(Memos.row(id));
		assertTrue(Memos.alarms().isEmpty());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void editGoesThroughTheEditorAndBack()
	{
		long begin=Memos.midnight(1);
		long id=Memos.insert("旧标题", begin, begin+Memos.HOUR, 0, 0);
		DateWidgetMemoShow screen=show(id);
		screen.findViewById(R.id.show_setedit).performClick();
		// The edit button starts the editor for a result, so the show screen can reload
		// afterwards.
		ShadowActivity.IntentForResult edit=shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DateWidgetEditMemo.EDITTYPE_EDIT, edit.intent.getIntExtra("edittype", -1));
		// The editor is built from the very intent the show screen sent.
		DateWidgetEditMemo editor=Robolectric.buildActivity(DateWidgetEditMemo.class, edit.intent).setup().get();
		assertEquals("编辑备忘", text(editor, R.id.edittitle));
		EditText title=editor.findViewById(R.id.memo_titleedit);
		assertEquals("旧标题", title.getText().toString());
		title.setText("新标题");
		editor.findViewById(R.id.memo_okbutton).performClick();
		assertEquals("新标题", Memos.row(id)[0]);
		// Column 4 is endtime; it keeps begin+HOUR, so editing the title leaves the stored times
		// alone.
		assertEquals(""+(begin+Memos.HOUR), Memos.row(id)[4]);
		ShadowAlarmManager.ScheduledAlarm alarm=Memos.alarms().get(0);
		// Still one alarm with the row's id as request code: saving an edit replaces the alarm
		// rather than adding one.
		assertEquals(1, Memos.alarms().size());
		assertEquals(id, shadowOf(alarm.operation).getRequestCode());
		assertEquals(begin, alarm.triggerAtTime);
		assertEquals("新标题", AlarmReceiveTest.fire(alarm).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Handing the editor's result code back to the show screen makes it reload and show the
		// new title.
		shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
		assertEquals("新标题", text(screen, R.id.show_title));
	}
}
