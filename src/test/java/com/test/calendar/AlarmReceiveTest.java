/*
 * Checks end to end that saving a memo in the editor schedules an alarm, and that firing it posts
 * notification 0 with the memo title and a tap intent for DateWidgetMemoShowAll. Firing the same
 * alarm again after choosing tone and vibration in setup shows that AlarmReceive reads the setup
 * choices at each firing.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiveTest
{
	/** Fires the alarm as the system does and returns notification 0, or null. */
	static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm)
	{
		Context context=Memos.context();
		// Firing sends the alarm's PendingIntent. Idling the main looper then lets the broadcast
		// reach AlarmReceive before notification 0 is read; without a posted notification the
		// result is null.
		shadowOf((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void alarmOfASavedMemoPostsItWithTheSetupChoices()
	{
		DateWidgetEditMemo editor=Memos.newMemo(Memos.midnight(1));
		((EditText)editor.findViewById(R.id.memo_titleedit)).setText("交水电费");
		editor.findViewById(R.id.memo_okbutton).performClick();
		ShadowAlarmManager.ScheduledAlarm alarm=Memos.alarms().get(0);

		Notification silent=fire(alarm);
		assertEquals("交水电费", silent.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Nothing has been saved in setup yet, so the receiver gets its defaults: ringpath "null"
		// adds no sound, and isshock false adds no vibration.
		assertNull(silent.sound);
		assertEquals(0, silent.defaults&Notification.DEFAULT_VIBRATE);
		assertTrue(shadowOf(silent.contentIntent).isActivity());
		assertEquals(DateWidgetMemoShowAll.class.getName(),
				shadowOf(silent.contentIntent).getSavedIntent().getComponent().getClassName());

		// This rewrites the "setup" preferences. The alarm is not scheduled again: the next firing
		// reads them afresh.
		setupTest.choose(setupTest.TONE, true);
		Notification ringing=fire(Memos.alarms().get(0));
		assertEquals(setupTest.TONE, ringing.sound);
		assertEquals(Notification.DEFAULT_VIBRATE, ringing.defaults&Notification.DEFAULT_VIBRATE);
	}
}
