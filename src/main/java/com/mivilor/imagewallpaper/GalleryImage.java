/*
 * Lets the user pick an icon image and a background image from the media store, previews both, and
 * then sends the user to the live wallpaper screen for LiveShow. A picked image's file path is
 * saved through the static SheardPref setters, and counter or counter1 is set to mark that the
 * choice was made. After the activity is recreated, both previews are decoded again from the
 * stored paths. A dialog stores the bubble count (1 to 4) in a SheardPref instance. Its OK button
 * shows an interstitial ad, and two banner ads load in onCreate.
 */
package com.mivilor.imagewallpaper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;

@SuppressWarnings("deprecation")
public class GalleryImage extends Activity implements View.OnClickListener 
{

	Button iconimage, backgroundimage,bubbleNum;
	RoundedImageView icoimg;
	Button set, set2;
	Bitmap yourSelectedImage2, yourSelectedImage1;
	private InterstitialAd interstitialAd;
	SharedPreferences.Editor ed;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	Typeface tpy;
	/**
	 * The two request codes let onActivityResult tell the icon picker's result apart from the
	 * background picker's result.
	 */
	final int ACTIVITY_SELECT_IMAGE = 1234;
	final int ACTIVITY_SELECT_IMAGE_BG= 12345;
	LinearLayout lin;
	/**
	 * counter and counter1 become 1 once the icon or background picker has returned an image. Both
	 * must be nonzero before the wallpaper can be set, and both survive recreation through the
	 * saved bundle.
	 */
	int counter=0;
	SheardPref sharedPrefs;
	AdRequest adRequest1;
	int counter1 = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framework requires window features to be requested before setContentView adds
		// content; requesting them afterwards throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imagepicker_setting);
		
		// The listener is attached before loadAd so that the ad's load callbacks reach it.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);

		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdView mAdView1 = (AdView) findViewById(R.id.adView2);
		
		// Both banners share this request, while adRequest1 is kept as a field so the dialog's OK
		// button can reload the interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adRequest1 = new AdRequest.Builder().build();
		
		addAdListner();
		interstitialAd.loadAd(adRequest1);
		
		mAdView.loadAd(adRequest);
		mAdView1.loadAd(adRequest);
		// This instance holds the bubble count; the image paths go through static SheardPref
		// methods.
		sharedPrefs = new SheardPref(this);
		
		initPallete();

