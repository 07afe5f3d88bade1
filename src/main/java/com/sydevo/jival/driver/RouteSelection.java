/*
 * Shows the routes assigned to the logged-in driver and leads from there to vehicle selection,
 * logout or other screens reached through the navigation drawer. onCreate wires the views and the
 * drawer, reads the employee id from default shared preferences and starts DriverRoute, which
 * sends it to a SOAP service and fills the list from the JSON reply. Every nested AsyncTask
 * follows one pattern: doInBackground builds a JSON request and calls SoapCall, and onPostExecute
 * treats an ErrorMessage other than the text "null", or a true IsExceptionOccured, as failure.
 * CreateTrip, RetriveTripDetail, UpdateDriver and CheckIsTripAvailable form a chain where each
 * one's success starts the next. They pass data through the static SelectedRoute and the TripId
 * field, and the last one copies the trip header into StartCreateTrip before opening TripOverview.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.adapter.RouteList;
import com.sydevo.jival.driver.dataModel.RouteModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteSelection extends AppCompatActivity {

	DrawerLayout drawer;
	ActionBarDrawerToggle toggle;
	LinearLayout bt_navy;
	RelativeLayout bt_logout, btn_Exist_customer, bt_new_Customer, bt_warehouse;
	ListView lv_Route;
	/**
	 * Stays null until DriverRoute gets a non-empty reply; each such reply replaces it with a
	 * fresh list and a fresh adapter.
	 */
	ArrayList<RouteModel> Route_list = null;
	RouteList adapter;
	Button btn_create_trip;
	RelativeLayout navi_layout;
	LinearLayout ll_main;
	/**
	 * Static, so the choice outlives this instance and is shared with other screens; the
	 * create-trip button and the trip tasks read SelectedRoute.RMRouteID and SelectedRoute.ShopId
	 * from it.
	 */
	public static RouteModel SelectedRoute;
	TextView noRouteMessage;
	RelativeLayout bt_Load_Qty, bt_order, bt_complete_trip;
	/**
	 * One field reused by every task: each task that shows a dialog assigns a new one here, and
	 * later tasks in the trip chain dismiss whatever dialog this field holds at that moment.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Filled from the "EmpId" preference in onCreate, or "" if it was never saved; only
	 * DriverRoute sends it, while the trip chain uses PhoneVerification.EmployeeId instead.
	 */
	String driverId;
	/**
	 * Written by RetriveTripDetail from the first returned trip and read by UpdateDriver, which
	 * runs only after that write.
	 */
	String TripId;
	/**
	 * Last X offset given to the pre-Honeycomb animation, so the next animation starts where the
	 * previous one ended; starts at 1.0f before any slide.
	 */
	private float lastTranslate = 1.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_selection);

		bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
		btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
		bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);

		bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
		bt_order = (RelativeLayout) findViewById(R.id.bt_order);
		bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
		// The trip-related drawer entries all start hidden, and nothing in this class shows them
		// again, though their click listeners are still attached below.
		bt_complete_trip.setVisibility(View.GONE);
		bt_warehouse.setVisibility(View.GONE);
		btn_Exist_customer.setVisibility(View.GONE);
		bt_new_Customer.setVisibility(View.GONE);
		bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
		bt_Load_Qty.setVisibility(View.GONE);
		bt_order.setVisibility(View.GONE);
		lv_Route = (ListView) findViewById(R.id.lv_route_list);
		btn_create_trip = (Button) findViewById(R.id.btn_create_trip);
		noRouteMessage = (TextView) findViewById(R.id.text_noRoute);
		// Hidden until DriverRoute receives an empty route array.
		noRouteMessage.setVisibility(View.GONE);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
		navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {
			@SuppressLint("NewApi")
			public void onDrawerSlide(View mDrawerView, float slideOffset) {
				// Shift the main content along with the opening drawer
				float moveFactor = (navi_layout.getWidth() * slideOffset);

				// The offset scales with drawer width: a 300px drawer at slideOffset 0.5 moves the
				// content 150px, and at 1.0 by the full 300px.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ll_main.setTranslationX(moveFactor);
				} else {
					// Older platforms lack setTranslationX, so a zero-length animation with
					// fillAfter holds the content at the new offset after each slide event.
					TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
					anim.setDuration(0);
					anim.setFillAfter(true);
					ll_main.startAnimation(anim);
					lastTranslate = moveFactor;
				}
			}
		};

		// Registering the toggle routes slide events to onDrawerSlide; syncState aligns the toggle
		// with the drawer's current open or closed state.
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		bt_navy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				drawer.openDrawer(Gravity.START);
			}
		});

		bt_warehouse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteSelection.this, WarehouseSummary.class);
				startActivity(intent);
			}
		});

		bt_new_Customer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteSelection.this, NewCustomersSavedDetails.class);
				startActivity(intent);
			}
		});

		btn_Exist_customer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteSelection.this, ExistCustomersSavedDetails.class);
				startActivity(intent);
			}
		});

		bt_Load_Qty.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteSelection.this, LoadQuantity.class);
				startActivity(intent);
			}
		});

		bt_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteSelection.this, OrderList.class);
				startActivity(intent);
			}
		});

		bt_complete_trip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteSelection.this, CompleteTrip.class);
				startActivity(intent);
			}
		});

		bt_logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawers();
				final Handler handler = new Handler();
				// The dialog appears 250 ms after closeDrawers is called, so it opens while the
				// drawer is already sliding shut.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						LogoutDialog();
					}
				}, 250);
			}
		});

		btn_create_trip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Stops the flow when SelectedRoute is still null; since the field is static, a
				// route chosen in an earlier instance of this screen also passes the check.
				if (SelectedRoute == null) {
					Toast.makeText(getApplicationContext(), R.string.select_route, Toast.LENGTH_LONG).show();
				} else {

					Intent intent = new Intent(RouteSelection.this, VehicleSelection.class);
					startActivity(intent);
				}
			}
		});

		// The id must be read before DriverRoute starts, because its doInBackground sends driverId
		// as is.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		driverId = settings.getString("EmpId", "");
		new DriverRoute().execute();
	}

	private void LogoutDialog() {
		View convertView = LayoutInflater.from(this).inflate(R.layout.logout, null);
		final AlertDialog logoutdialog = new AlertDialog.Builder(this).create();
		logoutdialog.setView(convertView);
		Button yesbtn = (Button) convertView.findViewById(R.id.button1);
		Button Nobtn = (Button) convertView.findViewById(R.id.button2);

		yesbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutdialog.dismiss();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RouteSelection.this);
				Editor editor = prefs.edit();
				editor.putString("LoginScreenShown", "No");
				// commit writes synchronously, so the flag is saved before this screen finishes.
				editor.commit();

				// finish only marks the activity to close; the lines after it still run, so the
				// tables are dropped and PhoneVerification is started.
				RouteSelection.this.finish();

				GenFunction.DropTables(getApplicationContext());
				Intent intent = new Intent(RouteSelection.this, PhoneVerification.class);
				startActivity(intent);

			}
		});

		Nobtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutdialog.dismiss();
			}
		});
		logoutdialog.show();
	}

	/**
	 * Loads this driver's routes: one SOAP request keyed by driverId, and on success a RouteModel
	 * per array element bound to lv_Route through a RouteList adapter.
	 */
	class DriverRoute extends AsyncTask<String, Void, Void> {
		String isError;
		Boolean isException;
		JSONArray returnValue;
		public SoapCall cs;
		Url.GetDriverRoutes url = new Url.GetDriverRoutes();
		// SOAP Action URI again Namespace + Web method name
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(RouteSelection.this);
			// Set progressdialog message
			mProgressDialog.setMessage("Please wait...");
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the dialog
			// in its finally block.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		protected Void doInBackground(String... arg0) {
			try {

				JSONObject jsonO = new JSONObject();
				jsonO.put("TH_Driver_Employee_ID", driverId);
				cs = new SoapCall(jsonO.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String resultData = cs.Call();// calls
												// the
												// webservice
				jsonObject = new JSONObject(resultData);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A JSON null read with getString comes back as the text "null", which is the only
				// ErrorMessage value treated as success; a true IsExceptionOccured fails even when
				// the message is "null".
				isError = jsonObject.getString("ErrorMessage");
				isException = jsonObject.getBoolean("IsExceptionOccured");
				if (!"null".equals(isError) || isException) {
					Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
				} else {

					// getString returns the array's text whether ReturnValue holds a nested array
					// or an encoded string, and the JSONArray constructor parses that text either
					// way.
					returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
					int count = returnValue.length();
					if (count > 0) {
						Route_list = new ArrayList<RouteModel>();
						for (int i = 0; i < returnValue.length(); i++) {
							JSONObject obj = returnValue.getJSONObject(i);
							// Constructor order is description, route id, shop id, shop name; a
							// missing key throws JSONException, which skips the rest of the loop
							// and leaves the list unbound.
							RouteModel item = new RouteModel(obj.getString("RMRouteDescription"),
									obj.getString("RMRouteID"), obj.getString("ShopId"), obj.getString("ShopName"));
							Route_list.add(item);
						}
						adapter = new RouteList(RouteSelection.this, Route_list);
						lv_Route.setAdapter(adapter);
						GenFunction.setListViewHeightBasedOnItems(lv_Route);
					} else {
						noRouteMessage.setText(" No Routes available");
						noRouteMessage.setVisibility(View.VISIBLE);
						Toast.makeText(getApplicationContext(), "No Route available", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the error toast and parse failures, so the dialog
				// from onPreExecute is always dismissed here.
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * First step of the trip chain: asks the service to create a trip for SelectedRoute on today's
	 * date and, if ReturnValue is true, starts RetriveTripDetail; it opens the shared dialog the
	 * later steps dismiss.
	 */
	class CreateTrip extends AsyncTask<String, Void, Void> {
		String isError;
		Boolean isException;
		JSONObject jsonObject;
		public SoapCall cs;
		Url.CreateTrip url = new Url.CreateTrip();
		// SOAP Action URI again Namespace + Web method name
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		Boolean returnValue;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog is shared by the whole chain CreateTrip, RetriveTripDetail,
			// UpdateDriver, CheckIsTripAvailable. The two middle tasks do not show it. It is
			// closed on the failure paths of every task or in CheckIsTripAvailable's finally
			// block.
			mProgressDialog = new ProgressDialog(RouteSelection.this);
			// Set progressdialog message
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		protected Void doInBackground(String... arg0) {
			try {

				JSONObject jsonO = new JSONObject();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				jsonO.put("TH_RouteIDs", SelectedRoute.RMRouteID);
				jsonO.put("TH_Shop_ID", SelectedRoute.ShopId);
				// The pattern yields a four-digit year, two-digit month and two-digit day joined
				// by hyphens, in the device's local time.
				jsonO.put("TH_Trip_Date", dateFormat.format(date));
				// The creator comes from PhoneVerification.UserId, not from the driverId
				// preference.
				jsonO.put("Created_By", PhoneVerification.UserId);
				cs = new SoapCall(jsonO.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String resultData = cs.Call();// calls
				// the
				// webservice
				jsonObject = new JSONObject(resultData);

			} catch (JSONException e) {
				e.printStackTrace();
				mProgressDialog.dismiss();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				isError = jsonObject.getString("ErrorMessage");
				isException = jsonObject.getBoolean("IsExceptionOccured");
				if (!"null".equals(isError) || isException) {
					Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
					mProgressDialog.dismiss();
				} else {
					// getBoolean also accepts the strings "true" and "false" but throws on other
					// values, which the catch below handles by dismissing the dialog.
					returnValue = jsonObject.getBoolean("ReturnValue");
					if (returnValue) {
						// Started from onPostExecute on the main thread, so the lookup begins only
						// after the create call has answered.
						new RetriveTripDetail().execute();
					} else {
						Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
						mProgressDialog.dismiss();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Second step: looks up the trip just created by sending the same route, shop and date keys,
	 * then stores its TH_ID in TripId for UpdateDriver.
	 */
	class RetriveTripDetail extends AsyncTask<String, Void, Void> {
		String IsError;
		Boolean Isexception;
		JSONArray returnValue;
		public SoapCall cs;
		Url.RetriveTrip url = new Url.RetriveTrip();
		// SOAP Action URI again Namespace + Web method name
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		JSONObject jsonobject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... arg0) {
			try {

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				JSONObject jsonO = new JSONObject();
				// Same three keys and date pattern as CreateTrip; the date is taken again here,
				// not passed along from CreateTrip.
				jsonO.put("TH_RouteIDs", SelectedRoute.RMRouteID);
				jsonO.put("TH_Shop_ID", SelectedRoute.ShopId);
				jsonO.put("TH_Trip_Date", dateFormat.format(date));
				cs = new SoapCall(jsonO.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String resultData = cs.Call();
				jsonobject = new JSONObject(resultData);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				IsError = jsonobject.getString("ErrorMessage");
				Isexception = jsonobject.getBoolean("IsExceptionOccured");
				if (!"null".equals(IsError) || Isexception) {
					Toast.makeText(getApplicationContext(), IsError, Toast.LENGTH_LONG).show();
					mProgressDialog.dismiss();
				} else {
					returnValue = new JSONArray(jsonobject.getString("ReturnValue"));
					// Only the first returned trip is used. An empty array makes getJSONObject(0)
					// throw; the exception is caught and the chain stops here without a toast,
					// closing the dialog.
					JSONObject obj = returnValue.getJSONObject(0);
					TripId = obj.getString("TH_ID");

					// Runs only after TripId is set, since UpdateDriver sends it.
					new UpdateDriver().execute();

				}
			} catch (JSONException e) {
				e.printStackTrace();
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Third step: assigns the driver and a vehicle to TripId and, when the service returns true,
	 * reports success and starts CheckIsTripAvailable.
	 */
	class UpdateDriver extends AsyncTask<String, Void, Void> {
		String isError;
		Boolean isException;
		JSONObject jsonobject;
		public SoapCall cs;
		Url.UpdateTripDriver url = new Url.UpdateTripDriver();
		// SOAP Action URI again Namespace + Web method name
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		Boolean returnValue;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... arg0) {
			try {

				JSONObject jsonO = new JSONObject();

				// The description is first name, one space, last name, both taken from
				// PhoneVerification's static fields.
				jsonO.put("Driver_Description", PhoneVerification.FirstName + " " + PhoneVerification.LastName);
				jsonO.put("TH_ID", TripId);
				jsonO.put("Driver_ID", PhoneVerification.EmployeeId);
				// The vehicle id and description are fixed literals, not taken from any selection
				// made on screen.
				jsonO.put("VM_Vehicle_ID", "100001");
				jsonO.put("VM_Vehicle_Description", "Bolero");
				cs = new SoapCall(jsonO.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String resultData = cs.Call();
				jsonobject = new JSONObject(resultData);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				isError = jsonobject.getString("ErrorMessage");
				isException = jsonobject.getBoolean("IsExceptionOccured");
				if (!"null".equals(isError) || isException) {
					Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
					mProgressDialog.dismiss();
				} else {

					returnValue = jsonobject.getBoolean("ReturnValue");
					if (returnValue) {
						Toast.makeText(getApplicationContext(), "Trip Created Successfully ", Toast.LENGTH_LONG)
								.show();
						// The success toast is shown before the header is fetched, so it appears
						// even if the next step fails.
						new CheckIsTripAvailable().execute();
					} else {
						Toast.makeText(getApplicationContext(), "Something went wrong. ", Toast.LENGTH_LONG).show();
						mProgressDialog.dismiss();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Last step: fetches the driver's trip, copies its first record into the static
	 * StartCreateTrip.tripHeader and opens TripOverview.
	 */
	class CheckIsTripAvailable extends AsyncTask<String, Void, Void> {
		String isError;
		Boolean isException;
		JSONArray returnvalue;
		public SoapCall cs;
		Url.CheckIsTripAvailable url = new Url.CheckIsTripAvailable();
		// SOAP Action URI again Namespace + Web method name
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... arg0) {
			try {

				JSONObject jsonO = new JSONObject();
				// Keyed by PhoneVerification.EmployeeId, the same id UpdateDriver sent as
				// Driver_ID.
				jsonO.put("TH_Driver_Employee_ID", PhoneVerification.EmployeeId);
				cs = new SoapCall(jsonO.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String resultData = cs.Call();// calls
												// the
												// webservice
				jsonObject = new JSONObject(resultData);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				isError = jsonObject.getString("ErrorMessage");
				isException = jsonObject.getBoolean("IsExceptionOccured");
				if (!"null".equals(isError) || isException) {
					// No dismiss here: the finally block below closes the shared dialog on this
					// path and on every other.
					Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();

				} else {
					returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
					int count = returnvalue.length();
					if (count > 0) {
						// Only the first trip in the reply is copied; any further elements are
						// ignored.
						JSONObject deliveryobject = returnvalue.getJSONObject(0);
						// Fields are written one by one into a shared static object, so a missing
						// key or wrong type partway through throws and leaves earlier fields
						// updated, with TripOverview not started.
						StartCreateTrip.tripHeader.TH_ID = deliveryobject.getInt("TH_ID");
						StartCreateTrip.tripHeader.TH_Trip_Number = deliveryobject.getString("TH_Trip_Number");
						StartCreateTrip.tripHeader.TH_Trip_Date = deliveryobject.getString("TH_Trip_Date");
						StartCreateTrip.tripHeader.TH_Business_Type = deliveryobject.getString("TH_Business_Type");
						StartCreateTrip.tripHeader.TH_Shop_ID = deliveryobject.getInt("TH_Shop_ID");
						StartCreateTrip.tripHeader.TH_Shop_Description = deliveryobject.getString("TH_Shop_Description");
						StartCreateTrip.tripHeader.TH_Route_ID = deliveryobject.getInt("TH_Route_ID");
						StartCreateTrip.tripHeader.TH_Route_Description = deliveryobject
								.getString("TH_Route_Description");
						StartCreateTrip.tripHeader.TH_Route_Start_Time = deliveryobject
								.getString("TH_Route_Start_Time");
						StartCreateTrip.tripHeader.TH_Route_End_Time = deliveryobject.getString("TH_Route_End_Time");
						StartCreateTrip.tripHeader.TH_Number_Of_Articles = deliveryobject.getInt("TH_Number_Of_Articles");
						StartCreateTrip.tripHeader.TH_Actual_Orders = deliveryobject.getInt("TH_Actual_Orders");
						StartCreateTrip.tripHeader.TH_Planned_Returns = deliveryobject.getInt("TH_Planned_Returns");
						StartCreateTrip.tripHeader.TH_Vehicle_ID = deliveryobject.getInt("TH_Vehicle_ID");
						StartCreateTrip.tripHeader.TH_Vehicle_Description = deliveryobject
								.getString("TH_Vehicle_Description");
						StartCreateTrip.tripHeader.TH_Capacity_Value = deliveryobject.getInt("TH_Capacity_Value");
						StartCreateTrip.tripHeader.TH_Driver_Employee_ID = deliveryobject
								.getInt("TH_Driver_Employee_ID");
						StartCreateTrip.tripHeader.TH_Driver_Last_Name = deliveryobject.getString("TH_Driver_Last_Name");
						StartCreateTrip.tripHeader.TH_Parent_Trip_ID = deliveryobject.getInt("TH_Parent_Trip_ID");
						StartCreateTrip.tripHeader.TH_Parent_Trip_Number = deliveryobject
								.getString("TH_Parent_Trip_Number");
						StartCreateTrip.tripHeader.TH_Child_Trip_Numbers = deliveryobject
								.getString("TH_Child_Trip_Numbers");
						StartCreateTrip.tripHeader.TH_Trip_Status = deliveryobject.getString("TH_Trip_Status");
						StartCreateTrip.tripHeader.TH_Trip_Completed = deliveryobject.getBoolean("TH_Trip_Completed");
						StartCreateTrip.tripHeader.TH_Active_Flag = deliveryobject.getBoolean("TH_Active_Flag");
						StartCreateTrip.tripHeader.TH_Manual_Count_Entered = deliveryobject
								.getBoolean("TH_Manual_Count_Entered");
						StartCreateTrip.tripHeader.TH_Manual_Count = deliveryobject.getInt("TH_Manual_Count");
						StartCreateTrip.tripHeader.TH_Trip_DateFormat = deliveryobject.getString("TH_Trip_DateFormat");
						StartCreateTrip.tripHeader.CPI_Customer_Name = deliveryobject.getString("CPI_Customer_Name");
						StartCreateTrip.tripHeader.TD_Address = deliveryobject.getString("TD_Address");
						StartCreateTrip.tripHeader.TD_Area = deliveryobject.getString("TD_Area");
						StartCreateTrip.tripHeader.CPI_Deliver_To_Registered_Address = deliveryobject
								.getString("CPI_Deliver_To_Registered_Address");
						StartCreateTrip.tripHeader.CPI_First_Name = deliveryobject.getString("CPI_First_Name");
						StartCreateTrip.tripHeader.CPI_Last_Name = deliveryobject.getString("CPI_Last_Name");
						StartCreateTrip.tripHeader.CPI_Phone = deliveryobject.getString("CPI_Phone");
						StartCreateTrip.tripHeader.CPI_Address = deliveryobject.getString("CPI_Address");
						StartCreateTrip.tripHeader.Created_by = deliveryobject.getString("Created_by");
						StartCreateTrip.tripHeader.Indent_IDs = deliveryobject.getString("Indent_IDs");
						StartCreateTrip.tripHeader.overWrite = deliveryobject.getString("overWrite");
						StartCreateTrip.tripHeader.TH_Actual_Returns = deliveryobject.getInt("TH_Actual_Returns");
						StartCreateTrip.tripHeader.TH_Actual_Delivered = deliveryobject.getInt("TH_Actual_Delivered");
						StartCreateTrip.tripHeader.IS_RECONCILED = deliveryobject.getBoolean("IS_RECONCILED");

						// Started only after every header field has been read without an
						// exception.
						Intent intent = new Intent(RouteSelection.this, TripOverview.class);
						startActivity(intent);
					} else {
						Toast.makeText(getApplicationContext(), "something went wrong", Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Closes the dialog CreateTrip opened, whether this step succeeded, showed an
				// error or failed to parse.
				mProgressDialog.dismiss();
			}
		}
	}

}
