package com.elretra.rechargemaster.ocrreader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.elretra.rechargemaster.R;

import java.util.Date;

/**
 * Activity that reads a recharge card number with OCR, then dials or shares it.
 */
public class MainActivityOCR extends AppCompatActivity implements View.OnClickListener {

    // Use a compound button so either checkbox or switch widgets work.
    private CompoundButton useFlash;
    private TextView statusMessage;
    private EditText textValue;
    private Button start, rechargeAccount;
    ImageButton shareCard;
    /**
     * Request codes tell the OCR result apart from the call result in onActivityResult.
     */
    private static final int RC_OCR_CAPTURE = 9003;
    private static final int RC_RECHARGE_CALL = 21;
    private static final String TAG = "MainActivityOCR";



    /**
     * Defaults to empty so the carrier comparisons work when no carrier extra arrives; empty
     * matches no carrier.
     */
    String fromTelecomCampany = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.recharge_account);

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            fromTelecomCampany = intentExtras.getString("telecomCampany", "");

        }


        statusMessage = findViewById(R.id.status_message);
        textValue = findViewById(R.id.text_value);
        rechargeAccount = findViewById(R.id.recharge_account_btn);
        shareCard = findViewById(R.id.share);
        useFlash = findViewById(R.id.use_flash);



        start = findViewById(R.id.read_text);
        start.setOnClickListener(this);

        // Focusing the field enables both actions, so a number typed by hand can be used without
        // running OCR first.
        textValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    shareCard.setEnabled(true);
                    rechargeAccount.setEnabled(true);
                }
            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the typed text with its spaces, so a grouped number like "12 345" passes.
                if (textValue.getText().length() > 5) {
                    actionShareCode();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check the Number", Toast.LENGTH_LONG).show();
                }

            }
        });



        rechargeAccount.setOnClickListener(new View.OnClickListener() {
            public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

            public void onClick(View view) {
                //call the number here
                Intent callIntent = new Intent(Intent.ACTION_CALL);

                // Carrier names match case-insensitively. If none matches, the intent gets no
                // number and is not sent.
                if (fromTelecomCampany.compareToIgnoreCase("Safaricom") == 0) {

                    // The "#" is percent-encoded as "%23" because a bare "#" in a tel URI would
                    // start a fragment. For example, card "123 456" dials "tel:*141*123456%23".
                    callIntent.setData(Uri.parse("tel:*141*" + getTheCardNumber(textValue.getText().toString()) + Uri.encode("#")));

                    Toast.makeText(getApplicationContext(), fromTelecomCampany + " 141", Toast.LENGTH_LONG).show();
                } else if (fromTelecomCampany.compareToIgnoreCase("Airtel") == 0) {
                    callIntent.setData(Uri.parse("tel:*133*" + getTheCardNumber(textValue.getText().toString()) + Uri.encode("#")));
                    Toast.makeText(getApplicationContext(), fromTelecomCampany + " 133", Toast.LENGTH_LONG).show();
                } else if (fromTelecomCampany.compareToIgnoreCase("Orange") == 0) {
                    callIntent.setData(Uri.parse("tel:*132*" + getTheCardNumber(textValue.getText().toString()) + Uri.encode("#")));
                    Toast.makeText(getApplicationContext(), fromTelecomCampany + " 132", Toast.LENGTH_LONG).show();
                } else if (fromTelecomCampany.compareToIgnoreCase("Yu") == 0) {
                    callIntent.setData(Uri.parse("tel:*000*" + getTheCardNumber(textValue.getText().toString()) + Uri.encode("#")));
                    Toast.makeText(getApplicationContext(), fromTelecomCampany + " 000", Toast.LENGTH_LONG).show();
                }


                // Without CALL_PHONE, this tap only asks for the permission, unless a rationale is
                // due, then returns. Nothing is dialed, so the user must tap again once it is
                // granted.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(MainActivityOCR.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(MainActivityOCR.this, Manifest.permission.CALL_PHONE)) {

                        ActivityCompat.requestPermissions(MainActivityOCR.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                    return;
                } else {

                    // Only checks that something was typed and a carrier matched. Text with no
                    // digits still dials just the carrier prefix.
                    if (textValue.length() > 0 && callIntent.getData() != null) {
                        startActivityForResult(callIntent, RC_RECHARGE_CALL);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Check the Number", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });
    }




    private void actionShareCode() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String shareBody = textValue.getText().toString();
        String shareSub = "Card Number";

        share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        share.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(share, "Share Card Number Via"));
    }


    private String getTheCardNumber(String insertedCode) {
        // Keeps only digits, so any spacing, dashes or OCR noise are dropped. For example, "123
        // 456-78x9" becomes "123456789", and input without digits gives "".
        return insertedCode.trim().replaceAll("\\D+", "");
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.read_text) {
            // launch Ocr capture activity.
            Intent intent = new Intent(this, OcrCaptureActivity.class);
            intent.putExtra("AutoFocus", true);
            intent.putExtra("UseFlash", useFlash.isChecked());

            startActivityForResult(intent, RC_OCR_CAPTURE);
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_OCR_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The recognized text is read from the "String" extra, so the capture activity
                    // must return it under that key.
                    String text = data.getStringExtra("String");
                    statusMessage.setText(R.string.ocr_success);
                    StringBuilder stringBuilder = new StringBuilder(getTheCardNumber(text));

                    // group the digits, skipping positions past the end of a short number
                    if (stringBuilder.length() >= 3) {
                        stringBuilder.insert(3, " ");
                    }
                    if (stringBuilder.length() >= 7) {
                        stringBuilder.insert(7, " ");
                    }
                    if (stringBuilder.length() >= 12) {
                        stringBuilder.insert(12, " ");
                    }


                    // Shows the grouped form. Dialing strips the spaces again through
                    // getTheCardNumber.
                    textValue.setText(stringBuilder);

                    rechargeAccount.setEnabled(true);

                    shareCard.setEnabled(true);

                    // The scan button now reads as a retry, and tapping it starts a new capture.
                    start.setText(R.string.retry);


                    Log.d(TAG, "Text read: " + text);
                } else {
                    statusMessage.setText(R.string.ocr_failure);
                    Log.d(TAG, "No Text captured, intent data is null");
                }
            } else {
                // Non-success results from capture show the status code's name instead of text.
                statusMessage.setText(String.format(getString(R.string.ocr_error),
                        CommonStatusCodes.getStatusCodeString(resultCode)));
            }
        } else if (requestCode == RC_RECHARGE_CALL) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "History", Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), "History" + new Date() + "Balance Recharged" + textValue.getText().toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Results for request codes other than these two go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
