/*
 * Lists the titles of open memos and opens a clicked one in DateWidgetMemoShow by its row id. now
 * is fixed when the activity is created. Both setMemoList and onStop use it to pick memos whose
 * time window covers that moment and that are not marked complete. When none are current,
 * setMemoList falls back to open repeating memos. When there are none of either, it cancels
 * notification 0 and finishes with RESULT_CANCELED.
 */
package com.test.calendar;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class DateWidgetMemoShowAll extends Activity
{
	ListView showall;
	NotificationManager m_NotificationManager;
	/**
	 * Captured once in onCreate, so reloads after returning from a memo still test against the
	 * moment this screen opened.
	 */
	private long now;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.memoshowall);
		now=System.currentTimeMillis();
		showall=(ListView)findViewById(R.id.memo_showalllist);
		showall.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Intent intent=new Intent(DateWidgetMemoShowAll.this,DateWidgetMemoShow.class);
				Bundle bundle=new Bundle();
				// id is the row id that SimpleCursorAdapter takes from the "_id" column, which
				// is why every query here selects _id.
				bundle.putLong("memoid", id);
				intent.putExtras(bundle);
				DateWidgetMemoShowAll.this.startActivityForResult(intent, 5);
			}
		});
		setMemoList();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the result, so a completed or deleted memo drops out, or the activity
		// closes when nothing is left.
		setMemoList();
	}
	@Override
	protected void onStop()
	{
		MemoSQLite memosqlite=new MemoSQLite(DateWidgetMemoShowAll.this, MemoSQLite.MemoSQLiteName);
		SQLiteDatabase db=memosqlite.getReadableDatabase();
		Cursor cursor=db.query(MemoSQLite.MemoListName, new String[]{"_id","title"}, 
				"begintime <="+now+" and endtime>"+now+" and isaccomplish<=0", null, null, null, null);
		// With no memo current at the saved moment, the notification with id 0 is removed as the
		// screen goes away.
		if(cursor.getCount()<=0)
		{
			deleteNotification();
			
		}
		cursor.close();
		db.close();
		super.onStop();
	}
	void setMemoList()
	{
		MemoSQLite memosqlite=new MemoSQLite(DateWidgetMemoShowAll.this, MemoSQLite.MemoSQLiteName);
		// A reload closes the cursor of the list shown so far before the new one replaces it.
		if(showall.getAdapter()!=null)((SimpleCursorAdapter)showall.getAdapter()).changeCursor(null);
		SQLiteDatabase db=memosqlite.getReadableDatabase();
		// Window test: the begin time is at or before now and the end time is after it. For
		// example, begin 09:00 and end 10:00 matches now 09:30 but not now 10:00.
		Cursor cursor=db.query(MemoSQLite.MemoListName, new String[]{"_id","title"}, 
				"begintime <="+now+" and endtime>"+now+" and isaccomplish<=0", null, null, null, null); 
		if(cursor.getCount()>0)
		{
			SimpleCursorAdapter adapter=new SimpleCursorAdapter(this, 
					android.R.layout.simple_list_item_1, cursor, new String[]{"title"},
					new int[]{android.R.id.text1});
			adapter.notifyDataSetChanged();
			showall.setAdapter(adapter);
		}else
		{
			cursor.close();
			// Second choice: any open memo that has a repeat type, whatever its time window.
			cursor=db.query(MemoSQLite.MemoListName, new String[]{"_id","title"}, 
					 "repeatid > 0 and isaccomplish<=0", null, null, null, null);
			if(cursor.getCount()>0)
			{
				SimpleCursorAdapter adapter=new SimpleCursorAdapter(this, 
						android.R.layout.simple_list_item_1, cursor, new String[]{"title"},
						new int[]{android.R.id.text1});
				adapter.notifyDataSetChanged();
				showall.setAdapter(adapter);
			}else
			{
				// Nothing to show, so the notification is removed, the result is set and the
				// screen closes from inside the loader.
				deleteNotification();
				cursor.close();
				DateWidgetMemoShowAll.this.setResult(Activity.RESULT_CANCELED);
				DateWidgetMemoShowAll.this.finish();
				
			}
		}
		db.close();
	}
	void deleteNotification()
	{
		m_NotificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification posted under id 0.
		m_NotificationManager.cancel(0);
	}
}
