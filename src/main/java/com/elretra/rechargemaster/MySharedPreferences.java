/*
 * Wraps the app's default SharedPreferences with one-call getters and setters keyed by string.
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
        return preferences.getInt(key, -1);
    }
    
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        editor.apply();
    }
    
    public String getString(String key) {
        return preferences.getString(key, "");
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
        // A missing key reads as true, not false; getString falls back to an empty string and
        // getInt to -1.
        return preferences.getBoolean(key, true);
    }
}
