/*
 * Loads the customers of the current trip, which is read from StartCreateTrip.tripHeader, into a
 * searchable list and drives the cancel and confirm steps of that trip through SOAP calls made
 * with SoapCall. onCreate builds the screen, creates three local SQLite tables if they are absent
 * and starts GetTripCustomerDetail, which fills customer_list and binds it to the list view.
 * Confirming saves customer_list locally and then runs ConfirmTrip, GetAppFinalizeTripOrderDetail,
 * saveTripOrderdetail and App_GetCustomerForTrip in a chain where each step starts the next only
 * when its reply succeeds. By the time the trip is marked CONFIRMED and WarehouseSelection opens,
 * the order lines, geo, indent and return data are all stored. One progress dialog held in
 * mProgressDialog stays up across that chain, and the shared sqLiteDatabase field is reassigned by
 * each helper before it runs SQL. Cancel sends the trip id and returns to StartCreateTrip, and
 * logout resets state and opens PhoneVerification.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Customer_Indent_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Customer_Return_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_return_handler;
import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.Db_helper.New_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_Exist_customer_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_new_customer_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_header_handler;
import com.sydevo.jival.driver.adapter.CustomerReviewList;
import com.sydevo.jival.driver.dataModel.CustomerGeoDataModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every service reply is read the same way: ErrorMessage must be the text "null" and
 * IsExceptionOccured must be false before ReturnValue is used. Otherwise the error message is
 * shown in a toast.
 */
