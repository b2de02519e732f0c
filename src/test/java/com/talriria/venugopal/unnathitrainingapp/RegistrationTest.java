/*
 * Drives the Registration screen against the stub service, the same way a user would. Each test
 * starts the service, builds the activity and waits for the district list to load. The tests cover
 * district and mandal loading, the no-network toast, and a registered mandal locking the name and
 * phone fields. They also cover registration saving master data and preferences and then opening
 * Menu, input validation, a service message for a mandal without VOs, and an answer that lacks CRP
 * data.
 */
package com.talriria.venugopal.unnathitrainingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.bradetro.camlib.utils.PrefManger;
import com.talriria.venugopal.unnathitrainingapp.utils.DBHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Registration registration;

    /**
     * The settle waits for the request the screen starts on creation, which is why the district
     * spinner is already filled when a test begins.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startService();
        registration = Robolectric.buildActivity(Registration.class).setup().get();
        AppDriver.settle();
    }

    /**
     * Changing the selection fires the spinner's listener, which may start a request, so the
     * helper waits for it to finish.
     */
    private void select(Spinner spinner, int position) throws Exception {
        spinner.setSelection(position);
        AppDriver.settle();
    }

    /**
     * Takes the first child of the content view as the form and clicks its last child as the
     * register control. This depends on the layout keeping that control last.
     */
    private void register() throws Exception {
        ViewGroup form = (ViewGroup) ((ViewGroup) registration.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(form.getChildCount() - 1).performClick();
        AppDriver.settle();
    }

    /**
     * Returns the spinner's entries as shown, including the leading "Select" entry.
     */
    private static String[] items(Spinner spinner) {
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = spinner.getItemAtPosition(i).toString();
        return items;
    }

    @Test
    public void districtsThenMandalsLoad() throws Exception {
        // Entry 0 is the "Select" entry that setSpinnerData puts first.
        assertEquals("[Select, Srikakulam, Vizianagaram]", Arrays.toString(items(registration.sp_dist)));
        registration.et_name.setText("old");
        // Choosing a district clears the name field and loads that district's mandals.
        select(registration.sp_dist, 2);
        assertEquals("", registration.et_name.getText().toString());
        assertEquals("[Select, Bobbili, Salur]", Arrays.toString(items(registration.sp_mandal)));
        // The raw mandal answer is saved under the "MandalsData" preference.
        assertTrue(PrefManger.getSharedPreferencesString(app, "MandalsData", "").contains("\"mandal_code\":\"1201\""));
    }

    @Test
    public void choosingWithoutNetworkEmptiesMandals() throws Exception {
        select(registration.sp_dist, 1);
        // The network is removed only after the first district has loaded. The next choice
        // therefore fails and leaves the mandal spinner with just its "Select" entry.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        select(registration.sp_dist, 2);
        assertEquals("No Network! Please Check...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, registration.sp_mandal.getCount());
    }

    @Test
    public void registeredMandalLocksNameAndPhoneOtherLeavesThemOpen() throws Exception {
        // Mandal 1 comes with a registered accountant, so the name and phone fields are filled and
        // disabled. Mandal 2 clears both fields and enables them again.
        select(registration.sp_dist, 1);
        select(registration.sp_mandal, 1);
        assertEquals("Lakshmi Devi", registration.et_name.getText().toString());
        assertEquals("9876543210", registration.et_phoneno.getText().toString());
        assertFalse(registration.et_name.isEnabled());
        assertFalse(registration.et_phoneno.isEnabled());

        select(registration.sp_mandal, 2);
        assertEquals("", registration.et_name.getText().toString());
        assertTrue(registration.et_name.isEnabled());
        assertTrue(registration.et_phoneno.isEnabled());
    }

    @Test
    public void registerStoresMastersAndPreferencesThenOpensMenu() throws Exception {
        DBHelper dbHelper = new DBHelper(app);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A member row left over from before lets the test show that registering empties the
        // members table.
        dbHelper.insertintoTable(db, DBHelper.MembersTable.TABLE_NAME, new String[]{DBHelper.MembersTable.membername}, new String[]{"old"});
        db.close();

        select(registration.sp_dist, 1);
        select(registration.sp_mandal, 2);
        registration.et_name.setText("Kavitha");
        registration.et_phoneno.setText("8123456789");
        register();

        // The stub's answer for this mandal stores one VO row and two CRP rows.
        assertEquals(1, dbHelper.getCount(DBHelper.VO_Table.TABLE_NAME));
        assertEquals(2, dbHelper.getCount(DBHelper.CRP_Table.TABLE_NAME));
        assertEquals(0, dbHelper.getCount(DBHelper.MembersTable.TABLE_NAME));
        // Empty except arrays make the check match any CRP row whose columns hold these values.
        assertTrue(dbHelper.checkExceptExistRecordByValue(DBHelper.CRP_Table.TABLE_NAME, new String[0], new String[0],
                DBHelper.CRP_Table.cols, new String[]{"5003", "Kamala"}));
        // These are the seven preferences registration writes, with "Yes" stored under RegYes.
        String[] keys = {"DistId", "DistName", "MandalId", "MandalName", "AccountentName", "AccountentPhNo", "RegYes"};
        String[] values = {"11", "Srikakulam", "1102", "Tekkali", "Kavitha", "8123456789", "Yes"};
        for (int i = 0; i < keys.length; i++)
            assertEquals(values[i], PrefManger.getSharedPreferencesString(app, keys[i], ""));
        // On success, Menu is started and Registration finishes itself.
        assertEquals(Menu.class.getName(), shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void validateStopsBadInputBeforeAnyRequest() throws Exception {
        // Each press of register stops at the first failing check. The order is district, then
        // mandal, then name, then phone.
        register();
        assertEquals("Select District", ShadowToast.getTextOfLatestToast());
        select(registration.sp_dist, 1);
        register();
        assertEquals("Select Mandal", ShadowToast.getTextOfLatestToast());
        select(registration.sp_mandal, 2);
        register();
        assertEquals("Please Enter Name", registration.et_name.getError().toString());
        registration.et_name.setText("Kavitha");
        // Both a nine-digit number and a ten-digit number starting with 6 are rejected with the
        // same error.
        for (String phone : new String[]{"912345678", "6123456789"}) {
            registration.et_phoneno.setText(phone);
            register();
            assertEquals("Please Enter Valid Mobile No", registration.et_phoneno.getError().toString());
        }
        // No screen was started and no VO rows were stored, which shows that validation stopped
        // every attempt before any data was saved.
        assertNull(shadowOf(registration).getNextStartedActivity());
        assertEquals(0, new DBHelper(app).getCount(DBHelper.VO_Table.TABLE_NAME));
    }

    @Test
    public void mandalWithoutVosShowsServiceMessage() throws Exception {
        // For this district and mandal, the service returns a message instead of VOs, and the
        // screen shows it in an alert without opening Menu.
        select(registration.sp_dist, 2);
        select(registration.sp_mandal, 2);
        registration.et_name.setText("Kavitha");
        registration.et_phoneno.setText("7123456789");
        register();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No VOs found for this mandal", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void answerWithoutCrpToastsProblem() throws Exception {
        // The answer is set directly with a VO list but no CRP data. loadMasterData is then called
        // straight away, so no request is involved.
        registration.jsonobject = new JSONObject("{\"status\":\"200\",\"message\":[{\"vo_id\":\"1\",\"vo_name\":\"A\"}]}");
        registration.loadMasterData();
        AppDriver.settle();
        assertEquals("problem occured while updating Data , try again later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }
}
