/*
 * Runs the driver's warehouse screen. It lists the warehouses for the current trip, sends the menu
 * buttons to other screens, and decides whether the trip can still be loaded. onCreate starts the
 * CheckIsTripAvailable and GetTripWarehouse SOAP tasks when the device is online. A successful
 * GetTripWarehouse fills the list and then starts GetLoadCounts, which sets the shared
 * StartCreateTrip.isLoadfinal flag. The slide control reads that flag and the static
 * SelectedWarehouse before it opens WarehouseProductLoad. All three tasks share one progress
 * dialog, which only GetTripWarehouse creates. The request ids come from static fields on
 * StartCreateTrip and PhoneVerification.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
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
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Trip_header_handler;
import com.sydevo.jival.driver.adapter.WarehouseList;
import com.sydevo.jival.driver.dataModel.TripHeaderModel;
import com.sydevo.jival.driver.dataModel.WarehouseModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;

import ng.max.slideview.SlideView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseSelection extends AppCompatActivity{
    RelativeLayout bt_warehouse, btn_Exist_customer, bt_new_Customer, bt_Load_Qty, bt_logout,bt_order;
    ListView lv_warehouse;
    WarehouseList adapter;
    /**
     * Static, so its value outlives any one instance of this screen. The slide handler treats null
     * as no warehouse chosen and shows a toast instead of opening the load screen.
     */
    public static WarehouseModel SelectedWarehouse;
    /**
     * Created only in GetTripWarehouse.onPreExecute, but dismissed by all three tasks, so it must
     * exist before any of their onPostExecute methods run.
     */
    ProgressDialog mProgressDialog;
    SlideView btn_load_trip;
    Trip_header_handler trip_header_handler;
    /**
     * tripHeader takes its TH_ID from the first row that CheckIsTripAvailable returns.
     * prevTripHeader takes its TH_ID from the local trip header table in checkTripHeader.
     */
    TripHeaderModel tripHeader, prevTripHeader;
    AlertDialog.Builder alertDialogBuilder;
    LinearLayout ll_main;
    RelativeLayout bt_complete_trip,navi_layout;
    LinearLayout bt_navy;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    Boolean isLoadfinal = false;
    /**
     * Start x of the next animation on pre-Honeycomb devices; it holds the last moveFactor so each
     * drawer slide continues from where the previous one ended.
     */
    private float lastTranslate = 1.0f;
    /**
     * Stays null until GetTripWarehouse receives at least one row; it is rebuilt from scratch on
     * each successful reply.
     */
    ArrayList<WarehouseModel> Warehouse_list = null;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warehouse_selection);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        lv_warehouse = (ListView) findViewById(R.id.lv_warehouse_list);
        btn_load_trip = (SlideView) findViewById(R.id.btn_load_trip);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        trip_header_handler = new Trip_header_handler(getApplicationContext());
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        alertDialogBuilder = new AlertDialog.Builder(getApplicationContext());
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed means a swipe cannot open the drawer; bt_navy opens it from code, which a
        // lock of this mode still permits.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            // Moves the main content along with the sliding drawer
            @SuppressLint("NewApi")
            public void onDrawerSlide(View mDrawerView, float slideOffset) {
                // Shifts the content by the drawer's opened fraction of the navigation layout
                // width, for example a 300 px layout at slideOffset 0.5 moves the content 150 px.
                float moveFactor = (navi_layout.getWidth() * slideOffset);
                // API 11 and later can set the translation directly. Older versions use a
                // zero-length animation with fillAfter, so the view stays at moveFactor after it
                // runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);
                    lastTranslate = moveFactor;
                }
            }
        };
        drawer.setDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current state, which is closed because
        // of the lock above.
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
                Intent intent = new Intent(WarehouseSelection.this, WarehouseSummary.class);
                startActivity(intent);

            }
        });
        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseSelection.this, NewCustomersSavedDetails.class);
                startActivity(intent);
            }
        });
        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseSelection.this, ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseSelection.this, LoadQuantity.class);
                startActivity(intent);
            }
        });
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseSelection.this, OrderList.class);
                startActivity(intent);
            }
        });
        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseSelection.this, CompleteTrip.class);
                startActivity(intent);
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // The 250 ms delay lets the close animation finish before the dialog appears over
                // the content.
                final Handler handler = new Handler();

                // Show the logout dialog once the drawer has closed

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();

                    }
                }, 250);
            }
        });
        // Only the warehouse request below shows the offline screen, so the trip check is simply
        // skipped when there is no connection.
        if (checkInternetConenction()) {
            new CheckIsTripAvailable().execute();
        }
        // Reflects the flag as StartCreateTrip left it. GetLoadCounts may still change it later,
        // which is why the slide handler checks it again.
        if (StartCreateTrip.isLoadfinal) {
            loadDialog();
        }

        // execute() runs onPreExecute on this thread before it returns, so mProgressDialog exists
        // before any task's onPostExecute is posted. The other two tasks depend on that when they
        // dismiss it.
        if (checkInternetConenction()) {
            new GetTripWarehouse().execute();
        } else {
            showNetworkAlert();
        }
        btn_load_trip.setOnSlideCompleteListener(new SlideView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideView slideView) {
                // Checked at slide time, so a finalized load found by GetLoadCounts after onCreate
                // still blocks loading.
                if (StartCreateTrip.isLoadfinal) {
                    loadDialog();
                } else {
                    if(SelectedWarehouse == null) {
                        Toast.makeText(getApplicationContext(),"Select a Warehouse",Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent(WarehouseSelection.this, WarehouseProductLoad.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }
    /**
     * Returns true when the mobile or wifi network is connected or connecting. For example, wifi
     * DISCONNECTED with no mobile radio gives false, and so do states such as SUSPENDED or
     * UNKNOWN.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either one connected or connecting counts as online, and every other state returns
        // false.
        if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED || mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTING || wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTING || wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED || wifi != null && wifi.getState() == android.net.NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public void showNetworkAlert() {
        // There is no dialog here: the offline case is handed over entirely to the NoInternet
        // screen.
        Intent intent = new Intent(WarehouseSelection.this, NoInternet.class);
        startActivity(intent);
    }
    /**
     * Builds a custom dialog from the logout layout. button1 confirms the logout and button2 only
     * closes the dialog.
     */
    private void LogoutDialog() {
        LayoutInflater factory = LayoutInflater.from(WarehouseSelection.this);
        final View logoutView = factory.inflate(R.layout.logout,null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(WarehouseSelection.this).create();
        logoutdialog.setView(logoutView);
        Button button1 = (Button) logoutView.findViewById(R.id.button1);
        Button button2 = (Button) logoutView.findViewById(R.id.button2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(WarehouseSelection.this);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Resetting this preference makes the login screen count as not yet shown. commit
                // writes it synchronously, before the tables are dropped.
                editor.putString("LoginScreenShown", "No");
                editor.commit();
                // finish only schedules the close, so the local tables are still dropped and
                // PhoneVerification is still started after it.
                WarehouseSelection.this.finish();
                GenFunction.DropTables(getApplicationContext());
                Intent in = new Intent(WarehouseSelection.this, PhoneVerification.class);
                startActivity(in);

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen. The clear-task flags then make StartCreateTrip
        // the only activity in a fresh task, so back cannot return here.
        super.onBackPressed();
        Intent intent = new Intent(WarehouseSelection.this,StartCreateTrip.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Reports that the trip load is finalized. Its only button opens WarehouseSummary, so the user
     * is pointed to a read-only view. Each call builds a new dialog, so repeated calls stack
     * dialogs.
     */
    public void loadDialog() {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(WarehouseSelection.this);
        a_builder.setMessage("Trip load is already finalized. No load possible now. ").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WarehouseSelection.this,WarehouseSummary.class);
                startActivity(intent);
            }
        });
        AlertDialog alert = a_builder.create();
        alert.show();
    }
    /**
     * Reads every row of the local trip header table. Each row overwrites prevTripHeader.TH_ID, so
     * it ends with the last row's id; an empty table leaves a fresh model. The handler is closed
     * afterwards.
     */
    public void checkTripHeader() {
        sqLiteDatabase = trip_header_handler.getWritableDatabase();
        Cursor cursor = trip_header_handler.getinformation(sqLiteDatabase);
        prevTripHeader = new TripHeaderModel();
        int len = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(1);
                // Looked up by column name, so this read does not depend on the table's column
                // order.
                prevTripHeader.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));
            }
            while (cursor.moveToNext());
        }
        trip_header_handler.close();
    }
    /**
     * Asks the service for the load options of the current trip. It is started only after
     * GetTripWarehouse succeeds, opens no dialog of its own, and dismisses the shared dialog in
     * finally whatever the outcome.
     */
    class GetLoadCounts extends AsyncTask<String, Void, Void> {
        Url.GetLoadCounts url = new Url.GetLoadCounts();

        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        JSONObject jsonObject;
        public SoapCall cs;
        String isError;
        JSONArray returnValue;
        Boolean isException;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                JSONObject jsonForLoadCount = new JSONObject();
                // The request body is a one-key object built from StartCreateTrip's static trip
                // header, for example {"TH_ID":12}.
                jsonForLoadCount.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(jsonForLoadCount.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String jsonstr = cs.Call();
                // The reply must parse as an object that carries ErrorMessage, IsExceptionOccured
                // and ReturnValue, which onPostExecute reads.
                jsonObject = new JSONObject(jsonstr);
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
                    if (!isException) {
                        // A JSON null read with getString comes back as the text "null", so that
                        // text is skipped here and never parsed as an array.
                        if (!jsonObject.getString("ReturnValue").equals(null) && !jsonObject.getString("ReturnValue").equals("null")) {
                            returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                            if (returnValue.length() > 0) {
                                // The first row resets isLoadfinal and any row with option 3 sets
                                // it, so one finalized row is enough. Every row with option 3 also
                                // shows loadDialog on its own.
                                for (int i = 0; i < returnValue.length(); i++) {
                                    JSONObject lo = returnValue.getJSONObject(i);
                                    // Example: rows with options 1, 3, 2 set the flag to false at
                                    // row 0, to true with a dialog at row 1, and leave it true at
                                    // row 2.
                                    int id = lo.getInt("LOAD_OPTION_ID");
                                    // Load option 3 marks the trip load as finalized
                                    if (id == 3) {
                                        StartCreateTrip.isLoadfinal = true;
                                        loadDialog();
                                    } else if (i == 0) {
                                        StartCreateTrip.isLoadfinal = false;
                                    }
                                }
                                if (returnValue.length() == 0) {
                                    StartCreateTrip.isLoadfinal = false;
                                }
                            } else {
                                // An empty array leaves isLoadfinal as it was and only informs the
                                // user.
                                Toast.makeText(getApplicationContext(), "No Load available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else{
                        // On a service-side exception the message is shown and loading is allowed
                        // again by clearing the flag.
                        Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                        StartCreateTrip.isLoadfinal = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                  mProgressDialog.dismiss();
                }
            }
        }

    /**
     * Fetches the warehouses for the trip's shop, using StartCreateTrip.tripHeader.TH_Shop_ID as
     * TD_Shop_ID. It fills the list view and then chains GetLoadCounts.
     */
    class GetTripWarehouse extends AsyncTask<String, Void, Void> {
        Url.GetTripWarehouse url = new Url.GetTripWarehouse();

        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ACTION         = url.SOAP_ACTION;
        public final String OPERATION_NAME      = url.OPERATION_NAME;
        public final String SOAP_ADDRESS        = url.SOAP_ADDRESS;

        JSONObject jsonObject;
        public SoapCall cs;
        String isError;
        JSONArray returnValue;
        Boolean isException;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user waits on this screen until one of the tasks dismisses
            // it.
            mProgressDialog = new ProgressDialog(WarehouseSelection.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                JSONObject jsonForTripWS = new JSONObject();
                jsonForTripWS.put("TD_Shop_ID",StartCreateTrip.tripHeader.TH_Shop_ID);
                cs = new SoapCall(jsonForTripWS.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String jsonstr = cs.Call();
                jsonObject = new JSONObject(jsonstr);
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
                // Success needs ErrorMessage to be the literal text "null" and no exception flag.
                // Any other message is shown in a toast instead.
                if("null".equals(isError) && isException == false) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if(returnValue.length() > 0) {
                        Warehouse_list = new ArrayList<WarehouseModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject lo = returnValue.getJSONObject(i);
                            // Each row becomes one WarehouseModel that pairs its name with its
                            // numeric id, kept in reply order for the adapter.
                            Warehouse_list.add(new WarehouseModel(lo.getString("Warehouse_Name"), lo.getInt("Warehouse_ID")));
                        }
                        adapter = new WarehouseList(WarehouseSelection.this, Warehouse_list);
                        lv_warehouse.setAdapter(adapter);
                        GenFunction.setListViewHeightBasedOnItems(lv_warehouse);
                        // GetLoadCounts runs only when at least one warehouse came back. With an
                        // empty list the flag keeps StartCreateTrip's value.
                        new GetLoadCounts().execute();
                    }else{
                        Toast.makeText(getApplicationContext(),"No Route available",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),isError,Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Dismissed on both the success path and the JSON failure path. GetLoadCounts
                // dismisses the same dialog again later, and calling dismiss on a dialog that is
                // already closed has no effect.
                mProgressDialog.dismiss();
            }
        }
    }

        /**
         * Asks the service for the driver's trip, keyed by PhoneVerification.EmployeeId. On
         * success it stores the first trip's TH_ID and then reads the local trip header table
         * through checkTripHeader.
         */
        class CheckIsTripAvailable extends AsyncTask<String, Void, Void> {
            Url.CheckIsTripAvailable url = new Url.CheckIsTripAvailable();

            public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            public final String SOAP_ACTION = url.SOAP_ACTION;
            public final String OPERATION_NAME = url.OPERATION_NAME;
            public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

            JSONObject jsonObject;
            public SoapCall cs;
            String isError;
            JSONArray returnvalue;
            Boolean isException;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... arg0) {
                try {
                    JSONObject jsonForgetTripHeader = new JSONObject();
                    jsonForgetTripHeader.put("TH_Driver_Employee_ID", PhoneVerification.EmployeeId);
                    cs = new SoapCall(jsonForgetTripHeader.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                    String jsonstr = cs.Call();
                    jsonObject = new JSONObject(jsonstr);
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
                    // Uses the same success test as GetTripWarehouse: ErrorMessage must be the
                    // text "null" and the exception flag must be false.
                    if ("null".equals(isError) && isException == false) {
                        returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                        tripHeader = new TripHeaderModel();
                        if (returnvalue.length() > 0) {
                            // Only the first returned trip is used; any further rows are ignored.
                            JSONObject JSO = returnvalue.getJSONObject(0);
                            tripHeader.TH_ID = JSO.getInt("TH_ID");
                            // This task dismisses the shared dialog only here, on the error path,
                            // or on a JSON failure. A successful empty reply leaves the dialog to
                            // GetTripWarehouse.
                            mProgressDialog.dismiss();
                            checkTripHeader();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
            }
        }
}
