/*
 * Holds one memo's fields as read from a MemoList row and carries them between activities as a
 * Parcelable. getRepeatTimeInMillis is a static helper that takes a repeat type and a time in
 * milliseconds and returns the next occurrence. DateWidgetMemoShow calls it in a loop to find the
 * first occurrence after now.
 */
package com.test.calendar;

import android.app.AlarmManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class MemoModle implements Parcelable
{
	private long id;
	private String Title;
	private String Content;
	private int type;
	/**
	 * Begin and end are epoch milliseconds, passed straight to Calendar.setTimeInMillis and
	 * AlarmManager.
	 */
	private long bageinTime;
	private long endtime;
	private int RepeatId;
	/**
	 * The toggle treats 0 as open and any other value as complete.
	 */
	private int isaccomplish;
	/**
	 * Labels indexed by the repeat id, in the same order as the cases of getRepeatTimeInMillis.
	 */
	String[] RepeatType= {"不重复","每天","每工作日","每周","每月","每月（周）","每年","每年（周）"};
	public void setTitle(String title)
	{
		this.Title = title;
	}
	public String getTitle()
	{
		return Title;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public int getType()
	{
		return type;
	}
	public void setBageinTime(long bageinTime)
	{
		this.bageinTime = bageinTime;
	}
	public long getBageinTime()
	{
		return bageinTime;
	}
	public void setEndtime(long endtime)
	{
		this.endtime = endtime;
	}
	public long getEndtime()
	{
		return endtime;
	}
	public void setRepeat(int repeat)
	{
		this.RepeatId = repeat;
	}
	public int getRepeat()
	{
		return RepeatId;
	}
	public void setContent(String content)
	{
		this.Content = content;
	}
	public String getContent()
	{
		return Content;
	}
	public void setIsaccomplish(int isaccomplish)
	{
		this.isaccomplish = isaccomplish;
	}
	public int getIsaccomplish()
	{
		return isaccomplish;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public long getId()
	{
		return id;
	}
	
	/**
	 * Returns the next occurrence after TimeInMillis for Repeattype 1 to 7. For 0 or any other
	 * value it returns 0, since timeinmillis starts at 0 and no case sets it.
	 */
	public static long getRepeatTimeInMillis(int Repeattype,long TimeInMillis)
	{
		long timeinmillis=0;
		Calendar RepeatCal=Calendar.getInstance();
		switch(Repeattype)
		{
		//0不重复 1 每天 2每工作日 3 每周 4 每月 5 每月（周） 6 每年 7 每年（周）
		case 1:	//每天
			// Adds fixed 24-hour steps in milliseconds, so across a daylight-saving change the
			// wall-clock hour shifts.
			timeinmillis=AlarmManager.INTERVAL_DAY;
			timeinmillis+=TimeInMillis;
			break;
		case 2: //每工作日
			timeinmillis=AlarmManager.INTERVAL_DAY;
			// Checks the day after. Saturday adds two more days and Sunday one, so Friday 09:00
			// becomes Monday 09:00.
			RepeatCal.setTimeInMillis(timeinmillis+TimeInMillis);
			if(RepeatCal.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)
			{
				timeinmillis+=AlarmManager.INTERVAL_DAY;
				timeinmillis+=AlarmManager.INTERVAL_DAY;
			}else if(RepeatCal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)
			{
				timeinmillis+=AlarmManager.INTERVAL_DAY;
			}
			timeinmillis+=TimeInMillis;
			break;
			
		case 3: //每周
			timeinmillis=AlarmManager.INTERVAL_DAY*7+TimeInMillis;
			break;
		case 4:	//每月
			RepeatCal.setTimeInMillis(TimeInMillis);
			// MONTH runs 0 to 11, so December plus one wraps to January of the next year. For
			// example, 15 Dec becomes 15 Jan.
			int month = RepeatCal.get(Calendar.MONTH)+1;
			if(month == 12)
			{
				month = 0;
				RepeatCal.set(Calendar.YEAR,RepeatCal.get(Calendar.YEAR)+1);
			}
			RepeatCal.set(Calendar.MONTH, month);
			timeinmillis=RepeatCal.getTimeInMillis();
			break;
		case 5:	//每月（周）
			RepeatCal.setTimeInMillis(TimeInMillis);
			month = RepeatCal.get(Calendar.MONTH);
			int WeekOfMonth=RepeatCal.get(Calendar.WEEK_OF_MONTH);
			int DayofWeek=RepeatCal.get(Calendar.DAY_OF_WEEK);
			month++;
			if(month==12)
			{
				month=0;
				RepeatCal.set(Calendar.YEAR, RepeatCal.get(Calendar.YEAR)+1);
			}
			RepeatCal.set(Calendar.MONTH, month);
			// Setting WEEK_OF_MONTH and DAY_OF_WEEK last makes Calendar resolve the date from
			// them. This keeps the same weekday in the same calendar week row of the next month,
			// not the nth such weekday.
			RepeatCal.set(Calendar.WEEK_OF_MONTH,WeekOfMonth);
			RepeatCal.set(Calendar.DAY_OF_WEEK, DayofWeek);
			timeinmillis=RepeatCal.getTimeInMillis();
			break;
		case 6: //每年
			RepeatCal.setTimeInMillis(TimeInMillis);
			// Same date next year. The lenient Calendar turns 29 February into 1 March in a
			// non-leap year.
			RepeatCal.set(Calendar.YEAR, RepeatCal.get(Calendar.YEAR)+1);
			timeinmillis=RepeatCal.getTimeInMillis();
			break;
		case 7: //每年（周）
			RepeatCal.setTimeInMillis(TimeInMillis);
			int year = RepeatCal.get(Calendar.YEAR);
			int WeekOfYear=RepeatCal.get(Calendar.WEEK_OF_YEAR);
			DayofWeek=RepeatCal.get(Calendar.DAY_OF_WEEK);
			year++;
			RepeatCal.set(Calendar.YEAR, year);
			// Same week number and weekday in the following year.
			RepeatCal.set(Calendar.WEEK_OF_YEAR,WeekOfYear);
			RepeatCal.set(Calendar.DAY_OF_WEEK, DayofWeek);
			timeinmillis=RepeatCal.getTimeInMillis();
			break;
		}
		return timeinmillis;
	}
	public static final Parcelable.Creator<MemoModle> CREATOR=new Creator<MemoModle>()
			{
				@Override
				public MemoModle createFromParcel(Parcel source)
				{
					MemoModle modle=new MemoModle();
					// Reads fields in exactly the order writeToParcel writes them, so both methods
					// must change together.
					modle.id=source.readLong();
					modle.Title=source.readString();
					modle.Content=source.readString();
					modle.type=source.readInt();
					modle.bageinTime=source.readLong();
					modle.endtime=source.readLong();
					modle.RepeatId=source.readInt();
					modle.isaccomplish=source.readInt();
					return modle;
				}

				@Override
				public MemoModle[] newArray(int size)
				{
					return new MemoModle[size];
				}
	
			};
			
	@Override
	public int describeContents()
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(id);
		dest.writeString(Title);
		dest.writeString(Content);
		dest.writeInt(type);
		dest.writeLong(bageinTime);
		dest.writeLong(endtime);
		dest.writeInt(RepeatId);
		dest.writeInt(isaccomplish);
	}
}
