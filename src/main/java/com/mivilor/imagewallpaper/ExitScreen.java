/*
 * Shows four app entries whose icons and names are read from SharedPrefs. Each entry is drawn in
 * one of four tile layouts, and all four tiles run the same scale animation. Tapping a tile opens
 * that entry's stored URL with an ACTION_VIEW intent. The exit button and the back key both clear
 * the stored icons and names and then finish. The cancel button finishes without clearing and
 * reopens SettingPage. onCreate must create sharedPrefs and run initializePallets before the icon
 * loop, because that loop reads the iv and encodedIcon arrays that initializePallets fills.
 */
package com.mivilor.imagewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitScreen extends Activity implements View.OnClickListener, Animation.AnimationListener{
	Button exit, cancel;
	/**
	 * iv and encodedIcon are parallel arrays indexed 0 to 3, so that showIconName can pair the
	 * encoded icon at index i with the view at index i.
	 */
	ImageView[] iv = new ImageView[4]; 
	ImageView iv0, iv1, iv2, iv3;
	LinearLayout ll0, ll1, ll2, ll3;
	TextView tv0, tv1, tv2, tv3;
	Animation ani;
	SharedPrefs sharedPrefs;
	String[] encodedIcon = new String[4];
	String encodedIcon0, encodedIcon1, encodedIcon2, encodedIcon3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_screen);
		// initializePallets reads every icon and name from this object, so it has to exist before
		// that call.
		sharedPrefs=new SharedPrefs(getApplicationContext());
		initializePallets();
		addListners();

		// Index i selects both the stored icon string and its target view, which gives tile 0 the
		// icon 0, tile 1 the icon 1, and so on.
		for(int i=0;i<4;i++){
		showIconName(encodedIcon[i], i);

		}
		// A single Animation instance is started on all four tiles, so they scale in together, and
		// this activity receives its callbacks.
		ani= AnimationUtils.loadAnimation(this, R.anim.scale_da);
		ani.setAnimationListener(this);
		ll0.startAnimation(ani);
		ll1.startAnimation(ani);
		ll2.startAnimation(ani);
		ll3.startAnimation(ani);
	}

	/**
	 * inScaled=false keeps the decoded pixel size with no density
	 * scaling. decodeByteArray returns null for bytes that are not an image.
	 */
	private void showIconName(String encodedIcon, int i) {
		byte[] temp = Base64.decode(encodedIcon,Base64.DEFAULT);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length, options);
		Drawable d = new BitmapDrawable(getResources(),bitmap);
		iv[i].setBackgroundDrawable(d);
	}

	private void initializePallets() {
		
		iv[0] = (ImageView) findViewById(R.id.iv0);
		iv[1] = (ImageView) findViewById(R.id.iv1);
		iv[2] = (ImageView) findViewById(R.id.iv2);
		iv[3] = (ImageView) findViewById(R.id.iv3);
		
		tv0 = (TextView) findViewById(R.id.app_name0);
		tv1 = (TextView) findViewById(R.id.app_name1);
		tv2 = (TextView) findViewById(R.id.app_name2);
		tv3 = (TextView) findViewById(R.id.app_name3);
		
		ll0 = (LinearLayout) findViewById(R.id.ll0);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		
		exit = (Button) findViewById(R.id.exit_button);
		cancel = (Button) findViewById(R.id.cancel_button);
		// Despite the getter names, showIconName treats these stored strings as Base64 text and
		// decodes them into bitmaps.
		encodedIcon[0] = sharedPrefs.getAppIconUrl0(); 
		encodedIcon[1] = sharedPrefs.getAppIconUrl1(); 
		encodedIcon[2] = sharedPrefs.getAppIconUrl2(); 
		encodedIcon[3] = sharedPrefs.getAppIconUrl3(); 
		
		
		tv0.setText(sharedPrefs.getAppName0());
		tv1.setText(sharedPrefs.getAppName1());
		tv2.setText(sharedPrefs.getAppName2());
		tv3.setText(sharedPrefs.getAppName3());
	}

	private void addListners(){
		exit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ll0.setOnClickListener(this);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tile id maps to its own stored URL: ll0 uses getAppUrl0, and so on through ll3.
		switch (v.getId()) {
		case R.id.ll0:
			Intent iApp0 = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPrefs.getAppUrl0()));
			startActivity(iApp0);
			break;
			
		case R.id.ll1:
			Intent iApp1 = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPrefs.getAppUrl1()));
			startActivity(iApp1);
			break;
			
		case R.id.ll2:
			Intent iApp2 = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPrefs.getAppUrl2()));
			startActivity(iApp2);
			break;
			
		case R.id.ll3:
			Intent iApp3 = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPrefs.getAppUrl3()));
			startActivity(iApp3);
			break;


		case R.id.exit_button:
			// Exit goes through onBackPressed so that the button and the back key clear the
			// entries in the same way.
			onBackPressed();
			break;

		case R.id.cancel_button:
			// Cancel leaves the stored icons and names untouched before returning to SettingPage.
			finish();
			Intent iCancel = new Intent(getApplicationContext(),SettingPage.class);
			startActivity(iCancel);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// All four icons and all four names are overwritten before the activity finishes, so the
		// entries do not outlast an exit.
		sharedPrefs.setAppIconUrl0("");
		sharedPrefs.setAppIconUrl1("");
		sharedPrefs.setAppIconUrl2("");
		sharedPrefs.setAppIconUrl3("");
		
		sharedPrefs.setAppName0("");
		sharedPrefs.setAppName1("");
		sharedPrefs.setAppName2("");
		sharedPrefs.setAppName3("");
		
		finish();
		

	}

	/**
	 * The animation callbacks take no action at start, repeat or end.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
}
