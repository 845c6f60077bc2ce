/*
 * Shows the about screen and wires its recommend button to an ACTION_SEND intent, so any app that
 * accepts plain text can send the message.
 */
package com.test.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class about extends Activity {
	
	 Button sendEmail;
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.about);
	    sendEmail=(Button) findViewById(R.id.recommandations);
	    // The subject and body come from the same string resource; the body only adds a trailing
	    // colon so the user can type after it.
	    sendEmail.setOnClickListener( new View.OnClickListener(){
	    	
	    	public void onClick(View v)
	    	{
	    		   Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	               emailIntent.setType("text/plain");
	               emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,""); // 默认邮件地址
	 
	               // 邮件标题
	               emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,about.this.getString(R.string.setting_recommend_words));
	 
	               // 邮件内容
	               emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,about.this.getString(R.string.setting_recommend_words)+":");
	 
	               // 调用系统邮件软件
	               startActivity(emailIntent);
	    		
	    	}
	    	
	    });}
	
	
}
