/*
 * Shows the existing-customer records saved on the device in a list, and acts as a hub of drawer
 * buttons that open the other driver screens. onCreate binds the views and wires a drawer whose
 * slide shifts the main content sideways. It then attaches a click listener to each button, builds
 * three database handlers, and finally calls getExistData, which reads every saved row into models
 * and binds them to the list. Most buttons only start another activity. The warehouse button first
 * checks connectivity, and logout closes the drawer, waits, and asks for confirmation before
 * clearing login state and tables.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.sydevo.jival.driver.Db_helper.Exist_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_return_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_Exist_customer_handler;
import com.sydevo.jival.driver.adapter.ExistCustomersSavedListAdapter;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripExistCustomerModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;

public class ExistCustomersSavedDetails extends AppCompatActivity {
    LinearLayout bt_navy;
    RelativeLayout navi_layout;

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    LinearLayout ll_main;

    ListView lv_exist_customer_saved_list;
    ExistCustomersSavedListAdapter existCustomersSavedListAdapter;

    RelativeLayout btn_Exist_customer;
    RelativeLayout bt_new_Customer;
    ArrayList<SaveAppNonTripExistCustomerModel> existCustomersList;

    /**
     * X offset in pixels that the pre-Honeycomb slide animation starts from. Each slide event
     * stores its end value here so the next frame continues from it. It starts at 1.0f, so the
     * first frame begins one pixel to the right.
     */
    private float lastTranslate = 1.0f;

    RelativeLayout bt_complete_trip;
    RelativeLayout bt_warehouse;
    RelativeLayout bt_Load_Qty;
    RelativeLayout bt_order;
    RelativeLayout bt_logout;

    /**
     * Each handler is created in onCreate and supplies the database and cursor for one read
     * method: this one for getExistData, the article one for checkArticleExitData and the return
     * one for checkReturnExitData.
     */
    Save_app_non_trip_Exist_customer_handler tripExistCustomerHandler;

    Exist_customer_article_handler existCustomerArticleHandler;

    Exist_customer_return_handler existCustomerReturnHandler;

    /**
     * Shared by the three read methods; each call overwrites it with the database of the handler
     * it reads.
     */
    SQLiteDatabase sqLiteDatabase;

    public static SaveAppNonTripExistCustomerModel saveExistCustomerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exist_customers_saved_details);

        lv_exist_customer_saved_list = (ListView) findViewById(R.id.lv_exist_customer_saved_list);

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

        // This screen is the existing-customer screen, so its own menu entry is hidden; the
        // listener set on it below would only start another copy of this activity.
        btn_Exist_customer.setVisibility(View.GONE);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // The shift is the drawer width times the slide fraction, which runs from 0 when
                // closed to 1 when open. For example, a 300 px drawer that is half open moves the
                // content 150 px right, so content and drawer move together.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // From Honeycomb on, setTranslationX moves the view directly; older versions fall
                // back to a zero-length animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);

                } else {
                    // Animates from the last offset to the new one with no duration; fillAfter
                    // keeps the view at the end position, where it would otherwise snap back once
                    // the animation ends.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };
        // Registering the toggle routes slide events to onDrawerSlide above; syncState then sets
        // the indicator to match the drawer's current open or closed state.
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
                // Only this button checks connectivity first; when offline, a short toast is shown
                // instead of navigating.
                if (checkInternetConenction()) {

                    Intent intent = new Intent(ExistCustomersSavedDetails.this, WarehouseSummary.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(ExistCustomersSavedDetails.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExistCustomersSavedDetails.this, LoadQuantity.class);
                startActivity(intent);

            }
        });

        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExistCustomersSavedDetails.this, OrderList.class);
                startActivity(intent);
            }
        });

        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExistCustomersSavedDetails.this, CompleteTrip.class);
                startActivity(intent);
            }
        });

        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawers();

                // let the drawer close before showing the dialog
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();
                    }
                }, 250L);

            }
        });

        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExistCustomersSavedDetails.this, NewCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExistCustomersSavedDetails.this, ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        // The handlers use the application context. getExistData runs last because it needs
        // tripExistCustomerHandler and the list view that were set above.
        tripExistCustomerHandler = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
        existCustomerArticleHandler = new Exist_customer_article_handler(getApplicationContext());
        existCustomerReturnHandler = new Exist_customer_return_handler(getApplicationContext());

        getExistData();

    }

    public void getExistData() {
        // When the cursor has no rows, existCustomersList and the adapter are left untouched (null
        // on first load), so the list view shows nothing.
        sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
        Cursor cursor = tripExistCustomerHandler.getinformation(sqLiteDatabase);

        SaveAppNonTripExistCustomerModel model;

        if (cursor.moveToFirst()) {
            // The list is created only when there is at least one row.
            existCustomersList = new ArrayList<SaveAppNonTripExistCustomerModel>();
            do {
                model = new SaveAppNonTripExistCustomerModel();

                // Columns are fetched by name, so the column order in the handler's query does not
                // matter here.
                model.NEW_TDC_ID = cursor.getInt((cursor.getColumnIndex("NEW_TDC_ID")));
                model.TH_ID = cursor.getInt((cursor.getColumnIndex("TH_ID")));
                model.CUSTOMER_ID = cursor.getInt((cursor.getColumnIndex("CUSTOMER_ID")));
                model.INDENT_ID = cursor.getInt((cursor.getColumnIndex("INDENT_ID")));
                model.GEO_LOCATION_ID = cursor.getInt((cursor.getColumnIndex("GEO_LOCATION_ID")));
                model.SHOP_ID = cursor.getInt((cursor.getColumnIndex("SHOP_ID")));
                model.ROUTE_ID = cursor.getInt((cursor.getColumnIndex("ROUTE_ID")));
                model.SEQUENCE = cursor.getString((cursor.getColumnIndex("SEQUENCE")));
                model.SEQUENCE_TYPE = cursor.getString((cursor.getColumnIndex("SEQUENCE_TYPE")));
                model.BUSINESS_TYPE = cursor.getString((cursor.getColumnIndex("BUSINESS_TYPE")));
                model.CREATED_BY = cursor.getString((cursor.getColumnIndex("CREATED_BY")));
                model.Latitude = cursor.getString((cursor.getColumnIndex("Latitude")));
                model.Longitude = cursor.getString((cursor.getColumnIndex("Longitude")));
                model.PAYMENT_COLLECTION = cursor.getInt((cursor.getColumnIndex("PAYMENT_COLLECTION")));
                model.PAYMENT_MODE_ID = cursor.getInt((cursor.getColumnIndex("PAYMENT_MODE_ID")));
                model.PAYMENT_MODE = cursor.getString((cursor.getColumnIndex("PAYMENT_MODE")));
                model.PAYMENT_REF = cursor.getString((cursor.getColumnIndex("PAYMENT_REF")));
                model.PAYMENT_DATE = cursor.getString((cursor.getColumnIndex("PAYMENT_DATE")));

                existCustomersList.add(model);

                // The adapter is rebuilt and set again for every row, so after the last row it
                // holds the full list.
                existCustomersSavedListAdapter = new ExistCustomersSavedListAdapter(ExistCustomersSavedDetails.this, existCustomersList);
                lv_exist_customer_saved_list.setAdapter(existCustomersSavedListAdapter);
                GenFunction.setListViewHeightBasedOnItems(lv_exist_customer_saved_list);
            } while (cursor.moveToNext());
        }

    }

    public void checkArticleExitData() {
        // Stores this handler's database in the shared sqLiteDatabase field, replacing whatever
        // getExistData left there; no column of any row is read.
        sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
        Cursor cursor = existCustomerArticleHandler.getinformation(sqLiteDatabase);

        // only walks the saved rows
        if (cursor.moveToFirst()) {
            do {
            } while (cursor.moveToNext());
        }


    }

    public void checkReturnExitData() {
        // Same as checkArticleExitData, but over the return handler's rows; it also overwrites the
        // shared sqLiteDatabase field.
        sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
        Cursor cursor = existCustomerReturnHandler.getinformation(sqLiteDatabase);

        // only walks the saved rows
        if (cursor.moveToFirst()) {
            do {
            } while (cursor.moveToNext());
        }
    }

    //--------------------------Logout dialog------------------------------------------//
    private void LogoutDialog() {

        LayoutInflater li = LayoutInflater.from(ExistCustomersSavedDetails.this);
        // Inflated with a null parent because the dialog provides its own container through
        // setView.
        View promptsView = li.inflate(R.layout.logout, null);

        final AlertDialog logoutdialog = new AlertDialog.Builder(
                ExistCustomersSavedDetails.this).create();
        logoutdialog.setView(promptsView);

        // button1 confirms the logout and button2 cancels it; both are looked up in the inflated
        // dialog view, not in the activity layout.
        Button btn_yes = (Button) promptsView
                .findViewById(R.id.button1);

        Button btn_no = (Button) promptsView
                .findViewById(R.id.button2);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();


                // Marks the login screen as not shown. commit writes synchronously, so the flag is
                // stored before the tables are dropped and phone verification starts.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ExistCustomersSavedDetails.this);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("LoginScreenShown", "No");
                ed.commit();

                // finish only schedules this activity to close, so the calls below still run with
                // it as their context.
                ExistCustomersSavedDetails.this.finish();

                // DropTables receives the application context, which stays valid after this
                // activity finishes.
                GenFunction.DropTables(getApplicationContext());

                Intent intent = new Intent(ExistCustomersSavedDetails.this, PhoneVerification.class);
                startActivity(intent);


            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling only dismisses the dialog; nothing is saved or cleared.
                logoutdialog.dismiss();
            }
        });

        // show it
        logoutdialog.show();
    }
    //---------------------------------//


    //--------------------Check Internet Conenction-------------------------------------//
    private boolean checkInternetConenction() {
        // Returns true only when the mobile or the Wi-Fi network is connected or connecting. Any
        // other state, including suspended or unknown, gives false, because both remaining
        // branches return false.
        ConnectivityManager connec = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobile != null && mobile.getState() ==
                NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() ==
                NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() ==
                NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() ==
                NetworkInfo.State.CONNECTED) {
            return true;
        } else if (
                mobile != null && mobile.getState() ==
                        NetworkInfo.State.DISCONNECTED
                        || wifi != null && wifi.getState() ==
                        NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }
    //---------------------//

}
