/*
 * Asks the user to rate the app with three buttons. Rate and never both record the choice through
 * LikeStatusDB.setLikeStatus() and close; rate also opens the app's store page first. Remind
 * closes without recording, so SettingPage's back press can show this screen again.
 */
package com.mivilor.imagewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class RateActivity extends Activity implements View.OnClickListener {
	
	Button rate_bt, remind_bt, nAsk_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rateactivity);
		
		rate_bt = (Button) findViewById(R.id.rate_app);
		remind_bt = (Button) findViewById(R.id.bRemind);
		nAsk_bt = (Button) findViewById(R.id.never_bt);
		
		rate_bt.setOnClickListener(this);
		remind_bt.setOnClickListener(this);
		nAsk_bt.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) 
	{
		// Created on every click, though only the rate and never branches use it.
		LikeStatusDB ldb = new LikeStatusDB(this);
	
		switch (view.getId()) 
		{
		
		case R.id.rate_app:
			
			ldb.setLikeStatus();
			Intent ratePageIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.mivilor.imagewallpaper"));
			startActivity(ratePageIntent);
			finish();
			
			break;
		
		case R.id.bRemind:
			
			finish();
			
			break;
			
		case R.id.never_bt:
			
			ldb.setLikeStatus();
			finish();
			
			break;
			
	   
		}
	}

}
