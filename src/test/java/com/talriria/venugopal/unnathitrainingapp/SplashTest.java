/*
 * Launches Splash through the app's launcher intent against the stub service and checks where it
 * goes next. A new install passes the version check and moves on to Registration. A stored VO row
 * together with the saved registration preferences shows the details panel and leads to Menu. An
 * old version string brings up an update dialog whose OK button closes the screen. With no
 * network, the screen shows a toast and finishes.
 */
package com.talriria.venugopal.unnathitrainingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.bradetro.camlib.utils.PrefManger;
import com.talriria.venugopal.unnathitrainingapp.utils.Constant;
import com.talriria.venugopal.unnathitrainingapp.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Points Constant.url_registration at the stub before Splash makes its version request.
        AppDriver.startService();
    }

    /**
     * First confirms that the manifest's launcher activity is Splash. It then waits until the
     * version request's progress dialog has closed.
     */
    private Splash launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        AppDriver.settle();
        return splash;
    }

    /**
     * Moves the main looper's clock forward 1500 ms so that delayed work posted up to then runs.
     * It then expects the splash to be finishing and reads the screen it started.
     */
    private String nextActivity(Splash splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newInstallPassesVersionCheckToRegistration() throws Exception {
        Splash splash = launch();
        // With nothing stored, the registration details panel stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.ll_regdetails).getVisibility());
        assertEquals(Registration.class.getName(), nextActivity(splash));
    }

    @Test
    public void registeredPhoneShowsDetailsAndOpensMenu() throws Exception {
        DBHelper dbHelper = new DBHelper(app);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A stored VO row plus the four preferences below together make up the registered state
        // this test sets up.
        dbHelper.insertintoTable(db, DBHelper.VO_Table.TABLE_NAME, DBHelper.VO_Table.cols, new String[]{"1", "Sri Sai VO"});
        db.close();
        PrefManger.putSharedPreferencesString(app, "DistName", "Srikakulam");
        PrefManger.putSharedPreferencesString(app, "MandalName", "Palasa");
        PrefManger.putSharedPreferencesString(app, "AccountentName", "Lakshmi Devi");
        PrefManger.putSharedPreferencesString(app, "AccountentPhNo", "9876543210");

        Splash splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_regdetails).getVisibility());
        // Each stored value is shown after its own label prefix.
        assertEquals("District : Srikakulam", splash.tv_dist.getText().toString());
        assertEquals("Mandal : Palasa", splash.tv_mandal.getText().toString());
        assertEquals("MS ACC Name : Lakshmi Devi", splash.tv_msaccname.getText().toString());
        assertEquals("MS ACC Phone No : 9876543210", splash.tv_msaccphno.getText().toString());
        assertEquals(Menu.class.getName(), nextActivity(splash));
    }

    @Test
    public void oldVersionAsksForUpdateAndOkCloses() throws Exception {
        // Constant.version is static and shared by every later test, so the old value is put back
        // in the finally block whatever the outcome.
        String version = Constant.version;
        // The stub answers this version string with the update prompt.
        Constant.version = "Ver5";
        try {
            Splash splash = launch();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update Apk!", shadowOf(dialog).getMessage().toString());
            // Pressing OK on the update dialog finishes the splash.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            Constant.version = version;
        }
    }

    @Test
    public void noNetworkToastsAndCloses() throws Exception {
        // The network is cleared before launch, so the splash toasts and finishes without moving
        // on to any screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash splash = launch();
        assertEquals("No network please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
