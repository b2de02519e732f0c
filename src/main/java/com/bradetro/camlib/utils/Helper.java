/*
 * Static helpers shared by the app's screens, with no state of their own. They check whether a
 * network is connected, show toasts and alert dialogs, fill a spinner with a leading entry, and
 * mark spinners and text fields with errors. alert hands the user's OK or Cancel choice back
 * through an IL callback. The other dialog, AlertMesg, only shows a message with an OK button that
 * closes it.
 */
package com.bradetro.camlib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Helper {

    /**
     * Answers of the dialog that alert shows: OK calls onSuccess, Cancel calls onCancel.
     */
    public interface IL {
        void onSuccess();

        void onCancel();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. When there is
     * no active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The OK button has no listener, so pressing it just dismisses the dialog.
     */
    public static void AlertMesg(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * il must not be null, because each button calls into it. With cancelable true, the user can
     * also dismiss the dialog with back or an outside touch, and then neither callback runs. With
     * false, the user has to press one of the two buttons.
     */
    public static void alert(Context context, String message, boolean cancelable, final IL il) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        il.onSuccess();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        il.onCancel();
                    }
                })
                .show();
    }

    /**
     * Shows first, then the items; the caller's list is left as it is, so its index is the
     * spinner position - 1.
     */
    public static void setSpinnerData(Context context, Spinner spinner, ArrayList<String> items, String first) {
        ArrayList<String> data = new ArrayList<String>();
        data.add(first);
        data.addAll(items);
        // For example, items [A, B] with first "Select" gives the spinner [Select, A, B], so
        // position 2 maps to items index 1.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * The error icon is set only when the selected row view is a TextView, which includes the case
     * where getSelectedView gives null. The toast is shown in every case, so the message still
     * reaches the user.
     */
    public static void setSPError(Context context, Spinner spinner, String message) {
        View selected = spinner.getSelectedView();
        if (selected instanceof TextView)
            ((TextView) selected).setError(message);
        showToast(context, message);
    }

    public static void setETError(EditText editText, String message) {
        editText.setError(message);
        // The field gets focus so that its error popup is shown straight away.
        editText.requestFocus();
    }
}
