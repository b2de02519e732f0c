/*
 * Gates app start on a server version check and then sends the user to the next screen. onCreate
 * fills the registration summary from the local VO table and stored preferences, then checkVersion
 * starts a background SOAP call. The worker thread stores the reply in strResponse and signals
 * handlVersionData, which runs on the main thread. A reply starting with "$200" leads to
 * initiateHandler, which after 1.5 seconds opens Menu when VO_Table has rows and Registration
 * otherwise, finishing this activity either way. With no network at either step the activity shows
 * a toast and finishes.
 */
package com.talriria.venugopal.unnathitrainingapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.camlib.TalririaActivity;
import com.bradetro.camlib.utils.Helper;
import com.bradetro.camlib.utils.PrefManger;
import com.talriria.venugopal.unnathitrainingapp.utils.Constant;
import com.talriria.venugopal.unnathitrainingapp.utils.DBHelper;
import com.talriria.venugopal.unnathitrainingapp.utils.NetworkHandler;
import com.talriria.venugopal.unnathitrainingapp.utils.WebserviceCall;

public class Splash extends TalririaActivity {

    TextView tv_msaccphno, tv_msaccname, tv_mandal, tv_dist;
    LinearLayout ll_regdetails;
    DBHelper dbhelper;

    int count = 0;
    /**
     * Written by the worker thread in serverHitForVersion and read by handlVersionData only after
     * the message posted from that thread arrives.
     */
    String strResponse = "";
    boolean checkVersionFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        dbhelper = new DBHelper(Splash.this);


        findViews();
        checkVersion();
    }


    private void findViews() {
        tv_msaccphno = findViewById(R.id.tv_msaccphno);
        tv_msaccname = findViewById(R.id.tv_msaccname);
        tv_mandal = findViewById(R.id.tv_mandal);
        tv_dist = findViewById(R.id.tv_dist);
        ll_regdetails = findViewById(R.id.ll_regdetails);

        // Hidden by default and shown only when at least one VO row is stored, the same test
        // initiateHandler uses to choose Menu over Registration.
        ll_regdetails.setVisibility(View.GONE);


        int count = dbhelper.getCount(DBHelper.VO_Table.TABLE_NAME);
        if (count > 0) {
            ll_regdetails.setVisibility(View.VISIBLE);
            // Each preference defaults to the empty string, so a missing value shows only the
            // label, e.g. "District : ".
            tv_dist.setText("District : " + PrefManger.getSharedPreferencesString(Splash.this, "DistName", ""));
            tv_mandal.setText("Mandal : " + PrefManger.getSharedPreferencesString(Splash.this, "MandalName", ""));
            tv_msaccname.setText("MS ACC Name : " + PrefManger.getSharedPreferencesString(Splash.this, "AccountentName", ""));
            tv_msaccphno.setText("MS ACC Phone No : " + PrefManger.getSharedPreferencesString(Splash.this, "AccountentPhNo", ""));
        } else {
            ll_regdetails.setVisibility(View.GONE);
        }
    }

    private void initiateHandler() {
        if (Helper.isNetworkAvailable(Splash.this)) {
            // Handler() binds to the main thread's looper here, so the navigation runs on the UI
            // thread 1500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The count is read again when the delay ends rather than reused from
                    // findViews.
                    count = dbhelper.getCount(DBHelper.VO_Table.TABLE_NAME);
                    if (count > 0) {

                        Intent intent = new Intent(Splash.this, Menu.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finish() removes Splash, so Back from the next screen does not return
                        // here.
                        finish();
                    } else {

                        Intent intent = new Intent(Splash.this, Registration.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 1500);
        } else {
            Helper.showToast(Splash.this, "No network please try again");
            finish();

        }
    }

    private void checkVersion() {
        if (Helper.isNetworkAvailable(Splash.this)) {
            // Sends Constant.version as the VersionId parameter; the dialog text is shown while
            // the request runs.
            serverHitForVersion(Constant.url_registration, new String[]{Constant.version}, NetworkHandler.METHOD_POST, "Please Wait! Data Syncing...");
        } else {
            Helper.showToast(Splash.this, "No network please try again");
            finish();
        }
    }


    /**
     * Only data is forwarded; the request always goes to Constant.url_registration with
     * Constant.method_checkVersion.
     */
    public void serverHitForVersion(String url, final String data[], int method, String message) {

        showProgressDialog(message);
        // The SOAP call blocks, so it runs off the main thread; the progress dialog is closed
        // later in handlVersionData.
        Thread thread = new Thread() {
            @Override
            public void run() {
                WebserviceCall webserviceCall = new WebserviceCall();
                strResponse = webserviceCall.callCService(Constant.url_registration, Constant.method_checkVersion, new String[]{"VersionId"}, data);
                handlVersionData.sendEmptyMessage(0);
            }
        };
        thread.start();

    }


    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * dialogs and views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlVersionData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Any other reply, including exception text returned by WebserviceCall, shows the
            // update alert; confirming it finishes the activity, while cancelling leaves it open
            // with no navigation.
            if (strResponse.startsWith("$200")) {
                checkVersionFlag = true;
                initiateHandler();
            } else {
                Helper.alert(Splash.this, "Update Apk!", false, new Helper.IL() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        }
    };


}
