/*
 * Lists the new customers saved on the device, and acts as one screen of a navigation drawer.
 * onCreate binds the drawer items and wires each one to open another screen or act in place. It
 * then builds the database handler and the ListView and calls getSavedData, which reads every
 * saved row into models and shows them through an adapter. Sliding the drawer shifts the main
 * layout sideways by the same distance. Logout goes through a confirmation dialog that clears the
 * login flag, drops the tables and opens phone verification.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_new_customer_handler;
import com.sydevo.jival.driver.adapter.NewCustomerSavedListAdapter;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripNewCustomerModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;

/**
 * Silences deprecation warnings from calls used below, such as setDrawerListener, getNetworkInfo
 * and the android.preference PreferenceManager.
 */
@SuppressWarnings("deprecation")
public class NewCustomersSavedDetails extends AppCompatActivity {

    RelativeLayout bt_complete_trip,bt_warehouse,bt_Load_Qty,bt_logout,btn_Exist_customer,bt_order,bt_new_Customer,navi_layout;
    LinearLayout bt_navy,ll_main;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    /**
     * Start X of the next pre-Honeycomb slide animation. Each slide frame stores its end offset
     * here, so the next frame begins where the last one stopped.
     */
    private float lastTranslate = 1.0f;
    /**
     * Built in onCreate from the application context, and used by getSavedData to open the
     * database and run its query.
     */
    Save_app_non_trip_new_customer_handler tripNewCustomerHandler;
    SQLiteDatabase sqLiteDatabase;
    ArrayList<SaveAppNonTripNewCustomerModel> newCustomersList;
    public static SaveAppNonTripNewCustomerModel newCustomerDetail;
    NewCustomerSavedListAdapter newCustomerSavedListAdapter;
    ListView lv_new_customer_saved_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customers_saved_details);

        // These lookups must come after setContentView, because before it findViewById has no
        // layout to search and returns null.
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
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);




        // The anonymous subclass keeps the toggle's normal drawer handling and adds onDrawerSlide,
        // so the main content moves together with the drawer panel.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,  R.string.navigation_drawer_close)
        {

            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (open), so a 300 px wide panel at offset
                // 0.5 gives 150 px, and ll_main is pushed right by exactly the visible part of the
                // drawer.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // From Honeycomb on, setTranslationX moves the view directly on every frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    // Older versions have no translation property, so a zero-length animation
                    // jumps from the last stored offset to the new one.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    // fillAfter keeps the view at the animation's end position; without it the
                    // view would snap back to 0 after each frame.
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);
                    lastTranslate = moveFactor;
                }

            }
        };
        // The toggle is registered as the drawer listener so that onDrawerSlide above is called.
        // syncState then aligns the toggle's indicator with the drawer's current open or closed
        // state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.START opens the drawer attached to the leading edge, which is the left
                // edge in left-to-right layouts.
                drawer.openDrawer(Gravity.START);
            }
        });


        //////warehouse mehod
        bt_warehouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the warehouse item is gated on connectivity. When the check fails, a toast
                // is shown and no screen opens.
                if (checkInternetConenction()) {
                    Intent i = new Intent(NewCustomersSavedDetails.this, WarehouseSummary.class);
                    startActivity(i);
                } else {
                    Toast.makeText(NewCustomersSavedDetails.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });



        // This screen already shows new customers, so choosing this item only closes the drawer.
        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   drawer.closeDrawer(Gravity.START);
                                               }

                                           }
        );

        // Unlike the warehouse item, the load, order and complete-trip items start their screens
        // without any connectivity check.
        bt_Load_Qty.setOnClickListener(new View.OnClickListener()

                                       {
                                           @Override
                                           public void onClick(View view) {
                                               Intent i = new Intent(NewCustomersSavedDetails.this, LoadQuantity.class);
                                               startActivity(i);
                                           }

                                       }

        );


        bt_order.setOnClickListener(new View.OnClickListener()

                                    {
                                        @Override
                                        public void onClick(View view) {
                                            Intent i1 = new Intent(NewCustomersSavedDetails.this, OrderList.class);
                                            startActivity(i1);
                                        }

                                    }

        );

        bt_complete_trip.setOnClickListener(new View.OnClickListener()

                                            {

                                                @Override
                                                public void onClick(View view) {
                                                    Intent i = new Intent(NewCustomersSavedDetails.this, CompleteTrip.class);
                                                    startActivity(i);
                                                }

                                            }

        );


        bt_logout.setOnClickListener(new View.OnClickListener()

                                     {


                                         @Override
                                         public void onClick(View view) {
                                             // The drawers are closed first. The dialog is posted
                                             // 250 ms later on the main thread, so it appears
                                             // after the close has begun rather than over the
                                             // sliding drawer.
                                             drawer.closeDrawers();
                                             new Handler().postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     LogoutDialog();
                                                 }
                                             }, 250);
                                         }


                                     }

        );

        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick ( final View view){
        Intent i = new Intent(NewCustomersSavedDetails.this, ExistCustomersSavedDetails.class);
        startActivity(i);

        }

        }

        );

        // The handler and the list view must both exist before getSavedData runs, since it uses
        // each of them.
        tripNewCustomerHandler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
        lv_new_customer_saved_list = (ListView) findViewById(R.id.lv_new_customer_saved_list);

        getSavedData();
    }

    public void getSavedData(){
        // Opens the database through the handler and reads all rows returned by getinformation
        // into SaveAppNonTripNewCustomerModel objects.
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        Cursor cursor = tripNewCustomerHandler.getinformation(sqLiteDatabase);
        // If the query returns no rows, moveToFirst is false, so newCustomersList is never created
        // and no adapter is set on the list.
        if (cursor.moveToFirst()) {
            newCustomersList = new ArrayList<>();
            do {
                SaveAppNonTripNewCustomerModel saveAppNonTripNewCustomerModel = new SaveAppNonTripNewCustomerModel();
                // Every field is read by column name, so the order of columns in the query does
                // not affect which value lands in which field.
                saveAppNonTripNewCustomerModel.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                saveAppNonTripNewCustomerModel.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));
                saveAppNonTripNewCustomerModel.FIRST_CONTACT = cursor.getString(cursor.getColumnIndex("FIRST_CONTACT"));
                saveAppNonTripNewCustomerModel.CUSTOMER_ENTITY_TYPE = cursor.getString(cursor.getColumnIndex("CUSTOMER_ENTITY_TYPE"));
                saveAppNonTripNewCustomerModel.CUSTOMER_TYPE = cursor.getString(cursor.getColumnIndex("CUSTOMER_TYPE"));
                saveAppNonTripNewCustomerModel.FIRST_NAME = cursor.getString(cursor.getColumnIndex("FIRST_NAME"));
                saveAppNonTripNewCustomerModel.LAST_NAME = cursor.getString(cursor.getColumnIndex("LAST_NAME"));
                saveAppNonTripNewCustomerModel.CONTACT_PERSON = cursor.getString(cursor.getColumnIndex("CONTACT_PERSON"));
                saveAppNonTripNewCustomerModel.CONTACT_NUMBER = cursor.getString(cursor.getColumnIndex("CONTACT_NUMBER"));
                saveAppNonTripNewCustomerModel.AREA = cursor.getString(cursor.getColumnIndex("AREA"));
                saveAppNonTripNewCustomerModel.ADDRESS = cursor.getString(cursor.getColumnIndex("ADDRESS"));
                saveAppNonTripNewCustomerModel.CITY = cursor.getString(cursor.getColumnIndex("CITY"));
                saveAppNonTripNewCustomerModel.COUNTRY_ID = cursor.getInt(cursor.getColumnIndex("COUNTRY_ID"));
                saveAppNonTripNewCustomerModel.STATE_ID = cursor.getInt(cursor.getColumnIndex("STATE_ID"));
                saveAppNonTripNewCustomerModel.ZIP_CODE = cursor.getString(cursor.getColumnIndex("ZIP_CODE"));
                saveAppNonTripNewCustomerModel.CREATED_BY = cursor.getString(cursor.getColumnIndex("CREATED_BY"));
                saveAppNonTripNewCustomerModel.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                saveAppNonTripNewCustomerModel.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));

                newCustomersList.add(saveAppNonTripNewCustomerModel);
                // The adapter is rebuilt over the list so far after each row. The last pass leaves
                // the ListView showing every row read.
                newCustomerSavedListAdapter = new NewCustomerSavedListAdapter(NewCustomersSavedDetails.this, newCustomersList);
                lv_new_customer_saved_list.setAdapter(newCustomerSavedListAdapter);
                // The helper sizes the ListView to fit its items, which is recalculated here for
                // the current adapter.
                GenFunction.setListViewHeightBasedOnItems(lv_new_customer_saved_list);



            } while (cursor.moveToNext());

        }
    }


    /**
     * Builds and shows the logout confirmation from the logout layout. button1 logs out and
     * button2 only closes the dialog.
     */
    private void LogoutDialog()
    {
        // The layout is inflated with a null root because AlertDialog.setView attaches it
        // afterwards.
        View dialog = LayoutInflater.from(NewCustomersSavedDetails.this).inflate(R.layout.logout, null);

        final AlertDialog logoutdialog = new AlertDialog.Builder(this).create();
        logoutdialog.setView(dialog);

        Button button1;
        Button button2;

        button1=(Button) dialog.findViewById(R.id.button1);
        button2=(Button) dialog.findViewById(R.id.button2);


        // Logs out. The dialog is dismissed, the login flag is written, this screen finishes, the
        // tables are dropped, and phone verification starts.
        button1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();

                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(NewCustomersSavedDetails.this);
                SharedPreferences.Editor edit=shared.edit();
                // Setting LoginScreenShown to "No" records that the user is logged out.
                edit.putString("LoginScreenShown","No");
                // commit writes synchronously, so the flag is stored before the tables are dropped
                // and the next screen starts.
                edit.commit();

                // finish only marks the activity to close once this handler returns, so the calls
                // after it still run.
                finish();

                GenFunction.DropTables(getApplicationContext());

                Intent loginPg = new Intent(NewCustomersSavedDetails.this, PhoneVerification.class);
                startActivity(loginPg);
            }
        });


        button2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Cancel just dismisses the dialog and leaves the session and data untouched.
                logoutdialog.dismiss();
            }

        });


        logoutdialog.show();
    }



    /////////////This method Check internet connection.//////////////
    private boolean checkInternetConenction() {
        // A state of CONNECTING counts as online. Every other case falls through to false.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Example: a device with no mobile radio gives mobile as null, so if Wi-Fi is CONNECTED
        // the fourth clause makes the result true.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED

                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

            return true;
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED

                ||  wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED ) {

            return false;
        }

        return false;
    }
}
