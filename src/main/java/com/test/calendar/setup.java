/*
 * Lets the user pick an alarm ring and a vibrate flag, and stores them in this activity's private
 * preferences. onCreate loads the stored choice, the ring button opens the system ringtone picker,
 * and onActivityResult copies the picked URI and title into Ringpath and Ringname. These fields
 * are written to preferences only when OK is pressed; Cancel finishes without saving them.
 */
package com.test.calendar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.File;
import java.net.URLConnection;

public class setup extends Activity{
	
	private Button memo_setring;
	private Button ok_but;
	private Button cancel_but;
	private CheckBox isshock;
	/**
	 * Holds the picked ring URI as text, or the literal string "null" when no ring is set.
	 */
	private String Ringpath;
	private String Ringname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setup);
		
		memo_setring=(Button)this.findViewById(R.id.memo_setring);
		isshock=(CheckBox)this.findViewById(R.id.memo_isshock);
		ok_but=(Button)this.findViewById(R.id.memo_setokbutton);
		cancel_but=(Button)this.findViewById(R.id.memo_setcancelbutton);
		
		// getPreferences keeps a private file named "setup" after this activity; AlarmReceive reads
		// the ring and vibrate choices from it.
		SharedPreferences settings=this.getPreferences(MODE_PRIVATE);
		// These defaults match the values onActivityResult uses for no ring, so a first run and a
		// cleared choice look the same.
		Ringpath=settings.getString("ringpath", "null");
		Ringname=settings.getString("ringname", "静音");
		isshock.setChecked(settings.getBoolean("isshock", false));
		
		memo_setring.setText(Ringname);
		setListner();
		
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one the ring button passes to startActivityForResult, so other
		// results are ignored.
		if(resultCode==Activity.RESULT_OK&&requestCode==1){
			try {  
				
				Uri uri = data  
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {  
					// The picked ring becomes the system default alarm ring at once, even if the
					// user later presses Cancel.
					RingtoneManager.setActualDefaultRingtoneUri(this,
							RingtoneManager.TYPE_ALARM, uri);   
					Ringtone ringtone = RingtoneManager.getRingtone(this, uri);  
					Ringname=ringtone.getTitle(this);
					Ringpath=uri.toString();			
				}  
				else
					{
					
					// A null URI means the picker returned no ring, so the fields fall back to the
					// no-ring defaults.
					Ringname="静音";
					Ringpath="null";
					}
				}  
			catch (Exception e) {
				// Any exception while reading the URI or its title is treated the same as no ring.
				Ringname="静音";
				Ringpath="null";
			}
			memo_setring.setText(Ringname);
		}
	}
	
	void setListner(){
		memo_setring.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens only if the folder built from the DateWidget path constants
				// exists or can be created; otherwise the click does nothing.
				if(ensureFolder(DateWidget.SDPATH+DateWidget.RingPath))
					{
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);  
					//设置选择类型为闹钟铃声  
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_ALARM);  
					//设置对话框标题  
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置提醒铃声");  
					
				
				startActivityForResult(intent,1);
				}
			}
		});
		
		ok_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences uistate=setup.this.getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = uistate.edit();
				editor.putString("ringpath", Ringpath);
				editor.putString("ringname", Ringname);
				editor.putBoolean("isshock", isshock.isChecked());
				// commit writes synchronously, so the values are stored before the caller gets
				// RESULT_OK.
				editor.commit();
				setResult(RESULT_OK);
				finish();
			}
		});
		
		cancel_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	
	/**
	 * Adds the file to MediaStore as an alarm sound only, with its MIME type guessed from the file
	 * name, and makes the new entry the system default alarm ring.
	 */
	public  void setMyRingtone(File file) {  
		ContentValues values = new ContentValues();  
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());//（必须），指示文件的绝对路径，如/mnt/sdcard/alarms/alarm1.ogg  
		values.put(MediaStore.MediaColumns.TITLE, file.getName());//（可选），文件的标题  
		values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));//（可选），文件的MIME格式  
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);// 是否是铃声  
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);// 是否是通知铃声  
		values.put(MediaStore.Audio.Media.IS_ALARM, true);// 是否是闹铃声  
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);// 是否是音乐声  
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());  
		Uri newUri = this.getContentResolver().insert(uri, values);  
		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM,newUri);  
	}  
	
	private boolean ensureFolder(String path){
		File f=new File(path);
		if(f.exists()){
			return true;
		}
		else{
			if(f.mkdirs()){
				return true;
			}
			else{
				return false;
			}
		}
	}
}
