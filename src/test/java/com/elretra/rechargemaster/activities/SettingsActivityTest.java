/*
 * Checks that a code written through the settings tab's preference turns up in the matching field
 * of the USSD tab, which shows the two tabs read and write the same stored value.
 */
package com.elretra.rechargemaster.activities;

import static org.junit.Assert.assertEquals;

import android.app.TabActivity;
import android.preference.EditTextPreference;
import android.widget.EditText;

import com.elretra.rechargemaster.R;
import com.elretra.rechargemaster.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void a_code_set_in_the_settings_tab_shows_in_the_ussd_tab() throws Exception {
        TabActivity main = StartApp.start();
        // Index 2 is the settings tab, third in the order MainActivity2Test checks.
        main.getTabHost().setCurrentTab(2);
        SettingsActivity settings = (SettingsActivity) main.getCurrentActivity();

        ((EditTextPreference) settings.findPreference("BUY_PACKAGES_USSD")).setText("*544#");

        // The USSD tab is opened only after the edit, so its field is filled from the value just
        // stored.
        UtilitiesActivity ussd = UtilitiesActivityTest.ussdTab(main);
        assertEquals("*544#", ((EditText) ussd.findViewById(R.id.txtBuyPackages)).getText().toString());
    }
}
