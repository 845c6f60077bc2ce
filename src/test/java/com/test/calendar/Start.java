package com.test.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not part of the test run): starts the launcher activity under
 * Robolectric, the app's host here, and saves a picture of its screen to target/DateWidget.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		// The host's clock starts in 1970; the calendar is to show today.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DateWidget activity=Robolectric.setupActivity(DateWidget.class);
		// Runs layout, so the decor view has a size; createBitmap throws on a width or height of
		// 0.
		shadowOf(Looper.getMainLooper()).idle();
		View screen=activity.getWindow().getDecorView();
		Bitmap bitmap=Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory; the target folder must already exist or the stream
		// throws.
		try(FileOutputStream out=new FileOutputStream("target/DateWidget.png"))
		{
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved the launcher's screen to target/DateWidget.png");
	}
}
