/*
 * Runs SoapService calls against the stub web service and records each listener callback as one
 * string. The test checks that the caller's response code comes back on both the success path and
 * the error path. It also checks the progress message, a failed method call, and the network error
 * when no network is active.
 */
package com.bradetro.camlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.talriria.venugopal.unnathitrainingapp.AppDriver;
import com.talriria.venugopal.unnathitrainingapp.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoapServiceTest {

    /**
     * SoapService is given a real activity as its context, which it can use for the progress
     * dialog and for the connectivity check.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Each callback appends exactly one entry, so the list's printed form shows both how many
     * answers came and in what order.
     */
    private final List<String> outcomes = new ArrayList<String>();
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccess(int responseCode, String response) {
            outcomes.add(responseCode + " " + response);
        }

        @Override
        public void onError(int responseCode, String error) {
            outcomes.add(responseCode + " error " + error);
        }
    };

    /**
     * Clears the earlier outcomes, starts the request, and waits until the progress dialog closes.
     * It returns the printed list of outcomes.
     */
    private String call(String methodName, String[] keys, String[] values) throws Exception {
        outcomes.clear();
        // The code 7 has no meaning of its own. It only has to come back unchanged in every
        // answer.
        new SoapService(activity, listener, 7, Constant.url_registration, methodName, keys, values).execute();
        AppDriver.settle();
        return outcomes.toString();
    }

    @Test
    public void answersSuccessOrErrorWithCallersCode() throws Exception {
        // The stub service has to be running and Constant.url_registration pointed at it before
        // any call is made.
        AppDriver.startService();
        assertTrue(call("getmandals", new String[]{"dist_id"}, new String[]{"12"})
                .startsWith("[7 {\"status\":\"200\",\"message\":[{\"mandal_code\":\"1201\""));
        assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // A call with no parameters returns the generic error text, still carrying code 7.
        assertEquals("[7 error Unable to get data]", call("getSHGS", new String[0], new String[0]));

        // Clearing the active network sends the same call down the no-network error path.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("[7 error Network is not available]", call("getDistricts", new String[0], new String[0]));
    }
}
