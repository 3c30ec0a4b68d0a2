/*
 * Checks how MainActivity2 builds its tabs. With both permissions already granted through
 * StartApp.start, the three tabs appear at once in a fixed order, the first being MainActivityOCR,
 * whose intent carries the SIM operator name. Without them, the activity requests both and adds
 * tabs only once a permission result arrives that carries results, whether granted or denied.
 */
package com.elretra.rechargemaster.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.elretra.rechargemaster.R;
import com.elretra.rechargemaster.StartApp;
import com.elretra.rechargemaster.ocrreader.MainActivityOCR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void with_permissions_held_three_tabs_stand_in_order_with_the_recharge_screen_first() throws Exception {
        // Set before start, because the first tab's intent already carries the operator name when
        // the activity is built.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimOperatorName("Safaricom");
        TabActivity main = StartApp.start();

        assertEquals(3, main.getTabWidget().getTabCount());
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            titles[i] = ((TextView) main.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title_indicator2)).getText().toString();
        }
        assertArrayEquals(new String[]{"Recharge", "USSD", "Settings"}, titles);
        assertEquals(MainActivityOCR.class, main.getCurrentActivity().getClass());
        // The operator name travels under the extra telecomCampany, the key MainActivityOCRTest
        // also uses to start MainActivityOCR.
        assertEquals("Safaricom", main.getCurrentActivity().getIntent().getStringExtra("telecomCampany"));
        // Null shows that no request was made while both permissions were held.
        assertEquals(null, shadowOf((Activity) main).getLastRequestedPermission());
    }

    @Test
    public void without_permissions_it_asks_and_builds_the_tabs_only_on_an_answer_with_results() {
        // Built directly, without StartApp's grants, so neither permission is held.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf((Activity) main).getLastRequestedPermission();
        // Later calls to onRequestPermissionsResult below must repeat this request code, 444.
        assertEquals(444, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(0, main.getTabWidget().getTabCount());

        // An empty results array, which Android sends when a request is interrupted, adds no tabs.
        main.onRequestPermissionsResult(444, request.requestedPermissions, new int[0]);
        assertEquals(0, main.getTabWidget().getTabCount());

        // Two denials (-1 is PERMISSION_DENIED) still build all three tabs, so only a non-empty
        // result array is needed.
        main.onRequestPermissionsResult(444, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(3, main.getTabWidget().getTabCount());
    }
}
