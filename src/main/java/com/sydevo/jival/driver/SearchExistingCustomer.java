/*
 * Lists customers read from the local geo-data table and filters them as the user types, inside a
 * side drawer whose entries open other screens or log out. onCreate binds views and listeners,
 * then calls getGeoData, which copies every cursor row into customer_list and shows it. Each text
 * change runs filter, which rebuilds Geo_Data_list from customer_list and installs a fresh
 * adapter. The add and delete helpers pass through to the three table handlers, and each one first
 * reopens a writable database into the shared sqLiteDatabase field. Confirming logout clears a
 * preference, drops the tables through GenFunction.DropTables and opens PhoneVerification.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.sydevo.jival.driver.Db_helper.Customer_Indent_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Customer_Return_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.adapter.CustomerGeoDataList;
import com.sydevo.jival.driver.adapter.CustomerReviewList;
import com.sydevo.jival.driver.dataModel.CustomerGeoDataModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;
import java.util.Locale;

public class SearchExistingCustomer extends AppCompatActivity implements SearchView.OnQueryTextListener {
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    /**
     * X offset from the last pre-Honeycomb slide animation; the next TranslateAnimation starts
     * from it so the content moves on from where it stopped.
     */
    private float lastTranslate = 1.0f;

    LinearLayout bt_navy;
    RelativeLayout navi_layout;
    LinearLayout ll_main;
    /**
     * Static and reassigned in every onCreate, so it always refers to the list of the newest
     * instance.
     */
    static ListView lv_customer;
    EditText et_search;
    RelativeLayout bt_complete_trip, bt_warehouse,bt_Load_Qty, bt_order, bt_logout ,btn_Exist_customer,bt_new_Customer;
    SearchView editsearch;
    CustomerReviewList adapter;
    public static CustomerGeoDataModel customerGeoData;
    SQLiteDatabase sqLiteDatabase;
    Geo_Data_Handler gdhandler;
    Customer_Indent_Data_Handler idhandler;
    CustomerGeoDataList geoAdapter;
    Customer_Return_Data_Handler rdhandler;
    LinearLayout ll_existing_customer;
    /**
     * Full, unfiltered customer list; filter reads only from this list and never changes it.
     */
    ArrayList<CustomerGeoDataModel> customer_list = null;
    /**
     * Current filtered result. It is public and static and is replaced on every keystroke, so
     * other code sees whichever list the last filter built.
     */
    public static ArrayList<CustomerGeoDataModel> Geo_Data_list;
    private ArrayList<CustomerIndentDataModel> Indent_Data_list;
    private ArrayList<CustomerReturnDataModel> Return_Data_list;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_existing_customer);
        lv_customer = (ListView) findViewById(R.id.lv_user);
        et_search = (EditText) findViewById(R.id.et_search);
        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);

        // Starting with empty lists lets filter run safely when the table has no rows, because
        // getGeoData replaces customer_list only when the cursor has at least one row.
        customer_list = new ArrayList<>();
        Geo_Data_list = new ArrayList<>();
        gdhandler = new Geo_Data_Handler(getApplicationContext());
        rdhandler = new Customer_Return_Data_Handler(getApplicationContext());
        idhandler = new Customer_Indent_Data_Handler(getApplicationContext());
        ll_existing_customer = (LinearLayout) findViewById(R.id.ll_existing_customer);
        ll_existing_customer.setVisibility(View.VISIBLE);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle overrides onDrawerSlide so the main content slides with the drawer instead of
        // staying under it.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shift the main content along with the opening drawer
                float moveFactor = (navi_layout.getWidth() * slideOffset);
                // Newer platforms move the view directly; older ones use a zero-length animation
                // with fillAfter, which only draws the view at its new place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor,
                            0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);
                    // Needed on the older path, because each animation starts from the previous
                    // end point rather than from the view's real position.
                    lastTranslate = moveFactor;
                }
            }
        };
        // Registers the toggle so onDrawerSlide is called, and syncState matches the toggle
        // indicator to whether the drawer is open.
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
                Intent intent = new Intent(SearchExistingCustomer.this, WarehouseSummary.class);
                startActivity(intent);
            }
        });
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchExistingCustomer.this, LoadQuantity.class);
                startActivity(intent);
            }
        });
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchExistingCustomer.this, OrderList.class);
                startActivity(intent);
            }
        });
        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchExistingCustomer.this, CompleteTrip.class);
                startActivity(intent);
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // The dialog appears 250 ms after closeDrawers starts, so the drawer is already on
                // its way out when the dialog opens.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);
            }
        });
        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchExistingCustomer.this, NewCustomersSavedDetails.class);
                startActivity(intent);
            }
        });
        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchExistingCustomer.this, ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });
        lv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new list is allocated before filter clears it, so the adapter installed by the
                // previous keystroke keeps its own list and is not emptied while it is still
                // attached.
                Geo_Data_list = new ArrayList<CustomerGeoDataModel>();
                filter(et_search.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        getGeoData();
    }

    /**
     * Delegates to geoAdapter.filter, so geoAdapter must already be set by getGeoData or filter,
     * or this call throws.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        geoAdapter.filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    public void addGeoData(CustomerGeoDataModel Geo_Data) {
        // Each helper reopens the writable database and stores it in the shared field before
        // passing it to the handler's insert.
        sqLiteDatabase = gdhandler.getWritableDatabase();
        gdhandler.addinnformation(Geo_Data, sqLiteDatabase);
    }

    public void addIndentData(CustomerIndentDataModel Indent_Data) {
        sqLiteDatabase = idhandler.getWritableDatabase();
        idhandler.addinnformation(Indent_Data, sqLiteDatabase);
    }

    public void addReturnData(CustomerReturnDataModel Return_Data) {
        sqLiteDatabase = rdhandler.getWritableDatabase();
        rdhandler.addinnformation(Return_Data, sqLiteDatabase);
    }

    public void deleteGeoData() {
        // Same pattern for deletes; the handler's deletequery does the table-specific work on the
        // database passed to it.
        sqLiteDatabase = gdhandler.getWritableDatabase();
        gdhandler.deletequery(sqLiteDatabase);
    }

    public void deleteReturnData() {
        sqLiteDatabase = rdhandler.getWritableDatabase();
        rdhandler.deletequery(sqLiteDatabase);
    }

    public void deleteIndentData() {
        sqLiteDatabase = idhandler.getWritableDatabase();
        idhandler.deletequery(sqLiteDatabase);
    }

    /**
     * Case-insensitive substring search in the default locale over mobile, address, customer name
     * and numeric ID. Example: the query "98" matches mobile "9876543210" and also ID 1298,
     * because the ID is turned into a string before the match. An empty query copies the whole
     * customer_list. A new adapter is installed each time and the list height is measured again.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Geo_Data_list.clear();
        if (charText.length() == 0) {
            Geo_Data_list.addAll(customer_list);
        } else {
            for (CustomerGeoDataModel wp : customer_list) {
                // Every field is lower-cased with the same default locale as the query, so case
                // never decides whether a row matches.
                if (wp.GL_Contact_Mobile.toLowerCase(Locale.getDefault()).contains(charText) || wp.GL_Address.toLowerCase(Locale.getDefault()).contains(charText) || wp.CM_Customer_Name.toLowerCase(Locale.getDefault()).contains(charText) || wp.GL_Address.toLowerCase(Locale.getDefault()).contains(charText) || ("" + wp.CM_Customer_ID).contains(charText)) {
                    Geo_Data_list.add(wp);
                }
            }
        }
        geoAdapter = new CustomerGeoDataList(SearchExistingCustomer.this, Geo_Data_list);
        lv_customer.setAdapter(geoAdapter);
        GenFunction.setListViewHeightBasedOnItems(lv_customer);
    }


    /**
     * Reads every customer row from the geo-data handler's cursor, looking up each column by name,
     * and builds a fresh customer_list. If the cursor is empty, the list and adapter are left as
     * they were.
     */
    public void getGeoData() {
        sqLiteDatabase = gdhandler.getWritableDatabase();
        Cursor cursor = gdhandler.getCustomer(sqLiteDatabase);
        if (cursor.moveToFirst()) {
            // Replaced only once a first row exists, so a reload that finds rows starts from an
            // empty list rather than adding duplicates.
            customer_list = new ArrayList<>();
            do {
                CustomerGeoDataModel gdm = new CustomerGeoDataModel();
                gdm.CM_Customer_ID = cursor.getInt(cursor.getColumnIndex("CM_Customer_ID"));
                gdm.CM_Customer_Name = cursor.getString(cursor.getColumnIndex("CM_Customer_Name"));
                gdm.GL_Address = cursor.getString(cursor.getColumnIndex("GL_Address"));
                gdm.GL_Area = cursor.getString(cursor.getColumnIndex("GL_Area"));
                gdm.GL_City = cursor.getString(cursor.getColumnIndex("GL_City"));
                gdm.GL_Contact_Email = cursor.getString(cursor.getColumnIndex("GL_Contact_Email"));
                gdm.GL_Contact_Mobile = cursor.getString(cursor.getColumnIndex("GL_Contact_Mobile"));
                gdm.GL_Contact_First_Name = cursor.getString(cursor.getColumnIndex("GL_Contact_First_Name"));
                gdm.GL_Contact_Last_Name = cursor.getString(cursor.getColumnIndex("GL_Contact_Last_Name"));

                gdm.GL_Description = cursor.getString(cursor.getColumnIndex("GL_Description"));
                gdm.GL_Zip_Code = cursor.getString(cursor.getColumnIndex("GL_Zip_Code"));
                gdm.GL_State = cursor.getString(cursor.getColumnIndex("GL_State"));
                gdm.RM_Shop_Description = cursor.getString(cursor.getColumnIndex("RM_Shop_Description"));
                gdm.RM_Route_Description = cursor.getString(cursor.getColumnIndex("RM_Route_Description"));
                gdm.GL_Geo_Location_ID = cursor.getInt(cursor.getColumnIndex("GL_Geo_Location_ID"));
                gdm.RM_Shop_ID = cursor.getInt(cursor.getColumnIndex("RM_Shop_ID"));
                gdm.RM_Route_ID = cursor.getInt(cursor.getColumnIndex("RM_Route_ID"));
                gdm.CA_Open_Invoice = cursor.getInt(cursor.getColumnIndex("CA_Open_Invoice"));
                customer_list.add(gdm);
            }
            while (cursor.moveToNext());
            // The adapter is bound once after the loop, so the view is laid out once for the whole
            // list instead of once per row.
            geoAdapter = new CustomerGeoDataList(SearchExistingCustomer.this, customer_list);
            lv_customer.setAdapter(geoAdapter);
            GenFunction.setListViewHeightBasedOnItems(lv_customer);
        }
    }

    /**
     * Builds a custom two-button confirmation dialog from the logout layout; button1 confirms and
     * button2 only dismisses.
     */
    private void LogoutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.logout, null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(this).create();
        logoutdialog.setView(view);

        Button firstButton = (Button) view.findViewById(R.id.button1);
        Button secondButton = (Button) view.findViewById(R.id.button2);
        firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logoutdialog.dismiss();
                // Setting LoginScreenShown to "No" with a synchronous commit stores the flag
                // before the tables are dropped and the verification screen starts.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchExistingCustomer.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("LoginScreenShown", "No");
                editor.commit();
                // finish only queues the closing of this screen, so the DropTables and
                // startActivity calls after it still run with this activity as context.
                finish();
                GenFunction.DropTables(getApplicationContext());
                Intent loginScreen = new Intent(SearchExistingCustomer.this,PhoneVerification.class);
                startActivity(loginScreen);
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }
}
