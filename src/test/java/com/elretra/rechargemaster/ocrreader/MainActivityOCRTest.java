/*
 * Tests MainActivityOCR, the recharge screen. It covers reading a card through OcrCaptureActivity,
 * turning the returned text into grouped digits, dialling a carrier's code with those digits, and
 * sharing the number. screen builds the activity on its own with CALL_PHONE granted and a carrier
 * name under telecomCampany. clickAndTakeStarted pairs a click with the intent it started. Capture
 * results are fed back with receiveResult in place of OcrCaptureActivity finishing.
 */
package com.elretra.rechargemaster.ocrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elretra.rechargemaster.R;
import com.elretra.rechargemaster.StartApp;
import com.google.android.gms.common.api.CommonStatusCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOCRTest {

    private static MainActivityOCR screen(String carrier) {
        // Granted before setup so a recharge click dials instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(MainActivityOCR.class,
                new Intent().putExtra("telecomCampany", carrier)).setup().get();
    }

    private static Intent clickAndTakeStarted(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void read_card_from_the_tab_shows_the_grouped_digits_and_enables_recharge_and_share() throws Exception {
        TabActivity main = StartApp.start();
        MainActivityOCR recharge = (MainActivityOCR) main.getCurrentActivity();
        ((CompoundButton) recharge.findViewById(R.id.use_flash)).setChecked(true);

        recharge.findViewById(R.id.read_text).performClick();
        // Taken from main, not from the tab: a tab's activity starts activities for a result
        // through its parent, so the parent's shadow records it.
        ShadowActivity.IntentForResult capture = shadowOf((Activity) main).getNextStartedActivityForResult();
        assertEquals(OcrCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(9003, capture.requestCode);
        // AutoFocus is true although the test checked only the flash box.
        assertTrue(capture.intent.getBooleanExtra("AutoFocus", false));
        assertTrue(capture.intent.getBooleanExtra("UseFlash", false));

        shadowOf(recharge).receiveResult(capture.intent, CommonStatusCodes.SUCCESS,
                new Intent().putExtra("String", "PIN: 1234-5678 9012 34"));
        assertEquals("Text read successfully", ((TextView) recharge.findViewById(R.id.status_message)).getText().toString());
        // Only the digits of "PIN: 1234-5678 9012 34" are kept, fourteen of them, grouped 3, 3, 4
        // and 4 as "123 456 7890 1234".
        assertEquals("123 456 7890 1234", ((EditText) recharge.findViewById(R.id.text_value)).getText().toString());
        assertTrue(recharge.findViewById(R.id.recharge_account_btn).isEnabled());
        assertTrue(recharge.findViewById(R.id.share).isEnabled());
        // After a successful read the read button is relabelled Retry.
        assertEquals("Retry", ((Button) recharge.findViewById(R.id.read_text)).getText().toString());
    }

    @Test
    public void capture_results_without_text_or_with_an_error_code_are_reported_and_short_numbers_group_in_threes() {
        MainActivityOCR recharge = screen("Safaricom");
        Intent capture = clickAndTakeStarted(recharge, R.id.read_text);
        TextView status = recharge.findViewById(R.id.status_message);

        // Activity.RESULT_CANCELED and CommonStatusCodes.SUCCESS are both 0, so this case differs
        // from a successful read only by its null data.
        shadowOf(recharge).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("No text captured", status.getText().toString());

        shadowOf(recharge).receiveResult(capture, CommonStatusCodes.NETWORK_ERROR, null);
        // Any other code is reported by its CommonStatusCodes name.
        assertEquals("Error reading text: NETWORK_ERROR", status.getText().toString());

        shadowOf(recharge).receiveResult(capture, CommonStatusCodes.SUCCESS, new Intent().putExtra("String", "12345"));
        // Five digits group in threes, "123 45".
        assertEquals("123 45", ((EditText) recharge.findViewById(R.id.text_value)).getText().toString());
    }

    @Test
    public void recharge_dials_the_carriers_code_with_the_card_digits() {
        // Each row pairs a carrier name with the code expected in the dialled number.
        String[][] carriers = {{"Safaricom", "141"}, {"airtel", "133"}, {"Orange", "132"}, {"Yu", "000"}};
        for (String[] carrier : carriers) {
            MainActivityOCR recharge = screen(carrier[0]);
            ((EditText) recharge.findViewById(R.id.text_value)).setText("123 456 7890");

            Intent call = clickAndTakeStarted(recharge, R.id.recharge_account_btn);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // For "123 456 7890" the spaces are dropped and # is encoded, giving
            // tel:*code*1234567890%23.
            assertEquals("tel:*" + carrier[1] + "*1234567890%23", call.getDataString());
            // The toast shows the carrier name, a space and its code.
            assertEquals(carrier[0] + " " + carrier[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void recharge_refuses_an_empty_field_or_an_unknown_carrier_and_asks_for_the_call_permission_it_lacks() {
        MainActivityOCR recharge = screen("Airtel");
        // An empty field starts nothing.
        assertNull(clickAndTakeStarted(recharge, R.id.recharge_account_btn));
        assertEquals("Please Check the Number", ShadowToast.getTextOfLatestToast());

        // An unknown carrier name and a missing carrier extra get the same refusal as an empty
        // field.
        for (Intent start : new Intent[]{new Intent().putExtra("telecomCampany", "Telkom"), new Intent().putExtra("AutoFocus", true)}) {
            MainActivityOCR unknown = Robolectric.buildActivity(MainActivityOCR.class, start).setup().get();
            ((EditText) unknown.findViewById(R.id.text_value)).setText("1234");
            assertNull(clickAndTakeStarted(unknown, R.id.recharge_account_btn));
            assertEquals("Please Check the Number", ShadowToast.getTextOfLatestToast());
        }

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Another permission is granted while CALL_PHONE is denied, so the test shows that an
        // unrelated grant does not let the call through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ((EditText) recharge.findViewById(R.id.text_value)).setText("1234");
        assertNotEquals(Intent.ACTION_CALL, clickAndTakeStarted(recharge, R.id.recharge_account_btn).getAction());
        // Without the permission the screen requests CALL_PHONE first instead of dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(recharge).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void share_offers_the_card_number_in_a_chooser_once_it_is_long_enough() {
        MainActivityOCR recharge = screen("Orange");
        EditText card = recharge.findViewById(R.id.text_value);

        card.setText("12345");
        // "12345" is refused, while "123 456" below is shared with its space kept.
        assertNull(clickAndTakeStarted(recharge, R.id.share));
        assertEquals("Please Check the Number", ShadowToast.getTextOfLatestToast());

        card.setText("123 456");
        Intent chooser = clickAndTakeStarted(recharge, R.id.share);
        // Sharing goes through a chooser wrapping a plain-text ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Card Number Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Card Number", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("123 456", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