		// On recreation, the restored counters decide which previews to rebuild from the saved
		// paths. initPallete has already run, so icoimg and lin exist for the setters to draw
		// into.
		if(savedInstanceState!=null)
		{
		counter= savedInstanceState.getInt("counter");//retrieve counter
		counter1= savedInstanceState.getInt("counter1");//retrieve counter
		
		System.out.println("counter  "+counter +"   "+counter1);	
		if(counter==1)
		{
			setIconImage(SheardPref.getIMAGE1());
		}
		if(counter1==1)
		{	
			setWallpaperImage(SheardPref.getIMAGE2());
		}
		}

	}

	private void initPallete() {

		lin = (LinearLayout) findViewById(R.id.lin);
		backgroundimage = (Button) findViewById(R.id.bgbt);
		set2 = (Button) findViewById(R.id.setwall2);
		icoimg = (RoundedImageView) findViewById(R.id.icoimg);
		bubbleNum = (Button) findViewById(R.id.bubble_num);
		
		tpy = Typeface.createFromAsset(this.getAssets(), "JOKERMAN.TTF");

		backgroundimage.setText("SELECT BACKGROUND");
		backgroundimage.setTextSize(15);
		backgroundimage.setTypeface(tpy);

		set2.setText("SET WALLPAPER");
		set2.setTextSize(15);
		set2.setTypeface(tpy);
		
		bubbleNum.setText("SELECT NUMBER OF BUBBLES");
		bubbleNum.setTextSize(15);
		bubbleNum.setTypeface(tpy);

		backgroundimage.setOnClickListener(this);
		set2.setOnClickListener(this);
		icoimg.setOnClickListener(this);
		bubbleNum.setOnClickListener(this);
	}

	/**
	 * Saving both flags keeps the set-wallpaper check passing after a rotation, without the user
	 * picking the images again.
	 */
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		savedInstanceState.putInt("counter", counter);
		savedInstanceState.putInt("counter1", counter1);

		super.onSaveInstanceState(savedInstanceState);

	}
	
	private void addAdListner() {
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				
				interstitialAd.isLoaded();
			}

			@Override
			public void onAdFailedToLoad(int error) {
			}
		});
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen Uri is resolved to a file path, stored, flagged and then previewed, so that a
		// later recreation can decode the same file again.
		if (requestCode == ACTIVITY_SELECT_IMAGE && resultCode == RESULT_OK && data!=null)
		{
			String filePath = getPath(data.getData());
			SheardPref.setIMAGE1(filePath);
			counter=1;
			setIconImage(filePath);
		}
		else if(requestCode == ACTIVITY_SELECT_IMAGE_BG && resultCode == RESULT_OK)
		{
			String filePath = getPath(data.getData());
	
			SheardPref.setIMAGE2(filePath);
			counter1=1;
		
			setWallpaperImage(filePath);
		}
	}

	/**
	 * The file is decoded at half size (inSampleSize 2 turns 2000x1500 into 1000x750) and then
	 * stretched to 100x100, ignoring the aspect ratio. An unreadable file makes decodeFile return
	 * null, and the resulting NullPointerException is caught and shown to the user as a toast.
	 */
	void setIconImage(String path)
	{
		try
		{
		yourSelectedImage1=null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize =2;
		
		yourSelectedImage1 = BitmapFactory.decodeFile(path, options);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		yourSelectedImage1.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		// With filter set to false, the scale uses nearest-neighbour sampling.
		yourSelectedImage1 = Bitmap.createScaledBitmap(yourSelectedImage1, 100, 100, false);
		icoimg.setImageBitmap(yourSelectedImage1);
		
		}catch(NullPointerException nll)
		{
			nll.printStackTrace();
			Toast.makeText(getApplicationContext(), "Please Select valid Image", Toast.LENGTH_SHORT).show();

		}
		catch(OutOfMemoryError e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * The image is decoded at half size like the icon, then stretched to the full display size: a
	 * 1000x750 decode on a 1080x1920 screen becomes 1080x1920 and is used as the layout
	 * background.
	 */
	void setWallpaperImage(String path){

		Display display = getWindowManager().getDefaultDisplay();
		int stageWidth = display.getWidth();
		int stageHeight = display.getHeight();
		
	try{
		yourSelectedImage2=null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize =2;
		yourSelectedImage2 = BitmapFactory.decodeFile(path,options);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		yourSelectedImage2.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		yourSelectedImage2 = Bitmap.createScaledBitmap(yourSelectedImage2, stageWidth, stageHeight, false);
		BitmapDrawable bdrawable = new BitmapDrawable(yourSelectedImage2);
		lin.setBackgroundDrawable(bdrawable);

		}
	catch(NullPointerException nul)
	{
		nul.printStackTrace();
		Toast.makeText(getApplicationContext(), "Please Select valid Image", Toast.LENGTH_SHORT).show();

	}
	catch(OutOfMemoryError err)
	{
		err.printStackTrace();
	}
	}

	/**
	 * Runs a query for the DATA column of the picked Uri and returns that column from the first
	 * row as a file path. managedQuery ties the cursor to this activity's lifecycle.
	 */
	private String getPath(Uri uri) 
	{
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		startManagingCursor(cursor);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onClick(View v) 
	{
		switch(v.getId())
		{

		case R.id.icoimg:
			try
			{
				// The picker is limited to image types in the internal media store; if no app can
				// handle it, the error is only logged.
				Intent intent=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, ACTIVITY_SELECT_IMAGE);
			} catch(ActivityNotFoundException ex)
			{
				ex.printStackTrace();
			}
			break;

			
		case R.id.bubble_num:
		{
			pickNumAlert();
			
		}
		break;
			
		case R.id.bgbt:
			try
			{
				Intent intent=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, ACTIVITY_SELECT_IMAGE_BG);
			} catch(ActivityNotFoundException ex){
				ex.printStackTrace();
			}

			break;

		case R.id.setwall2:

			
			// Both flags must be set, which means an icon and a background have each been picked,
			// before the wallpaper screen opens.
			if(counter!=0&&counter1!=0)
			{
				
				
				// On API 16 and above, LiveShow's preview is requested directly, and any failure
				// falls back to the general live wallpaper chooser. Older versions go straight to
				// the chooser.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
	            {
					try 
					{
	                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), LiveShow.class));
	                    startActivity(intent);
	                }
					
					catch (Exception e) 
	                {
						Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						startActivity(intent);
	                }
	            } 
				else 
	            {
					Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				}

			}
			else
			{

				Toast.makeText(getApplicationContext(), "Please Select Icon and Background Image", Toast.LENGTH_SHORT).show();
			}


			break;


		}
	}

	@SuppressLint("InlinedApi")
	private void pickNumAlert() {
		// Entry i stands for i+1 bubbles, which matches the switch below.
		final String[] choices = {"1 Bubble", "2 Bubbles", "3 Bubbles", "4 Bubbles"};
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog));
		// set title
		alertDialogBuilder.setTitle("Select Number of Bubbles");

		// The preselected index is the stored count minus one, so a count of 3 checks entry 2.
		// Tapping an entry saves it at once, and the dialog can only be left through OK because it
		// is not cancelable.
		alertDialogBuilder.setIcon(R.drawable.bubble).setCancelable(false).setSingleChoiceItems(choices, (sharedPrefs.getBubbles()-1), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					sharedPrefs.setBubbles(1);
					break;
					
				case 1:
					sharedPrefs.setBubbles(2);
					break;
					
				case 2:
					sharedPrefs.setBubbles(3);
					break;
					
				case 3:
					sharedPrefs.setBubbles(4);
					break;

				default:
					break;
				}
			}
		}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// OK shows the interstitial once it has loaded, else requests a fresh ad.
								if (interstitialAd.isLoaded())
									interstitialAd.show();
								else
									interstitialAd.loadAd(adRequest1);
								dialog.dismiss();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

}
