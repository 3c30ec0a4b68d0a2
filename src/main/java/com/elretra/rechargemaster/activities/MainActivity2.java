/*
 * Hosts three tabs, recharge, USSD and settings, each backed by its own activity, inside a
 * full-screen TabActivity. Before building the tabs it checks the call and camera permissions: if
 * both are granted the tabs are built straight away, otherwise the system permission dialog is
 * shown and the tabs are built from the permission callback. The recharge tab receives the SIM
 * operator name as an extra. The ad SDK is initialised on both paths, whatever the permission
 * state.
 */
package com.elretra.rechargemaster.activities;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.elretra.rechargemaster.R;
import com.elretra.rechargemaster.ocrreader.MainActivityOCR;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends TabActivity {

    /**
     * Request code that ties the permission request in onCreate to its result callback.
     */
    private static final int MULTIPLE_PERMISSIONS = 444;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA
        };

        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        // Only the missing permissions are requested; with both already granted no dialog is shown
        // and the tabs are built here instead.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
        } else {

            generateTab();

        }

        // Initialize the AdMob app
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is empty, so nothing waits on ad initialisation.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {

            case MULTIPLE_PERMISSIONS: {

                // Any non-empty result builds the tabs, whether or not each permission was
                // granted; an empty result, which the platform delivers when the request is
                // interrupted, leaves the screen without tabs.
                if (grantResults.length > 0) {
                    generateTab();
                }
            }
        }
    }



    private void generateTab() {

        // Tabs show in the order they are added at the end, and the first added, recharge, becomes
        // the current tab.
        TabHost tabHost = getTabHost();

        // Tab for recharge
        TabSpec rechargeSpec = tabHost.newTabSpec("recharge");
        // Inflating against the tab widget with attachToRoot false gives the indicator that
        // parent's layout params without adding it; the tab host attaches it when the tab is
        // added.
        View recharge_indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        ((TextView) recharge_indicator.findViewById(R.id.title_indicator2)).setText(R.string.tab1);
        rechargeSpec.setIndicator(recharge_indicator);
        Intent rechargeIntent = new Intent(this, MainActivityOCR.class);
        // MainActivityOCR picks the recharge code by this carrier name.
        rechargeIntent.putExtra("telecomCampany", ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperatorName());
        rechargeSpec.setContent(rechargeIntent);

        // Tab for USSD
        TabSpec ussdSpec = tabHost.newTabSpec("USSD");
        View ussd_indicator = LayoutInflater.from(this).inflate(R.layout.tab2_indicator, getTabWidget(), false);
        ((TextView) ussd_indicator.findViewById(R.id.title_indicator2)).setText(R.string.tab2);
        ussdSpec.setIndicator(ussd_indicator);
        // Each tab's content is a separate activity started by intent inside the tab host.
        Intent ussdIntent = new Intent(this, UtilitiesActivity.class);
        ussdSpec.setContent(ussdIntent);

        // Tab for settings
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        TabSpec tabSpecSettings = tabHost.newTabSpec("tabTest");
        View settings_indicator = LayoutInflater.from(this).inflate(R.layout.tab3_indicator, getTabWidget(), false);
        ((TextView) settings_indicator.findViewById(R.id.title_indicator2)).setText(R.string.tab3);
        tabSpecSettings.setIndicator(settings_indicator);
        tabSpecSettings.setContent(settingsIntent);


        // Adding all TabSpec to TabHost
        tabHost.addTab(rechargeSpec); // Adding recharge tab
        tabHost.addTab(ussdSpec); // Adding USSD tab
        tabHost.addTab(tabSpecSettings); // Adding settings tab
    }
}
