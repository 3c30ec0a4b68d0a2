/*
 * Shows a screen of USSD shortcuts: three fixed fields, each with a dial button, plus a list of
 * user-added codes kept in DBHelper. The three fixed codes live in MySharedPreferences under their
 * own keys, are restored in onCreate, and are saved again on every edit and every dial. Added
 * codes come from a dialog and go into the database, and each gets a row built by
 * addViewDynamically with a dial button and a delete button. Every dial goes through callNow,
 * which needs the CALL_PHONE permission; banner and interstitial ads load alongside.
 */
package com.elretra.rechargemaster.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elretra.rechargemaster.DBHelper;
import com.elretra.rechargemaster.MySharedPreferences;
import com.elretra.rechargemaster.R;

import java.util.ArrayList;
import java.util.Date;

public class UtilitiesActivity extends Activity {

    ImageButton btnCheckMainBalance;
    ImageButton btnCustomerSupport;
    ImageButton btnBuyPackages;
    EditText txtMainBalance;
    EditText txtCustomerSupport;
    EditText txtBuyPackages;
    InterstitialAd mInterstitialAd;
    MySharedPreferences mySharedPreferences;
    private AdView mAdView;
    /**
     * Request code passed to requestPermissions in callNow.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int STATIC_RESULT = 21;
    DBHelper dbHelper;
    EditText addNewUssd;
    Button create;
    /**
     * Shared by all three dial buttons and text watchers; each handler rereads its own field into
     * it before use, so it only reflects the last handler that ran.
     */
    String ussdCode = "";
    Button cancel;
    /**
     * Reused as scratch for the three preference lookups in onCreate.
     */
    String sessionUssd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utilities);

        btnCheckMainBalance = findViewById(R.id.btnCheckMainBalance);
        btnCustomerSupport = findViewById(R.id.btnCustomerSupport);
        btnBuyPackages = findViewById(R.id.btnBuyPackages);
        txtMainBalance = findViewById(R.id.txtMainBalance);
        txtCustomerSupport = findViewById(R.id.txtCustomerSupport);
        txtBuyPackages = findViewById(R.id.txtBuyPackages);

        mAdView = findViewById(R.id.adViewUtilities);

        AdRequest adRequest = new AdRequest.Builder().build();

        //AdMob
        mAdView.loadAd(adRequest);

        // Keeps the banner hidden unless an ad actually arrives; a failure prints its error code
        // to standard error and collapses the space.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                System.err.println(i);
                mAdView.setVisibility(View.GONE);
            }
        });

        // Facebook banner
        com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container_utility);
        // Add the ad view to your activity layout
        adContainer.addView(adViewFB);
        // Request an ad
        adViewFB.loadAd();

        mySharedPreferences = new MySharedPreferences(UtilitiesActivity.this);

        // Restoring happens before the text watchers are attached below, so these setText calls do
        // not write back to the preferences. An empty stored value leaves the field's layout text
        // in place.
        sessionUssd = mySharedPreferences.getString("MAIN_BALANCE_USSD");
        if (!sessionUssd.isEmpty()) {
            txtMainBalance.setText(sessionUssd);
        }
        sessionUssd = mySharedPreferences.getString("CUSTOMER_SUPPORT_USSD");
        if (!sessionUssd.isEmpty()) {
            txtCustomerSupport.setText(sessionUssd);
        }
        sessionUssd = mySharedPreferences.getString("BUY_PACKAGES_USSD");
        if (!sessionUssd.isEmpty()) {
            txtBuyPackages.setText(sessionUssd);
        }

        btnCheckMainBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ussdCode = txtMainBalance.getText().toString();
                // Codes need at least three characters to be saved and dialed; for example "*1#"
                // passes, while "*1" shows the length warning.
                if (ussdCode.length() > 2) {
                    mySharedPreferences.putString("MAIN_BALANCE_USSD", ussdCode);
                    callNow(ussdCode);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_check_ussd_length, Toast.LENGTH_LONG).show();
                }
            }
        });

        txtMainBalance.addTextChangedListener(new TextWatcher() {
            boolean _ignore = false; // indicates if the change was made by the TextWatcher itself.


            public void afterTextChanged(Editable s) {

                if (_ignore) {
                    return;
                }
                _ignore = true; // prevent infinite loop
                _ignore = false; // release, so the TextWatcher start to listen again.
                // Saves the full text after every edit, so a code is kept even if it is never
                // dialed.
                ussdCode = txtMainBalance.getText().toString();
                mySharedPreferences.putString("MAIN_BALANCE_USSD", ussdCode);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        btnCustomerSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ussdCode = txtCustomerSupport.getText().toString();
                // Same three-character rule and save-then-dial order as the main balance button,
                // under its own key.
                if (ussdCode.length() > 2) {
                    mySharedPreferences.putString("CUSTOMER_SUPPORT_USSD", ussdCode);
                    callNow(ussdCode);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_check_ussd_length, Toast.LENGTH_LONG).show();
                }
            }
        });

        txtCustomerSupport.addTextChangedListener(new TextWatcher() {
            boolean _ignore = false; // indicates if the change was made by the TextWatcher itself.


            public void afterTextChanged(Editable s) {

                if (_ignore) {
                    return;
                }
                _ignore = true; // prevent infinite loop
                _ignore = false; // release, so the TextWatcher start to listen again.
                // Same per-edit save as the main balance field, under the customer support key.
                ussdCode = txtCustomerSupport.getText().toString();
                mySharedPreferences.putString("CUSTOMER_SUPPORT_USSD", ussdCode);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        btnBuyPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ussdCode = txtBuyPackages.getText().toString();
                if (ussdCode.length() > 2) {
                    mySharedPreferences.putString("BUY_PACKAGES_USSD", ussdCode);
                    callNow(ussdCode);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_check_ussd_length, Toast.LENGTH_LONG).show();
                }
            }
        });

        txtBuyPackages.addTextChangedListener(new TextWatcher() {
            boolean _ignore = false; // indicates if the change was made by the TextWatcher itself.


            public void afterTextChanged(Editable s) {

                if (_ignore) {
                    return;
                }
                _ignore = true; // prevent infinite loop
                _ignore = false; // release, so the TextWatcher start to listen again.
                ussdCode = txtBuyPackages.getText().toString();
                mySharedPreferences.putString("BUY_PACKAGES_USSD", ussdCode);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        dbHelper = new DBHelper(getApplicationContext());

        // adding view Dynamically from db
        ArrayList<String> array_list = dbHelper.getAllData();
        // Builds one row per saved code, newest first as getAllData orders them, with duplicates
        // shown once.
        for (String anArray_list : array_list) {
            addViewDynamically(anArray_list);
        }


        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the interstitial the moment loading finishes, so it appears on entering
                // the screen without any user action.
                mInterstitialAd.show();
            }
        });


    }

    /**
     * Starts a fresh interstitial load and shows it as soon as it arrives, with the same listener
     * pattern as in onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);
        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }


    /**
     * Builds one horizontal row for a code and appends it to the new_utilities container, so rows
     * added later follow those loaded from the database. Sizes come from the screen width: on a
     * 1080 px screen width is 216, the call button is 1080 - 270 = 810 wide, and the delete button
     * is 216 by 108.
     */
    public void addViewDynamically(final String ussd) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels / 5;
        int UTWidth = displayMetrics.widthPixels - (displayMetrics.widthPixels / 4);
        int UTHeight = width / 2;
        final LinearLayout myLayout =
                findViewById(R.id.new_utilities);
        final LinearLayout linearLayout = new LinearLayout(this);
        // Weight 0 keeps the call button at its fixed width, while the delete button's weight 1
        // lets it grow into any remaining row width.
        LinearLayout.LayoutParams callButtonLayoutParams = new LinearLayout.LayoutParams(UTWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout.LayoutParams deleteButtonLayoutParams = new LinearLayout.LayoutParams(width, UTHeight, 1);

        // adding call button programmatically

        final Button callButton = new Button(this);
        callButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_black_24dp, 0, 0, 0);
        callButton.setText(ussd);
        callButton.setLayoutParams(callButtonLayoutParams);
        // The call and delete buttons share the code as their tag, which lets the delete handler
        // find the call button again.
        callButton.setTag(ussd);
        callButton.setPadding(10, 4, 0, 0);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the button's label, which is the same code passed in.
                callNow(callButton.getText().toString());
            }
        });
        linearLayout.addView(callButton);

        final ImageButton deleteButton = new ImageButton(this);
        deleteButton.setImageResource(R.drawable.ic_delete);
        deleteButton.setLayoutParams(deleteButtonLayoutParams);
        deleteButton.setTag(ussd);
        deleteButton.setAdjustViewBounds(true);
        deleteButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        deleteButton.setPadding(10, 0, 0, 0);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every database row with this code, then hides both buttons; the empty
                // row layout stays in the container. findViewWithTag checks the row itself first,
                // whose tag is unset, then its children in order, so it finds the call button. If
                // the same code was added twice in this session, the other row stays visible
                // although its rows are gone.
                dbHelper.deleteUSSD(deleteButton.getTag().toString());
                deleteButton.setVisibility(View.GONE);
                linearLayout.findViewWithTag(deleteButton.getTag().toString()).setVisibility(View.GONE);
            }
        });

        linearLayout.addView(deleteButton);

        myLayout.addView(linearLayout);


    }


    protected void onResume() {

        super.onResume();

    }

    /**
     * The public method taking a View is the form Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void floatingCLickedAddNewUSSD(View view) {

        creatingViewDynamically();
    }

    /**
     * Opens a centered, full-width dialog for entering a new code. The create, cancel and
     * addNewUssd fields are reassigned on each opening, so they point at the current dialog's
     * views.
     */
    private void creatingViewDynamically() {
        final Dialog addNewUSSDDialog;
        addNewUSSDDialog = new Dialog(this, R.style.MaterialDialogSheet);
        addNewUSSDDialog.setContentView(R.layout.add_new_ussd_popup);
        addNewUSSDDialog.setCancelable(true);
        // getWindow can return null; the catch keeps the dialog showing at its default size
        // instead of crashing.
        try {
            addNewUSSDDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            addNewUSSDDialog.getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
            Log.e("SetLayout", "unable to set layout");
        }

        addNewUSSDDialog.show();
        create = addNewUSSDDialog.findViewById(R.id.confirm_yes);
        cancel = addNewUSSDDialog.findViewById(R.id.confirm_no);
        addNewUssd = addNewUSSDDialog.findViewById(R.id.add_new_ussd);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewUSSDDialog.dismiss();

            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added codes need only two characters, one fewer than the fixed fields require.
                // The dialog closes first, then the code is stored with String.valueOf(new Date())
                // as its date text, and a row for it is appended at once without reloading the
                // list.
                if (addNewUssd.getText().length() > 1) {
                    addNewUSSDDialog.dismiss();
                    dbHelper.insertData(addNewUssd.getText().toString(), String.valueOf(new Date()));
                    addViewDynamically(addNewUssd.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), R.string.addNewUssdLengthBelow1, Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    // dials the code, asking for the call permission first if it is missing
    private void callNow(String ussdCode) {
        // ACTION_CALL dials directly rather than opening the dialer. Uri.encode turns # into %23,
        // so "*123#" becomes tel:*123%23; an unencoded # would start a URI fragment and be dropped
        // from the number.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + Uri.encode(ussdCode)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // check for permission
        if (ActivityCompat.checkSelfPermission(UtilitiesActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Without the permission this call only asks for it and returns; the answer arrives
            // asynchronously, and the code is not dialed here.
            ActivityCompat.requestPermissions(UtilitiesActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);

            return;
        }
        startActivity(intent);
    }


}
