/*
 * Shows a month CalendarView as the whole screen and turns each chosen day into a start of
 * DateWidgetEditMemo for a new memo. The day goes as its local midnight in ms under "allday", with
 * "edittype" set to EDITTYPE_NEW. The options menu adds three items whose ids 0, 1 and 2 are used
 * in onOptionsItemSelected as indexes into its screens array, so ids and array order must stay in
 * step.
 */
package com.test.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * Launcher: a month calendar. Choosing a day opens DateWidgetEditMemo for a new memo on that day;
 * the options menu opens the due-memo list, setup and about.
 */
public class DateWidget extends Activity
{
	/**
	 * Read once, when the class loads; setupTest appends RingPath to it to find the ring folder.
	 */
	public static final String SDPATH=Environment.getExternalStorageDirectory().getPath();
	public static final String RingPath="/calendar/ring";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CalendarView calendar=new CalendarView(this, null, 0, android.R.style.Widget_Material_CalendarView);
		calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener()
		{
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth)
			{
				Calendar day=Calendar.getInstance();
				// clear() drops the current time of day, so set() gives midnight: choosing
				// 2026-12-08 yields that day at 00:00:00.000 local time. CalendarView passes a
				// zero-based month, as Calendar expects.
				day.clear();
				day.set(year, month, dayOfMonth);
				Intent intent=new Intent(DateWidget.this, DateWidgetEditMemo.class);
				Bundle bundle=new Bundle();
				bundle.putInt("edittype", DateWidgetEditMemo.EDITTYPE_NEW);
				bundle.putLong("allday", day.getTimeInMillis());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		setContentView(calendar);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 0, 0, R.string.allmemo);
		menu.add(0, 1, 1, R.string.setup);
		menu.add(0, 2, 2, R.string.about);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The item id from onCreateOptionsMenu is the index here, so ids 0, 1 and 2 open the
		// due-memo list, setup and about in that order.
		Class<?>[] screens={DateWidgetMemoShowAll.class, setup.class, about.class};
		startActivity(new Intent(this, screens[item.getItemId()]));
		return true;
	}
}
