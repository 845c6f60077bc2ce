/*
 * Edits one memo record, new or existing, and on confirmation saves it to SQLite and schedules an
 * alarm for it. onCreate builds or receives the MemoModle and seeds beginCal and endCal from it,
 * then calls getView, initView and setListner in that order, since the later two use the widgets
 * getView looks up. The pickers write into the two Calendar fields and the shared sDateFormat, and
 * getrepeatcontent rebuilds the repeat summary from the begin fields. The OK handler copies widget
 * values into the model, validates, inserts or updates the row and sets an alarm whose request
 * code is the row id.
 */
package com.test.calendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Expects an extras Bundle with "edittype"; a new memo also needs "allday" in milliseconds, an
 * edit needs a parcelable "memomodle". Finishes with RESULT_OK after a save or RESULT_CANCELED
 * from the cancel button.
 */
public class DateWidgetEditMemo extends Activity {

	private MemoModle modle;//备注数据对象
	/**
	 * onCreate treats any value other than EDITTYPE_NEW as an edit, while initView fills the text
	 * fields only for EDITTYPE_EDIT.
	 */
	private int type;//编辑类型
	public final static int EDITTYPE_NEW = 0;//新建标志
	public final static int EDITTYPE_EDIT = 1;//编辑标志
	private TextView edittitle;
	private EditText titleedit;//备注标题文本框
	private EditText contentedit;//备注内容文本框
	private Spinner demotype;//备注类型选择列表
	//备注类型数据库查询游标对象
	private Cursor memotype_cursor;
	/**
	 * Content of 45 characters yields a title of its first 30; shorter content is copied whole.
	 */
	private final byte titileeditlength=30;//标题默认长度
	//开始日期、结束日期、开始日期按钮、结束日期按钮、开始时间按钮、结束时间按钮
	private Button begingdate_but,enddate_but,begingtime_but,endtime_but;
	/**
	 * The pickers set only date or only hour and minute, so seconds and milliseconds from the
	 * model's original time carry through to the saved value.
	 */
	private Calendar beginCal = Calendar.getInstance();//开始时间日期对象
    private Calendar endCal = Calendar.getInstance();//结束时间日期对象
    private String begingdate_txt;//开始日期字符串
    private String enddate_txt;//结束日期字符串
    private String begingtime_txt;//开始时间字符串
    private String endtime_txt;//结束时间字符串
	/**
	 * One formatter serves every date and time string, so each caller applies its own pattern
	 * before formatting.
	 */
	private SimpleDateFormat sDateFormat;//用于格式化日期时间字符串
	private Spinner Repeattype;//重复方式选择列表
	private ArrayAdapter RepeatAdapter;//重复方式列表适配器
	private TextView memo_repeatcontent;//重复内容文本
	/**
	 * Replaced with a new buffer on each getrepeatcontent call.
	 */
	private StringBuffer memo_repeatcontenttxt;//重复内容缓冲文本字符串
	private Button ok_but,cancel_but;//确定和取消按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		// 获取传递过来的参数
		Bundle bundle = this.getIntent().getExtras();
		type = bundle.getInt("edittype");// 编辑类型
		this.setContentView(R.layout.newmemo);
		if (type == EDITTYPE_NEW) {// 新建记录modle对象参数赋值
			modle = new MemoModle();
			modle.setType(0);// 类型为第一项
			modle.setTitle("");
			modle.setBageinTime(bundle.getLong("allday"));
			// A new memo starts with a one-minute span, exactly the shortest the OK handler
			// accepts: allday 1000 gives an end of 61000.
			modle.setEndtime(bundle.getLong("allday") + 60000);
			modle.setRepeat(0);// 重复方式为第一项
		} else
			// 编辑记录
			modle = bundle.getParcelable("memomodle");// 取得传递过来的备注数据对象
		// From here on, the new and edit paths share the same setup.
		beginCal.setTimeInMillis(modle.getBageinTime());// 开始日期时间初始化
		endCal.setTimeInMillis(modle.getEndtime());// 结束日期时间初始化

