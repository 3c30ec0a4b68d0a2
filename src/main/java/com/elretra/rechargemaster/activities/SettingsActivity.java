package com.elretra.rechargemaster.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.elretra.rechargemaster.R;

/**
 * The three fixed USSD codes, kept in the default shared preferences that UtilitiesActivity reads
 * through MySharedPreferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
