/*
 * Drives setup through the ringtone picker its ring button opens, and checks what OK and cancel
 * leave in the "setup" preferences: ringpath, ringname and isshock, which AlarmReceive reads when
 * an alarm fires. pick and choose are shared with AlarmReceiveTest, which calls choose to turn
 * tone and vibration on.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class setupTest
{
	/**
	 * The name shown on the ring button and saved as ringname is the uri's last segment, here "7".
	 */
	static final Uri TONE=Uri.parse("content://media/internal/audio/media/7");

	/** Picks the tone (null: silence) in the picker that the ring button opens. */
	static void pick(setup screen, Uri tone)
	{
		// The host has no media files: the tone gets a playable entry, and its title is the last
		// segment of its uri.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, TONE), new ShadowMediaPlayer.MediaInfo(1000, 0));
		screen.findViewById(R.id.memo_setring).performClick();
		// The ring button starts the system ringtone picker for a result; the next lines check
		// that it asks for alarm tones.
		ShadowActivity.IntentForResult picker=shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		assertEquals(RingtoneManager.TYPE_ALARM, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
		// The picked uri is returned as the picker would return it; a null tone means silence.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
	}

	/** Sets the tone and vibration in setup and presses OK, as a user does. */
	static void choose(Uri tone, boolean shock)
	{
		// A new setup screen loads what is already saved before the choice is changed.
		setup screen=Robolectric.setupActivity(setup.class);
		pick(screen, tone);
		((CheckBox)screen.findViewById(R.id.memo_isshock)).setChecked(shock);
		screen.findViewById(R.id.memo_setokbutton).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void ringButtonMakesTheFolderAndOkSavesThePick()
	{
		File folder=new File(DateWidget.SDPATH+DateWidget.RingPath);
		// The folder is removed first, so the check after pick shows that the ring button makes
		// it.
		folder.delete();
		assertFalse(folder.exists());
		setup screen=Robolectric.setupActivity(setup.class);
		Button ring=screen.findViewById(R.id.memo_setring);
		// With nothing saved yet, the button shows the silence text.
		assertEquals("静音", ring.getText().toString());
		pick(screen, TONE);
		assertTrue(folder.isDirectory());
		assertEquals("7", ring.getText().toString());
		((CheckBox)screen.findViewById(R.id.memo_isshock)).setChecked(true);
		screen.findViewById(R.id.memo_setokbutton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		SharedPreferences saved=Memos.context().getSharedPreferences("setup", 0);
		// ringpath is the uri as a string; AlarmReceive parses it back into a Uri for the sound.
		assertEquals(TONE.toString(), saved.getString("ringpath", null));
		assertEquals("7", saved.getString("ringname", null));
		assertTrue(saved.getBoolean("isshock", false));
	}

	@Test
	public void silenceShowsOnTheButtonAndCancelKeepsTheSavedChoice()
	{
		// A tone and vibration are saved first, so the reopened screen has something to load.
		choose(TONE, true);
		setup screen=Robolectric.setupActivity(setup.class);
		Button ring=screen.findViewById(R.id.memo_setring);
		assertEquals("7", ring.getText().toString());
		assertTrue(((CheckBox)screen.findViewById(R.id.memo_isshock)).isChecked());
		pick(screen, null);
		assertEquals("静音", ring.getText().toString());
		((CheckBox)screen.findViewById(R.id.memo_isshock)).setChecked(false);
		// Cancel closes without saving: the saved tone and vibration survive the silence and the
		// unchecked box shown on the screen.
		screen.findViewById(R.id.memo_setcancelbutton).performClick();
		assertTrue(screen.isFinishing());
		SharedPreferences saved=Memos.context().getSharedPreferences("setup", 0);
		assertEquals(TONE.toString(), saved.getString("ringpath", null));
		assertTrue(saved.getBoolean("isshock", false));
	}
}