public class CustomerOverview extends AppCompatActivity{
    ScrollView sv_customer_overview;
    TextView tv_delivery_count, tv_return_count;
    /**
     * Trip customers as last parsed by GetTripCustomerDetail. It is public static, so other
     * classes can reach it through the class name without an instance. filter searches it, and
     * SaveTripCustomerDetail copies it into the local customer-wise table.
     */
    public static ArrayList<TripDetailCustomerwiseModel> customer_list;
    /**
     * Collects one entry per geo row in App_GetCustomerForTrip. It is created once in onCreate and
     * only appended to after that.
     */
    ArrayList<CustomerGeoDataModel> customer_list_cust=null;
    CustomerReviewList adapter;
    RelativeLayout btn_Exist_customer,bt_new_Customer,bt_Load_Qty,bt_warehouse;
    LinearLayout ll_cust_over_page;
    Button btn_cancel_trip, btn_confirm_load_trip;
    TextView tv_route_name, tv_driver_name, tv_vehicle_name;
    RelativeLayout bt_logout, bt_order;
    RelativeLayout bt_complete_trip;
    /**
     * A single handle field shared by all helper methods. Each helper assigns it from its own
     * handler before running SQL. getTripCustomerdetail reads it without reassigning it, so it
     * relies on the value left by SaveTripCustomerDetail just before it.
     */
    SQLiteDatabase sqLiteDatabase;
    EditText et_search_order_list;
    /**
     * Public static, like customer_list, so the bound list view can be reached through the class
     * name.
     */
    public static ListView lv_customer;
    /**
     * Order lines returned by GetAppFinalizeTripOrderDetail. saveTripOrderdetail writes them to
     * the local order-detail table.
     */
    ArrayList<TripOrderModel> Final_Order_list =null;
    /**
     * Rows matching the current search text. filter rebuilds it and binds it in place of the full
     * list.
     */
    ArrayList<TripDetailCustomerwiseModel> search_customer_list = new ArrayList<>();
    LinearLayout ll_main,bt_navy;
    RelativeLayout navi_layout;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    /**
     * Start x of the next zero-length slide animation on the pre-Honeycomb path. It starts at 1.0f
     * and is then set to each applied offset.
     */
    private float lastTranslate = 1.0f;
    /**
     * Shared by every task. GetTripCustomerDetail and CancelTrip create their own dialog, while
     * the confirm chain uses the one created in the confirm click handler and dismisses it at the
     * step where the chain stops.
     */
    ProgressDialog mProgressDialog;
    Customer_Indent_Data_Handler idhandler;
    Customer_Return_Data_Handler rdhandler;
    Trip_header_handler trip_header_handler;
    Geo_Data_Handler gdhandler;
    Save_app_non_trip_Exist_customer_handler tripExistCustomerHandler;
    Exist_customer_article_handler existCustomerArticleHandler;
    Exist_customer_return_handler existCustomerReturnHandler;
    Article_detail_handler article_detail_handler;
    private ArrayList<CustomerIndentDataModel> Indent_Data_list;
    private ArrayList<CustomerReturnDataModel> Return_Data_list;
    /**
     * Public static geo rows. onCreate resets it, and App_GetCustomerForTrip replaces it with the
     * rows it has just stored.
     */
    public static ArrayList<CustomerGeoDataModel> Geo_Data_list = new ArrayList<CustomerGeoDataModel>();
    Save_app_non_trip_new_customer_handler tripNewCustomerHandler;
    New_customer_article_handler new_customer_article_handler;
    Trip_detail_handler trip_detail_handler;
    Trip_Order_Detail_handler trip_order_detail_handler;
    Trip_Detail_Customerwise_handler trip_Detail_Customerwise_handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_overview);
        sv_customer_overview = (ScrollView)findViewById(R.id.sv_customer_overview);
        // The customer list sits inside the outer scroll view, and the listener below decides
        // which of the two handles scrolling.
        lv_customer = (ListView)findViewById(R.id.lv_customer_list);
        sv_customer_overview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // The list only scrolls on its own once the outer scroll view has reached its bottom
                View view = sv_customer_overview.getChildAt(0);

                // Distance between the bottom of the scroll content and the bottom of the visible
                // area. For example, child bottom 2000, view height 800 and scrollY 1200 give 2000
                // - 2000 = 0, meaning the end has been reached.
                int diff = (view.getBottom() - (sv_customer_overview.getHeight() + sv_customer_overview
                        .getScrollY()));

                // Zero or below means the outer view is fully scrolled, so the list is given
                // nested scrolling. Any positive gap turns it off again, leaving the gesture to
                // the outer view.
                if (diff <= 0) {
                    lv_customer.setNestedScrollingEnabled(true);
                }
                else
                {
                    lv_customer.setNestedScrollingEnabled(false);
                }
            }
        });
        // Fresh lists on each creation, so data from an earlier visit does not remain in these
        // fields.
        Geo_Data_list = new ArrayList<CustomerGeoDataModel>();
        customer_list_cust = new ArrayList<>();
        Indent_Data_list = new ArrayList<>();
        tv_route_name = (TextView)findViewById(R.id.tv_route_name);
        tv_driver_name = (TextView)findViewById(R.id.tv_driver_name);
        tv_delivery_count = (TextView)findViewById(R.id.tv_delivery_count);
        tv_return_count = (TextView)findViewById(R.id.tv_return_count);
        btn_confirm_load_trip = (Button)findViewById(R.id.btn_confirm_load_trip);

        tv_vehicle_name = (TextView)findViewById(R.id.tv_vehicle_name);
        btn_cancel_trip = (Button)findViewById(R.id.btn_cancel_trip);
        bt_complete_trip = (RelativeLayout)findViewById(R.id.bt_complete_trip);
        et_search_order_list = (EditText)findViewById(R.id.et_search_order_list);
        customer_list = new ArrayList<>();
        Final_Order_list = new ArrayList<>();
        trip_header_handler = new Trip_header_handler(getApplicationContext());
        bt_warehouse = (RelativeLayout)findViewById(R.id.bt_warehouse);
        gdhandler = new Geo_Data_Handler(getApplicationContext());
        rdhandler = new Customer_Return_Data_Handler(getApplicationContext());
        idhandler = new Customer_Indent_Data_Handler(getApplicationContext());
        tripExistCustomerHandler = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
         existCustomerArticleHandler = new Exist_customer_article_handler(getApplicationContext());
        new_customer_article_handler = new New_customer_article_handler(getApplicationContext());
         existCustomerReturnHandler = new Exist_customer_return_handler(getApplicationContext());
        article_detail_handler = new Article_detail_handler(getApplicationContext());
        tripNewCustomerHandler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
        // Each table is created with "if not exists", so it is present before the add and delete
        // helpers use it, and running onCreate again leaves existing rows untouched.
        sqLiteDatabase = gdhandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_geo_data(id INTEGER PRIMARY KEY AUTOINCREMENT, CM_Customer_ID TEXT, CM_Customer_Name TEXT, GL_Address TEXT, GL_Area TEXT, GL_City TEXT, " +
                "GL_Contact_Email TEXT, GL_Contact_Mobile TEXT, GL_Contact_First_Name  TEXT, GL_Contact_Last_Name TEXT, " +
                "GL_Description TEXT, GL_Zip_Code TEXT, GL_State TEXT, RM_Shop_Description TEXT, RM_Route_Description TEXT, GL_Geo_Location_ID TEXT, RM_Shop_ID TEXT, RM_Route_ID TEXT, CA_Open_Invoice TEXT );");
        // Indent rows keep one article per row (CPIA_Article_ID, name and quantity) next to the
        // indent's schedule flags.
        sqLiteDatabase = idhandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_indent_data(id INTEGER PRIMARY KEY AUTOINCREMENT, CPI_Indent_ID TEXT, CPI_Indent_Title TEXT, CPI_Customer_ID TEXT, CPI_Customer_Code TEXT, " +
                "CPI_Customer_Name TEXT, CPI_From_Date TEXT, CPI_To_Date TEXT, CPI_Business_Type  TEXT, " +
                "CPI_Shop_ID TEXT, CPI_Shop_Description TEXT, CPI_Geo_Location_ID TEXT, CPI_Geo_Location TEXT, CPI_Route_ID TEXT, CPI_Route_Description TEXT, " +
                "CPI_Route_Stop_ID TEXT, CPI_Route_Stop TEXT, CPI_Repetitions TEXT, CPI_Frequency TEXT, " +
                "CPI_Infinite_Future TEXT, CPI_Monday_Delivery TEXT, CPI_Tuesday_Delivery TEXT, CPI_Wednesday_Delivery TEXT, CPI_Thursday_Delivery TEXT, " +
                "CPI_Friday_Delivery TEXT, CPI_Saturday_Delivery TEXT, CPI_Sunday_Delivery TEXT, CPIA_Article_ID TEXT, " +
                "CPIA_Article_Name TEXT, CPIA_Article_Qty TEXT );");
        // Return rows pair an article and its opening quantity with a customer and a geo location
        // id.
        sqLiteDatabase = rdhandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_return_data(id INTEGER PRIMARY KEY AUTOINCREMENT, AM_Article_ID TEXT, AM_Article_Name TEXT, CA_OPENING_QTY TEXT, CUSTOMER_ID TEXT, GEO_LOCATION_ID TEXT );");
        btn_Exist_customer=(RelativeLayout)findViewById(R.id.btn_Exist_customer);
        bt_new_Customer=(RelativeLayout)findViewById(R.id.bt_new_Customer);
        bt_Load_Qty=(RelativeLayout)findViewById(R.id.bt_Load_Qty);
        bt_logout = (RelativeLayout)findViewById(R.id.bt_logout);
        bt_order = (RelativeLayout)findViewById(R.id.bt_order);
        // These drawer entries are hidden on this screen. Their click listeners are still
        // registered below, but the views cannot be tapped while they are GONE.
        bt_Load_Qty.setVisibility(View.GONE);
        bt_warehouse.setVisibility(View.GONE);
        btn_Exist_customer.setVisibility(View.GONE);
        bt_new_Customer.setVisibility(View.GONE);
        bt_order.setVisibility(View.GONE);
        bt_complete_trip.setVisibility(View.GONE);
        ll_cust_over_page = (LinearLayout)findViewById(R.id.ll_cust_over_page);
        // The header labels come from the trip header held by StartCreateTrip. The leading ""
        // turns numbers into text, and a null field prints as "null".
        tv_route_name.setText(""+ StartCreateTrip.tripHeader.TH_Route_Description);
        tv_driver_name.setText(""+ StartCreateTrip.tripHeader.TH_Driver_Last_Name);
        tv_delivery_count.setText(""+ StartCreateTrip.tripHeader.TH_Actual_Orders);
        tv_return_count.setText(""+ StartCreateTrip.tripHeader.TH_Planned_Returns);
        tv_vehicle_name.setText(""+ StartCreateTrip.tripHeader.TH_Vehicle_Description);
        trip_Detail_Customerwise_handler = new Trip_Detail_Customerwise_handler(getApplicationContext());
        trip_detail_handler = new Trip_detail_handler(getApplicationContext());
        trip_order_detail_handler = new Trip_Order_Detail_handler(getApplicationContext());
        ll_main=(LinearLayout)findViewById(R.id.ll_main);
        bt_navy = (LinearLayout)findViewById(R.id.bt_navy);
        navi_layout=(RelativeLayout)findViewById(R.id.navi_layout);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Slides the main content alongside the drawer instead of letting the drawer cover it.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,R.string.navigation_drawer_close){
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View view, float slideOffset){
                // Offset in pixels. For example, a 300 px drawer at slideOffset 0.5 moves ll_main
                // by 150 px, and a fully open drawer (1.0) moves it by the full width.
                float moveFactor = (navi_layout.getWidth() * slideOffset);
                // setTranslationX exists from Honeycomb on. Older devices get the same shift
                // through an animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                }
                else
                {
                    // A zero-duration animation from the previous offset to the new one, with
                    // fillAfter, leaves the view at the new position. lastTranslate is then
                    // updated so the next frame starts from there.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);
                    lastTranslate = moveFactor;
                }
            }
        };
        // syncState aligns the toggle's indicator with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The custom menu button opens the drawer from the start edge.
        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Warehouse summary screen. The button is hidden in onCreate, so this runs only if it is
        // made visible.
        bt_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CustomerOverview.this,WarehouseSummary.class);
                startActivity(i);

            }
        });
        // Opens the saved new-customer details. This button is also hidden in onCreate.
        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CustomerOverview.this, NewCustomersSavedDetails.class);
                startActivity(i);
            }
        });
        // Opens the saved existing-customer details, behind a button hidden in onCreate.
        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CustomerOverview.this, ExistCustomersSavedDetails.class);
                startActivity(i);
            }
        });
        // Opens LoadQuantity, behind a button hidden in onCreate.
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CustomerOverview.this, LoadQuantity.class);
                startActivity(i);
            }
        });
        // Opens OrderList, behind a button hidden in onCreate.
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CustomerOverview.this, OrderList.class);
                startActivity(i);                }
        });
        // Opens CompleteTrip, behind a button hidden in onCreate.
        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CustomerOverview.this, CompleteTrip.class);
                startActivity(i);
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed first, and the logout dialog is posted 250 ms later so it
                // opens after the drawer has started to close.
                drawer.closeDrawers();
                Handler mHandler = new Handler();
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);
            }
        });
        et_search_order_list.addTextChangedListener(new TextWatcher()
        {
            // Whenever the data gets changed while editing this method will be called

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // A new list is assigned before filter clears and refills it. The adapter
                // currently bound keeps its own list, so clearing does not empty the rows it is
                // showing mid-update.
                search_customer_list = new ArrayList<>();
                filter(et_search_order_list.getText().toString());
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Asks for confirmation first. Only "Ok" starts CancelTrip, and "Cancel" just lets the
        // dialog close.
        btn_cancel_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerOverview.this);
                builder.setMessage(R.string.cancel_trip);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new CancelTrip().execute();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        btn_confirm_load_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is not dismissed here. It stays up through ConfirmTrip and the tasks
                // it chains, and one of them dismisses it where the chain ends.
                mProgressDialog = new ProgressDialog(CustomerOverview.this);
                mProgressDialog.setMessage("Please wait...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
                // The old local customer rows are removed before customer_list is inserted, so
                // confirming twice does not leave duplicate rows.
                deleteTripCoustomerDetail();
                SaveTripCustomerDetail();
                // ConfirmTrip runs after the local save, because GetAppFinalizeTripOrderDetail
                // later updates ORDER_STATUS on these saved rows by TDC_ID.
                new ConfirmTrip().execute();

            }
        });
        // Returning false hides the keyboard on touch without consuming the event, so normal touch
        // handling continues.
        ll_cust_over_page.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard(v);

                return false;
            }
        });

        // Same behaviour for the list: the keyboard closes when the user touches a row, and
        // scrolling and clicks still work.
        lv_customer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard(v);

                return false;
            }
        });
        // Starts the first network load of the trip's customers as soon as the screen is built.
        new GetTripCustomerDetail().execute();
    }

    /**
     * Clears the local trip order-detail table before saveTripOrderdetail inserts the new lines.
     */
    private void deleteOrderTripDetail()
    {
        sqLiteDatabase =trip_order_detail_handler.getWritableDatabase();
        trip_order_detail_handler.deletequery(sqLiteDatabase);
    }
    /**
     * Clears the local customer-wise trip table through its handler's deletequery.
     */
    private void deleteTripCoustomerDetail()
    {
        sqLiteDatabase =trip_Detail_Customerwise_handler.getWritableDatabase();
        trip_Detail_Customerwise_handler.deletequery(sqLiteDatabase);
    }
    /**
     * Inserts each customer_list entry into the customer-wise table through
     * trip_Detail_Customerwise_handler. The writable handle is the one taken from
     * trip_detail_handler.
     */
    private void SaveTripCustomerDetail() {
        TripDetailCustomerwiseModel trip_detail_temp = new TripDetailCustomerwiseModel();
       sqLiteDatabase = trip_detail_handler.getWritableDatabase();
        for (int i =0; i<customer_list.size();i++)
        {
            trip_detail_temp = new TripDetailCustomerwiseModel();
            // The stored row is the customer_list element itself, so the object created on the
            // line above is replaced before use.
            trip_detail_temp = customer_list.get(i);
            trip_Detail_Customerwise_handler.addinnformation(trip_detail_temp,sqLiteDatabase);
        }
        // Runs while sqLiteDatabase still holds the handle used for the inserts.
        getTripCustomerdetail();
        trip_detail_handler.close();
    }
    /**
     * Walks each stored customer-wise row and reads its TDC_Customer_Name column, using whatever
     * handle sqLiteDatabase currently holds, then closes trip_detail_handler.
     */
    public void getTripCustomerdetail()
    {

        Cursor cursor = trip_Detail_Customerwise_handler.getinformation(sqLiteDatabase);
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(cursor.getColumnIndex("TDC_Customer_Name"));
            } while (cursor.moveToNext());
        }
        trip_detail_handler.close();
    }


    /**
     * Runs on the main thread from GetAppFinalizeTripOrderDetail.onPostExecute. The old order rows
     * are cleared, every line in Final_Order_list is inserted, and only then does the next step of
     * the confirm chain start.
     */
    public void saveTripOrderdetail() {

        deleteOrderTripDetail();
        TripOrderModel trip_temp_order = new TripOrderModel();
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        for (int i =0; i<Final_Order_list.size();i++)
        {
            trip_temp_order = new TripOrderModel();
            trip_temp_order = Final_Order_list.get(i);
            trip_order_detail_handler.addinnformation(trip_temp_order,sqLiteDatabase);
        }
        trip_order_detail_handler.close();
        // Geo, indent and return data are fetched only after the order lines are stored locally.
        new App_GetCustomerForTrip().execute();
    }


    /**
     * Custom two-button dialog built from the logout layout. button1 confirms and button2 only
     * closes the dialog.
     */
    private void LogoutDialog()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.logout, null);
        final android.support.v7.app.AlertDialog logoutdialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        logoutdialog.setView(dialogView);
        Button btnYes = (Button) dialogView.findViewById(R.id.button1);
        Button btnNo = (Button) dialogView.findViewById(R.id.button2);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                logoutdialog.dismiss();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CustomerOverview.this);
                SharedPreferences.Editor edit = pref.edit();
                // Sets LoginScreenShown to "No" with commit, which writes synchronously before the
                // activity finishes.
                edit.putString("LoginScreenShown", "No");
                edit.commit();
                finish();
                // Local tables are dropped through GenFunction before phone verification starts,
                // so the next login begins without this trip's rows.
                GenFunction.DropTables(getApplicationContext());
                Intent intent = new Intent(CustomerOverview.this,PhoneVerification.class);
                startActivity(intent);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();

    }

    /**
     * Case-insensitive search over customer_list. Empty text restores all rows, and any other text
     * keeps a row when the mobile, address, name or customer id contains it.
     */
    public void filter(String filter_text)
    {
        String charText = filter_text;
        // Both the query and each field are lowercased with the default locale, so "RAM" and "ram"
        // match the same rows.
        charText = charText.toLowerCase(Locale.getDefault());
        search_customer_list.clear();
        if(charText.length() == 0)
        {
            search_customer_list.addAll(customer_list);
        }
        else
        {
            for ( TripDetailCustomerwiseModel wp : customer_list)
            {
                // The id is matched as text, so for example the query "12" keeps a customer with
                // TDC_Customer_ID 4123, because "4123" contains "12".
                if (wp.GL_Contact_Mobile.toLowerCase(Locale.getDefault()).contains(charText) || wp.TDC_Address.toLowerCase(Locale.getDefault()).contains(charText)|| wp.TDC_Customer_Name.toLowerCase(Locale.getDefault()).contains(charText)|| (""+wp.TDC_Customer_ID).contains(charText))
                {
                    search_customer_list.add(wp);
                }
            }
        }
        // A new adapter is bound on every change, and GenFunction.setListViewHeightBasedOnItems is
        // called after each rebind, as the initial load does.
        adapter = new CustomerReviewList(this,search_customer_list);
        lv_customer.setAdapter(adapter);
        GenFunction.setListViewHeightBasedOnItems(lv_customer);
    }


    /**
     * Inserts one geo row through gdhandler. It does not close the handler; App_GetCustomerForTrip
     * closes it after its loop.
     */
    public void addGeoData (CustomerGeoDataModel data)
    {
        sqLiteDatabase = gdhandler.getWritableDatabase();
        gdhandler.addinnformation(data,sqLiteDatabase);
    }

    /**
     * Inserts one indent row. idhandler is closed by the caller once all rows are added.
     */
    public void addIndentData (CustomerIndentDataModel data)
    {
        sqLiteDatabase = idhandler.getWritableDatabase();
        idhandler.addinnformation(data,sqLiteDatabase);
    }

    /**
     * Inserts one return row. rdhandler is closed by the caller after the loop.
     */
    public void addReturnData (CustomerReturnDataModel data)
    {
        sqLiteDatabase = rdhandler.getWritableDatabase();
        rdhandler.addinnformation(data,sqLiteDatabase);
    }

    /**
     * Empties the saved existing-customer table and its article and return tables.
     * App_GetCustomerForTrip calls this once the new trip data is stored.
     */
    public  void deleteSaveExistData()
    {
        sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
        tripExistCustomerHandler.deletequery(sqLiteDatabase);
        sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
        existCustomerArticleHandler.deletequery(sqLiteDatabase);
        sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
        existCustomerReturnHandler.deletequery(sqLiteDatabase);
    }

    /**
     * Empties the saved new-customer table through its handler's deletequery.
     */
    public  void deletetripNewCustomerHandler()
    {
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        tripNewCustomerHandler.deletequery(sqLiteDatabase);


    }


    /**
     * Empties the new-customer article table through its handler's deletequery.
     */
    public  void delete_new_customer_article_handler()
    {
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        new_customer_article_handler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears the article detail table through its handler's deletequery.
     */
    private void deleteArticleDetail()
    {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        article_detail_handler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears the geo table. It runs on the background thread of App_GetCustomerForTrip before the
     * request is sent.
     */
    public  void deleteGeoData()
    {
        sqLiteDatabase = gdhandler.getWritableDatabase();
        gdhandler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears the return table before fresh return rows are stored.
     */
    public void deleteReturnData()
    {
        sqLiteDatabase = rdhandler.getWritableDatabase();
        rdhandler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears the indent table before fresh indent rows are stored.
     */
    public void deleteIndentData()
    {
        sqLiteDatabase = idhandler.getWritableDatabase();
        idhandler.deletequery(sqLiteDatabase);
    }


    /**
     * Sets ORDER_STATUS on the stored customer-wise row whose TDC_ID matches. The callers pass "U"
     * or "D", and a TDC_ID with no stored row updates nothing.
     */
    private void updatestatus(String status,int tdc_id)
    {
        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();
        // The status text is placed inside quotes in the SQL, and the id is appended as a plain
        // number.
        String upQuery = "UPDATE Trip_detail_customerwise SET ORDER_STATUS = '"+status+"' WHERE TDC_ID = "+tdc_id;
        sqLiteDatabase.execSQL(upQuery);
    }

    /**
     * Closes the soft keyboard for the window the given view belongs to. HIDE_NOT_ALWAYS leaves a
     * keyboard that was opened explicitly by the user.
     */
    protected void hideKeyboard(View view)
    {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends the trip id to the cancel service. A true ReturnValue restarts the flow at
     * StartCreateTrip, and anything else shows the error text.
     */
    class CancelTrip extends AsyncTask<String, Void, Void>
    {
        JSONObject jsonObject ;
        Url.CancelTrip url = new Url.CancelTrip();
        public SoapCall cs;
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        /**
         * The namespace is fixed here, while the address, operation and action come from
         * Url.CancelTrip. All four are passed to SoapCall with the JSON body.
         */
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError ;
        Boolean isException;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(CustomerOverview.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject headerobject = new JSONObject();
                // The request body is a JSON object holding only TH_ID, sent as a string.
                headerobject.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(headerobject.toString(),SOAP_ADDRESS,WSDL_TARGET_NAMESPACE,OPERATION_NAME,SOAP_ACTION);
                String ServerResponse = cs.Call();
                jsonObject = new JSONObject(ServerResponse);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // ErrorMessage holds the text "null" on success, because org.json's getString
                // returns "null" for a JSON null value.
                isError = jsonObject.getString("ErrorMessage");
                isException = jsonObject.getBoolean("IsExceptionOccured");
                if("null".equals(isError) && !isException) {
                    Boolean returnValue = jsonObject.getBoolean("ReturnValue");
                    if (returnValue)
                    {
                        Toast.makeText(CustomerOverview.this, "Trip Cancel Successfully", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(CustomerOverview.this, StartCreateTrip.class);
                        // NEW_TASK together with CLEAR_TASK removes this screen and everything
                        // under it, so Back cannot return to the cancelled trip.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), isError,Toast.LENGTH_LONG).show();
                    }
                }
                else
                    Toast.makeText(getApplicationContext(), isError,Toast.LENGTH_LONG).show();
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            finally {
                // The dialog is dismissed on every outcome, whether the reply succeeds, reports an
                // error or fails to parse.
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * First step of the confirm chain. It sends the trip id, shop id and trip date, and on a true
     * ReturnValue it starts GetAppFinalizeTripOrderDetail.
     */
    class ConfirmTrip extends AsyncTask<String, Void, Void>
    {
        JSONObject jsonObject ;
        Url.ConfirmTrip url = new Url.ConfirmTrip();
        public SoapCall cs;
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError ;
        Boolean returnValue;
        Boolean isException;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject headerobject = new JSONObject();
                headerobject.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                headerobject.put("TH_Shop_ID", StartCreateTrip.tripHeader.TH_Shop_ID);
                headerobject.put("TH_Trip_Date", StartCreateTrip.tripHeader.TH_Trip_Date);
                cs = new SoapCall(headerobject.toString(),SOAP_ADDRESS,WSDL_TARGET_NAMESPACE,OPERATION_NAME,SOAP_ACTION);
                String ServerResponse = cs.Call();
                jsonObject = new JSONObject(ServerResponse);
            }
            catch (JSONException e) {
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
                if("null".equals(isError) && !isException) {
                    returnValue = jsonObject.getBoolean("ReturnValue");
                    // Only a true ReturnValue moves the chain on and keeps the dialog up. A false
                    // value or a failed check shows the error and dismisses the dialog.
                    if(returnValue)
                    {
                        new GetAppFinalizeTripOrderDetail().execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), isError,Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), isError,Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                }
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Second step. It downloads the trip's order lines, marks the stored customer rows by reason,
     * and hands the lines to saveTripOrderdetail.
     */
    class GetAppFinalizeTripOrderDetail extends AsyncTask<String, Void, Void>
    {
        JSONObject jsonObject ;
        JSONArray returnValue;
        Url.GetAppFinalizeTripOrderDetail url = new Url.GetAppFinalizeTripOrderDetail();
        public SoapCall cs;
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError ;
        Boolean isException;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject headerobject = new JSONObject();
                // The trip header id is sent under the key TDC_Trip_Header_ID here, not TH_ID.
                headerobject.put("TDC_Trip_Header_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(headerobject.toString(),SOAP_ADDRESS,WSDL_TARGET_NAMESPACE,OPERATION_NAME,SOAP_ACTION);
                String ServerResponse = cs.Call();
                jsonObject = new JSONObject(ServerResponse);
            }
            catch (JSONException e) {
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
                if("null".equals(isError) && !isException) {
                    // ReturnValue is read as text and parsed again as a JSON array.
                    returnValue=new JSONArray(jsonObject.getString("ReturnValue"));
                    // An empty array ends the chain here with a toast: nothing is saved and no
                    // later step runs.
                    if(returnValue.length() <=0)
                    {
                        Toast.makeText(getApplicationContext(), "No Final Trip order Detail",Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                    else
                    {
                        // A fresh list, so lines from an earlier confirm attempt are not kept.
                        Final_Order_list = new ArrayList<>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject obj = returnValue.getJSONObject(i);
                            TripOrderModel trip_order = new TripOrderModel();
                            trip_order.TD_Trip_Detail_ID = obj.getInt("TD_Trip_Detail_ID");
                            trip_order.TDC_ID = obj.getInt("TDC_ID");
                            trip_order.TDC_Trip_Header_ID = obj.getInt("TDC_Trip_Header_ID");
                            trip_order.TDC_Customer_ID = obj.getInt("TDC_Customer_ID");
                            trip_order.TDC_Customer_Name = obj.getString("TDC_Customer_Name");
                            trip_order.TD_Business_Type = obj.getString("TD_Business_Type");
                            trip_order.TD_Shop_ID = obj.getInt("TD_Shop_ID");
                            trip_order.TD_Date = obj.getString("TD_Date");
                            trip_order.TD_Article_ID = obj.getInt("TD_Article_ID");
                            trip_order.TD_Article_Code = obj.getString("TD_Article_Code");
                            trip_order.TD_Article_Name = obj.getString("TD_Article_Name");
                            trip_order.TD_Article_Description = obj.getString("TD_Article_Description");
                            trip_order.TD_Article_Short_Text = obj.getString("TD_Article_Short_Text");
                            trip_order.TD_Actual_Delivered_Qty = obj.getInt("TD_Actual_Delivered_Qty");
                            trip_order.TD_Actual_Return_Qty = obj.getInt("TD_Actual_Return_Qty");
                            trip_order.TD_Article_Qty = obj.getInt("TD_Article_Qty");
                            trip_order.TD_Actual_Order_Qty = obj.getInt("TD_Actual_Order_Qty");

                            trip_order.TD_Planned_Delivery_Qty = obj.getInt("TD_Planned_Delivery_Qty");
                            trip_order.TD_Delivered_Cost_Free = obj.getInt("TD_Delivered_Cost_Free");
                            trip_order.TD_Planned_Return_Qty = obj.getInt("TD_Planned_Return_Qty");
                            trip_order.TD_Trip_Completed = obj.getString("TD_Trip_Completed");
                            trip_order.TD_CPIDD_Frequency = obj.getInt("TD_CPIDD_Frequency");
                            trip_order.TD_Schedule_Shift_Request = obj.getString("TD_Schedule_Shift_Request");
                            trip_order.TD_Schedule_Shifted = obj.getString("TD_Schedule_Shifted");
                            trip_order.TDC_Geo_Location_ID = obj.getInt("TDC_Geo_Location_ID");
                            trip_order.TDC_Geo_Location = obj.getString("TDC_Geo_Location");
                            trip_order.Defective = obj.getInt("Defective");
                            trip_order.Lost = obj.getInt("Lost");
                            trip_order.CostFree = obj.getInt("CostFree");
                            trip_order.CollectedAmount = obj.getInt("CollectedAmount");
                            trip_order.PayModeId = obj.getInt("PayModeId");
                            trip_order.PayMode = obj.getString("PayMode");
                            trip_order.RefNum = obj.getString("RefNum");
                            trip_order.RefDate = obj.getString("RefDate");
                            trip_order.IsReturnable = obj.getString("IsReturnable");
                            trip_order.IsDeliverable = obj.getString("IsDeliverable");
                            trip_order.TDC_PAYMENT_COLLECTION = obj.getInt("TDC_PAYMENT_COLLECTION");
                            trip_order.TDC_PAYMENT_MODE_ID = obj.getInt("TDC_PAYMENT_MODE_ID");
                            trip_order.TDC_PAYMENT_MODE = obj.getString("TDC_PAYMENT_MODE");
                            trip_order.TDC_PAYMENT_REF = obj.getString("TDC_PAYMENT_REF");
                            trip_order.TDC_PAYMENT_DATE = obj.getString("TDC_PAYMENT_DATE");
                            trip_order.TRD_DEFECTIVE_Qty = obj.getInt("TRD_DEFECTIVE_Qty");
                            trip_order.TRD_LOST_QTY = obj.getInt("TRD_LOST_QTY");
                            trip_order.ReceiptId = obj.getInt("ReceiptId");
                            trip_order.CreatedBy = obj.getInt("CreatedBy");
                            trip_order.Excess_Return = obj.getInt("Excess_Return");
                            // The reply key is lower-case Reason_id, while the model field is
                            // Reason_ID.
                            trip_order.Reason_ID = obj.getInt("Reason_id");
                            trip_order.APP_LAST_UPDATE_DATE = obj.getString("APP_LAST_UPDATE_DATE");
                            trip_order.TDC_Latitude = obj.getString("TDC_Latitude");
                            trip_order.TDC_Longitude = obj.getString("TDC_Longitude");
                            trip_order.App_remark = obj.getString("App_remark");
                            trip_order.App_field1 = obj.getString("TDC_App_field1");
                            trip_order.App_field2 = obj.getString("TDC_App_field2");

                            // A positive reason id marks the customer row "U", and -1 marks it
                            // "D". For example, Reason_ID 3 gives "U", -1 gives "D", and 0 or -2
                            // leaves the "A" written by GetTripCustomerDetail.
                            if (trip_order.Reason_ID > 0)
                            {
                                updatestatus("U",trip_order.TDC_ID);
                            }
                            if (trip_order.Reason_ID == -1)
                            {
                                updatestatus("D",trip_order.TDC_ID);
                            }
                            Final_Order_list.add(trip_order);
                        }
                        // Called only after every line has been parsed. A JSONException partway
                        // through skips saving and dismisses the dialog in the catch block.
                        saveTripOrderdetail();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), isError,Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                }
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Loads the trip's customers by TH_ID, builds customer_list from the reply and binds it to
     * lv_customer.
     */
    class GetTripCustomerDetail extends AsyncTask<String, Void, Void>
    {
        JSONObject jsonObject;
        JSONArray returnValue;
        Url.GetTripCustomerDetail url = new Url.GetTripCustomerDetail();
        public SoapCall cs;
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(CustomerOverview.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject headerobject = new JSONObject();
                headerobject.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(headerobject.toString(),SOAP_ADDRESS,WSDL_TARGET_NAMESPACE,OPERATION_NAME,SOAP_ACTION);
                String ServerResponse = cs.Call();
                jsonObject = new JSONObject(ServerResponse);
            }
            catch (JSONException e) {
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
                if("null".equals(isError) && !isException) {

                    // ReturnValue is read as text and parsed again as a JSON array of customer
                    // rows.
                    returnValue=new JSONArray(jsonObject.getString("ReturnValue"));
                    // Replaces customer_list, so the search and the local save both work on the
                    // rows from this reply.
                    customer_list = new ArrayList<>();
                    for (int i = 0; i < returnValue.length(); i++) {
                        JSONObject obj = returnValue.getJSONObject(i);
                        TripDetailCustomerwiseModel trip_detail_customer = new TripDetailCustomerwiseModel();
                        trip_detail_customer.TDC_Sequence = obj.getInt("TDC_Sequence");
                        trip_detail_customer.TDC_ID = obj.getInt("TDC_ID");
                        trip_detail_customer.TDC_Trip_Header_ID = obj.getInt("TDC_Trip_Header_ID");
                        trip_detail_customer.TH_Trip_Number = obj.getString("TH_Trip_Number");
                        trip_detail_customer.TDC_Route_ID = obj.getInt("TDC_Route_ID");
                        trip_detail_customer.TDC_Route_Description = obj.getString("TDC_Route_Description");
                        trip_detail_customer.TDC_Customer_ID = obj.getInt("TDC_Customer_ID");
                        trip_detail_customer.TDC_Customer_Code = obj.getString("TDC_Customer_Code");
                        trip_detail_customer.TDC_Customer_Name = obj.getString("TDC_Customer_Name");
                        trip_detail_customer.TDC_Address = obj.getString("TDC_Address");
                        trip_detail_customer.TDC_Area = obj.getString("TDC_Area");
                        trip_detail_customer.TDC_Actual_Order_Qty = obj.getInt("TDC_Actual_Order_Qty");
                        trip_detail_customer.TDC_Article_Qty = obj.getInt("TDC_Article_Qty");
                        trip_detail_customer.TDC_Actual_Delivered_Qty = obj.getInt("TDC_Actual_Delivered_Qty");
                        trip_detail_customer.TDC_Planned_Delivery_Qty = obj.getInt("TDC_Planned_Delivery_Qty");
                        trip_detail_customer.TDC_Delivered_Cost_Free = obj.getInt("TDC_Delivered_Cost_Free");
                        trip_detail_customer.TDC_Actual_Return_Qty = obj.getInt("TDC_Actual_Return_Qty");
                        trip_detail_customer.TDC_Planned_Return_Qty = obj.getInt("TDC_Planned_Return_Qty");
                        trip_detail_customer.TDC_Defective_Returned = obj.getInt("TDC_Defective_Returned");
                        trip_detail_customer.GL_Contact_Mobile = obj.getString("GL_Contact_Mobile");
                        trip_detail_customer.TD_CPIDD_Indent_ID = obj.getString("TD_CPIDD_Indent_ID");
                        trip_detail_customer.NEW_CUST_TRIP = obj.getString("NEW_CUST_TRIP");
                        trip_detail_customer.CA_Open_Invoice =obj.getString("CA_Open_Invoice");
                        trip_detail_customer.TD_CPIDD_Frequency = obj.getString("TD_CPIDD_Frequency");
                        trip_detail_customer.IS_Sequence_Change = obj.getString("IS_Sequence_Change");
                        trip_detail_customer.IS_Quantity_Change = obj.getString("IS_Quantity_Change");
                        trip_detail_customer.IS_Trip_Change = obj.getString("IS_Trip_Change");
                        trip_detail_customer.IS_reconcile = obj.getString("IS_reconcile");
                        trip_detail_customer.Default_Flag = obj.getString("Default_Flag");
                        trip_detail_customer.GeoLocationId = obj.getString("GeoLocationId");
                        trip_detail_customer.CM_Delete_Flag = obj.getString("CM_Delete_Flag");
                        trip_detail_customer.IS_reconcile = obj.getString("IS_reconcile");
                        // ORDER_STATUS and Is_Sync are set locally, not read from the reply. Every
                        // row starts as "A" and "N", and GetAppFinalizeTripOrderDetail later
                        // changes the status of the stored copy.
                        trip_detail_customer.ORDER_STATUS = "A";
                        trip_detail_customer.Is_Sync = "N";

                        customer_list.add(trip_detail_customer);

                    }
                    // The full list is bound first. Later search edits swap in filtered lists
                    // through filter.
                    adapter = new CustomerReviewList(CustomerOverview.this,customer_list);
                    lv_customer.setAdapter(adapter);
                    GenFunction.setListViewHeightBasedOnItems(lv_customer);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), isError,Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            finally {
                // Dismissed whatever the outcome, so a failed load does not leave the screen
                // blocked.
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * Last step of the confirm chain. It replaces the local geo, indent and return data, clears
     * the saved customer tables, marks the trip CONFIRMED and opens WarehouseSelection.
     */
    class App_GetCustomerForTrip extends AsyncTask<String, Void, Void>
    {
        JSONObject jsonObject,returnValue ;
        JSONArray returnData,indentData,geoData;
        Url.App_GetCustomerForTrip url = new Url.App_GetCustomerForTrip();
        public SoapCall cs;
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError ;
        Boolean isException;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // These deletes run on the background thread before the request is sent, so the
                // three tables are empty even when the reply later fails.
                deleteGeoData();
                deleteIndentData();
                deleteReturnData();
                JSONObject headerobject = new JSONObject();
                // The request carries the route, shop and trip ids from the trip header.
                headerobject.put("TH_Route_ID", StartCreateTrip.tripHeader.TH_Route_ID);
                headerobject.put("TH_Shop_ID", StartCreateTrip.tripHeader.TH_Shop_ID);
                headerobject.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(headerobject.toString(),SOAP_ADDRESS,WSDL_TARGET_NAMESPACE,OPERATION_NAME,SOAP_ACTION);
                String ServerResponse = cs.Call();
                jsonObject = new JSONObject(ServerResponse);
            }
            catch (JSONException e) {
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
                if("null".equals(isError) && !isException) {



                    // ReturnValue is an object whose ReturnData, IndentData and GeoData entries
                    // are each held as text and parsed into arrays.
                    returnValue = new JSONObject(jsonObject.getString("ReturnValue"));
                    returnData = new JSONArray(returnValue.getString("ReturnData"));
                    indentData = new JSONArray(returnValue.getString("IndentData"));
                    geoData = new JSONArray(returnValue.getString("GeoData"));
                    // Each parsed row is both inserted into its table and kept in a list, so the
                    // database and the lists hold the same rows.
                    Return_Data_list = new ArrayList<CustomerReturnDataModel>();
                    for (int i = 0; i < returnData.length(); i++) {
                        JSONObject obj = returnData.getJSONObject(i);
                        CustomerReturnDataModel return_data_model = new CustomerReturnDataModel();
                        return_data_model.AM_Article_ID = obj.getInt("AM_Article_ID");
                        return_data_model.AM_Article_Name =obj.getString("AM_Article_Name");
                        return_data_model.CA_OPENING_QTY =obj.getInt("CA_OPENING_QTY");
                        return_data_model.CUSTOMER_ID =obj.getInt("CUSTOMER_ID");
                        return_data_model.GEO_LOCATION_ID =obj.getInt("GEO_LOCATION_ID");
                        addReturnData(return_data_model);
                        Return_Data_list.add(return_data_model);
                    }
                    // Each handler is closed once its loop finishes, not after every insert.
                    rdhandler.close();
                    Indent_Data_list = new ArrayList<CustomerIndentDataModel>();
                    for (int i = 0; i < indentData.length(); i++) {
                        JSONObject obj = indentData.getJSONObject(i);
                        CustomerIndentDataModel indent_data_model = new CustomerIndentDataModel();
                        indent_data_model.CPI_Indent_ID = obj.getInt("CPI_Indent_ID");
                        indent_data_model.CPI_Indent_Title =obj.getString("CPI_Indent_Title");
                        indent_data_model.CPI_Customer_ID =obj.getInt("CPI_Customer_ID");
                        indent_data_model.CPI_Customer_Code =obj.getString("CPI_Customer_Code");
                        indent_data_model.CPI_Customer_Name =obj.getString("CPI_Customer_Name");
                        indent_data_model.CPI_From_Date =obj.getString("CPI_From_Date");
                        indent_data_model.CPI_To_Date =obj.getString("CPI_To_Date");
                        indent_data_model.CPI_Business_Type =obj.getString("CPI_Business_Type");
                        indent_data_model.CPI_Shop_ID =obj.getInt("CPI_Shop_ID");
                        indent_data_model.CPI_Shop_Description =obj.getString("CPI_Shop_Description");
                        indent_data_model.CPI_Geo_Location_ID =obj.getInt("CPI_Geo_Location_ID");
                        indent_data_model.CPI_Geo_Location =obj.getString("CPI_Geo_Location");
                        indent_data_model.CPI_Route_ID =obj.getInt("CPI_Route_ID");
                        indent_data_model.CPI_Route_Description =obj.getString("CPI_Route_Description");
                        indent_data_model.CPI_Route_Stop_ID =obj.getInt("CPI_Route_Stop_ID");
                        indent_data_model.CPI_Route_Stop =obj.getString("CPI_Route_Stop");
                        // The schedule flags and the weekday columns arrive as JSON booleans and
                        // are read as booleans.
                        indent_data_model.CPI_Repetitions =obj.getBoolean("CPI_Repetitions");
                        indent_data_model.CPI_Frequency =obj.getBoolean("CPI_Frequency");
                        indent_data_model.CPI_Infinite_Future =obj.getBoolean("CPI_Infinite_Future");
                        indent_data_model.CPI_Monday_Delivery =obj.getBoolean("CPI_Monday_Delivery");
                        indent_data_model.CPI_Tuesday_Delivery =obj.getBoolean("CPI_Tuesday_Delivery");
                        indent_data_model.CPI_Wednesday_Delivery =obj.getBoolean("CPI_Wednesday_Delivery");
                        indent_data_model.CPI_Thursday_Delivery =obj.getBoolean("CPI_Thursday_Delivery");
                        indent_data_model.CPI_Friday_Delivery =obj.getBoolean("CPI_Friday_Delivery");
                        indent_data_model.CPI_Saturday_Delivery =obj.getBoolean("CPI_Saturday_Delivery");
                        indent_data_model.CPI_Sunday_Delivery =obj.getBoolean("CPI_Sunday_Delivery");
                        indent_data_model.CPIA_Article_ID =obj.getInt("CPIA_Article_ID");
                        indent_data_model.CPIA_Article_Name =obj.getString("CPIA_Article_Name");
                        indent_data_model.CPIA_Article_Qty =obj.getInt("CPIA_Article_Qty");
                        addIndentData(indent_data_model);
                        Indent_Data_list.add(indent_data_model);
                    }
                    idhandler.close();
                    Geo_Data_list = new ArrayList<CustomerGeoDataModel>();
                    for (int i = 0; i < geoData.length(); i++) {
                        JSONObject obj = geoData.getJSONObject(i);
                        CustomerGeoDataModel geo_data_model = new CustomerGeoDataModel();
                        geo_data_model.CM_Customer_ID = obj.getInt("CM_Customer_ID");
                        geo_data_model.CM_Customer_Name =obj.getString("CM_Customer_Name");
                        geo_data_model.GL_Address =obj.getString("GL_Address");
                        geo_data_model.GL_Area =obj.getString("GL_Area");
                        geo_data_model.GL_City =obj.getString("GL_City");
                        geo_data_model.GL_Contact_Email =obj.getString("GL_Contact_Email");
                        geo_data_model.GL_Contact_Mobile =obj.getString("GL_Contact_Mobile");
                        geo_data_model.GL_Contact_First_Name =obj.getString("GL_Contact_First_Name");
                        geo_data_model.GL_Contact_Last_Name =obj.getString("GL_Contact_Last_Name");
                        geo_data_model.GL_Description =obj.getString("GL_Description");
                        geo_data_model.GL_Zip_Code =obj.getString("GL_Zip_Code");
                        geo_data_model.GL_State =obj.getString("GL_State");
                        geo_data_model.RM_Shop_Description =obj.getString("RM_Shop_Description");
                        geo_data_model.RM_Route_Description =obj.getString("RM_Route_Description");
                        geo_data_model.GL_Geo_Location_ID =obj.getInt("GL_Geo_Location_ID");
                        geo_data_model.RM_Shop_ID =obj.getInt("RM_Shop_ID");
                        geo_data_model.RM_Route_ID =obj.getInt("RM_Route_ID");
                        geo_data_model.CA_Open_Invoice =obj.getInt("CA_Open_Invoice");
                        addGeoData(geo_data_model);
                        Geo_Data_list.add(geo_data_model);
                        // customer_list_cust is also appended to here, without being cleared
                        // first.
                        customer_list_cust.add(geo_data_model);
                    }
                    gdhandler.close();
                    // The saved existing-customer, new-customer and new-customer article tables
                    // are cleared only after the new data has been stored, so a failed reply
                    // leaves them as they were.
                    deleteSaveExistData();
                    deletetripNewCustomerHandler();
                    delete_new_customer_article_handler();
                    // The in-memory header and the local table are both set to CONFIRMED, so other
                    // screens reading either one see the same status.
                    StartCreateTrip.isLoadfinal = false;
                    StartCreateTrip.tripHeader.TH_Trip_Status ="CONFIRMED";
                    sqLiteDatabase = trip_header_handler.getWritableDatabase();
                    // The UPDATE has no WHERE clause, so every row of Trip_header gets the
                    // CONFIRMED status.
                    String upQuery2 = "UPDATE Trip_header SET TH_Trip_Status = 'CONFIRMED'";
                    sqLiteDatabase.execSQL(upQuery2);
                    trip_header_handler.close();
                    Intent i = new Intent(CustomerOverview.this, WarehouseSelection.class);
                    // NEW_TASK with CLEAR_TASK removes this screen from the back stack once the
                    // trip is confirmed.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }else
                    Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            finally {
               // This is where the dialog shown by the confirm click is finally dismissed on the
               // success path, as well as when this step fails.
               mProgressDialog.dismiss();
            }
        }
    }
}
