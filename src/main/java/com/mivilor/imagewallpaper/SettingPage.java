/*
 * Shows the main menu with two banner ads, an interstitial ad and three custom-font buttons.
 * Select image opens GalleryImage, like us opens the store page, and exit goes through
 * onBackPressed, which sends the user to RateActivity while LikeStatusDB reports 0 and to
 * ExitScreen otherwise. The interstitial load starts in onCreate and is retried by the
 * select-image tap when no ad is ready.
 */
package com.mivilor.imagewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingPage extends Activity{
	Button setwallpaper, setting;
	Button rateus,exit;
	Typeface tpy;
	AdRequest adRequest1;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitialAd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, as a window feature request must precede
		// setting content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		
	    AdView adView1 = (AdView) findViewById(R.id.adView1);
	    AdView adView2 = (AdView) findViewById(R.id.adView2);
	    
		 AdRequest adRequest = new AdRequest.Builder().build();
		 // Kept as a field so the click listener can reload the interstitial with the same
		 // request.
		 adRequest1 = new AdRequest.Builder().
					build();
		 
		 	// The listener is attached before loadAd so the load callbacks reach it.
		 	addAdListner();

			interstitialAd.loadAd(adRequest1);

		 // One request object serves both banners.
		 adView1.loadAd(adRequest); 
	     adView2.loadAd(adRequest);
		
	    exit = (Button) findViewById(R.id.exit);
		// Loads the font file bundled in assets; the same lookup is repeated for each button.
		tpy = Typeface.createFromAsset(getAssets(), "JOKERMAN.TTF");
		exit.setText("EXIT");
		exit.setTextSize(20);
		exit.setTypeface(tpy);
		
	    rateus = (Button) findViewById(R.id.rateus);
		tpy = Typeface.createFromAsset(getAssets(), "JOKERMAN.TTF");
		rateus.setText("LIKE US");
		rateus.setTextSize(20);
		rateus.setTypeface(tpy);
		
	    setting = (Button) findViewById(R.id.setting);
		tpy = Typeface.createFromAsset(getAssets(), "JOKERMAN.TTF");
		setting.setText("SELECT IMAGE");
		setting.setTextSize(20);
		setting.setTypeface(tpy);
		
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Exit reuses the back-press routing instead of finishing directly.
            	onBackPressed();
            	}
            });

		setting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				// A tap shows the interstitial once it has loaded, else starts a new load for a
				// later tap, and opens GalleryImage whatever happens with the ad.
				if (interstitialAd.isLoaded())
					interstitialAd.show();
				else
					interstitialAd.loadAd(adRequest1);
				
				Intent set = new Intent(getApplicationContext(), GalleryImage.class);
			    startActivity(set);
			}
		});
		
		rateus.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent mAppIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.mivilor.imagewallpaper&hl=en"));
				startActivity(mAppIntent);				
			}
		});
		
	}
	
	private void addAdListner(){
		
		interstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				interstitialAd.isLoaded();
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		
	}
	
	@Override
	public void onBackPressed() 
	{
		LikeStatusDB lsd = new LikeStatusDB(this);

		// A status of 0 sends the user to the rating prompt; any other value goes straight to
		// ExitScreen.
		if (lsd.getLikeStatus() == 0) 
		{
			finish();
			
			Intent rateAskIntent = new Intent(getApplicationContext(),
					RateActivity.class);
			startActivity(rateAskIntent);
		}
		else
		{
			finish();
			Intent spl = new Intent(getApplicationContext(), ExitScreen.class);
			startActivity(spl);			
		}
	}
	
		
		
}
