/*
 * Opens and creates the memo database at schema version 1. On first creation it makes the MemoList
 * table of memos and the MemoType table, then seeds three type names.
 */
package com.test.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MemoSQLite extends SQLiteOpenHelper
{
	private static final int MemoSQLiteVersion=1;
	public static final String MemoSQLiteName="MemoSQLite.db";
	public static final String MemoListName="MemoList";
	public static final String MemoTypeName="MemoType";
	public MemoSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version)
	{
		super(context, name, factory, version);
	}
	/**
	 * Callers pass the database name, and the version is always MemoSQLiteVersion.
	 */
	public MemoSQLite(Context context, String name)
	{
		this(context, name, null, MemoSQLiteVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Times are stored as epoch milliseconds and read back with getLong. SQLite gives integer
		// affinity to any declared type containing INT.
		db.execSQL("create table "+MemoListName+"(_id INTEGER PRIMARY KEY AUTOINCREMENT ,title nvarchar(30) ," +
		"content nvarchar(600),typeid interger,begintime interger,endtime interger,repeatid interger,isaccomplish Bit);");
		db.execSQL("create table "+MemoTypeName+"(_id INTEGER PRIMARY KEY AUTOINCREMENT ,typename nvarchar(10));");
		System.out.println("create table~");
		// One ContentValues is reused, and each put replaces typename. Each insert therefore adds
		// one row, with ids 1, 2, 3 in order on a new table.
		ContentValues values=new ContentValues();
		values.put("typename", "生活");
		db.insert(MemoTypeName, null, values);
		values.put("typename", "工作");
		db.insert(MemoTypeName, null, values);
		values.put("typename", "其它");
		db.insert(MemoTypeName, null, values);
		System.out.println("init type~");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		
	}

}
