/*
 * Shows the saved details of one new customer, read from the static
 * NewCustomersSavedDetails.newCustomerDetail record, together with its articles, country and
 * state, which are read from local SQLite tables through the handler classes. The same screen
 * hosts a navigation drawer whose entries open other driver screens, and a logout that clears the
 * login flag and calls GenFunction.DropTables before returning to phone verification. The call
 * button checks connectivity, asks for confirmation and then runs RequestCall, which posts the
 * driver's and customer's numbers to a SOAP service off the main thread. The map button turns the
 * customer's stored coordinates into a geo: URI for any map app.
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
import android.net.NetworkInfo;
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
import com.sydevo.jival.driver.Db_helper.Country_handler;
import com.sydevo.jival.driver.Db_helper.New_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.State_handler;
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

public class NewCustomerDetail extends AppCompatActivity
{
    RelativeLayout bt_complete_trip, bt_warehouse, bt_Load_Qty, bt_order, bt_logout, bt_new_Customer, btn_Exist_customer,navi_layout;
    LinearLayout ll_main,bt_navy;
    /**
     * Created in RequestCall.onPreExecute and dismissed in its onPostExecute, so it exists only
     * while a call request is in flight.
     */
    ProgressDialog mProgressDialog;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    FontAwesomeText btn_nav, bt_call;
    TextView tv_customer_name, tv_customer_area_address, tv_customer_entity, tv_customer_type, tv_first_contact_person, tv_contact_number;
    ListView lv_article_detail_list;
    LinearLayout ll_article_detail;
    String countryName, stateName;
    /**
     * Last horizontal offset handed to the pre-Honeycomb TranslateAnimation; each new animation
     * starts from it, so it must be updated after every slide.
     */
    private float lastTranslate = 1.0f;
    /**
     * Holds "+91" followed by the stored driver number; when the preference is missing it is just
     * "+91".
     */
    String driverMobileNumber;

    Country_handler country_handler;
    State_handler state_handler;
    New_customer_article_handler new_customer_article_handler;
    /**
     * Shared by getArticleList, getCountryDetail and getStateDetail; each call replaces it with a
     * database from a different handler.
     */
    SQLiteDatabase sqLiteDatabase;
    ArrayList<CustomerArticleAndReturnModel> article_list;
    SavedExistCustomerArticleAndReturnAdapter articleListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_detail);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(NewCustomerDetail.this);
        // The country prefix is added here once, and RequestCall sends this value unchanged as
        // agent_number.
        driverMobileNumber =  "+91" + pref.getString("DriverMobileNumber", "");

        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        bt_call = (FontAwesomeText) findViewById(R.id.bt_call);

        btn_nav = (FontAwesomeText) findViewById(R.id.bt_nav);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Subclassed so that the main content slides along with the drawer instead of being
        // covered by it.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                // The content moves by the drawer's visible width: with navi_layout 300 px wide
                // and slideOffset 0.5 the shift is 150 px; at offset 1 it is the full 300 px.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // setTranslationX exists only from Honeycomb on, so older devices fall back to an
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    ll_main.setTranslationX(moveFactor);
                } else
                {
                    // A zero-length animation from the previous offset with fill-after leaves the
                    // view parked at moveFactor, which imitates setTranslationX on old platforms.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };

        // Without registering the toggle, onDrawerSlide would never run and the content would not
        // follow the drawer.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        bt_warehouse.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(NewCustomerDetail.this, WarehouseSummary.class);
                startActivity(intent);
            }
        });

        bt_Load_Qty.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(NewCustomerDetail.this, LoadQuantity.class);
                startActivity(intent);
            }
        });

        bt_order.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(NewCustomerDetail.this, OrderList.class);
                startActivity(intent);
            }
        });

        bt_complete_trip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(NewCustomerDetail.this, CompleteTrip.class);
                startActivity(intent);
            }
        });

        bt_logout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                drawer.closeDrawers();
                // The dialog is posted 250 ms after closeDrawers, so it is shown only once the
                // drawer has had that much time to close.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        LogoutDialog();
                    }
                }, 250);
            }
        });

        bt_new_Customer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(NewCustomerDetail.this, NewCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        btn_Exist_customer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(NewCustomerDetail.this, ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        lv_article_detail_list = (ListView) findViewById(R.id.lv_article_detail_list);
        ll_article_detail = (LinearLayout) findViewById(R.id.ll_article_detail);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_area_address = (TextView) findViewById(R.id.tv_customer_area_address);
        tv_customer_entity = (TextView) findViewById(R.id.tv_customer_entity);
        tv_customer_type = (TextView) findViewById(R.id.tv_customer_type);
        tv_first_contact_person = (TextView) findViewById(R.id.tv_first_contact_person);
        tv_contact_number = (TextView) findViewById(R.id.tv_contact_number);

        country_handler=new Country_handler(this);
        state_handler=new State_handler(this);
        new_customer_article_handler=new New_customer_article_handler(this);

        // Reads a static record of NewCustomersSavedDetails, so that record must already be set
        // before this activity is created, or every access here fails with a null dereference.
        Cursor country = getCountryDetail(NewCustomersSavedDetails.newCustomerDetail.COUNTRY_ID);
        Cursor state = getStateDetail(NewCustomersSavedDetails.newCustomerDetail.STATE_ID);
        // If several rows match, the loop keeps the name from the last row; with no rows
        // countryName stays null.
        if (country.moveToNext())
        {
            do
            {
                countryName = country.getString(country.getColumnIndex("CountryName"));
            }
            while (country.moveToNext());
        }

        // Same rule as for the country: the last matching row wins, and no match leaves stateName
        // null.
        if (state.moveToNext())
        {
            do
            {
                stateName = state.getString(state.getColumnIndex("StateName"));
            }
            while (state.moveToNext());
        }

        // The four address parts are joined with single spaces; a missing part still leaves its
        // separator in place.
        tv_customer_area_address.setText(NewCustomersSavedDetails.newCustomerDetail.ADDRESS + " " + NewCustomersSavedDetails.newCustomerDetail.AREA +
                " " +  NewCustomersSavedDetails.newCustomerDetail.CITY + " " + NewCustomersSavedDetails.newCustomerDetail.ZIP_CODE);
        tv_customer_entity.setText(NewCustomersSavedDetails.newCustomerDetail.CUSTOMER_ENTITY_TYPE);
        tv_customer_type.setText(NewCustomersSavedDetails.newCustomerDetail.CUSTOMER_TYPE);
        tv_first_contact_person.setText(NewCustomersSavedDetails.newCustomerDetail.FIRST_CONTACT);
        tv_customer_name.setText(NewCustomersSavedDetails.newCustomerDetail.FIRST_NAME +
                " " + NewCustomersSavedDetails.newCustomerDetail.LAST_NAME);
        tv_contact_number.setText(NewCustomersSavedDetails.newCustomerDetail.CONTACT_NUMBER);

        // Fills the article list for this customer's NEW_TDC_ID; nothing is shown when the table
        // has no rows for it.
        getArticleList(NewCustomersSavedDetails.newCustomerDetail.NEW_TDC_ID);

        bt_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String lsContactNumber = NewCustomersSavedDetails.newCustomerDetail.CONTACT_NUMBER;

                // An empty or null contact number stops here, before the connectivity check and
                // before any request is sent.
                if (!TextUtils.isEmpty(lsContactNumber))
                {
                    if(checkInternetConenction())
                    {
                        showCallAlert();
                    }
                    else
                    {
                        Toast.makeText(NewCustomerDetail.this,R.string.check_internet_connection,Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(NewCustomerDetail.this,"No phone number available",Toast.LENGTH_SHORT).show();
                }

            }
        });

        btn_nav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A missing coordinate is caught before the string comparisons below, which would
                // otherwise throw on null.
                if (NewCustomersSavedDetails.newCustomerDetail.Latitude ==null || NewCustomersSavedDetails.newCustomerDetail.Longitude ==null)
                {
                    Toast.makeText(NewCustomerDetail.this,"There is no location available ",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // A coordinate the service sent as JSON null is stored as the text "null".
                    if(NewCustomersSavedDetails.newCustomerDetail.Latitude .equals("") || NewCustomersSavedDetails.newCustomerDetail.Longitude .equals("")
                            || NewCustomersSavedDetails.newCustomerDetail.Latitude .equals("null") || NewCustomersSavedDetails.newCustomerDetail.Longitude .equals("null"))
                    {
                        Toast.makeText(NewCustomerDetail.this,"There is no location available ",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Locale.ENGLISH keeps a dot as the decimal separator in the URI; latitude
                        // "12.5" and longitude "77.25" become "geo:12.500000,77.250000", because
                        // %f prints six decimals.
                        String RoutePoint = String.format(Locale.ENGLISH, "geo:%f,%f",
                                Float.parseFloat(NewCustomersSavedDetails.newCustomerDetail.Latitude), Float.parseFloat(NewCustomersSavedDetails.newCustomerDetail.Longitude));
                        // ACTION_VIEW on a geo: URI lets whichever installed app handles locations
                        // open the point.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(RoutePoint));
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Turns each row of the handler's cursor into a CustomerArticleAndReturnModel holding four
     * integer columns, and binds the growing list to lv_article_detail_list. When the cursor is
     * empty, article_list stays null and no adapter is attached.
     */
    public void getArticleList(int TDC_ID)
    {
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        Cursor cursor = new_customer_article_handler.getArticleList(sqLiteDatabase,TDC_ID);
        if (cursor.moveToFirst())
        {
            article_list = new ArrayList<CustomerArticleAndReturnModel>();
            do
            {
                CustomerArticleAndReturnModel CAR_Model = new CustomerArticleAndReturnModel();
                CAR_Model.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                CAR_Model.APP_REF_ID = cursor.getInt(cursor.getColumnIndex("APP_REF_ID"));
                CAR_Model.Article_id = cursor.getInt(cursor.getColumnIndex("Article_id"));
                CAR_Model.Qty = cursor.getInt(cursor.getColumnIndex("Qty"));
                article_list.add(CAR_Model);
                // A new adapter is built and the list height is recomputed after every row, so
                // once the last row has been read the view reflects the whole list.
                articleListAdapter = new SavedExistCustomerArticleAndReturnAdapter(NewCustomerDetail.this,article_list);
                lv_article_detail_list.setAdapter(articleListAdapter);
                GenFunction.setListViewHeightBasedOnItems(lv_article_detail_list);
            }
            while (cursor.moveToNext());
        }
    }

    // Get Country Detail
    public Cursor getCountryDetail(int CountryID)
    {
        // Opens the country handler's database and returns its cursor for CountryID; the caller
        // iterates the cursor.
        sqLiteDatabase = country_handler.getWritableDatabase();
        return country_handler.getCountryName(sqLiteDatabase,CountryID);
    }

    // Get State Detail
    public Cursor getStateDetail(int stateID)
    {
        // Works like getCountryDetail, but for the state table and stateID.
        sqLiteDatabase = state_handler.getWritableDatabase();
        return state_handler.getStateName(sqLiteDatabase,stateID);
    }

    /**
     * Builds the confirm dialog from R.layout.logout; button1 logs out and button2 only closes the
     * dialog.
     */
    private void LogoutDialog()
    {
        View vw1 = LayoutInflater.from(NewCustomerDetail.this).inflate(R.layout.logout, null);

        final AlertDialog logoutdialog = new AlertDialog.Builder(NewCustomerDetail.this).create();

        logoutdialog.setView(vw1);
        Button yes = (Button) vw1.findViewById(R.id.button1);
        Button no = (Button) vw1.findViewById(R.id.button2);

        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logoutdialog.dismiss();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(NewCustomerDetail.this);
                SharedPreferences.Editor editor = preferences.edit();
                // Setting this flag to "No" is what the stored login state is reset to, together
                // with the table drop below.
                editor.putString("LoginScreenShown", "No");
                // commit writes synchronously, so the flag is on disk before the activity finishes
                // and the tables are dropped.
                editor.commit();
                // finish only marks this activity for closing; the statements after it still run,
                // so the table drop and the next screen launch happen as well.
                NewCustomerDetail.this.finish();
                GenFunction.DropTables(NewCustomerDetail.this.getApplicationContext());
                Intent intent = new Intent(NewCustomerDetail.this, PhoneVerification.class);
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }

    // to check internet conenction
    private boolean checkInternetConenction()
    {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
        {

            // Either radio being CONNECTED or CONNECTING counts as online, even while a connection
            // is still being set up.
            return true;
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
                || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)
        {
            // Any other state, including no network info at all for either radio, also returns
            // false, so the two false branches give the same result.
            return false;
        }

        return false;
    }

    /**
     * OK starts a fresh RequestCall; an AsyncTask instance can be executed only once, so one is
     * created for each confirmation.
     */
    public void showCallAlert()
    {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewCustomerDetail.this);
        builder.setMessage(R.string.call_customer);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                RequestCall requestCall = new RequestCall();
                requestCall.execute();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Runs on the platform's AsyncTask lifecycle: onPreExecute shows the progress dialog on the UI
     * thread, doInBackground does the SOAP call on a worker thread, and onPostExecute reads the
     * reply on the UI thread. jsonObject is the only value passed from the worker to the UI step.
     */
    class RequestCall extends AsyncTask<String, Void, Void>
    {
        // Instance Variables
        JSONObject jsonObject;
        public SoapCall cs;
        Boolean isException;    // Exception
        JSONArray returnvalue;  // Return Value
        String isError;         // Exception Message
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.RequestCall url = new Url.RequestCall();
        public final String SOAP_ACTION = "http://tempuri.org/RequestCall";
        public final String OPERATION_NAME = "RequestCall";
        /**
         * Taken from the Url.RequestCall instance built just above, so the endpoint is fixed when
         * the task is constructed.
         */
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(NewCustomerDetail.this);
            mProgressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the request is running; only
            // onPostExecute closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }
        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                JSONObject obj = new JSONObject();
                obj.put("agent_number", driverMobileNumber);
                // Both numbers get the same "+91" prefix; a stored contact "12345" is sent as
                // "+9112345".
                obj.put("customer_number", "+91" + NewCustomersSavedDetails.newCustomerDetail.CONTACT_NUMBER);

                cs = new SoapCall(obj.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String result = cs.Call();

                // If the reply is not valid JSON, the JSONException is caught below and jsonObject
                // stays null, which onPostExecute reports as a connection problem.
                jsonObject = new JSONObject(result);

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                // A null jsonObject means no parsable reply arrived, so the user sees the
                // connectivity message instead of any result.
                if (jsonObject != null)
                {

                    isError = jsonObject.getString("ErrorMessage");             // Getting error Value
                    isException = jsonObject.getBoolean("IsExceptionOccured");  // Getting Exception

                    // The service signals success with the literal text "null" in ErrorMessage
                    // together with a false IsExceptionOccured; in that case only ReturnValue is
                    // parsed into a JSONArray.
                    if ("null".equals(isError) && !isException)
                    {
                        returnvalue = new JSONArray(jsonObject.getString("ReturnValue")); // Return getString("ReturnValue") Value to JSON Array
                    }
                    else
                    {
                        mProgressDialog.dismiss();
                        String dial = "tel:" + NewCustomersSavedDetails.newCustomerDetail.CONTACT_NUMBER;
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
                    }
                }
                else
                {
                    Toast.makeText(NewCustomerDetail.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e)
            {
                // A missing ErrorMessage, IsExceptionOccured or ReturnValue key, or a malformed
                // ReturnValue, ends up here.
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
            finally
            {
                // Runs on every path, including the JSON error path, so the non-cancelable
                // progress dialog is always closed once the reply has been handled.
                mProgressDialog.dismiss();
            }
        }
    }
}
