/*
 * Stores a name, a page URL and an icon URL for four app slots, numbered 0 to 3, in the private
 * preferences file "Learn". Each slot has a getter that reads its key and a setter that writes it,
 * both through the SharedPreferences object opened in the constructor. Getters return an empty
 * string for a key never set, and setters save to disk before returning.
 */
package com.mivilor.imagewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	/**
	 * Held so the preferences file can be opened in the constructor.
	 */
	Context context;
	SharedPreferences sharedPreference;
	SharedPreferences.Editor spEditor;

	/**
	 * File name passed to getSharedPreferences; instances built from any Context in the same app
	 * read and write the same file.
	 */
	String DB_NAME = "Learn";
	/**
	 * Keys for the four slots; the number suffix matches the getter and setter names.
	 */
	String APPNAME0 = "appName0";
	String APPNAME1 = "appName1";
	String APPNAME2 = "appName2";
	String APPNAME3 = "appName3";
	String APP_URL0 = "appUrl0";
	String APP_URL1 = "appUrl1";
	String APP_URL2 = "appUrl2";
	String APP_URL3 = "appUrl3";
	String APP_ICON_URL0 = "appIconUrl0";
	String APP_ICON_URL1 = "appIconUrl1";
	String APP_ICON_URL2 = "appIconUrl2";
	String APP_ICON_URL3 = "appIconUrl3";

	String appName0, appName1, appName2, appName3, appUrl0, appUrl1, appUrl2, appUrl3, appIconUrl0, appIconUrl1, appIconUrl2, appIconUrl3;

	public SharedPrefs(Context context)
	{
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app.
		sharedPreference = this.context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
	}

	public String getAppName0() {
		// Returns "" while appName0 has never been stored.
		return sharedPreference.getString(APPNAME0, "");
	}

	public void setAppName0(String appName0) {
		// A fresh editor per call; the spEditor field only holds the latest one.
		spEditor = sharedPreference.edit();
		spEditor.putString(APPNAME0, appName0);
		// commit() writes synchronously and blocks the caller until the write finishes, unlike
		// apply().
		spEditor.commit();
	}
	
	
	public String getAppName1() {
		return sharedPreference.getString(APPNAME1, "");
	}

	public void setAppName1(String appName1) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APPNAME1, appName1);
		spEditor.commit();
	}
	
	public String getAppName2() {
		return sharedPreference.getString(APPNAME2, "");
	}

	public void setAppName2(String appName2) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APPNAME2, appName2);
		spEditor.commit();
	}
	
	public String getAppName3() {
		return sharedPreference.getString(APPNAME3, "");
	}

	public void setAppName3(String appName3) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APPNAME3, appName3);
		spEditor.commit();
	}
	
	/**
	 * URL slots follow the same pattern with keys appUrl0 to appUrl3.
	 */
	public String getAppUrl0() {
		return sharedPreference.getString(APP_URL0, "");
	}

	public void setAppUrl0(String appUrl0) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_URL0, appUrl0);
		spEditor.commit();
	}
	
	public String getAppUrl1() {
		return sharedPreference.getString(APP_URL1, "");
	}

	public void setAppUrl1(String appUrl1) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_URL1, appUrl1);
		spEditor.commit();
	}
	
	public String getAppUrl2() {
		return sharedPreference.getString(APP_URL2, "");
	}

	public void setAppUrl2(String appUrl2) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_URL2, appUrl2);
		spEditor.commit();
	}
	
	public String getAppUrl3() {
		return sharedPreference.getString(APP_URL3, "");
	}

	public void setAppUrl3(String appUrl3) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_URL3, appUrl3);
		spEditor.commit();
	}
	
	/**
	 * Icon URL slots use keys appIconUrl0 to appIconUrl3 with the same empty default.
	 */
	public String getAppIconUrl0() {
		return sharedPreference.getString(APP_ICON_URL0, "");
	}

	public void setAppIconUrl0(String appIconUrl0) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_ICON_URL0, appIconUrl0);
		spEditor.commit();
	}
	
	public String getAppIconUrl1() {
		return sharedPreference.getString(APP_ICON_URL1, "");
	}

	public void setAppIconUrl1(String appIconUrl1) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_ICON_URL1, appIconUrl1);
		spEditor.commit();
	}
	
	public String getAppIconUrl2() {
		return sharedPreference.getString(APP_ICON_URL2, "");
	}

	public void setAppIconUrl2(String appIconUrl2) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_ICON_URL2, appIconUrl2);
		spEditor.commit();
	}
	
	public String getAppIconUrl3() {
		return sharedPreference.getString(APP_ICON_URL3, "");
	}

	/**
	 * Last slot; a fifth slot needs a new key field plus its own getter and setter, since nothing
	 * here is indexed by number.
	 */
	public void setAppIconUrl3(String appIconUrl3) {
		spEditor = sharedPreference.edit();
		spEditor.putString(APP_ICON_URL3, appIconUrl3);
		spEditor.commit();
	}
}
