/*
 * Wraps the app's default SharedPreferences with get and put calls for ints, strings and booleans.
 * Each put opens its own editor and commits with apply, which writes to disk asynchronously while
 * reads through the same preferences see the new value at once.
 */
package com.elretra.rechargemaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySharedPreferences
{
    private SharedPreferences preferences;

    public MySharedPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key) {
    	int result = -1;
    	// A missing key yields -1.
    	result = preferences.getInt(key, -1);
        return result;
    }
    
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public String getString(String key) {
    	String result = "";
    	// A missing key yields an empty string, which callers treat as nothing stored.
    	result = preferences.getString(key, "");
        return result;
    }
    
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public boolean getBoolean(String key) {
    	boolean result = true;
    	// A missing key yields true, not false.
    	result = preferences.getBoolean(key, true);
        return result;
    }
}
