/*
 * Shows one memo and lets the user toggle it complete, delete it, or open the editor. The memo is
 * loaded from the MemoList table by the row id passed in the "memoid" extra. onCreate stores the
 * id in the shared modle, then setModle fills modle from the database and setViewText copies it
 * into the views. The same pair runs again when the editor returns RESULT_OK. The complete and
 * delete handlers write to the database first, and they touch the AlarmManager alarm keyed by the
 * row id only when a row was changed.
 */
package com.test.calendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateWidgetMemoShow extends Activity
{
	private TextView titletext,contenttext,begintime,endtime,repeat;
	private Button complete,delete,setedit;
	/**
	 * Holds the memo on screen. Every handler reads its id, and the complete handler also keeps
	 * its isaccomplish in step with the row it just updated.
	 */
	MemoModle modle=new MemoModle();
	public static Calendar allday=Calendar.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.memoshow);
		Bundle data=this.getIntent().getExtras();
		// The extras must carry "memoid", the row to load. The id has to be set before setModle
		// runs, because its query filters on it.
		modle.setId(data.getLong("memoid"));
		
		complete=(Button)findViewById(R.id.show_completebutton);
		delete=(Button) findViewById(R.id.show_deletebutton);
		titletext=(TextView) findViewById(R.id.show_title);
		contenttext=(TextView) findViewById(R.id.show_content);
		begintime=(TextView) findViewById(R.id.show_begintime);
		endtime=(TextView) findViewById(R.id.show_endtime);
		repeat=(TextView) findViewById(R.id.show_repeat);
		setedit=(Button) findViewById(R.id.show_setedit);
		
		// The views are looked up first because setViewText and the listeners use them. setModle
		// must run before setViewText so that the text comes from the loaded row.
		setModle();
		setViewText();
		setViewLisnner();

	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	
		super.onActivityResult(requestCode, resultCode, data);
		// Only the editor is started for a result here, so RESULT_OK means the row may have
		// changed and is read back. Any other result keeps what is already shown.
		if(resultCode==Activity.RESULT_OK)
		{
			setModle();
			setViewText();
		}
		
	}
	
	void setViewLisnner()
	{
		complete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MemoSQLite memosqlite=new MemoSQLite(DateWidgetMemoShow.this, MemoSQLite.MemoSQLiteName);
				SQLiteDatabase db=memosqlite.getReadableDatabase();
				ContentValues values=new ContentValues();
				// modle still holds the old state at this point, so 0 is written as 1 and any
				// other value as 0. The branches below test the same old value.
				values.put("isaccomplish",modle.getIsaccomplish()==0?1:0);
				int updated=db.update(MemoSQLite.MemoListName, values, "_id="+modle.getId(), null);
				db.close();
				// The alarm is changed only when the update hit a row, so a row id with no row
				// leaves the alarms alone.
				if(updated>0)
				{
					Intent AlarmIntent=new Intent(DateWidgetMemoShow.this,AlarmReceive.class);
					// The request code is the row id truncated to int, so this PendingIntent
					// matches the one used to set the alarm; extras play no part in that match, and
					// alarmId tells AlarmReceive which memo a re-set alarm is for.
					AlarmIntent.putExtra("alarmId", (int)modle.getId());
					PendingIntent sender = PendingIntent.getBroadcast(DateWidgetMemoShow.this, (int)modle.getId(), AlarmIntent, 0);
					AlarmManager am= (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					//标记为完成
					if(modle.getIsaccomplish()==0)
					{
						modle.setIsaccomplish(1);
						complete.setText("启动");
						//取消闹钟
						am.cancel(sender);
						
						//重复
						if(modle.getRepeat()>0)
						{
							Calendar todayCal=Calendar.getInstance();
							todayCal.setTimeInMillis(System.currentTimeMillis());
							// Starts one repeat step after the stored begin time and steps forward
							// until the time is later than now. For example, daily with begin Mon
							// 09:00 and now Wed 10:00 gives Tue 09:00, then Wed 09:00, then Thu
							// 09:00. Only the alarm moves: the row keeps its begin time and stays
							// marked complete.
							long begintime=MemoModle.getRepeatTimeInMillis(modle.getRepeat(), modle.getBageinTime());
							while(begintime<=todayCal.getTimeInMillis())
							{
								begintime=MemoModle.getRepeatTimeInMillis(modle.getRepeat(), begintime);
							}
							// Both calls use the same PendingIntent, so AlarmManager replaces this
							// one-shot alarm with the repeating one. That alarm starts at
							// begintime and fires again every 600000 ms (10 minutes).
							am.set(AlarmManager.RTC_WAKEUP, begintime, sender);
							am.setRepeating(AlarmManager.RTC_WAKEUP,begintime, 600000L,sender);
							Toast.makeText(DateWidgetMemoShow.this, "备忘已更新至下次重复时间", Toast.LENGTH_SHORT).show();
							return;
						}
						//设置未完成 启动闹钟
					}else
					{
						modle.setIsaccomplish(0);
						complete.setText("完成");
						// Re-armed at the stored begin time even if that time has passed, in which
						// case AlarmManager fires at once. As above, the repeating call takes the
						// place of the one-shot set.
						am.set(AlarmManager.RTC_WAKEUP, modle.getBageinTime() ,sender);
						am.setRepeating(AlarmManager.RTC_WAKEUP,modle.getBageinTime(), 600000L,sender);
						Toast.makeText(DateWidgetMemoShow.this, "备忘已启动", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{			
				MemoSQLite memosqlite=new MemoSQLite(DateWidgetMemoShow.this, MemoSQLite.MemoSQLiteName);
				SQLiteDatabase db=memosqlite.getReadableDatabase();
				// Deletes by row id, and nothing else happens unless a row was actually removed.
				int deleted=db.delete(MemoSQLite.MemoListName,"_id="+modle.getId(), null);
				db.close();
				if(deleted>0)
				{
					Intent AlarmIntent=new Intent(DateWidgetMemoShow.this,AlarmReceive.class);
					// Built without the alarmId extra, yet it still matches this memo's alarm for
					// the reason given in the complete handler.
					PendingIntent sender = PendingIntent.getBroadcast(DateWidgetMemoShow.this, (int)modle.getId(), AlarmIntent, 0);
					AlarmManager am= (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					am.cancel(sender);
					// Reports the deletion to the activity that started this one, then closes,
					// since the row is gone.
					DateWidgetMemoShow.this.setResult(Activity.RESULT_OK);
					DateWidgetMemoShow.this.finish();	
				}
			}
		});
		setedit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(DateWidgetMemoShow.this,DateWidgetEditMemo.class);
				Bundle bundle=new Bundle();
				// The editor gets the whole loaded memo as a Parcelable, so it sees the same
				// fields setModle read. Request code 1 brings the result back to onActivityResult.
				bundle.putInt("edittype", DateWidgetEditMemo.EDITTYPE_EDIT);
				bundle.putParcelable("memomodle", modle);
				intent.putExtras(bundle);
				DateWidgetMemoShow.this.startActivityForResult(intent, 1);
			}
		});
	}
	
	void setViewText()
	{
		// The label names the action the complete handler will take: one label while the memo is
		// open (isaccomplish 0), the other otherwise.
		complete.setText(modle.getIsaccomplish()==0?"完成":"启动");
		titletext.setText(modle.getTitle());
		// The four leading spaces indent the first line of the content.
		contenttext.setText("    "+modle.getContent());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar time=Calendar.getInstance();
		time.setTimeInMillis(modle.getBageinTime());
		begintime.setText("开始时间："+sdf.format(time.getTime()));
		time.setTimeInMillis(modle.getEndtime());
		endtime.setText("结束时间："+sdf.format(time.getTime()));
		// The repeat id indexes RepeatType directly, so it must lie within that array's eight
		// entries.
		repeat.setText("重复方式："+modle.RepeatType[modle.getRepeat()]);
	}
	

	 void setModle()
	{
		MemoSQLite memosqlite=new MemoSQLite(this, MemoSQLite.MemoSQLiteName );
		SQLiteDatabase db=memosqlite.getReadableDatabase();
		// The projection order matters, because the reads below take columns by position, not by
		// name.
		Cursor cursor=db.query(true, MemoSQLite.MemoListName, new String[]{"_id","title","content","typeid","begintime","endtime","repeatid","isaccomplish"},
								"_id="+modle.getId() , null, null,null,null,null);
		if(cursor != null)cursor.moveToFirst();
		// Each ++column steps from the _id index to the next column. With _id at 0, title is read
		// from 1 and so on through isaccomplish at 7, so reordering the projection shifts every
		// value.
		int column=cursor.getColumnIndex("_id");
		modle.setTitle(cursor.getString(++column));
		modle.setContent(cursor.getString(++column));
		// The typeid column goes into type.
		modle.setType(cursor.getInt(++column));
		modle.setBageinTime(cursor.getLong(++column));
		modle.setEndtime(cursor.getLong(++column));
		modle.setRepeat(cursor.getInt(++column));
		modle.setIsaccomplish(cursor.getInt(++column));
		cursor.close();
		db.close();
	}
}
