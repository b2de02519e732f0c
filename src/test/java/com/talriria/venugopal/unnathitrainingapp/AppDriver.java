package com.talriria.venugopal.unnathitrainingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.talriria.venugopal.unnathitrainingapp.utils.Constant;

import org.robolectric.shadows.ShadowDialog;

import stubserver.TrainingWebService;

/**
 * What the tests and the start share: the web service replacement on 127.0.0.1, with the app's
 * setting pointed at it, and waiting on the main looper for the app's worker threads.
 */
public class AppDriver {

    private static TrainingWebService service;

    public static void startService() throws Exception {
        if (service == null)
            service = new TrainingWebService(0);
        Constant.url_registration = service.url();
    }

    /** Runs the main looper until no progress dialog shows, so every request has its answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof ProgressDialog) || !dialog.isShowing())
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("the app's request did not finish");
    }
}
