/*
 * Walks the app's opening sequence under Robolectric. From the launch intent it builds each
 * activity, lets AppDriver settle and advances the main looper, then follows whatever intent that
 * activity started, until there is none. The last activity's visible views are then printed by the
 * recursive print, followed by the message of any alert dialog that is showing.
 */
package com.talriria.venugopal.unnathitrainingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The README's start, not one of the tests: starts the web service replacement, opens the
 * launcher activity under Robolectric, follows the activities it opens and prints the one that
 * shows with the texts of its views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.startService();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            AppDriver.settle();
            // Advancing the looper clock by 1.5 s runs anything posted with a delay up to that
            // long, so a timed start of the next activity is caught.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // A null result ends the loop, leaving the last-built activity as the one printed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("  dialog: " + shadowOf(dialog).getMessage());
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Spinner is itself a ViewGroup, so it must be tested before the ViewGroup branch; its
        // adapter items print joined by ", ".
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++)
                items.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
            System.out.println("  " + view.getClass().getSimpleName() + ": " + items);
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint shows in parentheses only when the text is empty, as in "EditText:
            // (Mobile)" for an empty field whose hint is Mobile.
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
