/*
 * Shows one saved existing-customer delivery on a screen and lets the driver call or navigate to
 * that customer. All record data comes from the static
 * ExistCustomersSavedDetails.saveExistCustomerData, so it must be set before this activity starts.
 * onCreate wires the drawer menu, then reads the customer profile from the geo table by
 * CUSTOMER_ID, and the article and returnable rows from two local tables by NEW_TDC_ID. The call
 * button passes a network check and a confirm dialog, then starts RequestCall, which sends the
 * driver and customer numbers to a SOAP service and opens the dial pad if the service reports an
 * error. Logout resets a login preference, drops the local tables and returns to phone
 * verification.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.Db_helper.Exist_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_return_handler;
import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_Exist_customer_handler;
import com.sydevo.jival.driver.adapter.SavedExistCustomerArticleAndReturnAdapter;
import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistCustomerDetail extends AppCompatActivity {

    DrawerLayout drawer;
    RelativeLayout bt_order, bt_warehouse, bt_Load_Qty,bt_complete_trip, bt_logout, btn_Exist_customer,bt_new_Customer;
    LinearLayout bt_navy;
    RelativeLayout navi_layout;
    LinearLayout ll_main;
    /**
     * Start offset for the next pre-Honeycomb slide animation. onDrawerSlide sets it to each new
     * offset so the next animation starts where the last one ended.
     */
    private float lastTranslate = 1.0f;
    ActionBarDrawerToggle toggle;

    TextView tv_customer_name, tv_shop_name, tv_route_name, tv_contact_number, tv_customer_address, tv_indent_id, tv_geoLocation_id, tv_payment_mode, tv_payment_amount;
    FontAwesomeText bt_call, bt_nav;
    LinearLayout ll_indent_detail, ll_article_detail, ll_returnable_detail, ll_payment_mode;
    String customerName, customerAddress, customerContact;
    String driverMobileNumber;
    //  Articles
    ListView lv_article_detail_list;
    //Returnable
    ListView lv_returnable_detail_list;


    //Local tables
    Exist_customer_article_handler existCustomerArticleHandler;
    Exist_customer_return_handler existCustomerReturnHandler;
    ArrayList<CustomerArticleAndReturnModel> article_list;
    ArrayList<CustomerArticleAndReturnModel> returnable_list;

    SQLiteDatabase sqLiteDatabase;
    //Adapter
    SavedExistCustomerArticleAndReturnAdapter articleListAdapter;

    Save_app_non_trip_Exist_customer_handler tripExistCustomerHandler;
    Geo_Data_Handler geo_data_handler;
    /**
     * Held on the activity so that RequestCall's onPreExecute and onPostExecute, which run at
     * different times, can show and dismiss the same dialog.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exist_customer_detail);

        // The "+91" prefix is always added, so a missing preference gives just "+91". RequestCall
        // sends this value as agent_number.
        driverMobileNumber = "+91" + PreferenceManager.getDefaultSharedPreferences(ExistCustomerDetail.this).getString("DriverMobileNumber", "");
        lv_returnable_detail_list = (ListView) findViewById(R.id.lv_returnable_detail_list);
        lv_article_detail_list = (ListView) findViewById(R.id.lv_article_detail_list);

        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        ll_indent_detail = (LinearLayout) findViewById(R.id.ll_indent_detail);
        // The indent section is hidden from the start, and no other step in this file makes it
        // visible again. The indent id is still written into tv_indent_id further down.
        ll_indent_detail.setVisibility(View.GONE);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle's onDrawerSlide override moves the main content along with the drawer by the
        // drawer width times the slide fraction. For example, a 300 px navi_layout at offset 0.5
        // shifts ll_main by 150 px.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // From API 11 the view is moved directly. Older devices get a zero-length
                // TranslateAnimation with fillAfter set, so the view stays at the new offset after
                // each slide event.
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
        // syncState makes the toggle's indicator match whether the drawer is open or closed at
        // creation.
        toggle.syncState();
        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                drawer.openDrawer(Gravity.START);
            }
        });


        bt_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExistCustomerDetail.this, WarehouseSummary.class);
                startActivity(intent);

            }
        });
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExistCustomerDetail.this, LoadQuantity.class);
                startActivity(intent);
            }


        });
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExistCustomerDetail.this, OrderList.class);
                startActivity(intent);

            }
        });
        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExistCustomerDetail.this, CompleteTrip.class);
                startActivity(intent);

            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // The 250 ms delay lets the drawer finish closing before the logout dialog appears
                // over the screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);

            }
        });
        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ExistCustomerDetail.this,NewCustomersSavedDetails.class);
                startActivity(intent);
            }
        });
        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ExistCustomerDetail.this,ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_route_name = (TextView) findViewById(R.id.tv_route_name);
        tv_indent_id = (TextView) findViewById(R.id.tv_indent_id);
        tv_geoLocation_id = (TextView) findViewById(R.id.tv_geoLocation_id);
        ll_returnable_detail = (LinearLayout) findViewById(R.id.ll_returnable_detail);
        tv_customer_address = (TextView) findViewById(R.id.tv_customer_address);
        ll_article_detail = (LinearLayout) findViewById(R.id.ll_article_detail);
        tv_contact_number = (TextView) findViewById(R.id.tv_contact_number);
        bt_call = (FontAwesomeText) findViewById(R.id.bt_call);
        bt_nav = (FontAwesomeText) findViewById(R.id.bt_nav);
        tv_payment_mode = (TextView) findViewById(R.id.tv_payment_mode);
        tv_payment_amount = (TextView) findViewById(R.id.tv_payment_amount);
        ll_payment_mode = (LinearLayout) findViewById(R.id.ll_payment_mode);


        geo_data_handler = new Geo_Data_Handler(this);
        existCustomerArticleHandler = new Exist_customer_article_handler(ExistCustomerDetail.this);
        existCustomerReturnHandler = new Exist_customer_return_handler(ExistCustomerDetail.this);

        // The cursor is walked to its end, so when several rows match, each field keeps the last
        // row's value. When no row matches, customerName, customerAddress and customerContact stay
        // null, and the name line below reads "null  - " followed by the id.
        Cursor customerList = getCustomerDetails(String.valueOf(ExistCustomersSavedDetails.saveExistCustomerData.CUSTOMER_ID));
        if (customerList.moveToFirst()) {
            do {
                customerName = customerList.getString(customerList.getColumnIndex("CM_Customer_Name"));
                // The address is the four location columns joined by single spaces. A null column
                // turns into the text "null" through string concatenation, for example "12 Main Rd
                // null Pune 411001".
                customerAddress = customerList.getString(customerList.getColumnIndex("GL_Address")) + " " + customerList.getString(customerList.getColumnIndex("GL_Area")) + " " + customerList.getString(customerList.getColumnIndex("GL_City")) + " " + customerList.getString(customerList.getColumnIndex("GL_Zip_Code"));
                // The empty-string prefix converts the column value to text, so a null shop or
                // route description shows as "null".
                tv_shop_name.setText("" + customerList.getString(customerList.getColumnIndex("RM_Shop_Description")));
                tv_route_name.setText("" + customerList.getString(customerList.getColumnIndex("RM_Route_Description")));
                customerContact = customerList.getString(customerList.getColumnIndex("GL_Contact_Mobile"));

            } while (customerList.moveToNext());
        }

        tv_contact_number.setText(customerContact);
        tv_customer_name.setText(customerName + "  - " + ExistCustomersSavedDetails.saveExistCustomerData.CUSTOMER_ID);
        // An empty PAYMENT_MODE hides both the mode text and its container. Any other value shows
        // them and puts the mode text in.
        if(ExistCustomersSavedDetails.saveExistCustomerData.PAYMENT_MODE.equals("")){
            tv_payment_mode.setVisibility(View.GONE);
            ll_payment_mode.setVisibility(View.GONE);
        }else{
            tv_payment_mode.setVisibility(View.VISIBLE);
            ll_payment_mode.setVisibility(View.VISIBLE);
            tv_payment_mode.setText(ExistCustomersSavedDetails.saveExistCustomerData.PAYMENT_MODE);
        }

        // The amount is shown as collected, prefixed with "Rs. ", with no number formatting.
        tv_payment_amount.setText("Rs. "+ ExistCustomersSavedDetails.saveExistCustomerData.PAYMENT_COLLECTION);
        tv_customer_address.setText(customerAddress);
        tv_indent_id.setText(""+ ExistCustomersSavedDetails.saveExistCustomerData.INDENT_ID);
        tv_geoLocation_id.setText(""+ ExistCustomersSavedDetails.saveExistCustomerData.GEO_LOCATION_ID);

        // Both lists are keyed by NEW_TDC_ID, not by the customer id that was used for the profile
        // lookup.
        getArticleList(ExistCustomersSavedDetails.saveExistCustomerData.NEW_TDC_ID);
        getReturnableList(ExistCustomersSavedDetails.saveExistCustomerData.NEW_TDC_ID);

        bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the contact from the profile cursor loop above. An empty or null contact
                // stops here with a toast before any network check runs.
                String number = customerContact;
                if (!TextUtils.isEmpty(number)) {
                    if (checkInternetConenction()) {
                        showCallAlert();
                    } else {
                        Toast.makeText(ExistCustomerDetail.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ExistCustomerDetail.this, "No phone number available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bt_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((ExistCustomersSavedDetails.saveExistCustomerData.Latitude != null) && (ExistCustomersSavedDetails.saveExistCustomerData.Longitude != null)) {
                    // Shows the toast when either coordinate is an empty string or the text "null"
                    // (JSON null from the service); otherwise both are passed to parseFloat.
                    if (ExistCustomersSavedDetails.saveExistCustomerData.Latitude.equals("") || ExistCustomersSavedDetails.saveExistCustomerData.Longitude.equals("")
                            || ExistCustomersSavedDetails.saveExistCustomerData.Latitude.equals("null") || ExistCustomersSavedDetails.saveExistCustomerData.Longitude.equals("null")) {
                        Toast.makeText(ExistCustomerDetail.this, "There is no location available ", Toast.LENGTH_SHORT).show();
                    } else {
                        // Locale.ENGLISH keeps the decimal point as "." whatever the device locale
                        // is. %f writes six decimals, so "12.97" and "77.59" become
                        // "geo:12.970000,77.590000", which is opened as an ACTION_VIEW intent.
                        String query = String.format(Locale.ENGLISH, "geo:%f,%f", Float.parseFloat(ExistCustomersSavedDetails.saveExistCustomerData.Latitude), Float.parseFloat(ExistCustomersSavedDetails.saveExistCustomerData.Longitude));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(ExistCustomerDetail.this, "There is no location available ", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * Turns every row of the article table for this NEW_TDC_ID into a model with its id,
     * reference, article and quantity, and binds the rows to lv_article_detail_list. The list is
     * then passed to GenFunction.setListViewHeightBasedOnItems. With no rows, the whole article
     * section is hidden and article_list stays null.
     */
    public void getArticleList(int newTdcId) {
        // Each lookup overwrites the shared sqLiteDatabase field with the database of its own
        // handler.
        sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
        Cursor articleList = existCustomerArticleHandler.getArticleList(sqLiteDatabase, newTdcId);
        if (articleList.moveToFirst()) {
            article_list = new ArrayList<>();
            do {
                CustomerArticleAndReturnModel articleAndReturnModel = new CustomerArticleAndReturnModel();
                articleAndReturnModel.NEW_TDC_ID = articleList.getInt(articleList.getColumnIndex("NEW_TDC_ID"));
                articleAndReturnModel.APP_REF_ID = articleList.getInt(articleList.getColumnIndex("APP_REF_ID"));
                articleAndReturnModel.Article_id = articleList.getInt(articleList.getColumnIndex("Article_id"));
                articleAndReturnModel.Qty = articleList.getInt(articleList.getColumnIndex("Qty"));

                article_list.add(articleAndReturnModel);

            } while (articleList.moveToNext());
            articleListAdapter = new SavedExistCustomerArticleAndReturnAdapter(ExistCustomerDetail.this, article_list);
            lv_article_detail_list.setAdapter(articleListAdapter);
            GenFunction.setListViewHeightBasedOnItems(lv_article_detail_list);

        } else {
            ll_article_detail.setVisibility(View.GONE);
        }


    }

    /**
     * Follows the same steps as getArticleList, but on the returnable table and list view. It
     * reuses the articleListAdapter field, so after onCreate that field holds the returnable
     * adapter whenever returnable rows exist.
     */
    public void getReturnableList(int newTdcId) {
        sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
        Cursor articleList = existCustomerReturnHandler.getArticleList(sqLiteDatabase, newTdcId);
        if (articleList.moveToFirst()) {
            returnable_list = new ArrayList<>();
            do {
                CustomerArticleAndReturnModel articleAndReturnModel = new CustomerArticleAndReturnModel();
                articleAndReturnModel.NEW_TDC_ID = articleList.getInt(articleList.getColumnIndex("NEW_TDC_ID"));
                articleAndReturnModel.APP_REF_ID = articleList.getInt(articleList.getColumnIndex("APP_REF_ID"));
                articleAndReturnModel.Article_id = articleList.getInt(articleList.getColumnIndex("Article_id"));
                articleAndReturnModel.Qty = articleList.getInt(articleList.getColumnIndex("Qty"));

                returnable_list.add(articleAndReturnModel);

            } while (articleList.moveToNext());

            articleListAdapter = new SavedExistCustomerArticleAndReturnAdapter(ExistCustomerDetail.this, returnable_list);
            lv_returnable_detail_list.setAdapter(articleListAdapter);
            GenFunction.setListViewHeightBasedOnItems(lv_returnable_detail_list);

        } else {
            // With no returnable rows, only the returnable section is hidden; the article section
            // is unaffected.
            ll_returnable_detail.setVisibility(View.GONE);

        }

    }

    /**
     * Returns the geo handler's cursor for the customer id, still before its first row. The caller
     * moves it with moveToFirst and reads the columns.
     */
    public Cursor getCustomerDetails(String customerId) {
        sqLiteDatabase = geo_data_handler.getWritableDatabase();
        return geo_data_handler.getGeoList(sqLiteDatabase, customerId);

    }

    /**
     * Builds the logout confirmation from R.layout.logout. button1 logs the user out, and button2
     * only closes the dialog.
     */
    private void LogoutDialog() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View view = mLayoutInflater.inflate(R.layout.logout, null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(this).create();
        logoutdialog.setView(view);
        Button btn1 = (Button) view.findViewById(R.id.button1);
        Button btn2 = (Button) view.findViewById(R.id.button2);

        btn1.setOnClickListener(new View.OnClickListener() {//Yes Button  Click Event

            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ExistCustomerDetail.this).edit();
                editor.putString("LoginScreenShown", "No");
                // commit writes the flag synchronously, so it is stored before the tables are
                // dropped and the verification screen starts.
                editor.commit();
                // finish only marks the activity to close. The table drop and the new activity
                // below still run in this click handler.
                ExistCustomerDetail.this.finish();
                GenFunction.DropTables(getApplicationContext());
                Intent intent = new Intent(ExistCustomerDetail.this, PhoneVerification.class);
                startActivity(intent);

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }

    /**
     * Asks for confirmation before the call request. OK starts a new RequestCall with no
     * parameters, and Cancel just closes the dialog.
     */
    public void showCallAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.call_customer);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new ExistCustomerDetail.RequestCall().execute();
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.show();

    }

    /**
     * Sends a call request to the SOAP service in the background and handles the reply on the UI
     * thread. The String parameters of execute are not read.
     */
    class RequestCall extends AsyncTask<String, Void, Void> {
        String isError;
        Boolean isException;
        JSONArray returnvalue;
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        /**
         * The SOAP action, operation name and address all come from Url.RequestCall. Only the
         * namespace is set here.
         */
        Url.RequestCall url = new Url.RequestCall();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(ExistCustomerDetail.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("agent_number", driverMobileNumber);
                // The customer number gets the same "+91" prefix as the driver's, while the
                // dial-pad fallback below uses the bare stored contact.
                jsonobj.put("customer_number", "+91" + customerContact);

                cs = new SoapCall(jsonobj.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE,
                        OPERATION_NAME, SOAP_ACTION);

                String response = cs.Call();
                // SoapCall hands back a failed call, or a reply that is not a JSON object, as an
                // error envelope, which onPostExecute answers with the dial pad.
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (jsonObject != null) {
                    isError = jsonObject.getString("ErrorMessage");
                    isException = jsonObject.getBoolean("IsExceptionOccured");

                    // On a service error, fall back to dialling the customer directly
                    if (!"null".equals(isError) || isException) {
                        mProgressDialog.dismiss();
                        String number = customerContact;
                        String dial = "tel:" + number;
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));

                    } else {
                        // On success, the ReturnValue text is parsed as a JSON array into
                        // returnvalue. The dialog then closes in finally, and no dial pad opens.
                        returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                    }

                } else {
                    Toast.makeText(ExistCustomerDetail.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            } finally {
                // finally runs on every path, including the success branch, which has no dismiss
                // call of its own.
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Checks the mobile and Wi-Fi networks. It returns true if either is connected or connecting,
     * and false in every other state.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED) {

            return true;

        } else if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED
                || wifi != null && wifi.getState() == android.net.NetworkInfo.State.DISCONNECTED) {
            return false;
        }

        return false;
    }
}
