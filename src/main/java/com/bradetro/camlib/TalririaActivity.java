package com.bradetro.camlib;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the app's screens: one progress dialog that a screen shows while it waits for the
 * server and closes when the answer comes.
 */
public class TalririaActivity extends Activity {

    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
