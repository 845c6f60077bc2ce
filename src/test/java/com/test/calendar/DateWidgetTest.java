/*
 * Checks the launcher from outside. Tapping today's cell in the CalendarView must start
 * DateWidgetEditMemo for a new memo at today's midnight, and each of the three menu items must
 * start its screen. shownMonth walks the view tree to find the visible month grid. The tap goes
 * through that grid's accessibility node provider, with the day of month as the virtual view id.
 */
package com.test.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DateWidgetTest
{
	/** The month on screen: the calendar's day grid that is visible. */
	static View shownMonth(View view)
	{
		// A view that has a node provider and a visible area on screen is taken as the month grid;
		// the visibility check passes over grids that exist but are not showing.
		if(view.getAccessibilityNodeProvider()!=null&&view.getGlobalVisibleRect(new android.graphics.Rect()))
			return view;
		if(view instanceof ViewGroup)
			for(int i=0;i<((ViewGroup)view).getChildCount();i++)
			{
				// Depth first; the first match in child order is returned.
				View month=shownMonth(((ViewGroup)view).getChildAt(i));
				if(month!=null)
					return month;
			}
		return null;
	}

	@Test
	public void choosingTodayOpensANewMemoForThatDay()
	{
		// The host's clock starts in 1970; the calendar is to show today.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DateWidget launcher=Robolectric.setupActivity(DateWidget.class);
		// Idling runs the calendar's posted work before its grid is searched.
		shadowOf(Looper.getMainLooper()).idle();
		int today=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		shownMonth(launcher.getWindow().getDecorView()).getAccessibilityNodeProvider()
				.performAction(today, AccessibilityNodeInfo.ACTION_CLICK, null);
		Intent editor=shadowOf(launcher).getNextStartedActivity();
		assertEquals(DateWidgetEditMemo.class.getName(), editor.getComponent().getClassName());
		assertEquals(DateWidgetEditMemo.EDITTYPE_NEW, editor.getIntExtra("edittype", -1));
		// Equal to midnight(0) because DateWidget clears the time of day before sending the day.
		assertEquals(Memos.midnight(0), editor.getLongExtra("allday", 0));
		DateWidgetEditMemo memo=Robolectric.buildActivity(DateWidgetEditMemo.class, editor).setup().get();
		// The editor's begin date button shows the sent day as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()),
				((Button)memo.findViewById(R.id.memo_begindatebutton)).getText().toString());
	}

	@Test
	public void menuOpensTheMemoListSetupAndAbout()
	{
		DateWidget launcher=Robolectric.setupActivity(DateWidget.class);
		// RoboMenu gives a menu that onCreateOptionsMenu can fill when called directly.
		Menu menu=new RoboMenu(launcher);
		launcher.onCreateOptionsMenu(menu);
		String[] titles={"到期备忘", "设置", "关于"};
		Class<?>[] screens={DateWidgetMemoShowAll.class, setup.class, about.class};
		assertEquals(3, menu.size());
		for(int i=0;i<3;i++)
		{
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
			// The click goes through onOptionsItemSelected, so this checks that each item id
			// indexes the screen added under its title.
			shadowOf(launcher).clickMenuItem(menu.getItem(i).getItemId());
			assertEquals(screens[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
