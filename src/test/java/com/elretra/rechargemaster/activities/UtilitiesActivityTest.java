/*
 * Exercises UtilitiesActivity as the app's second tab. It covers the three fixed codes restored
 * from and saved to MySharedPreferences, user-added codes stored through DBHelper and shown as
 * rows, dialling with and without the call permission, and the two ad banners. ussdTab switches to
 * the tab and drains the main looper. clickAndTakeStarted pairs a click with the intent it
 * started, and addButton finds the add control by its visible text.
 */
package com.elretra.rechargemaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elretra.rechargemaster.DBHelper;
import com.elretra.rechargemaster.MySharedPreferences;
import com.elretra.rechargemaster.R;
import com.elretra.rechargemaster.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesActivityTest {

    static UtilitiesActivity ussdTab(TabActivity main) {
        main.getTabHost().setCurrentTab(1);
        // Idling runs what the tab posted to the main looper while starting, such as the ad
        // banner's failed load, before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return (UtilitiesActivity) main.getCurrentActivity();
    }

    private static Intent clickAndTakeStarted(View button) {
        button.performClick();
        // Returns null when the click started nothing, which is how the tests show that a code was
        // refused.
        return shadowOf((Activity) button.getContext()).getNextStartedActivity();
    }

    private static View addButton(Activity tab) {
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) throws IndexOutOfBoundsException if no view carries that text.
        tab.getWindow().getDecorView().findViewsWithText(found, "Add USSD", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void fixed_codes_are_restored_saved_on_each_edit_and_dialled_once_long_enough() throws Exception {
        MySharedPreferences preferences = new MySharedPreferences(RuntimeEnvironment.getApplication());
        // Stored before the tab starts, so the field is filled from preferences rather than left
        // empty.
        preferences.putString("MAIN_BALANCE_USSD", "*144#");
        UtilitiesActivity tab = ussdTab(StartApp.start());

        assertEquals("*144#", ((EditText) tab.findViewById(R.id.txtMainBalance)).getText().toString());
        ((EditText) tab.findViewById(R.id.txtCustomerSupport)).setText("100");
        assertEquals("100", preferences.getString("CUSTOMER_SUPPORT_USSD"));

        // The # of *144# is percent-encoded in the tel: URI, giving tel:*144%23.
        assertEquals("tel:*144%23", clickAndTakeStarted(tab.findViewById(R.id.btnCheckMainBalance)).getDataString());
        ((EditText) tab.findViewById(R.id.txtBuyPackages)).setText("*1");
        // The two-character code *1 is refused: nothing starts and a toast asks for the length to
        // be checked.
        assertNull(clickAndTakeStarted(tab.findViewById(R.id.btnBuyPackages)));
        assertEquals(tab.getString(R.string.please_check_ussd_length), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void an_added_code_is_stored_and_gets_a_row_unless_it_is_too_short_or_cancelled() throws Exception {
        UtilitiesActivity tab = ussdTab(StartApp.start());

        addButton(tab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_new_ussd)).setText("1");
        dialog.findViewById(R.id.confirm_yes).performClick();
        assertEquals(tab.getString(R.string.addNewUssdLengthBelow1), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.add_new_ussd)).setText("*100#");
        dialog.findViewById(R.id.confirm_yes).performClick();
        // A valid code closes the dialog, adds a row whose first child is a button labelled with
        // the code, and stores the code through DBHelper.
        assertFalse(dialog.isShowing());
        LinearLayout row = (LinearLayout) ((LinearLayout) tab.findViewById(R.id.new_utilities)).getChildAt(0);
        assertEquals("*100#", ((Button) row.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("*100#"), new DBHelper(tab).getAllData());

        addButton(tab).performClick();
        // The no button only closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saved_codes_come_back_one_row_each_and_a_row_dials_or_deletes_every_copy() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertData("*200#", "1");
        db.insertData("*300#", "2");
        // *200# is stored twice, so the tab must cope with duplicates.
        db.insertData("*200#", "3");
        UtilitiesActivity tab = ussdTab(StartApp.start());

        LinearLayout rows = tab.findViewById(R.id.new_utilities);
        // Two rows, not three: a code stored twice gets a single row.
        assertEquals(2, rows.getChildCount());
        // The row is found through the tag, which holds the code; its first child dials and its
        // second deletes.
        LinearLayout row = (LinearLayout) rows.findViewWithTag("*200#").getParent();
        assertEquals("tel:*200%23", clickAndTakeStarted(row.getChildAt(0)).getDataString());

        // Delete hides both children of the row instead of removing it, and removes every stored
        // copy of the code, leaving only *300#.
        row.getChildAt(1).performClick();
        assertEquals(View.GONE, row.getChildAt(0).getVisibility());
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
        assertEquals(Arrays.asList("*300#"), db.getAllData());
        // deleteUSSD returns 1 here for the one *300# record it removes.
        assertEquals(Integer.valueOf(1), db.deleteUSSD("*300#"));
    }

    @Test
    public void a_call_without_the_call_permission_asks_for_it_and_dials_nothing() {
        TabActivity main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Only CALL_PHONE is answered, and denied, so the tabs are built while the call permission
        // is still missing.
        main.onRequestPermissionsResult(444, new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        UtilitiesActivity tab = ussdTab(main);

        ((EditText) tab.findViewById(R.id.txtMainBalance)).setText("*144#");
        assertNotEquals(Intent.ACTION_CALL, clickAndTakeStarted(tab.findViewById(R.id.btnCheckMainBalance)).getAction());
        // The tab asks for the permission itself with request code 1, not MainActivity2's 444.
        assertEquals(1, shadowOf(tab).getLastRequestedPermission().requestCode);
    }

    @Test
    public void the_admob_banner_hides_when_no_ad_fills_and_the_facebook_banner_sits_in_its_container() throws Exception {
        UtilitiesActivity tab = ussdTab(StartApp.start());
        // This banner's load fails with no fill and the tab hides it; the idle in ussdTab delivers
        // that failure first.
        assertEquals(View.GONE, tab.findViewById(R.id.adViewUtilities).getVisibility());
        // The other banner never reports a result and simply sits as the container's only child.
        assertEquals(1, ((LinearLayout) tab.findViewById(R.id.banner_container_utility)).getChildCount());
    }
}
