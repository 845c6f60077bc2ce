package com.test.calendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Receives the memo alarms set by DateWidgetEditMemo and DateWidgetMemoShow and posts notification 0
 * with the title of memo "alarmId"; tapping it opens DateWidgetMemoShowAll, which cancels id 0.
 */
public class AlarmReceive extends BroadcastReceiver
{
	/**
	 * Runs once per firing of a memo alarm; every setting is read again here, so a change in setup
	 * applies from the next alarm.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing extra reads as 0; any id with no matching row ends in no notification.
		int alarmId=intent.getIntExtra("alarmId", 0);
		MemoSQLite memosqlite=new MemoSQLite(context, MemoSQLite.MemoSQLiteName);
		SQLiteDatabase db=memosqlite.getReadableDatabase();
		Cursor cursor=db.query(MemoSQLite.MemoListName, new String[]{"title"}, "_id=?",
				new String[]{String.valueOf(alarmId)}, null, null, null);
		// The memo may have been deleted since its alarm was set; title then stays null.
		String title=cursor.moveToFirst()?cursor.getString(0):null;
		cursor.close();
		db.close();
		if(title==null)
			return;
		PendingIntent contentIntent=PendingIntent.getActivity(context, 0,
				new Intent(context, DateWidgetMemoShowAll.class), 0);
		Notification.Builder builder=new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(title)
				.setContentIntent(contentIntent);
		// setup saves its choices with getPreferences, in the private file named after the activity.
		SharedPreferences settings=context.getSharedPreferences("setup", Context.MODE_PRIVATE);
		// The text "null", not a null reference, means no tone; it is also the default before
		// setup has saved anything.
		String ringpath=settings.getString("ringpath", "null");
		if(!"null".equals(ringpath))
			builder.setSound(Uri.parse(ringpath));
		if(settings.getBoolean("isshock", false))
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Always id 0: a later alarm replaces the shown notification instead of adding one.
		manager.notify(0, builder.build());
	}
}
