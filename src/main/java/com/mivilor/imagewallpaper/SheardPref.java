/*
 * Saves two image path strings and a bubble count in the private "LiveWallpaper" preferences file.
 * The constructor sets the static preferences handle that every getter and setter reads, so an
 * instance must be built before any static image method is called.
 */
package com.mivilor.imagewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class SheardPref {

    private final String DBNAME = "LiveWallpaper";
    private final String BUBBLES = "bubbles";
    private static String IMAGE1 = "image1";
    private static String IMAGE2 = "image2";
    private static SharedPreferences.Editor spEditor;
    private static SharedPreferences sharedPreferences;

    private Context context;
    int bubbles;


    public SheardPref(Context contex) {
        this.context = contex;
        sharedPreferences = context.getSharedPreferences(DBNAME, Context.MODE_PRIVATE);

    }


    public static String getIMAGE1() {
        // Gives back the empty string when no first image path has been saved yet.
        return sharedPreferences.getString(IMAGE1, "");
    }

    public static void setIMAGE1(String path) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMAGE1, path);
        // commit writes to storage synchronously before the method returns.
        spEditor.commit();
    }

    public static String getIMAGE2() {
        return sharedPreferences.getString(IMAGE2, "");
    }

    public static void setIMAGE2(String path) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMAGE2, path);
        spEditor.commit();
    }






    public int getBubbles() {
        // Falls back to 1 when no bubble count has been stored.
        return sharedPreferences.getInt(BUBBLES, 1);

    }

    public void setBubbles(int bubbles) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(BUBBLES, bubbles);
        spEditor.commit();
    }




}
