/*
 * Keeps a single like flag in a private preferences file, stored as the string "0" or "1".
 * getLikeStatus parses it to an int and yields 0 before anything is saved; setLikeStatus writes
 * "1" synchronously with commit.
 */
package com.mivilor.imagewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class LikeStatusDB {
	
	private Context context;
	private final String DBNAME="Flash_Alert";
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor spEditor;
	private String isLikePressed="isLikePressed";

    public LikeStatusDB(Context c){
		this.context=c;
		sharedPreferences=this.context.getSharedPreferences(DBNAME, Context.MODE_PRIVATE);
		
	}

    public int getLikeStatus(){
		
		// When the key is absent, the default "0" makes the parse return 0.
		String upgrade=sharedPreferences.getString(isLikePressed, "0");
		return Integer.parseInt(upgrade);
	}

    public void setLikeStatus(){  
		spEditor=sharedPreferences.edit();
	
		spEditor.putString(isLikePressed,"1");
		spEditor.commit();
	}
	
	public String getDbName(){
		return DBNAME;
	}
	public Context getContext(){
		return this.context;
	}
	
}
