/*
 * Runs one SOAP 1.1 call off the UI thread and reports the response text to a ResponseListener.
 * onPreExecute may show a non-cancelable progress dialog. doInBackground checks connectivity and
 * then calls callWS, which builds the request from parallel key and value arrays. onPostExecute
 * dismisses the dialog and calls either onSuccess or onError. The responseCode given at
 * construction is passed back unchanged, so one listener can tell several calls apart, and the
 * result field carries the network-failure flag from the worker thread to the UI thread.
 */
package com.bradetro.camlib.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bradetro.camlib.R;
import com.bradetro.camlib.utils.Helper;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class SoapService extends AsyncTask<Void, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;
    private String namespace = "http://tempuri.org/";
    private String methodName;//Service Name
    private String[] keys;//Service keys
    private String[] values;//key Values
    private String url;
    private ResponseListener iResponseCallBack;
    /**
     * Zero means no network failure was recorded; doInBackground sets it to ERROR_NETWORK, and
     * onPostExecute reads it to choose the error text.
     */
    private int result = 0;
    private final int ERROR_NETWORK = 1;
    private int responseCode;
    private boolean showPD;
    private String message;
    private SoapSerializationEnvelope envelope;
    private AndroidHttpTransport androidHttpTransport;
    private SoapObject request;
    private String SOAP_ACTION;

    /**
     * The shorter constructors delegate here, defaulting showPD to true and message to null;
     * onPreExecute turns a null message into the default_message string.
     */
    public SoapService(Context context, ResponseListener responseListener, int responseCode,
                       String url, String methodName, String[] keys, String[] values, boolean showPD, String message) {
        this.context = context;
        this.methodName = methodName;
        this.url = url;
        this.keys = keys;
        this.values = values;
        this.iResponseCallBack = responseListener;
        this.responseCode = responseCode;
        this.showPD = showPD;
        this.message = message;
    }

    public SoapService(Context context, ResponseListener responseListener, int responseCode,
                       String url, String methodName, String[] keys, String[] values) {
        this(context, responseListener, responseCode, url, methodName, keys, values, true);
    }

    public SoapService(Context context, ResponseListener responseListener, int responseCode,
                       String url, String methodName, String[] keys, String[] values, boolean showPD) {
        this(context, responseListener, responseCode, url, methodName, keys, values, showPD, null);
    }

    public SoapService(Context context, ResponseListener responseListener, int responseCode,
                       String url, String methodName, String[] keys, String[] values, String message) {
        this(context, responseListener, responseCode, url, methodName, keys, values, true, message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Any exception while building or showing the dialog is only printed, so the call still
        // goes ahead without a dialog.
        try {
            if (showPD) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                if (message == null) progressDialog.setMessage(context.getString(R.string.default_message));
                else progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // A null return marks failure, and onPostExecute then reports an error rather than
        // success.
        String strResult = null;

        if (Helper.isNetworkAvailable(context)) {
            strResult = callWS();
        } else result = ERROR_NETWORK;

        return strResult;
    }

    @Override
    protected void onPostExecute(String strResult) {
        super.onPostExecute(strResult);
        // When showPD was false no dialog was created; the exception from that case is caught and
        // printed, so the listener is still notified below.
        try {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Branch order matters: a non-null result always wins, and a missing listener is only
        // logged. Otherwise result separates no network (1) from any other failure that left
        // strResult null, such as a SOAP fault.
        if (iResponseCallBack != null && strResult != null)
            iResponseCallBack.onSuccess(responseCode, strResult);
        else if (iResponseCallBack == null)
            Log.e("Error", "Listener not implemented");
        else if (result == ERROR_NETWORK)
            iResponseCallBack.onError(responseCode, "Network is not available");
        else
            iResponseCallBack.onError(responseCode, "Unable to get data");

    }

    private String callWS() {
        String strResult = null;
        try {
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);

            // keys and values are parallel, so values needs at least keys.length entries; a null
            // array or null value throws, and the outer catch turns that into a null result.
            for (int i = 0; i < keys.length; i++) {
                request.addProperty(keys[i], values[i].toString());
            }

            try {
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // With dotNet set, ksoap2 encodes the request using the conventions .NET services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                androidHttpTransport = new AndroidHttpTransport(url);
                androidHttpTransport.debug=true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // getResponse returns the first property of the response body; its text becomes
                // the success payload.
                strResult = envelope.getResponse().toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strResult;
    }
}