		getView();//取得页面控件对象
		initView();//初始化页面
		setListner();//设置控件的监听器
	}
	@Override
	protected void onDestroy() {
		// The type spinner's adapter reads this cursor while the screen lives.
		memotype_cursor.close();
		super.onDestroy();
	}
	/**
	 * 取得页面控件对象
	 */
	void getView() {
		edittitle = (TextView) this.findViewById(R.id.edittitle);
		contentedit = (EditText) this.findViewById(R.id.memo_contentedit);
		titleedit = (EditText)this.findViewById(R.id.memo_titleedit);
		demotype=(Spinner)this.findViewById(R.id.memo_type);
		begingdate_but=(Button)this.findViewById(R.id.memo_begindatebutton);
		begingtime_but=(Button)this.findViewById(R.id.memo_begintimebutton);
		enddate_but=(Button)this.findViewById(R.id.memo_enddatebutton);
		endtime_but=(Button)this.findViewById(R.id.memo_endtimebutton);
		Repeattype=(Spinner)this.findViewById(R.id.memo_repeattype);
		memo_repeatcontent=(TextView)this.findViewById(R.id.memo_repeatcontent);
		ok_but=(Button)this.findViewById(R.id.memo_okbutton);
		cancel_but=(Button)this.findViewById(R.id.memo_cancelbutton);		
	}
	/**
	 * 初始化页面
	 */
	void initView() {
		// A new memo keeps the layout's own heading and empty fields.
		if (type == EDITTYPE_EDIT) {//编辑类型时，初始化备注标题和内容文本
			edittitle.setText("编辑备忘");
			titleedit.setText(modle.getTitle());
			contentedit.setText(modle.getContent());
		}

		// The cursor is kept in a field so onDestroy can close it; the spinner adapter reads its
		// typename column for the labels.
		MemoSQLite memosqlite = new MemoSQLite(this, MemoSQLite.MemoSQLiteName);
		SQLiteDatabase db = memosqlite.getReadableDatabase();
		// 根据数据ID升序查询MemoType表的ID和类型名称赋值游标对象
		memotype_cursor = db.query(MemoSQLite.MemoTypeName, new String[] { "_id",
				"typename" }, null, null, null, null, "_id asc");
		SimpleCursorAdapter memotype_CursorAdapter = new SimpleCursorAdapter(
				this, android.R.layout.simple_spinner_item, memotype_cursor,
				new String[] { "typename" },
				new int[] { android.R.id.text1 });
		memotype_CursorAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		demotype.setAdapter(memotype_CursorAdapter);
		// The type is stored as a spinner position, not an _id, so it maps to a row only through
		// the ascending _id order queried here.
		demotype.setSelection(modle.getType());
		db.close();
		//初始化开始结束日期和时间
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		begingdate_txt = sDateFormat.format(beginCal.getTime());
		enddate_txt = sDateFormat.format(endCal.getTime());
		sDateFormat.applyLocalizedPattern("HH:mm");
		begingtime_txt = sDateFormat.format(beginCal.getTime());
		endtime_txt= sDateFormat.format(endCal.getTime());
		begingdate_but.setText(begingdate_txt);
		begingtime_but.setText(begingtime_txt);
		enddate_but.setText(enddate_txt);
		endtime_but.setText(endtime_txt);
		//初始化重复方式
		RepeatAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,modle.RepeatType);
		RepeatAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		Repeattype.setAdapter(RepeatAdapter);
		Repeattype.setSelection(modle.getRepeat());
		// Runs after the selection and the time strings are set, so the summary shows the saved
		// repeat choice and begin time.
		getrepeatcontent();
	}
	/**
	 * 设置控件的监听器
	 */
	void setListner(){
		// On each key event in the content box the title is replaced with at most the first
		// titileeditlength characters of the content, overwriting any title typed earlier;
		// returning false lets the EditText handle the key normally.
		contentedit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				titleedit
						.setText(contentedit.getText().toString()
								.length() > titileeditlength ? contentedit
								.getText().toString()
								.substring(0, titileeditlength) : contentedit
								.getText().toString());
				return false;
			}
		});
		
		begingdate_but.setOnClickListener(new View.OnClickListener() {// 点击开始日期按钮
					@Override
					public void onClick(View arg0) {
						// Calendar and DatePicker both count months from zero, so the month passes
						// between them unchanged.
						new DatePickerDialog(DateWidgetEditMemo.this,
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										beginCal.set(Calendar.YEAR, year);
										beginCal.set(Calendar.MONTH, monthOfYear);
										beginCal.set(Calendar.DAY_OF_MONTH,
												dayOfMonth);
										// The pattern is reapplied because the shared formatter
										// may still hold HH:mm from the last time formatting.
										sDateFormat
												.applyLocalizedPattern("yyyy-MM-dd");
										begingdate_txt=  sDateFormat.format(beginCal.getTime());
										begingdate_but.setText(begingdate_txt);
										// The summary shows the begin time and, for several repeat
										// kinds, its weekday or day of month, so it is rebuilt
										// after each begin change.
										getrepeatcontent();
									}
								}, beginCal.get(Calendar.YEAR),
								beginCal.get(Calendar.MONTH),
								beginCal.get(Calendar.DAY_OF_MONTH)).show();
					}
				});
		begingtime_but.setOnClickListener(new View.OnClickListener() {// 点击开始时间按钮
			@Override
			public void onClick(View arg0) {
				new TimePickerDialog(DateWidgetEditMemo.this,
						new TimePickerDialog.OnTimeSetListener() {
					
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay,
									int minute) {
								// Only hour and minute change; the date part of beginCal stays.
								beginCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
								beginCal.set(Calendar.MINUTE, minute);
								sDateFormat
										.applyLocalizedPattern("HH:mm");
								begingtime_txt=  sDateFormat.format(beginCal.getTime());
								begingtime_but.setText(begingtime_txt);
								getrepeatcontent();
							}
						},beginCal.get(Calendar.HOUR_OF_DAY),
						beginCal.get(Calendar.MINUTE), true).show();
			}
		});			
		enddate_but.setOnClickListener(new View.OnClickListener() {// 点击结束日期按钮
					@Override
					public void onClick(View arg0) {
						new DatePickerDialog(DateWidgetEditMemo.this,
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										// End changes skip getrepeatcontent because the summary
										// reads only the begin fields.
										endCal.set(Calendar.YEAR, year);
										endCal.set(Calendar.MONTH, monthOfYear);
										endCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
										sDateFormat
												.applyLocalizedPattern("yyyy-MM-dd");
										enddate_txt=  sDateFormat.format(endCal.getTime());
										enddate_but.setText(enddate_txt);
									}
								}, endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH),
								endCal.get(Calendar.DAY_OF_MONTH)).show();
					}
				});
		endtime_but.setOnClickListener(new View.OnClickListener() {// 点击结束时间按钮
			@Override
			public void onClick(View arg0) {
				new TimePickerDialog(DateWidgetEditMemo.this,
						new TimePickerDialog.OnTimeSetListener() {
					
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay,
									int minute) {
								endCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
										endCal.set(Calendar.MINUTE, minute);
										sDateFormat
												.applyLocalizedPattern("HH:mm");
										endtime_txt=  sDateFormat.format(endCal.getTime());
										endtime_but.setText(endtime_txt);
							}
						},endCal.get(Calendar.HOUR_OF_DAY), endCal.get(Calendar.MINUTE), true).show();
			}
		});	
		// Keeps the summary text in step with the chosen repeat kind.
		Repeattype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				getrepeatcontent();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}			
		});
		ok_but.setOnClickListener(new View.OnClickListener() {// 点击确定按钮
			@Override
			public void onClick(View arg0) {
			     // The model is updated before validation, so a rejected attempt still leaves the
			     // edited values in modle.
			     modle.setTitle(titleedit.getText().toString());
			     modle.setContent(contentedit.getText().toString());
			     modle.setType(demotype.getSelectedItemPosition());//获取备忘类型选择索引
			     modle.setBageinTime(beginCal.getTimeInMillis());
			     modle.setEndtime(endCal.getTimeInMillis());
			     modle.setRepeat(Repeattype.getSelectedItemPosition());
			     // Every save, edits included, marks the memo as not accomplished.
			     modle.setIsaccomplish(0);
			     // Begin 09:00:00 with end 09:00:59 is rejected; end 09:01:00 passes.
			     if(modle.getEndtime()<modle.getBageinTime()+60000)//如果结束时间少于开始时间一分钟，弹出提示
				     Toast.makeText(DateWidgetEditMemo.this, "结束时间至少比开始时间晚一分钟",
							Toast.LENGTH_SHORT).show();
			     else if ("".equals(titleedit.getText().toString()))//如果标题为空，弹出提示
					Toast.makeText(DateWidgetEditMemo.this, "备注标题不能为空",
						Toast.LENGTH_SHORT).show();
			      else{
			    	//取得当前时间	 
			    	Calendar todayCal = Calendar.getInstance();
					todayCal.setTimeInMillis(System.currentTimeMillis());
					
					boolean yiguo = false;//标志开始时间是否已过：已过true，未过false
					
					// A begin time equal to now counts as passed. Without repeat (position 0) the
					// save stops here; with any repeat it goes on and only the alarm time is moved
					// forward below.
					if((modle.getBageinTime() <= todayCal.getTimeInMillis())){						
					    yiguo = true;
						if(modle.getRepeat()==0){
						    Toast.makeText(DateWidgetEditMemo.this, "开始时间已过，请重新设置开始时间或重新设置重复方式。", 
								 Toast.LENGTH_SHORT).show();
							return;
						}
					}		
					//待保存的字段值
					ContentValues values = new ContentValues();
					values.put("title",modle.getTitle());
					values.put("content",modle.getContent());
					values.put("typeid",modle.getType());
					values.put("begintime",modle.getBageinTime());
					values.put("endtime",modle.getEndtime());
					values.put("repeatid",modle.getRepeat());
					values.put("isaccomplish",modle.getIsaccomplish());			
					// The same id goes into the extra and the request code, so an edit can rebuild
					// a matching PendingIntent and cancel the alarm set earlier.
					Intent intent = new Intent(DateWidgetEditMemo.this, AlarmReceive.class);			
					AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
					PendingIntent pendingIntent;
					if (type == EDITTYPE_NEW){//新建
						// The new row id returned by the insert becomes the alarm id.
						int alarmId = insertSQLite(values);
						intent.putExtra("alarmId", alarmId);//传入设置，作为区分当前备注的依据
					    pendingIntent = PendingIntent.getBroadcast(DateWidgetEditMemo.this, alarmId, intent, 0);//定义意图，相同请求可以筛选为同一意图
					}else{
					    updateSQLite(values);
					    int alarmId = (int)modle.getId();
					    intent.putExtra("alarmId", alarmId);
					    pendingIntent = PendingIntent.getBroadcast(DateWidgetEditMemo.this, alarmId, intent, 0);
					    // PendingIntent matching ignores extras and uses the request code and
					    // intent, so this removes the earlier alarm for the same row before a new
					    // one is set.
					    alarmManager.cancel(pendingIntent);//取消原有的意图形成的闹铃
					}			
					values.clear();//清空遗留数据
					if (yiguo) {					
						Toast.makeText(DateWidgetEditMemo.this, "开始时间已过，自动更新至下次重复时间。",
								Toast.LENGTH_SHORT).show();
						// The stored begintime is left unchanged; the next repeat time is computed
						// from the begin time and recomputed from each result until it is later
						// than now.
						long begintime = MemoModle.getRepeatTimeInMillis(modle.getRepeat(),beginCal.getTimeInMillis());
		                while(begintime<=todayCal.getTimeInMillis()){
							begintime = MemoModle.getRepeatTimeInMillis(modle.getRepeat(),begintime);	
						}
		             // Both calls use the same PendingIntent, so the alarm that remains fires at
		             // begintime and then every 600000 ms, ten minutes, until cancelled.
		             alarmManager.set(AlarmManager.RTC_WAKEUP, begintime, pendingIntent);
		             alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,begintime,600000,pendingIntent);
					}else{
						alarmManager.set(AlarmManager.RTC_WAKEUP, beginCal.getTimeInMillis(), pendingIntent);
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,beginCal.getTimeInMillis(),600000,pendingIntent);	
					}	
					DateWidgetEditMemo.this.setResult(RESULT_OK);
					DateWidgetEditMemo.this.finish();
			     }		      	
				}
		});
				
		cancel_but.setOnClickListener(new View.OnClickListener(){//点击取消按钮关闭界面
			@Override
			public void onClick(View v) {
				DateWidgetEditMemo.this.setResult(RESULT_CANCELED);// 关闭编辑备注界面
				DateWidgetEditMemo.this.finish();
			}
		});
	}	
	/**
	 * 记录插入数据库
	 * @param values 记录内容
	 * @return int 记录id
	 */
	int insertSQLite(ContentValues values){
		MemoSQLite memosqlite = new MemoSQLite(this, MemoSQLite.MemoSQLiteName);
		SQLiteDatabase db = memosqlite.getWritableDatabase();		
		int mid =(int)db.insert(MemoSQLite.MemoListName,null, values);
		db.close();
		return mid;
	}
	/**
	 * 更新数据库记录
	 * @param values 记录内容
	 */
	void updateSQLite(ContentValues values){
		MemoSQLite memosqlite = new MemoSQLite(this, MemoSQLite.MemoSQLiteName);
		SQLiteDatabase db = memosqlite.getWritableDatabase();
		db.update(MemoSQLite.MemoListName, values, "_id="+ modle.getId(), null);
		db.close();
	}
	/**
	 * 取得重复内容，如“每周一至周五09:30”
	 * 
	 */
	void getrepeatcontent(){//取得重复内容字符串
		// The cases follow positions in RepeatType; a position outside 0 to 7 leaves only the
		// label.
		String selectItem=(String) Repeattype.getSelectedItem();//选中选项的值赋值
		memo_repeatcontenttxt = new StringBuffer(selectItem);//初始化重复内容缓冲文本
		switch (Repeattype.getSelectedItemPosition()) {
		case 0:
			break;
		case 1:
			memo_repeatcontenttxt.append("："+begingtime_txt);
			break;
		case 2:
			memo_repeatcontenttxt.append("："+"周一至周五"+begingtime_txt);
			break;
		case 3:
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is passed to DayStyle
			// unchanged.
			memo_repeatcontenttxt.append("："+ "星期"+ DayStyle.getWeekDayName(beginCal.get(Calendar.DAY_OF_WEEK))+begingtime_txt);
			break;
	    case 4:
	    	// A begin on the 15th at 09:30 appends ：每月15日09:30 to the label.
	    	memo_repeatcontenttxt.append("："+ "每月"+ beginCal.get(Calendar.DAY_OF_MONTH)+"日"+begingtime_txt);
			break;
		case 5:  //"每月第1周星期一"
			// WEEK_OF_MONTH depends on the calendar's first day of week, so the week number
			// follows the default locale.
			memo_repeatcontenttxt.append("："+"每月"+ "第"+beginCal.get(Calendar.WEEK_OF_MONTH)+"周"+"星期"+ DayStyle.getWeekDayName(beginCal.get(Calendar.DAY_OF_WEEK))+begingtime_txt);
			break;
		case 6:	
	    	// MONTH counts from zero, hence the +1: March is 2 in Calendar and shown as 3月.
	    	memo_repeatcontenttxt.append("："+(beginCal.get(Calendar.MONTH)+1)+"月"+beginCal.get(Calendar.DAY_OF_MONTH)+"日"+begingtime_txt);
			break;
		case 7://每年第52周星期三	
	    	memo_repeatcontenttxt.append("："+"每年"+ "第"+beginCal.get(Calendar.WEEK_OF_YEAR)+"周"+"星期"+ DayStyle.getWeekDayName(beginCal.get(Calendar.DAY_OF_WEEK))+begingtime_txt);
			break;
		}
		// The text is replaced each time, not appended, because the buffer is rebuilt on every
		// call.
		memo_repeatcontent.setText(memo_repeatcontenttxt);//显示重复内容文本
	}
	
}
