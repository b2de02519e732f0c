/*
 * Registers the app user for one district and mandal. It downloads the district list, fetches
 * mandals when a district is picked, and checks for an existing registration when a mandal is
 * picked; on submit it downloads that mandal's VO and CRP lists into local tables. Each server
 * call runs on a plain Thread that stores the reply in the shared strResponse field and posts an
 * empty message to a Handler; the Handler runs on the UI thread, parses strResponse and updates
 * the views. Both spinners have a prompt row at position 0, so every ID lookup uses position minus
 * 1 into the parallel ID list. After the master data is stored, the selection and contact details
 * go to shared preferences with RegYes set, and the Menu screen replaces this one.
 */
package com.talriria.venugopal.unnathitrainingapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.bradetro.camlib.TalririaActivity;
import com.bradetro.camlib.utils.Helper;
import com.bradetro.camlib.utils.PrefManger;
import com.talriria.venugopal.unnathitrainingapp.utils.Constant;
import com.talriria.venugopal.unnathitrainingapp.utils.DBHelper;
import com.talriria.venugopal.unnathitrainingapp.utils.NetworkHandler;
import com.talriria.venugopal.unnathitrainingapp.utils.WebserviceCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends TalririaActivity implements AdapterView.OnItemSelectedListener {
	Spinner sp_dist,sp_mandal;
	/**
	 * Set by each worker thread just before it posts its message, and read by the matching handler
	 * on the UI thread.
	 */
	String strResponse;
	/**
	 * jsonobject holds the registration reply; updateMastersTable reads its message and CRP arrays
	 * on a background thread after registerData has checked the status.
	 */
	JSONObject jsonobject,jsonobject_mandals;
	JSONArray jsonArray_mandals;
	ProgressDialog pd;
	EditText et_name,et_phoneno;
	DBHelper dbHelper;
	/**
	 * ID and name lists are kept parallel: al_distID.get(i) is the code for al_distName.get(i),
	 * and that name shows at spinner position i+1.
	 */
	ArrayList<String> al_distID = new ArrayList<String>();
	ArrayList<String> al_distName = new ArrayList<String>();
	ArrayList<String> al_mandalID = new ArrayList<String>();
	ArrayList<String> al_mandalName = new ArrayList<String>();
	
	
	/**
	 * Written by the loader thread and read by handload only after its message arrives.
	 */
	boolean mastersDataSaved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		dbHelper = new DBHelper(Registration.this);
		findViews();
	}
	
	private void findViews() {
		sp_dist = findViewById(R.id.sp_dist);
		sp_dist.setOnItemSelectedListener(this);
		sp_mandal = findViewById(R.id.sp_mandal);		
		sp_mandal.setOnItemSelectedListener(this);
		
		et_name = findViewById(R.id.et_name);
		et_phoneno = findViewById(R.id.et_phoneno);
		
		loadDists();
	}

	private void loadDists() {
		if (Helper.isNetworkAvailable(Registration.this)) {
			serverHitForDistricts(Constant.url_registration, new String[0], NetworkHandler.METHOD_POST,
					"Please Wait! Data Downloading...");
		}else {
			Helper.showToast(Registration.this, "No Network! Please Check...");
		}
	}

	public void onclick_register(View v){

		if(validate()){
			
			if(Helper.isNetworkAvailable(Registration.this)){
				// The prompt row makes position 1 the first mandal, so position 3 sends
				// al_mandalID.get(2).
				serverHitForVOandCRPData(Constant.url_registration, new String[] { al_mandalID.get(sp_mandal.getSelectedItemPosition() - 1) }, NetworkHandler.METHOD_POST,
						"Please Wait! Data Downloading...");
			}else{
				Helper.showToast(Registration.this, "No Network");
			}
		}


	}

	public void serverHitForVOandCRPData(final String url, final String[] data, int method, String message) {

		showProgressDialog(message);

		Thread networkThread = new Thread() {
			public void run() {
				WebserviceCall webserviceCall = new WebserviceCall();

				// The selected mandal code is sent under the key mandal_id, and the reply is
				// handled by registerData.
				strResponse = webserviceCall.callCService(Constant.url_registration, Constant.method_getVos,
						new String[] { "mandal_id" }, data);

				registerData.sendEmptyMessage(0);
			};
		};
		networkThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler registerData = new Handler() {
		public void handleMessage(Message msg) {

			closeProgressDialog();
			try {

				// A null or non-JSON reply throws JSONException here, and the raw reply is shown
				// in an alert instead.
				jsonobject = new JSONObject(strResponse);

				if (jsonobject.getString("status").startsWith("200")) {
					// A status beginning with 200 counts as success; all five local tables are
					// emptied before the new VO and CRP lists are loaded.
					dbHelper.deleteAll("VOSecondDay");
					dbHelper.deleteAll("VOFirstDay");
					dbHelper.deleteAll("MembersTable");
					dbHelper.deleteAll("CRP_Table");
					dbHelper.deleteAll("VO_Table");


					loadMasterData();
					
				}

				else {
					Helper.AlertMesg(Registration.this,
							(jsonobject.getString("message")));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Helper.AlertMesg(Registration.this, strResponse);
			}
		}
	};


	public void loadMasterData() {		

		showMyDialog("Please wait..\nLoading Master Data");
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The database writes run off the UI thread, and the flag is read only after
				// handload receives the message.
				mastersDataSaved = updateMastersTable();
				handload.sendEmptyMessage(0);
			};
		};
		thread.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler handload = new Handler() {
		public void handleMessage(Message msg) {
			closeMyDialog();
			if (mastersDataSaved) {

				// Position minus 1 again maps each spinner row to its code; the stored names are
				// the displayed spinner texts, trimmed.
				PrefManger.putSharedPreferencesString(Registration.this, "DistId",al_distID.get(sp_dist.getSelectedItemPosition()-1));
				PrefManger.putSharedPreferencesString(Registration.this, "DistName",sp_dist.getSelectedItem().toString().trim());

				PrefManger.putSharedPreferencesString(Registration.this, "MandalId",al_mandalID.get(sp_mandal.getSelectedItemPosition()-1));
				PrefManger.putSharedPreferencesString(Registration.this, "MandalName",sp_mandal.getSelectedItem().toString().trim());

				PrefManger.putSharedPreferencesString(Registration.this, "AccountentName",et_name.getText().toString().trim());
				PrefManger.putSharedPreferencesString(Registration.this, "AccountentPhNo",et_phoneno.getText().toString().trim());
				PrefManger.putSharedPreferencesString(Registration.this, "RegYes","Yes");

				Intent in = new Intent(Registration.this,Menu.class);
				startActivity(in);
				finish();

			} else {
				Helper.showToast(Registration.this,"problem occured while updating Data , try again later");
			}
		};
	};

	public boolean updateMastersTable() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Each block deletes its table and then inserts every array entry inside one
			// transaction. A missing message or CRP array throws JSONException and the method
			// returns false; the finally block closes the database in every case.
			dbHelper.deleteAll(db, "VO_Table");
			JSONArray jsonArray_vos = jsonobject.getJSONArray("message");
			db.beginTransaction();
			for (int i = 0; i < jsonArray_vos.length(); i++) {
				JSONObject jsonObject = jsonArray_vos.getJSONObject(i);
				// optString yields an empty string for an absent field, so an entry without vo_id
				// still inserts a row.
				dbHelper.insertintoTable(db, "VO_Table", DBHelper.VO_Table.cols, new String[] { jsonObject.optString("vo_id"),
						jsonObject.optString("vo_name") });
			}
		
			db.setTransactionSuccessful();
			db.endTransaction();

			dbHelper.deleteAll(db, "CRP_Table");
			JSONArray jsonArray_crps = jsonobject.getJSONArray("CRP");
			db.beginTransaction();
			for (int i = 0; i < jsonArray_crps.length(); i++) {
				JSONObject jsonObject = jsonArray_crps.getJSONObject(i);
				// Key names must match the reply exactly, including memeber_name.
				dbHelper.insertintoTable(db, "CRP_Table", DBHelper.CRP_Table.cols, new String[] {
						jsonObject.optString("member_id"), jsonObject.optString("memeber_name") });
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * Checks run in order and only the first failure is flagged; position 0 on either spinner is
	 * the prompt row.
	 */
	private boolean validate() {
		if(sp_dist.getSelectedItemPosition()==0){
			Helper.setSPError(Registration.this, sp_dist, "Select District");
			return false;
		}else if (sp_mandal.getSelectedItemPosition() == 0) {
			Helper.setSPError(Registration.this, sp_mandal, "Select Mandal");
			return false;
		} else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
			Helper.setETError(et_name, "Please Enter Name");
			return false;
		} else if (!(et_phoneno.getText().toString().trim().length() == 10)
				|| !(et_phoneno.getText().toString().trim().startsWith("9"))
				&& !(et_phoneno.getText().toString().trim().startsWith("8"))
				&& !(et_phoneno.getText().toString().trim().startsWith("7"))) {
			// Because && binds tighter than ||, a number is rejected when its trimmed length is
			// not 10 or it starts with none of 9, 8 or 7. For example, 9876543210 passes, while
			// 6876543210 and 987654321 fail.
			Helper.setETError(et_phoneno, "Please Enter Valid Mobile No");
			return false;
		} else
			return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Without network a district change empties the mandal list to its "Select" row; the
		// mandal spinner's own event must not empty it again, or each emptying selects anew.
		if (!Helper.isNetworkAvailable(Registration.this)) {
			Helper.showToast(Registration.this, "No Network! Please Check...");
			if (parent == sp_dist) loadMandal(new JSONArray());
		} else if(sp_dist.getSelectedItemId() != 0) {
			if(parent==sp_dist && sp_dist.getSelectedItemId() > 0){
				et_name.setText("");
				et_phoneno.setText("");
				// Name and phone belong to the previous selection and are cleared, then the mandal
				// list is fetched for the new district code.
				serverHitForMandals(
						Constant.url_registration, new String[] { al_distID.get(sp_dist.getSelectedItemPosition() - 1) }, NetworkHandler.METHOD_POST,
						"Please Wait! Data Downloading...");
			} else if (parent == sp_mandal && sp_mandal.getSelectedItemId() > 0) {
				et_name.setText("");
				et_phoneno.setText("");
				// Sends the district code, the mandal code and the literal version Ver2; a 200
				// reply fills in and locks the name and phone fields.
				serverHitForNameAndPhone(
						Constant.url_registration, new String[] { al_distID.get(sp_dist.getSelectedItemPosition() - 1),al_mandalID.get(sp_mandal.getSelectedItemPosition() - 1),"Ver2" }, NetworkHandler.METHOD_POST,
						"Please Wait! Checking Registration...");
				
			}
		}else{
			// With no district chosen, the mandal spinner is forced back to its prompt row.
			sp_mandal.setSelection(0);
		}


	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}

	public void serverHitForDistricts(final String url, final String[] data, int method, String message) {

		showProgressDialog(message);

		Thread networkThread = new Thread() {
			public void run() {
				WebserviceCall webserviceCall = new WebserviceCall();

				// No parameters are sent: the keys and data arrays are both empty.
				strResponse = webserviceCall.callCService(Constant.url_registration, Constant.method_getDistricts,
						new String[0], data);

				handlDistrictData.sendEmptyMessage(0);
			};
		};
		networkThread.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler handlDistrictData = new Handler() {
		public void handleMessage(Message msg) {

			closeProgressDialog();
			JSONObject jsonobject_districts;
			try {

				jsonobject_districts = new JSONObject(strResponse);

				if (jsonobject_districts.getString("status").startsWith("200")) 
				{
					JSONArray _jsonArray = jsonobject_districts.getJSONArray("message");
					loadDistricts(_jsonArray);
				}
				else
				{
					Helper.AlertMesg(Registration.this,strResponse);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Helper.AlertMesg(Registration.this, strResponse);
			}

		}
	};

	/**
	 * All four lists are cleared because a new district list makes any loaded mandals stale; the
	 * mandal spinner is reset to only its prompt row.
	 */
	public void loadDistricts(JSONArray jsonArray) {
		al_distID.clear();
		al_distName.clear();
		al_mandalID.clear();
		al_mandalName.clear();
		try {
			if(jsonArray.length()>0){
				for (int i = 0; i < jsonArray.length(); i++) {

					// Each element is read as a string and parsed again into a JSONObject;
					// optString returns an empty string for a missing field, so the ID and name
					// lists stay equal in length.
					JSONObject jsonObj = new JSONObject(jsonArray.getString(i));

					al_distID.add(jsonObj.optString("district_code"));
					al_distName.add(jsonObj.optString("district_name"));

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Helper.setSpinnerData(Registration.this, sp_dist, al_distName, getString(R.string.Select));
		Helper.setSpinnerData(Registration.this, sp_mandal, al_mandalName, getString(R.string.Select));
	}

	public void serverHitForMandals(final String url, final String[] data, int method, String message) {

		showProgressDialog(message);

		Thread networkThread = new Thread() {
			public void run() {
				WebserviceCall webserviceCall = new WebserviceCall();

				strResponse = webserviceCall.callCService(Constant.url_registration, Constant.method_getmandals,
						new String[] { "dist_id" }, data);

				handlMandalsData.sendEmptyMessage(0);
			};
		};
		networkThread.start();
	}
	private Handler handlMandalsData = new Handler() {
		public void handleMessage(Message msg) {

			closeProgressDialog();
			try {

				jsonobject_mandals = new JSONObject(strResponse);

				if (jsonobject_mandals.getString("status").startsWith("200")) {
					jsonArray_mandals = jsonobject_mandals.getJSONArray("message");
					// The whole reply, status included, is stored under MandalsData as JSON text.
					PrefManger.putSharedPreferencesString(Registration.this, "MandalsData", jsonobject_mandals+"");
					loadMandal(jsonArray_mandals);
				}

				else {
					Helper.AlertMesg(Registration.this,strResponse);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Helper.AlertMesg(Registration.this, strResponse);
			}
		}
	};
	public void loadMandal(JSONArray jsonArray) {

		// Also called with an empty array when there is no network, which leaves the mandal
		// spinner with only its prompt row.
		al_mandalID.clear();
		al_mandalName.clear();

		try {
			if(jsonArray.length()>0){
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObj = new JSONObject(jsonArray.getString(i));

					al_mandalID.add(jsonObj.optString("mandal_code"));
					al_mandalName.add(jsonObj.optString("mandal_name"));

				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("mandal_ids", al_mandalID);
				returnIntent.putExtra("mandal_names", al_mandalID);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Helper.setSpinnerData(Registration.this, sp_mandal, al_mandalName, getString(R.string.Select));
	}

	public void serverHitForNameAndPhone(final String url, final String[] data, int method, String message) {

		showProgressDialog(message);

		Thread networkThread = new Thread() {
			public void run() {
				WebserviceCall webserviceCall = new WebserviceCall();

				strResponse = webserviceCall.callCService(Constant.url_registration, Constant.method_checkRegistration,
						new String[] { "dist_id","mandal_id","version" }, data);

				handlNameAndPhoneData.sendEmptyMessage(0);
			};
		};
		networkThread.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler handlNameAndPhoneData = new Handler() {
		public void handleMessage(Message msg) {

			closeProgressDialog();
			JSONObject jsonobject_registration;
			try {

				jsonobject_registration = new JSONObject(strResponse);

				if (jsonobject_registration.getString("status").startsWith("200")) 
				{
					JSONArray _jsonArray = jsonobject_registration.getJSONArray("message");
					// A success reply carries stored name and phone details for this district and
					// mandal, which are then shown.
					loadNameAndPhone(_jsonArray);
				}
				else
				{
					// Any status not beginning with 200 re-enables both fields so the user can
					// type the details.
					et_name.setEnabled(true);
					et_phoneno.setEnabled(true);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Helper.AlertMesg(Registration.this, strResponse);
			}

		}
	};
	public void loadNameAndPhone(JSONArray jsonArray) {
		try {
			if(jsonArray.length()>0){
				// If the array has several entries, each one overwrites the fields, so the last
				// one is shown; both fields are disabled so the loaded values are submitted
				// unchanged.
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObj = new JSONObject(jsonArray.getString(i));

					et_name.setText(jsonObj.optString("account_name"));
					et_phoneno.setText(jsonObj.optString("account_mobile"));
					
					et_name.setEnabled(false);
					et_phoneno.setEnabled(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This pd dialog is separate from the one that showProgressDialog opens and covers only the
	 * master-data load; closeMyDialog dismisses it.
	 */
	public void showMyDialog(String message) {
		pd = new ProgressDialog(Registration.this);
		pd.setMessage(message);
		pd.setCancelable(false);
		pd.show();
	}

	public void closeMyDialog() {
		if (pd != null)
			pd.dismiss();
	}
}
