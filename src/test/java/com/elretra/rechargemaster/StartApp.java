/*
 * Starts the app's launcher activity inside Robolectric and prints a text outline of its screen,
 * and other tests reuse start to get a ready tab activity. start grants the permissions before
 * building the activity, so creation takes the path where both are already held. print walks the
 * view tree depth first, one line per view, adding two spaces of indent per level.
 */
package com.elretra.rechargemaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric, answers its
 * permission request as granted, and prints the tab titles and the first tab's views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher activity, started as Android starts it, with CALL_PHONE and CAMERA granted. */
    public static TabActivity start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup because the activity checks them while it is created;
        // MainActivity2Test relies on this when it expects no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        // Resolved from the manifest, so the test follows whichever activity the launcher entry
        // names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start and resume; the cast throws if the launcher activity is not a
        // TabActivity.
        return (TabActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    @Test
    public void start_and_print_the_screen() throws ClassNotFoundException {
        TabActivity main = start();
        TabWidget tabs = main.getTabWidget();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is read from the title_indicator2 view inside the tab's indicator, so
            // every tab indicator must contain that view.
            System.out.println("Tab " + (i + 1) + ": " + ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.title_indicator2)).getText());
        }
        Activity first = main.getCurrentActivity();
        System.out.println("First tab: " + first.getClass().getSimpleName());
        // Starting at android.R.id.content leaves out the window decor above the tab's own layout.
        print(first.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print no name; an id missing from the resources would make
        // getResourceEntryName throw.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Buttons and EditTexts extend TextView, so their text is printed as well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isEnabled() ? "" : " (disabled)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
