/*
 * Lets a driver pick a vehicle for the shop of the route chosen earlier, then creates a trip for
 * it through a chain of SOAP calls. onCreate hides most drawer entries, wires the drawer and
 * logout, and starts DriverVehicle to fill the vehicle list. The create-trip button runs
 * CreateTrip, RetriveTripDetail, UpdateDriver and CheckIsTripAvailable in that order, each started
 * from the previous one's onPostExecute only when the reply has ErrorMessage "null",
 * IsExceptionOccured false and a usable ReturnValue. The last step copies the trip into
 * StartCreateTrip.tripHeader, replaces the local trip header rows and opens TripOverview. The
 * tasks share mProgressDialog, TripId and the static SelectedVehicle.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Trip_header_handler;
import com.sydevo.jival.driver.adapter.VehicleList;
import com.sydevo.jival.driver.dataModel.TripHeaderModel;
import com.sydevo.jival.driver.dataModel.VehicleModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleSelection extends AppCompatActivity {

	/**
	 * Shared by all the tasks and saveTripHeaderData; each show replaces the field, so a later
	 * dismiss closes whichever dialog was assigned last.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Stays null until DriverVehicle gets a non-empty ReturnValue array.
	 */
	ArrayList<VehicleModel> Vehicle_list = null;
	ListView lv_Vehicle;
	VehicleList adapter;
	Button btn_create_trip;
	SQLiteDatabase sqLiteDatabase;
	Trip_header_handler trip_header_handler;
	/**
	 * Static so other classes can reach the chosen vehicle; nothing in this class assigns it, yet
	 * the create-trip button and UpdateDriver both read it.
	 */
	public static VehicleModel SelectedVehicle;
	DrawerLayout drawer;
	/**
	 * TripId is set by RetriveTripDetail from the first returned row and then sent by UpdateDriver
	 * as TH_ID, so UpdateDriver must run only after that assignment.
	 */
	String TripId, driverId;

	LinearLayout bt_navy;
	ActionBarDrawerToggle toggle;
	LinearLayout ll_main;
	RelativeLayout navi_layout;

	RelativeLayout bt_warehouse, btn_Exist_customer, bt_new_Customer,
			bt_logout, bt_complete_trip, bt_order, bt_Load_Qty;
	TextView noVehicleMessage;

	/**
	 * Start offset for the pre-Honeycomb slide animation; each slide event moves it to the latest
	 * moveFactor.
	 */
	private float lastTranslate = 1.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vehicle_selection);

		bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
		btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
		bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
		bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
		bt_order = (RelativeLayout) findViewById(R.id.bt_order);
		bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
		// On this screen no trip exists yet, so the drawer entries for warehouse, customers, load
		// quantity, orders and trip completion are hidden; only logout stays visible.
		bt_warehouse.setVisibility(View.GONE);
		btn_Exist_customer.setVisibility(View.GONE);
		bt_new_Customer.setVisibility(View.GONE);
		bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
		bt_Load_Qty.setVisibility(View.GONE);
		bt_order.setVisibility(View.GONE);
		bt_complete_trip.setVisibility(View.GONE);

		lv_Vehicle = (ListView) findViewById(R.id.lv_Vehicle_list);
		btn_create_trip = (Button) findViewById(R.id.btn_create_trip);
		// The handler is built once here and reused by deleteHeaderdata and saveTripHeaderData.
		trip_header_handler = new Trip_header_handler(getApplicationContext());
		noVehicleMessage = (TextView) findViewById(R.id.text_noVehicle);
		noVehicleMessage.setVisibility(View.GONE);

		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
		navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		toggle = new ActionBarDrawerToggle(this, drawer,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			// Slides the main content along with the drawer
			@Override
			@SuppressLint("NewApi")
			public void onDrawerSlide(View mDrawerView, float slideOffset) {
				// The content moves by the drawer width times the open fraction, for example a 300
				// px drawer at offset 0.5 moves ll_main by 150 px.
				float moveFactor = (navi_layout.getWidth() * slideOffset);

				// Newer API levels shift the view directly; older ones fall back to a zero-length
				// animation.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

					ll_main.setTranslationX(moveFactor);
				} else {
					// Animates from the previous offset to the new one; fillAfter keeps the view
					// at the end position, and duration 0 makes the move instant on each slide
					// event.
					TranslateAnimation anim = new TranslateAnimation(
							lastTranslate, moveFactor, 0.0f, 0.0f);
					anim.setDuration(0);
					anim.setFillAfter(true);
					ll_main.startAnimation(anim);

					lastTranslate = moveFactor;
				}
			}
		};
		// The toggle has to be registered as the drawer listener, otherwise onDrawerSlide is never
		// called and the content does not follow the drawer.
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		bt_navy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.openDrawer(Gravity.START);
			}
		});

		bt_warehouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleSelection.this,
						 WarehouseSummary.class);
				startActivity(intent);
			}
		});

		bt_new_Customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleSelection.this,
						NewCustomersSavedDetails.class);
				startActivity(intent);
			}
		});

		btn_Exist_customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleSelection.this,
						ExistCustomersSavedDetails.class);
				startActivity(intent);
			}
		});

		bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(VehicleSelection.this,
						LoadQuantity.class);
				startActivity(intent);
			}
		});


		bt_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleSelection.this,
						OrderList.class);
				startActivity(intent);
			}
		});

		bt_complete_trip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VehicleSelection.this,
						CompleteTrip.class);
				startActivity(intent);
			}
		});

		bt_logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The drawer is closed first and the dialog is posted 250 ms later, so it shows
				// after the drawer has started closing and not on top of it.
				drawer.closeDrawers();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						LogoutDialog();
					}
				}, 250);

			}
		});
		// Loading the vehicles starts at once in onCreate, so the list fills without any user
		// action.
		new DriverVehicle().execute();

		btn_create_trip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A trip cannot be created without a chosen vehicle, because UpdateDriver reads
				// SelectedVehicle's id and description.
				if (SelectedVehicle == null) {

					Toast.makeText(getApplicationContext(),
							R.string.select_vehicle, Toast.LENGTH_LONG).show();

				} else {

					new CreateTrip().execute();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fetches the vehicles for the selected route's shop and fills lv_Vehicle; it shows the
	 * progress dialog before the call and dismisses it in onPostExecute whatever the outcome.
	 */
	class DriverVehicle extends AsyncTask<String, Void, Void> {

		String isError;
		Boolean isException;
		JSONArray returnValue;
		JSONObject jsonObject;
		public SoapCall cs;
		/**
		 * Operation, action and address come from the matching Url class, while the namespace is
		 * fixed; all five tasks build their SoapCall the same way.
		 */
		Url.GetVehiclesForTrip url = new Url.GetVehiclesForTrip();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(VehicleSelection.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				JSONObject wrappedJson = new JSONObject();
				// The only request key is the shop id of RouteSelection.SelectedRoute, so a route
				// must have been selected before this screen opens.
				wrappedJson.put("Shop_ID",
						RouteSelection.SelectedRoute.ShopId);

				cs = new SoapCall(wrappedJson.toString(), SOAP_ADDRESS,
						WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				// Blocking network call; it runs in doInBackground so the UI thread stays free,
				// and the raw reply is parsed as JSON for onPostExecute.
				String data = cs.Call();

				this.jsonObject = new JSONObject(data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// Each reply carries ErrorMessage, IsExceptionOccured and ReturnValue; a missing
				// key throws JSONException, which lands in the catch below.
				isError = this.jsonObject.getString("ErrorMessage");
				isException = this.jsonObject.getBoolean("IsExceptionOccured");

				// Success means ErrorMessage holds the text "null" and no exception flag; any
				// other text is shown to the user as the error.
				if ("null".equals(isError) && isException == false) {

					// ReturnValue is read as a string and parsed again into an array, so a reply
					// that sends the array as text is handled too.
					this.returnValue = new JSONArray(this.jsonObject.getString("ReturnValue"));
					
					if (this.returnValue.length() > 0) {

						Vehicle_list = new ArrayList<VehicleModel>();

						for (int i = 0; i < this.returnValue.length(); i++) {
							JSONObject jsonChildNode = returnValue
									.getJSONObject(i);
							// Each array element must carry VM_Vehicle_Description, VM_Vehicle_ID
							// and Shop_ID; one missing key aborts the whole loop through the
							// JSONException catch, and no adapter is set.
							Vehicle_list.add(new VehicleModel(jsonChildNode
									.getString("VM_Vehicle_Description"),
									jsonChildNode.getString("VM_Vehicle_ID"),
									jsonChildNode.getString("Shop_ID")));

						}
					adapter = new VehicleList(VehicleSelection.this,
							Vehicle_list);
					lv_Vehicle.setAdapter(adapter);
					
					// Resizes the list to fit all its rows once the adapter is attached.
					GenFunction.setListViewHeightBasedOnItems(lv_Vehicle);
					}else{
						// On an empty array the adapter is left untouched and the hidden message
						// is shown along with a toast.
						noVehicleMessage.setText(" No Vehicle available");
						noVehicleMessage.setVisibility(View.VISIBLE);
			        	Toast.makeText(getApplicationContext(),"No Vehicle available", Toast.LENGTH_SHORT).show();
					}
					
				}else{
				
					Toast.makeText(getApplicationContext(), isError,
							Toast.LENGTH_LONG).show();
				
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}finally{
				// The finally block closes the dialog on success, server error and parse failure
				// alike.
				mProgressDialog.dismiss();

			}

		}
	}

	/**
	 * First step of trip creation: asks the server to create a trip for the selected route and
	 * shop on today's date and, on a true ReturnValue, hands off to RetriveTripDetail.
	 */
	class CreateTrip extends AsyncTask<String, Void, Void> {

		String isError;
		Boolean isException, returnValue;
		JSONObject jsonObject;
		public SoapCall cs;
		Url.CreateTrip url = new Url.CreateTrip();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(VehicleSelection.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				JSONObject wrappedJson = new JSONObject();
				// The trip date is today's device date formatted as year-month-day with dashes;
				// RetriveTripDetail builds the same value to find the trip again.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date date = new Date();
				wrappedJson.put("TH_RouteIDs",
						RouteSelection.SelectedRoute.RMRouteID);
				
				wrappedJson.put("TH_Shop_ID",
						RouteSelection.SelectedRoute.ShopId);
				wrappedJson.put("TH_Trip_Date",
						simpleDateFormat.format(date));
				// Created_By is the user id held by PhoneVerification.
				wrappedJson.put("Created_By",
						PhoneVerification.UserId);

				cs = new SoapCall(wrappedJson.toString(), SOAP_ADDRESS,
						WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String data = cs.Call();

				this.jsonObject = new JSONObject(data);

			} catch (JSONException e) {
				e.printStackTrace();
				// On a JSON build or parse failure the dialog is dismissed here, since
				// onPostExecute then has no parsed reply to work from.
				mProgressDialog.dismiss();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				try {
					isError = this.jsonObject.getString("ErrorMessage");
					isException = this.jsonObject.getBoolean("IsExceptionOccured");

					if ("null".equals(isError) && isException == false) {

						// ReturnValue here is a boolean rather than an array.
						this.returnValue = this.jsonObject.getBoolean("ReturnValue");

						if (this.returnValue == true) {

							// On success the dialog is left open on purpose; RetriveTripDetail
							// dismisses it in its finally block, so one dialog covers both calls.
							new RetriveTripDetail().execute();
						}

						else {

							Toast.makeText(getApplicationContext(),
									"Something went wrong", Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();
						}
					} else {

						Toast.makeText(getApplicationContext(), isError,
								Toast.LENGTH_LONG).show();
						mProgressDialog.dismiss();
					}

				} catch (JSONException e) {

					e.printStackTrace();
					mProgressDialog.dismiss();
				}
			} finally {
			}

		}
	}

	/**
	 * Looks up the trip just created by the same route ids, shop and date, and keeps the TH_ID of
	 * the first match for UpdateDriver.
	 */
	class RetriveTripDetail extends AsyncTask<String, Void, Void> {

		String IsError;
		Boolean Isexception;
		JSONObject jsonobject;
		public SoapCall cs;
		JSONArray returnValue;
		Url.RetriveTrip url = new Url.RetriveTrip();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date date = new Date();

				JSONObject wrappedJson = new JSONObject();
				// The keys and values match CreateTrip's request except Created_By, so the query
				// hits the trip that call created on the same day.
				wrappedJson.put("TH_RouteIDs",
						RouteSelection.SelectedRoute.RMRouteID);
				wrappedJson.put("TH_Shop_ID",
						RouteSelection.SelectedRoute.ShopId);
				wrappedJson.put("TH_Trip_Date",
						simpleDateFormat.format(date));

				cs = new SoapCall(wrappedJson.toString(), SOAP_ADDRESS,
						WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String data = cs.Call();

				this.jsonobject = new JSONObject(data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				IsError = this.jsonobject.getString("ErrorMessage");
				Isexception = this.jsonobject.getBoolean("IsExceptionOccured");

				if ("null".equals(IsError) && Isexception == false) {

					this.returnValue = new JSONArray(this.jsonobject.getString("ReturnValue"));

					if (this.returnValue.length() > 0) {

						// Only the first row is used; if several trips match, the server's order
						// decides which TH_ID is kept.
						JSONObject jsonChildNode = returnValue.getJSONObject(0);
						TripId = jsonChildNode.getString("TH_ID");
						// UpdateDriver is started before the finally below runs, so the dialog
						// closes here and the remaining calls run without one until
						// saveTripHeaderData.
						new UpdateDriver().execute();
						
					} else {

						Toast.makeText(VehicleSelection.this,
								"Trip Creation Failed", Toast.LENGTH_SHORT).show();
					}
				}

				else {

					Toast.makeText(getApplicationContext(), IsError,
							Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {

				e.printStackTrace();
			} finally {
				// This dismiss also closes the dialog CreateTrip left open.
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Attaches the logged-in driver and the chosen vehicle to the trip identified by TripId; on a
	 * true ReturnValue it starts CheckIsTripAvailable.
	 */
	class UpdateDriver extends AsyncTask<String, Void, Void> {

		String isError;
		Boolean isException, returnValue;
		JSONObject jsonobject;
		public SoapCall cs;
		Url.UpdateTripDriver url = new Url.UpdateTripDriver();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			
			try {

				JSONObject wrappedJson = new JSONObject();
				
				// The driver description is the first and last name joined by one space, for
				// example "Ann" and "Lee" give "Ann Lee".
				wrappedJson.put("Driver_Description",
						PhoneVerification.FirstName + " "
								+ PhoneVerification.LastName);
				wrappedJson.put("TH_ID", TripId);

				wrappedJson.put("Driver_ID",
						PhoneVerification.EmployeeId);
				// SelectedVehicle is read on the background thread; the create-trip button checked
				// it was not null before the chain started.
				wrappedJson.put("VM_Vehicle_ID",
						SelectedVehicle.VM_Vehicle_ID);
				wrappedJson.put("VM_Vehicle_Description",
						SelectedVehicle.VM_Vehicle_Description);

				cs = new SoapCall(wrappedJson.toString(), SOAP_ADDRESS,
						WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String data = cs.Call();

				this.jsonobject = new JSONObject(data);

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				isError = this.jsonobject.getString("ErrorMessage");
				isException = this.jsonobject.getBoolean("IsExceptionOccured");

				if ("null".equals(isError) && isException == false) {

					this.returnValue = this.jsonobject.getBoolean("ReturnValue");

					if (this.returnValue == true) {

						Toast.makeText(getApplicationContext(),
								"Trip Created Successfully ",
								Toast.LENGTH_LONG).show();
						// The toast comes before the final check, so the user sees the success
						// message before the trip is loaded locally.
						new CheckIsTripAvailable().execute();

					} else {
						Toast.makeText(getApplicationContext(),
								"Something went wrong. ", Toast.LENGTH_LONG)
								.show();
					}
				} else {

					Toast.makeText(getApplicationContext(), isError,
							Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {

				e.printStackTrace();

			}
		}
	}

	/**
	 * Loads the driver's current trip by employee id, stores it in StartCreateTrip.tripHeader and
	 * in the local trip header table, then opens TripOverview.
	 */
	class CheckIsTripAvailable extends AsyncTask<String, Void, Void> {

		String isError;
		Boolean isException;
		JSONArray returnvalue;
		JSONObject jsonObject;
		public SoapCall cs;
		Url.CheckIsTripAvailable url = new Url.CheckIsTripAvailable();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				JSONObject wrappedJson = new JSONObject();
				// The lookup is by driver employee id only, not by the TripId from the earlier
				// steps.
				wrappedJson.put("TH_Driver_Employee_ID",
						PhoneVerification.EmployeeId);

				cs = new SoapCall(wrappedJson.toString(), SOAP_ADDRESS,
						WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String data = cs.Call();

				this.jsonObject = new JSONObject(data);

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				isError = this.jsonObject.getString("ErrorMessage");
				isException = this.jsonObject.getBoolean("IsExceptionOccured");

				if ("null".equals(isError) && isException == false) {

					this.returnvalue = new JSONArray(this.jsonObject.getString("ReturnValue"));
					
					if (this.returnvalue.length() > 0) {
						
						JSONObject jsonChildNode = returnvalue
								.getJSONObject(0);
						// The first row is copied key by key into the shared header; each key must
						// be present with a compatible type, or JSONException stops the copy
						// before the local table is touched.
						StartCreateTrip.tripHeader.TH_ID = jsonChildNode
								.getInt("TH_ID");
						StartCreateTrip.tripHeader.TH_Trip_Number = jsonChildNode
								.getString("TH_Trip_Number");
						StartCreateTrip.tripHeader.TH_Trip_Date = jsonChildNode
								.getString("TH_Trip_Date");
						StartCreateTrip.tripHeader.TH_Business_Type = jsonChildNode
								.getString("TH_Business_Type");
						StartCreateTrip.tripHeader.TH_Shop_ID = jsonChildNode
								.getInt("TH_Shop_ID");
						StartCreateTrip.tripHeader.TH_Shop_Description = jsonChildNode
								.getString("TH_Shop_Description");
						StartCreateTrip.tripHeader.TH_Route_ID = jsonChildNode
								.getInt("TH_Route_ID");
						StartCreateTrip.tripHeader.TH_Route_Description = jsonChildNode.getString("TH_Route_Description");
						
						StartCreateTrip.tripHeader.TH_Route_Start_Time = jsonChildNode.getString("TH_Route_Start_Time");
						StartCreateTrip.tripHeader.TH_Route_End_Time = jsonChildNode.getString("TH_Route_End_Time");
						StartCreateTrip.tripHeader.TH_Number_Of_Articles = jsonChildNode.getInt("TH_Number_Of_Articles");
						StartCreateTrip.tripHeader.TH_Actual_Orders = jsonChildNode.getInt("TH_Actual_Orders");
						StartCreateTrip.tripHeader.TH_Planned_Returns = jsonChildNode.getInt("TH_Planned_Returns");
						StartCreateTrip.tripHeader.TH_Vehicle_ID = jsonChildNode.getInt("TH_Vehicle_ID");
						StartCreateTrip.tripHeader.TH_Vehicle_Description = jsonChildNode.getString("TH_Vehicle_Description");
						StartCreateTrip.tripHeader.TH_Capacity_Value = jsonChildNode.getInt("TH_Capacity_Value");
						StartCreateTrip.tripHeader.TH_Driver_Employee_ID = jsonChildNode.getInt("TH_Driver_Employee_ID");
						StartCreateTrip.tripHeader.TH_Driver_Last_Name = jsonChildNode.getString("TH_Driver_Last_Name");
						StartCreateTrip.tripHeader.TH_Parent_Trip_ID = jsonChildNode.getInt("TH_Parent_Trip_ID");
						StartCreateTrip.tripHeader.TH_Parent_Trip_Number = jsonChildNode.getString("TH_Parent_Trip_Number");
						StartCreateTrip.tripHeader.TH_Child_Trip_Numbers = jsonChildNode.getString("TH_Child_Trip_Numbers");
						StartCreateTrip.tripHeader.TH_Trip_Status = jsonChildNode.getString("TH_Trip_Status");
						StartCreateTrip.tripHeader.TH_Trip_Completed = jsonChildNode.getBoolean("TH_Trip_Completed");
						StartCreateTrip.tripHeader.TH_Active_Flag = jsonChildNode.getBoolean("TH_Active_Flag");
						StartCreateTrip.tripHeader.TH_Manual_Count_Entered = jsonChildNode.getBoolean("TH_Manual_Count_Entered");
						StartCreateTrip.tripHeader.TH_Manual_Count = jsonChildNode.getInt("TH_Manual_Count");
						StartCreateTrip.tripHeader.TH_Trip_DateFormat = jsonChildNode.getString("TH_Trip_DateFormat");
						StartCreateTrip.tripHeader.CPI_Customer_Name = jsonChildNode.getString("CPI_Customer_Name");
						StartCreateTrip.tripHeader.TD_Address = jsonChildNode.getString("TD_Address");
						StartCreateTrip.tripHeader.TD_Area = jsonChildNode.getString("TD_Area");
						StartCreateTrip.tripHeader.CPI_Deliver_To_Registered_Address = jsonChildNode.getString("CPI_Deliver_To_Registered_Address");
						StartCreateTrip.tripHeader.CPI_First_Name = jsonChildNode.getString("CPI_First_Name");
						StartCreateTrip.tripHeader.CPI_Last_Name = jsonChildNode.getString("CPI_Last_Name");
						StartCreateTrip.tripHeader.CPI_Phone = jsonChildNode.getString("CPI_Phone");
						StartCreateTrip.tripHeader.CPI_Address = jsonChildNode.getString("CPI_Address");
						StartCreateTrip.tripHeader.Created_by = jsonChildNode.getString("Created_by");
						StartCreateTrip.tripHeader.Indent_IDs = jsonChildNode.getString("Indent_IDs");
						StartCreateTrip.tripHeader.overWrite = jsonChildNode.getString("overWrite");
						StartCreateTrip.tripHeader.TH_Actual_Returns = jsonChildNode.getInt("TH_Actual_Returns");
						StartCreateTrip.tripHeader.TH_Actual_Delivered = jsonChildNode.getInt("TH_Actual_Delivered");
						StartCreateTrip.tripHeader.IS_RECONCILED = jsonChildNode.getBoolean("IS_RECONCILED");
						StartCreateTrip.tripHeader.CM_ID = jsonChildNode.getInt("CM_ID");
						StartCreateTrip.tripHeader.SM_ID = jsonChildNode.getInt("SM_ID");
						StartCreateTrip.tripHeader.DM_ID = jsonChildNode.getInt("DM_ID");
						StartCreateTrip.tripHeader.PM_ID = jsonChildNode.getInt("PM_ID");
						StartCreateTrip.tripHeader.CM_NAME = jsonChildNode.getString("CM_NAME");
						StartCreateTrip.tripHeader.SM_NAME = jsonChildNode.getString("SM_NAME");
						StartCreateTrip.tripHeader.DM_NAME = jsonChildNode.getString("DM_NAME");
						StartCreateTrip.tripHeader.PM_PINCODE = jsonChildNode.getString("PM_PINCODE");
						// These fields are not read from the reply: location starts at zero, there
						// is no completion time yet, and Is_Completed and Is_Sync start as "N" for
						// the new trip.
						StartCreateTrip.tripHeader.Latitude = 0.0;
						StartCreateTrip.tripHeader.Longitude = 0.0;
						StartCreateTrip.tripHeader.Trip_Complete_Time = null;
						StartCreateTrip.tripHeader.Is_Completed = "N";
						StartCreateTrip.tripHeader.Is_Sync = "N";
						// Delete runs before save so the handler's delete query clears the table
						// before the new header row is inserted.
						deleteHeaderdata();
						saveTripHeaderData();
						Intent intent = new Intent(VehicleSelection.this,TripOverview.class);
						// NEW_TASK with CLEAR_TASK clears the back stack, so pressing back in
						// TripOverview does not return to vehicle selection.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);

					} else {
						Toast.makeText(getApplicationContext(),
								"something went wrong", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), isError,
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// By now saveTripHeaderData has replaced mProgressDialog with the dialog it
				// showed, so this dismisses that dialog; on the error paths it dismisses the one
				// already closed by RetriveTripDetail.
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Shows the custom logout layout; yes resets the login flag, drops the local tables and
	 * returns to PhoneVerification, no only closes the dialog.
	 */
	private void LogoutDialog() {

		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.logout, null);

		final AlertDialog logoutdialog = new AlertDialog.Builder(this).create();

		logoutdialog.setView(promptsView);

		Button yes, no;

		yes = (Button) promptsView.findViewById(R.id.button1);
		no = (Button) promptsView.findViewById(R.id.button2);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				logoutdialog.dismiss();
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(VehicleSelection.this);

				// Put the key-value pair

				SharedPreferences.Editor editIt = prefs.edit();
				// commit writes the flag synchronously, so it is stored before the activity
				// finishes and the tables are dropped.
				editIt.putString("LoginScreenShown", "No");
				editIt.commit();
				finish();
				// Called after finish(); finish only schedules the activity's end, so this code
				// and the startActivity below still run.
				GenFunction.DropTables(getApplicationContext());

				Intent intent = new Intent(VehicleSelection.this,
						PhoneVerification.class);
				startActivity(intent);
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logoutdialog.dismiss();
			}
		});

		logoutdialog.show();

	}

	
	   
	/**
	 * Copies every field of the shared StartCreateTrip.tripHeader into a new TripHeaderModel and
	 * inserts it through the handler, showing a progress dialog that the caller's finally block
	 * dismisses.
	 */
	private void saveTripHeaderData()
	{
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
		TripHeaderModel tripHeader = new TripHeaderModel();
		tripHeader.TH_ID = StartCreateTrip.tripHeader.TH_ID;
		tripHeader.TH_Trip_Number = StartCreateTrip.tripHeader.TH_Trip_Number;
		tripHeader.TH_Trip_Date = StartCreateTrip.tripHeader.TH_Trip_Date;
		tripHeader.TH_Business_Type = StartCreateTrip.tripHeader.TH_Business_Type;
		tripHeader.TH_Shop_ID = StartCreateTrip.tripHeader.TH_Shop_ID;
		tripHeader.TH_Shop_Description = StartCreateTrip.tripHeader.TH_Shop_Description;
		tripHeader.TH_Route_ID = StartCreateTrip.tripHeader.TH_Route_ID;
		// TH_RouteIDs is not set by CheckIsTripAvailable, so this copies whatever value the shared
		// header already holds.
		tripHeader.TH_RouteIDs = StartCreateTrip.tripHeader.TH_RouteIDs;
		tripHeader.TH_Route_Description = StartCreateTrip.tripHeader.TH_Route_Description;
		tripHeader.TH_Route_Start_Time = StartCreateTrip.tripHeader.TH_Route_Start_Time;
		tripHeader.TH_Route_End_Time = StartCreateTrip.tripHeader.TH_Route_End_Time;
		tripHeader.TH_Number_Of_Articles = StartCreateTrip.tripHeader.TH_Number_Of_Articles;
		tripHeader.TH_Actual_Orders = StartCreateTrip.tripHeader.TH_Actual_Orders;
		tripHeader.TH_Planned_Returns = StartCreateTrip.tripHeader.TH_Planned_Returns;
		tripHeader.TH_Vehicle_ID = StartCreateTrip.tripHeader.TH_Vehicle_ID;
		tripHeader.TH_Vehicle_Description = StartCreateTrip.tripHeader.TH_Vehicle_Description;
		tripHeader.TH_Capacity_Value = StartCreateTrip.tripHeader.TH_Capacity_Value;
		tripHeader.TH_Driver_Employee_ID = StartCreateTrip.tripHeader.TH_Driver_Employee_ID;
		tripHeader.TH_Driver_Last_Name = StartCreateTrip.tripHeader.TH_Driver_Last_Name;
		tripHeader.TH_Parent_Trip_ID = StartCreateTrip.tripHeader.TH_Parent_Trip_ID;
		tripHeader.TH_Parent_Trip_Number = StartCreateTrip.tripHeader.TH_Parent_Trip_Number;
		tripHeader.TH_Child_Trip_Numbers = StartCreateTrip.tripHeader.TH_Child_Trip_Numbers;
		tripHeader.TH_Trip_Status = StartCreateTrip.tripHeader.TH_Trip_Status;
		tripHeader.TH_Trip_Completed = StartCreateTrip.tripHeader.TH_Trip_Completed;
		tripHeader.TH_Active_Flag = StartCreateTrip.tripHeader.TH_Active_Flag;
		tripHeader.TH_Manual_Count_Entered = StartCreateTrip.tripHeader.TH_Manual_Count_Entered;
		tripHeader.TH_Manual_Count = StartCreateTrip.tripHeader.TH_Manual_Count;
		tripHeader.TH_Trip_DateFormat = StartCreateTrip.tripHeader.TH_Trip_DateFormat;
		tripHeader.CPI_Customer_Name = StartCreateTrip.tripHeader.CPI_Customer_Name;
		tripHeader.TD_Address = StartCreateTrip.tripHeader.TD_Address;
		tripHeader.TD_Area = StartCreateTrip.tripHeader.TD_Area;
		tripHeader.CPI_Deliver_To_Registered_Address = StartCreateTrip.tripHeader.CPI_Deliver_To_Registered_Address;
		tripHeader.CPI_First_Name = StartCreateTrip.tripHeader.CPI_First_Name;
		tripHeader.CPI_Last_Name = StartCreateTrip.tripHeader.CPI_Last_Name;
		tripHeader.CPI_Phone = StartCreateTrip.tripHeader.CPI_Phone;
		tripHeader.CPI_Address = StartCreateTrip.tripHeader.CPI_Address;
		tripHeader.Created_by = StartCreateTrip.tripHeader.Created_by;
		tripHeader.Indent_IDs = StartCreateTrip.tripHeader.Indent_IDs;
		tripHeader.overWrite = StartCreateTrip.tripHeader.overWrite;
		tripHeader.TH_Actual_Returns = StartCreateTrip.tripHeader.TH_Actual_Returns;
		tripHeader.TH_Actual_Delivered = StartCreateTrip.tripHeader.TH_Actual_Delivered;
		tripHeader.IS_RECONCILED = StartCreateTrip.tripHeader.IS_RECONCILED;
		tripHeader.CM_ID = StartCreateTrip.tripHeader.CM_ID;
		tripHeader.SM_ID = StartCreateTrip.tripHeader.SM_ID;
		tripHeader.DM_ID = StartCreateTrip.tripHeader.DM_ID;
		tripHeader.PM_ID = StartCreateTrip.tripHeader.PM_ID;
		tripHeader.CM_NAME = StartCreateTrip.tripHeader.CM_NAME;
		tripHeader.SM_NAME = StartCreateTrip.tripHeader.SM_NAME;
		tripHeader.DM_NAME = StartCreateTrip.tripHeader.DM_NAME;
		tripHeader.PM_PINCODE = StartCreateTrip.tripHeader.PM_PINCODE;
		tripHeader.Latitude = StartCreateTrip.tripHeader.Latitude;
		tripHeader.Longitude = StartCreateTrip.tripHeader.Longitude;
		tripHeader.Trip_Complete_Time = StartCreateTrip.tripHeader.Trip_Complete_Time;
		tripHeader.Is_Completed = StartCreateTrip.tripHeader.Is_Completed;
		tripHeader.Is_Sync = StartCreateTrip.tripHeader.Is_Sync;
		// The writable database is opened here and the handler closed right after the insert; the
		// database left open by deleteHeaderdata is closed by this same call.
		sqLiteDatabase = trip_header_handler.getWritableDatabase();
		trip_header_handler.addinnformation(tripHeader, sqLiteDatabase);
		trip_header_handler.close();
	}
	
   /**
    * Runs the handler's delete query on a writable database without closing it; it relies on
    * saveTripHeaderData, called right after, to close the handler.
    */
   private void deleteHeaderdata(){
	   
	   sqLiteDatabase = trip_header_handler.getWritableDatabase();
	   trip_header_handler.deletequery(sqLiteDatabase);
   }
	
}
