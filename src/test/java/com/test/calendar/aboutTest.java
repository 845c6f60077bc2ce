/*
 * Checks that the recommend view in about starts a plain-text ACTION_SEND whose subject is the
 * recommend-words string and whose text is that string followed by a colon.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class aboutTest
{
	@Test
	public void recommendSendsTheRecommendWords()
	{
		about screen=Robolectric.setupActivity(about.class);
		screen.findViewById(R.id.recommandations).performClick();
		Intent send=shadowOf(screen).getNextStartedActivity();
		// Read from the screen's resources, so the check holds for whatever the string is.
		String words=screen.getString(R.string.setting_recommend_words);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(words, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(words+":", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
