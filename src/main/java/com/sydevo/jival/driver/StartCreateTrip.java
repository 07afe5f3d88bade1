/*
 * Runs the driver's trip home screen. On launch it creates every local SQLite table it uses. When
 * online it then asks the server for the driver's current trip; offline it reads the saved
 * Trip_header row instead. It shows route, trip number, date and start time, with buttons chosen
 * by TH_Trip_Status. A newly seen trip starts a chain of AsyncTasks, each begun from the previous
 * onPostExecute, that replaces local rows in a fixed order; the chain shares one ProgressDialog
 * field that its last step or any failure dismisses. Static fields carry downloaded state to other
 * screens.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Barcode_handler;
import com.sydevo.jival.driver.Db_helper.Country_handler;
import com.sydevo.jival.driver.Db_helper.Customer_Indent_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Customer_Return_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Customer_type_handler;
import com.sydevo.jival.driver.Db_helper.Entity_type_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_return_handler;
import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.Db_helper.New_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Payment_detail_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_Exist_customer_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_new_customer_handler;
import com.sydevo.jival.driver.Db_helper.State_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Return_handler;
import com.sydevo.jival.driver.Db_helper.Trip_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_header_handler;
import com.sydevo.jival.driver.Db_helper.Undelivered_reason_handler;
import com.sydevo.jival.driver.adapter.CustomerGeoDataList;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.CountryModel;
import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;
import com.sydevo.jival.driver.dataModel.CustomerGeoDataModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;
import com.sydevo.jival.driver.dataModel.CustomerTypeAndEntityModel;
import com.sydevo.jival.driver.dataModel.PaymentModel;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripExistCustomerModel;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripNewCustomerModel;
import com.sydevo.jival.driver.dataModel.StateModel;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripHeaderModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.dataModel.UndeliveredReasonModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, helpers and downloaded lists are fields rather than locals so that the inner AsyncTask
 * classes and the save methods they call can reach them without parameters; most methods below
 * read or reassign these fields instead of returning values.
 */
public class StartCreateTrip extends AppCompatActivity {

    /**
     * Menu entries inside the navigation drawer; CheckIsTripAvailable and getTripHeader switch
     * their visibility according to whether a trip exists and whether its status is CONFIRMED.
     */
    RelativeLayout navi_layout, bt_warehouse, btn_Exist_customer, bt_new_Customer, bt_Load_Qty, bt_complete_trip, bt_order, bt_logout;
    LinearLayout Trip_detail_section, bt_navy, ll_main;
    TextView tv_route_name, tv_trip_num, tv_trip_date, tv_trip_time;
    /**
     * Of these three, every branch in CheckIsTripAvailable and getTripHeader that sets them leaves
     * just one visible: create when the server has no trip, start for an unconfirmed trip,
     * continue for a confirmed one.
     */
    Button btn_start_trip, btn_create_trip, btn_continue_trip;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    /**
     * One dialog reference shared by the whole download chain; whichever step shows a new dialog
     * overwrites this field, and later steps dismiss the dialog it currently points to, not
     * necessarily the one a button opened.
     */
    ProgressDialog mProgressDialog;
    Trip_detail_handler trip_detail_handler;
    Customer_Indent_Data_Handler idhandler;
    Customer_Return_Data_Handler rdhandler;
    CustomerGeoDataList geoAdapter;
    Geo_Data_Handler gdhandler;
    Save_app_non_trip_Exist_customer_handler tripExistCustomerHandler;
    /**
     * Header of the trip on screen, filled either from the server response or from the stored
     * Trip_header row; being public static, it is reachable from other classes without an instance
     * of this screen and is replaced by CheckIsTripAvailable on each successful response.
     */
    public static TripHeaderModel tripHeader;
    Trip_header_handler trip_header_handler;
    /**
     * Start X of the zero-length TranslateAnimation used on devices below Honeycomb; it holds the
     * previous slide offset so each new animation starts where the last one ended.
     */
    private float lastTranslate = 1.0f;
    private ArrayList<CustomerReturnDataModel> Return_Data_list;
    private ArrayList<CustomerIndentDataModel> Indent_Data_list;
    /**
     * Customers of the trip's route and shop, rebuilt from GeoData on each App_GetCustomerForTrip
     * success and readable by other classes through the static field.
     */
    public static ArrayList<CustomerGeoDataModel> Geo_Data_list;
    /**
     * Stays null until a finalize response with at least one row arrives; an empty later response
     * leaves the previous list in place, and saveTripOrderdetail then saves whatever the list
     * still holds.
     */
    ArrayList<TripOrderModel> Final_Order_list = null;
    /**
     * Per-article load rows from GetLoadCounts; like Final_Order_list it is only replaced when the
     * server returns a non-empty array, so SaveArticleDetail may save an earlier list.
     */
    ArrayList<ArticleModel> Article_Load = null;
    ArrayList<CustomerTypeAndEntityModel> entityTypeList = null, customerTypeList = null;
    ArrayList<CountryModel> countryList = null;
    ArrayList<StateModel> stateList = null;
    /**
     * Created once in onCreate and then only appended to by App_GetCustomerForTrip, so repeated
     * downloads in the same instance add the same geo rows again.
     */
    ArrayList<CustomerGeoDataModel> customer_list_cust = null;
    /**
     * Payment modes from GetPaymentModes; null until a non-empty response, and savePaymentDetail
     * treats null as no rows.
     */
    ArrayList<PaymentModel> Payment_List = null;
    ArrayList<SaveAppNonTripExistCustomerModel> Exist_Cust_List = null;
    ArrayList<SaveAppNonTripNewCustomerModel> New_Cust_List = null;

    /**
     * Set by GetLoadCounts from LOAD_OPTION_ID and reset to false by App_GetCustomerForTrip before
     * load counts are requested; static, so other classes read it without an instance.
     */
    public static Boolean isLoadfinal = false;
    ArrayList<CustomerArticleAndReturnModel> Exist_Article_list = null, Exist_Return_list = null;
    /**
     * Static twins of the instance helpers below, assigned in onCreate, so the static
     * getnewandExistarticlecountarticlewise can query without an activity reference.
     */
    static New_customer_article_handler mnew_customer_article_handler;
    static Exist_customer_article_handler mexistCustomerArticleHandler;

    Customer_type_handler cthandler;
    Entity_type_handler ethandler;
    Country_handler countryHandler;
    State_handler stateHandler;
    Save_app_non_trip_new_customer_handler tripNewCustomerHandler;
    New_customer_article_handler new_customer_article_handler;
    Exist_customer_article_handler existCustomerArticleHandler;
    Exist_customer_return_handler existCustomerReturnHandler;
    Trip_Detail_Customerwise_handler trip_Detail_Customerwise_handler;
    Trip_Return_handler trip_return_handler;
    Trip_Order_Detail_handler trip_order_detail_handler;
    Article_detail_handler article_detail_handler;
    Payment_detail_handler payment_detail_handler;
    Undelivered_reason_handler undelivered_reason_handler;
    Barcode_handler barcode_handler;
    /**
     * Snapshot of the header already saved locally, refreshed by checkTripHeader;
     * CheckIsTripAvailable compares its TH_ID with the server's to decide whether to replace local
     * data.
     */
    TripHeaderModel prevTripHeader;

    /**
     * Database handle used only by the static article count method, kept apart from the instance
     * field below.
     */
    static SQLiteDatabase msqLiteDatabase;
    /**
     * Handle reassigned by nearly every method just before use; getTripHeader, checkTripHeader and
     * getArticleLoad read it as left by the last assignment, which works because the helpers share
     * one database file.
     */
    SQLiteDatabase sqLiteDatabase;
    public static List<ArticleModel> Article_list;
    /**
     * Customer stops of the trip, replaced as a whole by GetTripCustomerDetail and then written to
     * Trip_detail_customerwise.
     */
    public static ArrayList<TripDetailCustomerwiseModel> customer_list;
    public static String EmployeeId;


    /**
     * This sums column 1 of every row the existing-customer and new-customer article handlers
     * return for articleid. Example: existing-customer rows of 2 and 3 plus a new-customer row of
     * 4 give 9. The static handlers are assigned only in onCreate, so this must not be called
     * before an instance of this screen has been created. Each cursor and handler is closed after
     * its read.
     */
    public static int getnewandExistarticlecountarticlewise(int articleid) {
        // Starts at zero, so an article with no rows in either table returns 0.
        int newandExistArticleTotalQty = 0;
        // Both reads go through the static msqLiteDatabase field; the first helper is closed
        // before the second one is opened.
        msqLiteDatabase = mexistCustomerArticleHandler.getWritableDatabase();
        Cursor cursor =mexistCustomerArticleHandler.GetProductwiseCount(msqLiteDatabase, articleid);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 of every row is added, not just the first row, so several matching rows
                // all count toward the total.
                newandExistArticleTotalQty +=cursor.getInt(1);
            } while (cursor.moveToNext());

        }
        cursor.close();
        mexistCustomerArticleHandler.close();

        // The new-customer rows are added on top of the total already built from the
        // existing-customer rows.
        msqLiteDatabase = mnew_customer_article_handler.getWritableDatabase();
        Cursor newcustomercursor =mnew_customer_article_handler.GetProductwiseCount(msqLiteDatabase, articleid);
        if (newcustomercursor.moveToFirst()) {
            do {

                newandExistArticleTotalQty +=newcustomercursor.getInt(1);
            } while (newcustomercursor.moveToNext());


        }
        newcustomercursor.close();
        mnew_customer_article_handler.close();
        return newandExistArticleTotalQty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.start_create_trip);

        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
        // The saved-customer entries stay hidden until a CONFIRMED trip is shown by getTripHeader
        // or CheckIsTripAvailable.
        btn_Exist_customer.setVisibility(View.GONE);
        bt_new_Customer.setVisibility(View.GONE);

        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);

        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);

        tv_route_name = (TextView) findViewById(R.id.tv_route_name);
        tv_trip_num = (TextView) findViewById(R.id.tv_trip_num);
        tv_trip_date = (TextView) findViewById(R.id.tv_trip_date);
        tv_trip_time = (TextView) findViewById(R.id.tv_trip_time);

        btn_start_trip = (Button) findViewById(R.id.btn_start_trip);
        btn_create_trip = (Button) findViewById(R.id.btn_create_trip);
        btn_continue_trip = (Button) findViewById(R.id.btn_continue_trip);
        // Continue stays hidden until a confirmed trip is found; the start and create buttons keep
        // the visibility the layout gives them until then.
        btn_continue_trip.setVisibility(View.GONE);
        Trip_detail_section = (LinearLayout) findViewById(R.id.Trip_detail_section);

        // The static lists get fresh empty instances each time this screen is created, so a list
        // reference taken by another class before this point keeps the old contents.
        Article_list = new ArrayList<ArticleModel>();
        customer_list = new ArrayList<TripDetailCustomerwiseModel>();
        customer_list_cust = new ArrayList<>();

        // The static helpers are assigned here; getnewandExistarticlecountarticlewise depends on
        // this line having run at least once.
        mexistCustomerArticleHandler = new Exist_customer_article_handler(getApplicationContext());
        mnew_customer_article_handler = new New_customer_article_handler(getApplicationContext());
        this.gdhandler = new Geo_Data_Handler(getApplicationContext());
        this.rdhandler = new Customer_Return_Data_Handler(getApplicationContext());
        this.idhandler = new Customer_Indent_Data_Handler(getApplicationContext());
        this.tripExistCustomerHandler = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
        // Each CREATE TABLE below uses IF NOT EXISTS, so running onCreate again keeps existing
        // rows and only adds missing tables; a changed column list has no effect on a table that
        // already exists.
        sqLiteDatabase = gdhandler.getWritableDatabase();

        // query geo table
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_geo_data(id INTEGER PRIMARY KEY AUTOINCREMENT, CM_Customer_ID TEXT, CM_Customer_Name TEXT, GL_Address TEXT, GL_Area TEXT, GL_City TEXT, GL_Contact_Email TEXT, GL_Contact_Mobile TEXT, GL_Contact_First_Name  TEXT, GL_Contact_Last_Name TEXT, GL_Description TEXT, GL_Zip_Code TEXT, GL_State TEXT, RM_Shop_Description TEXT, RM_Route_Description TEXT, GL_Geo_Location_ID TEXT, RM_Shop_ID TEXT, RM_Route_ID TEXT, CA_Open_Invoice TEXT );");

        // query indent table
        sqLiteDatabase = idhandler.getWritableDatabase();
        // One row per indent and article pair, since the CPIA article columns sit in the same row
        // as the indent header fields.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_indent_data(id INTEGER PRIMARY KEY AUTOINCREMENT, CPI_Indent_ID TEXT, CPI_Indent_Title TEXT, CPI_Customer_ID TEXT, CPI_Customer_Code TEXT, CPI_Customer_Name TEXT, CPI_From_Date TEXT, CPI_To_Date TEXT, CPI_Business_Type  TEXT, CPI_Shop_ID TEXT, CPI_Shop_Description TEXT, CPI_Geo_Location_ID TEXT, CPI_Geo_Location TEXT, CPI_Route_ID TEXT, CPI_Route_Description TEXT, CPI_Route_Stop_ID TEXT, CPI_Route_Stop TEXT, CPI_Repetitions TEXT, CPI_Frequency TEXT, CPI_Infinite_Future TEXT, CPI_Monday_Delivery TEXT, CPI_Tuesday_Delivery TEXT, CPI_Wednesday_Delivery TEXT, CPI_Thursday_Delivery TEXT, CPI_Friday_Delivery TEXT, CPI_Saturday_Delivery TEXT, CPI_Sunday_Delivery TEXT, CPIA_Article_ID TEXT, CPIA_Article_Name TEXT, CPIA_Article_Qty TEXT );");

        // query return table
        sqLiteDatabase = rdhandler.getWritableDatabase();
        // Opening quantity per article, customer and geo location, filled from the ReturnData
        // array of App_GetCustomerForTrip.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_return_data(id INTEGER PRIMARY KEY AUTOINCREMENT, AM_Article_ID TEXT, AM_Article_Name TEXT, CA_OPENING_QTY TEXT, CUSTOMER_ID TEXT, GEO_LOCATION_ID TEXT );");

        // create table exist customer
        existCustomerArticleHandler = new Exist_customer_article_handler(getApplicationContext());
        sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
        // Article lines for saved existing-customer visits; NEW_TDC_ID links each line to its row
        // in Save_app_non_trip_exist_customer.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Exist_customer_article (id INTEGER PRIMARY KEY AUTOINCREMENT, NEW_TDC_ID TEXT, APP_REF_ID TEXT, Article_id TEXT, Qty TEXT);");


        existCustomerReturnHandler = new Exist_customer_return_handler(getApplicationContext());
        sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
        // Return lines for the same visits, linked by NEW_TDC_ID in the same way as the article
        // lines.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Exist_customer_return(id INTEGER PRIMARY KEY AUTOINCREMENT, NEW_TDC_ID TEXT, APP_REF_ID TEXT, Article_id TEXT, Qty TEXT);");
        // These helpers' own onCreate never runs, since the shared database file already exists.
        sqLiteDatabase.execSQL(Barcode_handler.CREATE_QUERY);
        // Uses the helpers' own schema strings, so these tables exist whichever helper first
        // opened the shared file.
        sqLiteDatabase.execSQL(Trip_detail_handler.CREATE_QUERY);
        sqLiteDatabase.execSQL(Trip_Return_handler.CREATE_QUERY);

        // navigation drawer
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The two string resources describe the open and close actions for accessibility; the
        // anonymous subclass adds a slide effect on the main content.
        toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // The content shifts by the drawer's width times the slide fraction; a 300 px
                // drawer half open gives 300 * 0.5 = 150 px.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // setTranslationX exists from Honeycomb on; older devices take the animation
                // branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    // A zero-duration animation from the last offset to the new one with fillAfter
                    // keeps the view at the new position after each slide event.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };

        // Registers the toggle so onDrawerSlide receives offsets; syncState then aligns the toggle
        // with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        bt_navy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the drawer from the start edge, which is left in left-to-right layouts and
                // right in right-to-left ones.
                drawer.openDrawer(Gravity.START);
            }
        });

        bt_complete_trip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Opens the trip completion screen; no connectivity check is made here.
                Intent intent = new Intent(StartCreateTrip.this, CompleteTrip.class);
                startActivity(intent);
            }
        });

        bt_warehouse.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // The warehouse summary needs the network, so it opens only when
                // checkInternetConenction reports a connected or connecting radio.
                if (checkInternetConenction()) {
                    Intent intent = new Intent(StartCreateTrip.this, WarehouseSummary.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(StartCreateTrip.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();

                }

            }
        });

        bt_new_Customer.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Lists the new customers saved during non-trip visits; the entry is visible only
                // for a confirmed trip.
                Intent intent = new Intent(StartCreateTrip.this, NewCustomersSavedDetails.class);
                startActivity(intent);


            }
        });

        btn_Exist_customer.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Lists the existing-customer visits saved outside the trip plan; visible only for
                // a confirmed trip.
                Intent intent = new Intent(StartCreateTrip.this, ExistCustomersSavedDetails.class);
                startActivity(intent);


            }
        });

        bt_Load_Qty.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Opens the load quantity screen for the current trip.
                Intent intent = new Intent(StartCreateTrip.this, LoadQuantity.class);
                startActivity(intent);

            }
        });

        bt_Load_Qty.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(StartCreateTrip.this, LoadQuantity.class);
                startActivity(intent);
            }
        });
        bt_order.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0) {
                // Opens the order list for the trip's customers.
                Intent intent = new Intent(StartCreateTrip.this, OrderList.class);
                startActivity(intent);
            }
        });
        bt_complete_trip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(StartCreateTrip.this, CompleteTrip.class);
                startActivity(intent);
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0) {
                // The drawer closes first and the logout dialog opens 250 ms later through a
                // Handler on the main thread, after the closing animation has started.
                drawer.closeDrawers();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);


            }
        });

        // Trip helpers are created before Trip_header is made and read, because checkTripHeader
        // below needs trip_header_handler.
        this.trip_header_handler = new Trip_header_handler(getApplicationContext());
        this.trip_detail_handler = new Trip_detail_handler(getApplicationContext());
        this.trip_Detail_Customerwise_handler = new Trip_Detail_Customerwise_handler(getApplicationContext());
        this.trip_return_handler = new Trip_Return_handler(getApplicationContext());
        this.trip_order_detail_handler = new Trip_Order_Detail_handler(getApplicationContext());
        this.article_detail_handler = new Article_detail_handler(getApplicationContext());
        this.payment_detail_handler = new Payment_detail_handler(getApplicationContext());
        this.undelivered_reason_handler = new Undelivered_reason_handler(getApplicationContext());
        this.barcode_handler = new Barcode_handler(getApplicationContext());
        // An empty header is in place before any read, so code using tripHeader before a response
        // or stored row arrives sees default field values.
        tripHeader = new TripHeaderModel();
        sqLiteDatabase = trip_header_handler.getWritableDatabase();
        // Trip_header must exist before checkTripHeader queries it on the next line.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Trip_header(id INTEGER PRIMARY KEY AUTOINCREMENT, TH_ID TEXT, TH_Trip_Number TEXT, TH_Trip_Date TEXT , TH_Business_Type TEXT, TH_Shop_ID TEXT, TH_Shop_Description TEXT , TH_Route_ID TEXT, TH_Route_Description TEXT, TH_Route_Start_Time TEXT , TH_Route_End_Time TEXT, TH_Number_Of_Articles TEXT, TH_Actual_Orders TEXT , TH_Planned_Returns TEXT, TH_Vehicle_ID TEXT, TH_Vehicle_Description TEXT , TH_Capacity_Value TEXT, TH_Driver_Employee_ID TEXT, TH_Driver_Last_Name TEXT , TH_Parent_Trip_ID TEXT, TH_Parent_Trip_Number TEXT, TH_Child_Trip_Numbers TEXT , TH_Trip_Status TEXT, TH_Trip_Completed TEXT, TH_Active_Flag TEXT , TH_Manual_Count_Entered TEXT, TH_Manual_Count TEXT, TH_Is_Loaded TEXT , TH_RouteIDs TEXT, TH_Trip_DateFormat TEXT, CPI_Customer_Name TEXT, TD_Address TEXT, TD_Area TEXT, CPI_Deliver_To_Registered_Address TEXT, CPI_First_Name TEXT, CPI_Last_Name TEXT, CPI_Phone TEXT, CPI_Address TEXT, Created_by TEXT, Indent_IDs TEXT, overWrite TEXT, TH_Actual_Returns TEXT, TH_Actual_Delivered TEXT, IS_RECONCILED TEXT , CM_ID TEXT, SM_ID TEXT, DM_ID TEXT, PM_ID TEXT, CM_NAME TEXT, SM_NAME TEXT, DM_NAME TEXT, PM_PINCODE TEXT, Latitude TEXT, Longitude TEXT, Trip_Complete_Time TEXT, Is_Completed TEXT, Is_Sync TEXT );");
        // Loads the stored header into prevTripHeader now, before any server response, so there is
        // a baseline for comparison.
        checkTripHeader();

        // customer-wise trip detail table
        sqLiteDatabase = this.trip_Detail_Customerwise_handler.getWritableDatabase();
        // Holds one row per customer stop, written by SaveTripCustomerDetail; ORDER_STATUS here is
        // later changed by updatestatus.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Trip_detail_customerwise(id INTEGER PRIMARY KEY AUTOINCREMENT, TDC_ID TEXT, TDC_Trip_Header_ID TEXT, TH_Trip_Number TEXT, TDC_Sequence TEXT, TDC_Route_ID TEXT, TDC_Route_Description TEXT, TDC_Customer_ID TEXT, TDC_Customer_Code TEXT, TDC_Customer_Name TEXT, GL_Contact_Mobile TEXT, TD_CPIDD_Indent_ID TEXT, CA_Open_Invoice TEXT, TD_CPIDD_Frequency TEXT, ORDER_STATUS TEXT, IS_reconcile TEXT, Default_Flag TEXT, GeoLocationId TEXT, CM_Delete_Flag TEXT, TDC_Address TEXT, TDC_Area TEXT, TDC_Article_Qty TEXT, TDC_Actual_Order_Qty TEXT, TDC_Planned_Delivery_Qty TEXT, TDC_Actual_Delivered_Qty TEXT, TDC_Delivered_Cost_Free TEXT, TDC_Planned_Return_Qty TEXT, TDC_Actual_Return_Qty TEXT, TDC_Defective_Returned TEXT, NEW_CUST_TRIP TEXT, IS_Sequence_Change TEXT, IS_Quantity_Change TEXT, Longitude TEXT, Latitude TEXT, Is_Sync TEXT, IS_Trip_Change TEXT );");

        // trip order detail table
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        // Holds one row per customer and article order line from the finalize response, including
        // payment and return fields.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Trip_order_detail(id INTEGER PRIMARY KEY AUTOINCREMENT, TD_Trip_Detail_ID Integer , TDC_ID TEXT, TDC_Trip_Header_ID TEXT, TDC_Customer_ID TEXT, TDC_Customer_Name TEXT, TD_Business_Type TEXT, TD_Shop_ID TEXT, TD_Date TEXT, TD_Article_ID TEXT, TD_Article_Code TEXT, TD_Article_Name TEXT, TD_Article_Description TEXT, TD_Article_Short_Text TEXT, TD_Actual_Delivered_Qty TEXT, TD_Actual_Return_Qty TEXT, TD_Article_Qty TEXT, TD_Actual_Order_Qty TEXT, TD_Planned_Delivery_Qty TEXT, TD_Delivered_Cost_Free TEXT, TD_Planned_Return_Qty TEXT, TD_Defective_Returned TEXT, TD_Trip_Completed TEXT, TD_CPIDD_Frequency TEXT, TD_Schedule_Shift_Request TEXT, TD_Schedule_Shifted TEXT, TDC_Geo_Location_ID TEXT, TDC_Geo_Location TEXT, Defective TEXT, Lost TEXT, CostFree TEXT, CollectedAmount TEXT, PayModeId TEXT, PayMode TEXT, RefNum TEXT, RefDate TEXT, IsReturnable TEXT, IsDeliverable TEXT, TDC_PAYMENT_COLLECTION TEXT, TDC_PAYMENT_MODE_ID TEXT, TDC_PAYMENT_MODE TEXT, TDC_PAYMENT_REF TEXT, TDC_PAYMENT_DATE TEXT, TRD_DEFECTIVE_Qty TEXT, TRD_LOST_QTY TEXT, ReceiptId TEXT, CreatedBy TEXT, Excess_Return TEXT,APP_LAST_UPDATE_DATE TEXT,TDC_Latitude TEXT,TDC_Longitude TEXT,App_remark TEXT,App_field1 TEXT,App_field2 TEXT,Reason_ID TEXT);");

        // article detail table
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        // One row per article with its load quantity; SaveArticleDetail adds quantities when the
        // same Article_ID arrives twice.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Article_detail(id INTEGER PRIMARY KEY AUTOINCREMENT, ARTICLE_BARCODE_APPLICABLE Integer , Article_ID Integer, ARTICLE_LOAD_QTY Integer, ARTICLE_NAME TEXT );");

        // payment detail table
        sqLiteDatabase = payment_detail_handler.getWritableDatabase();
        // Payment modes list, replaced as a whole by savePaymentDetail.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Payment_detail(id INTEGER PRIMARY KEY AUTOINCREMENT, Payment_id Integer , payment_amount TEXT, Trip_ref_id TEXT, Payment_type TEXT );");

        // undelivered reason table
        undelivered_reason_handler = new Undelivered_reason_handler(getApplicationContext());
        sqLiteDatabase = undelivered_reason_handler.getWritableDatabase();
        // Reasons for undelivered stops, replaced by getMissDeliveryReason only when the server
        // returns at least one reason.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Reason_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT, REASON_ID Integer , REASON_NAME TEXT , Is_Payment TEXT );");

        // for save exist customer records
        tripExistCustomerHandler = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
        sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
        // NEW_TDC_ID is the AUTOINCREMENT key here, and the value addTripExistCustomer returns is
        // stored on the article and return lines as their link.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Save_app_non_trip_exist_customer(NEW_TDC_ID INTEGER PRIMARY KEY AUTOINCREMENT, TH_ID TEXT, CUSTOMER_ID TEXT, INDENT_ID TEXT, GEO_LOCATION_ID TEXT, SHOP_ID TEXT, ROUTE_ID TEXT, SEQUENCE TEXT, SEQUENCE_TYPE TEXT, BUSINESS_TYPE TEXT, Is_Sync TEXT, Latitude TEXT, Longitude TEXT, PAYMENT_COLLECTION TEXT, PAYMENT_MODE_ID TEXT, PAYMENT_MODE TEXT, PAYMENT_REF TEXT, PAYMENT_DATE TEXT, CREATED_BY TEXT );");

        // drop-down list tables
        this.cthandler = new Customer_type_handler(getApplicationContext());
        sqLiteDatabase = cthandler.getWritableDatabase();
        // The customer type, entity type, country and state tables feed drop-down lists and are
        // refilled in the chain started by getMissDeliveryReason.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_type(id INTEGER PRIMARY KEY AUTOINCREMENT, ConfigType TEXT , ConfigId TEXT );");

        this.ethandler = new Entity_type_handler(getApplicationContext());
        sqLiteDatabase = ethandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Entity_type(id INTEGER PRIMARY KEY AUTOINCREMENT, ConfigType TEXT , ConfigId TEXT );");

        this.countryHandler = new Country_handler(getApplicationContext());
        sqLiteDatabase = countryHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Country_names(id INTEGER PRIMARY KEY AUTOINCREMENT, CountryId TEXT , CountryName TEXT );");

        this.stateHandler = new State_handler(getApplicationContext());
        sqLiteDatabase = stateHandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists State_names(id INTEGER PRIMARY KEY AUTOINCREMENT, CountryId TEXT , StateId TEXT , StateName TEXT );");

        // new customer tables
        this.tripNewCustomerHandler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        // New customers recorded during non-trip visits, keyed by NEW_TDC_ID, which
        // New_customer_article rows reference.
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Save_app_non_trip_new_customer(NEW_TDC_ID INTEGER PRIMARY KEY AUTOINCREMENT, TH_ID TEXT, FIRST_CONTACT TEXT, CUSTOMER_ENTITY_TYPE TEXT, CUSTOMER_TYPE TEXT, FIRST_NAME TEXT, LAST_NAME TEXT, CONTACT_PERSON TEXT, CONTACT_NUMBER TEXT, AREA TEXT, ADDRESS TEXT, CITY TEXT, COUNTRY_ID TEXT, STATE_ID TEXT, ZIP_CODE TEXT, Is_Sync TEXT, Latitude TEXT, Longitude TEXT, CREATED_BY TEXT );");

        this.new_customer_article_handler = new New_customer_article_handler(getApplicationContext());
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists New_customer_article(id INTEGER PRIMARY KEY AUTOINCREMENT, NEW_TDC_ID TEXT, APP_REF_ID TEXT, Article_id TEXT, Qty TEXT);");

        btn_create_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The dialog opened here is closed by the end of the GetPaymentModes chain, either
                // by GetFillState or by any step that fails or gets no rows.
                mProgressDialog = new ProgressDialog(StartCreateTrip.this);
                mProgressDialog.setMessage("Please wait...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
                // RouteSelection opens at once; the chain keeps running and writing lookup tables
                // while that screen is in front.
                new GetPaymentModes().execute();
                Intent intent = new Intent(StartCreateTrip.this, RouteSelection.class);

                startActivity(intent);

            }
        });

        findViewById(R.id.btn_geotag).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the customer list used for geotagging.
                startActivity(new Intent(StartCreateTrip.this, GeotagCustomerList.class));
            }
        });

        btn_continue_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Continues a confirmed trip straight at the order list, without starting any
                // download.
                Intent intent = new Intent(StartCreateTrip.this, OrderList.class);

                startActivity(intent);
            }

        });

        btn_start_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same as create trip: the dialog and the GetPaymentModes chain refresh lookup
                // tables while TripOverview opens.
                mProgressDialog = new ProgressDialog(StartCreateTrip.this);
                mProgressDialog.setMessage("Please wait...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
                new GetPaymentModes().execute();
                Intent intent = new Intent(StartCreateTrip.this, TripOverview.class);

                startActivity(intent);

            }
        });

        // Online, the server decides which trip is shown; offline, the last stored header is shown
        // instead.
        if (checkInternetConenction())
        {
            new CheckIsTripAvailable().execute();


        }
        else
        {
            // Reads sqLiteDatabase as last assigned in onCreate, the new-customer article helper's
            // handle, which reaches Trip_header through the shared file.
            getTripHeader();
        }
    }

    /**
     * Runs Trip_header's deletequery; CheckIsTripAvailable calls it just before saveTripHeaderData
     * when the server's trip differs from the stored one.
     */
    private void deleteHeaderdata() {
        sqLiteDatabase = trip_header_handler.getWritableDatabase();
        trip_header_handler.deletequery(sqLiteDatabase);

    }

    private void saveTripHeaderData() {
        // A fresh dialog replaces the reference dismissed just before this call; the download
        // chain that getTripHeader starts dismisses it at its end.
        mProgressDialog = new ProgressDialog(StartCreateTrip.this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        // The header is copied field by field into a new model, so the row is built from the
        // values tripHeader holds at this moment.
        TripHeaderModel tripHeaderModel = new TripHeaderModel();

        // for trip header
        tripHeaderModel.TH_ID = tripHeader.TH_ID;
        tripHeaderModel.TH_Trip_Number = tripHeader.TH_Trip_Number;
        tripHeaderModel.TH_Trip_Date = tripHeader.TH_Trip_Date;
        tripHeaderModel.TH_Business_Type = tripHeader.TH_Business_Type;
        tripHeaderModel.TH_Shop_ID = tripHeader.TH_Shop_ID;
        tripHeaderModel.TH_Shop_Description = tripHeader.TH_Shop_Description;
        tripHeaderModel.TH_Route_ID = tripHeader.TH_Route_ID;
        tripHeaderModel.TH_RouteIDs = tripHeader.TH_RouteIDs;
        tripHeaderModel.TH_Route_Description = tripHeader.TH_Route_Description;
        tripHeaderModel.TH_Route_Start_Time = tripHeader.TH_Route_Start_Time;
        tripHeaderModel.TH_Route_End_Time = tripHeader.TH_Route_End_Time;
        tripHeaderModel.TH_Number_Of_Articles = tripHeader.TH_Number_Of_Articles;
        tripHeaderModel.TH_Actual_Orders = tripHeader.TH_Actual_Orders;
        tripHeaderModel.TH_Planned_Returns = tripHeader.TH_Planned_Returns;
        tripHeaderModel.TH_Vehicle_ID = tripHeader.TH_Vehicle_ID;
        tripHeaderModel.TH_Vehicle_Description = tripHeader.TH_Vehicle_Description;
        tripHeaderModel.TH_Capacity_Value = tripHeader.TH_Capacity_Value;
        tripHeaderModel.TH_Driver_Employee_ID = tripHeader.TH_Driver_Employee_ID;
        tripHeaderModel.TH_Driver_Last_Name = tripHeader.TH_Driver_Last_Name;
        tripHeaderModel.TH_Parent_Trip_ID = tripHeader.TH_Parent_Trip_ID;
        tripHeaderModel.TH_Parent_Trip_Number = tripHeader.TH_Parent_Trip_Number;
        tripHeaderModel.TH_Child_Trip_Numbers = tripHeader.TH_Child_Trip_Numbers;
        tripHeaderModel.TH_Trip_Status = tripHeader.TH_Trip_Status;
        tripHeaderModel.TH_Trip_Completed = tripHeader.TH_Trip_Completed;
        tripHeaderModel.TH_Active_Flag = tripHeader.TH_Active_Flag;
        tripHeaderModel.TH_Manual_Count_Entered = tripHeader.TH_Manual_Count_Entered;
        tripHeaderModel.TH_Manual_Count = tripHeader.TH_Manual_Count;
        tripHeaderModel.TH_Trip_DateFormat = tripHeader.TH_Trip_DateFormat;
        tripHeaderModel.CPI_Customer_Name = tripHeader.CPI_Customer_Name;
        tripHeaderModel.TD_Address = tripHeader.TD_Address;
        tripHeaderModel.TD_Area = tripHeader.TD_Area;
        tripHeaderModel.CPI_Deliver_To_Registered_Address = tripHeader.CPI_Deliver_To_Registered_Address;
        tripHeaderModel.CPI_First_Name = tripHeader.CPI_First_Name;
        tripHeaderModel.CPI_Last_Name = tripHeader.CPI_Last_Name;
        tripHeaderModel.CPI_Phone = tripHeader.CPI_Phone;
        tripHeaderModel.CPI_Address = tripHeader.CPI_Address;
        tripHeaderModel.Created_by = tripHeader.Created_by;
        tripHeaderModel.Indent_IDs = tripHeader.Indent_IDs;
        tripHeaderModel.overWrite = tripHeader.overWrite;
        tripHeaderModel.TH_Actual_Returns = tripHeader.TH_Actual_Returns;
        tripHeaderModel.TH_Actual_Delivered = tripHeader.TH_Actual_Delivered;
        tripHeaderModel.IS_RECONCILED = tripHeader.IS_RECONCILED;
        tripHeaderModel.CM_ID = tripHeader.CM_ID;
        tripHeaderModel.SM_ID = tripHeader.SM_ID;
        tripHeaderModel.DM_ID = tripHeader.DM_ID;
        tripHeaderModel.PM_ID = tripHeader.PM_ID;
        tripHeaderModel.CM_NAME = tripHeader.CM_NAME;
        tripHeaderModel.SM_NAME = tripHeader.SM_NAME;
        tripHeaderModel.DM_NAME = tripHeader.DM_NAME;
        tripHeaderModel.PM_PINCODE = tripHeader.PM_PINCODE;
        tripHeaderModel.Latitude = tripHeader.Latitude;
        tripHeaderModel.Longitude = tripHeader.Longitude;
        tripHeaderModel.Trip_Complete_Time = tripHeader.Trip_Complete_Time;
        tripHeaderModel.Is_Completed = tripHeader.Is_Completed;
        tripHeaderModel.Is_Sync = tripHeader.Is_Sync;

        sqLiteDatabase = trip_header_handler.getWritableDatabase();
        // After the insert, getTripHeader reads the row back, renders it, and when online starts
        // GetTripCustomerDetail, the first step of the chain.
        trip_header_handler.addinnformation(tripHeaderModel, sqLiteDatabase);
        getTripHeader();
        // Closing after getTripHeader matters because getTripHeader reads through the handle
        // obtained just above.
        trip_header_handler.close();
    }


    /**
     * Copies every stored header row into tripHeader and the views; with several rows the last one
     * read wins. When at least one row exists and the device is online, it then starts the
     * customer detail download.
     */
    public void getTripHeader() {
        Cursor cursor = trip_header_handler.getinformation(sqLiteDatabase);
        String cell = "";
        // Counted before the loop so an empty table can be detected after it.
        int rows = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                cell = cursor.getString(1);
                // getInt on these TEXT columns works because SQLite converts numeric text to an
                // integer.
                tripHeader.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));
                tripHeader.TH_Trip_Number = cursor.getString(cursor.getColumnIndex("TH_Trip_Number"));
                tripHeader.TH_Trip_Date = cursor.getString(cursor.getColumnIndex("TH_Trip_Date"));
                tripHeader.TH_Business_Type = cursor.getString(cursor.getColumnIndex("TH_Business_Type"));
                tripHeader.TH_Shop_ID = cursor.getInt(cursor.getColumnIndex("TH_Shop_ID"));
                tripHeader.TH_Shop_Description = cursor.getString(cursor.getColumnIndex("TH_Shop_Description"));
                tripHeader.TH_Route_ID = cursor.getInt(cursor.getColumnIndex("TH_Route_ID"));
                tripHeader.TH_Route_Description = cursor.getString(cursor.getColumnIndex("TH_Route_Description"));
                tripHeader.TH_Route_Start_Time = cursor.getString(cursor.getColumnIndex("TH_Route_Start_Time"));
                tripHeader.TH_Route_End_Time = cursor.getString(cursor.getColumnIndex("TH_Route_End_Time"));
                tripHeader.TH_Number_Of_Articles = cursor.getInt(cursor.getColumnIndex("TH_Number_Of_Articles"));
                tripHeader.TH_Actual_Orders = cursor.getInt(cursor.getColumnIndex("TH_Actual_Orders"));
                tripHeader.TH_Planned_Returns = cursor.getInt(cursor.getColumnIndex("TH_Planned_Returns"));
                tripHeader.TH_Vehicle_ID = cursor.getInt(cursor.getColumnIndex("TH_Vehicle_ID"));
                tripHeader.TH_Vehicle_Description = cursor.getString(cursor.getColumnIndex("TH_Vehicle_Description"));
                tripHeader.TH_Capacity_Value = cursor.getInt(cursor.getColumnIndex("TH_Capacity_Value"));
                tripHeader.TH_Driver_Employee_ID = cursor.getInt(cursor.getColumnIndex("TH_Driver_Employee_ID"));
                tripHeader.TH_Driver_Last_Name = cursor.getString(cursor.getColumnIndex("TH_Driver_Last_Name"));
                tripHeader.TH_Parent_Trip_ID = cursor.getInt(cursor.getColumnIndex("TH_Parent_Trip_ID"));
                tripHeader.TH_Parent_Trip_Number = cursor.getString(cursor.getColumnIndex("TH_Parent_Trip_Number"));
                tripHeader.TH_Child_Trip_Numbers = cursor.getString(cursor.getColumnIndex("TH_Child_Trip_Numbers"));
                tripHeader.TH_Trip_Status = cursor.getString(cursor.getColumnIndex("TH_Trip_Status"));
                // Boolean.valueOf yields true only for the text true in any letter case; null or
                // any other text gives false.
                tripHeader.TH_Trip_Completed = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("TH_Trip_Completed")));
                tripHeader.TH_Active_Flag = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("TH_Active_Flag")));
                tripHeader.TH_Manual_Count_Entered = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("TH_Manual_Count_Entered")));
                tripHeader.TH_Manual_Count = cursor.getInt(cursor.getColumnIndex("TH_Manual_Count"));
                tripHeader.TH_RouteIDs = cursor.getString(cursor.getColumnIndex("TH_RouteIDs"));
                tripHeader.TH_Trip_DateFormat = cursor.getString(cursor.getColumnIndex("TH_Trip_DateFormat"));
                tripHeader.CPI_Customer_Name = cursor.getString(cursor.getColumnIndex("CPI_Customer_Name"));
                tripHeader.TD_Address = cursor.getString(cursor.getColumnIndex("TD_Address"));
                tripHeader.TD_Area = cursor.getString(cursor.getColumnIndex("TD_Area"));
                tripHeader.CPI_Deliver_To_Registered_Address = cursor.getString(cursor.getColumnIndex("CPI_Deliver_To_Registered_Address"));
                tripHeader.CPI_First_Name = cursor.getString(cursor.getColumnIndex("CPI_First_Name"));
                tripHeader.CPI_Last_Name = cursor.getString(cursor.getColumnIndex("CPI_Last_Name"));
                tripHeader.CPI_Phone = cursor.getString(cursor.getColumnIndex("CPI_Phone"));
                tripHeader.CPI_Address = cursor.getString(cursor.getColumnIndex("CPI_Address"));
                tripHeader.Created_by = cursor.getString(cursor.getColumnIndex("Created_by"));
                tripHeader.Indent_IDs = cursor.getString(cursor.getColumnIndex("Indent_IDs"));
                tripHeader.overWrite = cursor.getString(cursor.getColumnIndex("overWrite"));
                tripHeader.TH_Actual_Returns = cursor.getInt(cursor.getColumnIndex("TH_Actual_Returns"));
                tripHeader.TH_Actual_Delivered = cursor.getInt(cursor.getColumnIndex("TH_Actual_Delivered"));
                tripHeader.IS_RECONCILED = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("IS_RECONCILED")));
                // parseInt needs digits in these columns; rows saved by saveTripHeaderData carry
                // the server's integers as text.
                tripHeader.CM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("CM_ID")));
                tripHeader.SM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("SM_ID")));
                tripHeader.DM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DM_ID")));
                tripHeader.PM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("PM_ID")));
                tripHeader.CM_NAME = cursor.getString(cursor.getColumnIndex("CM_NAME"));
                tripHeader.SM_NAME = cursor.getString(cursor.getColumnIndex("SM_NAME"));
                tripHeader.DM_NAME = cursor.getString(cursor.getColumnIndex("DM_NAME"));
                tripHeader.PM_PINCODE = cursor.getString(cursor.getColumnIndex("PM_PINCODE"));
                // Rows built by CheckIsTripAvailable store 0.0 here, so the stored text parses
                // back to 0.0.
                tripHeader.Latitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
                tripHeader.Longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
                tripHeader.Trip_Complete_Time = cursor.getString(cursor.getColumnIndex("Trip_Complete_Time"));
                tripHeader.Is_Completed = cursor.getString(cursor.getColumnIndex("Is_Completed"));
                tripHeader.Is_Sync = cursor.getString(cursor.getColumnIndex("Is_Sync"));

                // show header data in layout fields
                tv_route_name.setText(tripHeader.TH_Route_Description);
                tv_trip_num.setText(tripHeader.TH_Trip_Number);
                String string = tripHeader.TH_Trip_Date;
                // The date's first space-separated part is split on slashes, the first field picks
                // the month name and the second is put first: a first field of 03 and a second of
                // 15 give 15-Mar- followed by the third field.
                String[] s = string.split(" ", 5);
                String[] date_change = s[0].split("/", 5);
                String[] monthname = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                String finaldate = date_change[1] + "-" + monthname[Integer.parseInt(date_change[0]) - 1] + "-" + date_change[2];
                String old_date = string;
                String finaold_date = old_date.substring(3, 5) + "-" + monthname[Integer.parseInt(old_date.substring(0, 2)) - 1] + "-" + old_date.substring(6, 10);
                tv_trip_date.setText(finaldate);
                String starttime = tripHeader.TH_Route_Start_Time;

                // Hours over 12 lose 12 and get PM, others get AM; a start of 14:30 becomes
                // 02:30PM and 09:05 becomes 09:05AM.
                int hours = Integer.parseInt(starttime.substring(0, 2));
                String finalstime = "";
                if (hours > 12) {
                    finalstime = "" + ((hours - 12) < 10 ? "0" : "") + (hours - 12) + "" + starttime.substring(2, 5) + "PM";

                } else {
                    finalstime = "" + ((hours < 10 ? "0" : "")) + (hours) + "" + starttime.substring(2, 5) + "AM";

                }
                tv_trip_time.setText(finalstime);
                tv_trip_time.setText(tripHeader.TH_Route_Start_Time);

                // a confirmed trip shows the trip actions
                if (tripHeader.TH_Trip_Status.equals("CONFIRMED")) {
                    btn_start_trip.setVisibility(View.GONE);
                    btn_create_trip.setVisibility(View.GONE);
                    btn_continue_trip.setVisibility(View.VISIBLE);
                    bt_warehouse.setVisibility(View.VISIBLE);
                    bt_order.setVisibility(View.VISIBLE);
                    btn_Exist_customer.setVisibility(View.VISIBLE);
                    bt_new_Customer.setVisibility(View.VISIBLE);
                    Trip_detail_section.setVisibility(View.VISIBLE);
                } else {
                    btn_start_trip.setVisibility(View.VISIBLE);
                    btn_create_trip.setVisibility(View.GONE);
                    btn_continue_trip.setVisibility(View.GONE);
                    bt_warehouse.setVisibility(View.GONE);
                    bt_order.setVisibility(View.GONE);
                    btn_Exist_customer.setVisibility(View.GONE);
                    bt_new_Customer.setVisibility(View.GONE);
                    Trip_detail_section.setVisibility(View.VISIBLE);
                }


            } while (cursor.moveToNext());
            // Runs once after the loop, only when at least one row was found.
            if (checkInternetConenction()) {
                new GetTripCustomerDetail().execute();
            }
        }
        // No stored header means nothing to show, so the no-internet screen opens; onCreate
        // reaches this when offline before any trip was saved.
        if (rows == 0) {
            showNetworkAlert();
        }
        // The helper closes whether or not rows were found.
        trip_header_handler.close();
    }



    /**
     * Clears Trip_order_detail through its helper before saveTripOrderdetail writes the new lines.
     */
    private void deleteOrderTripDetail() {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        trip_order_detail_handler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears Trip_detail_customerwise before SaveTripCustomerDetail writes the new stops.
     */
    private void deleteTripCoustomerDetail() {
        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();
        trip_Detail_Customerwise_handler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears Article_detail; SaveArticleDetail and the no-load branches of GetLoadCounts call it.
     */
    private void deleteArticleDetail() {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        article_detail_handler.deletequery(sqLiteDatabase);

    }

    /**
     * Clears Payment_detail ahead of the fresh payment modes.
     */
    private void deletePaymentDetail() {
        sqLiteDatabase = payment_detail_handler.getWritableDatabase();
        payment_detail_handler.deletequery(sqLiteDatabase);
    }


    /**
     * CONNECTING counts as online, so a request can start before the link is fully up. Every other
     * combination of states returns false.
     */
    private boolean checkInternetConenction()
    {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED)
        {

            // if connected with internet

            return true;

        }
        else if (
                mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                        wifi != null && wifi.getState() == android.net.NetworkInfo.State.DISCONNECTED)
        {

            // Reached when either radio reports DISCONNECTED and neither is connected or
            // connecting.
            return false;
        }
        // Any other state, such as SUSPENDED or UNKNOWN, or both radios missing, also counts as
        // offline.
        return false;
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public void showNetworkAlert() {
        // Shown when offline with no stored trip header, so there is nothing to display.
        Intent i = new Intent(this, NoInternet.class);
        startActivity(i);
    }
    /**
     * Replaces the payment modes, closes the helper and starts the undelivery reason download,
     * which continues the chain.
     */
    private void savePaymentDetail() {
        // save to local db
        deletePaymentDetail();
        sqLiteDatabase = payment_detail_handler.getWritableDatabase();

        // The null check sits in the loop condition, so a null list runs zero times and leaves the
        // table empty after the delete.
        for (int i = 0; Payment_List != null && i < Payment_List.size(); i++) {
            PaymentModel paymentModel = new PaymentModel();
            paymentModel = Payment_List.get(i);
            payment_detail_handler.addinnformation(paymentModel, sqLiteDatabase);
        }
        payment_detail_handler.close();

        // get reason for Undelivery from server
        new getMissDeliveryReason().execute();

    }

    /**
     * Writes customer_list into Trip_detail_customerwise and then requests the finalized order
     * lines; the order matters, because that response updates ORDER_STATUS on the rows written
     * here.
     */
    private void SaveTripCustomerDetail() {

        // deleting old record for trip_detail_customerwise
        deleteTripCoustomerDetail();

        TripDetailCustomerwiseModel tripDetailCustomerwiseModel = new TripDetailCustomerwiseModel();

        // open table in write mode
        sqLiteDatabase = trip_detail_handler.getWritableDatabase();

        // customer_list is never null here, since onCreate and GetTripCustomerDetail both assign a
        // list before this is called.
        for (int i = 0; i < customer_list.size(); i++) {

            tripDetailCustomerwiseModel = new TripDetailCustomerwiseModel();
            tripDetailCustomerwiseModel = customer_list.get(i);

            trip_Detail_Customerwise_handler.addinnformation(tripDetailCustomerwiseModel, sqLiteDatabase);
        }
        trip_detail_handler.close();
        // fetch the finalized trip order detail
        new GetAppFinalizeTripOrderDetail().execute();

    }

    /**
     * Replaces all order lines with Final_Order_list and then requests the customers for the trip,
     * the next chain step.
     */
    public void saveTripOrderdetail() {
        // delete old order list
        deleteOrderTripDetail();

        TripOrderModel tripOrderModel = new TripOrderModel();

        // open table in write mode
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();

        // A null list, left when no finalize response ever had rows, writes nothing after the
        // delete.
        for (int i = 0; Final_Order_list != null && i < Final_Order_list.size(); i++) {
            tripOrderModel = new TripOrderModel();
            tripOrderModel = Final_Order_list.get(i);
            trip_order_detail_handler.addinnformation(tripOrderModel, sqLiteDatabase);
        }
        trip_order_detail_handler.close();
        // fetch customer data for the trip
        new App_GetCustomerForTrip().execute();
    }

    /**
     * Rebuilds Article_detail from Article_Load, summing quantities when one article appears more
     * than once, then continues the chain through getArticleLoad.
     */
    private void SaveArticleDetail() {
        // Because the table is emptied first, the update branch below only runs for an Article_ID
        // repeated within Article_Load.
        deleteArticleDetail();

        //save article data
        ArticleModel articleModel = new ArticleModel();
        Cursor cursor;
        int quantity;
        for (int i = 0; Article_Load != null && i < Article_Load.size(); i++) {
            articleModel = new ArticleModel();
            articleModel = Article_Load.get(i);
            // to open table in write mode
            sqLiteDatabase = article_detail_handler.getWritableDatabase();
            //getting cursor for article ID wise
            cursor = article_detail_handler.getArticleIdWise(sqLiteDatabase, articleModel.Article_Id);
            // Article 7 listed twice with 5 and then 3: the first pass inserts 5, the second finds
            // that row and writes 0 + 3 + 5 = 8.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    quantity = 0;
                    do {
                        // quantity restarts at zero for each article, then adds the new load once
                        // per matching row together with that row's stored load.
                        quantity = quantity + articleModel.LoadQty + cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));
                        String updatequery = "UPDATE Article_detail SET ARTICLE_LOAD_QTY = " + quantity + " WHERE Article_ID = " + articleModel.Article_Id;
                        sqLiteDatabase.execSQL(updatequery);
                    }while (cursor.moveToNext());
                }
            }
            else {
                article_detail_handler.addinnformation(articleModel, sqLiteDatabase);
            }
        }
        // getArticleLoad reads through the handle just assigned for Article_detail and then starts
        // GetPaymentModes.
        getArticleLoad();
        trip_detail_handler.close();
    }

    /**
     * Returns column 1 of the last row from the order helper's query for this article, or 0 when
     * there are no rows; later rows overwrite earlier ones instead of being summed.
     */
    int GetProductwiseCount(int articleId) {
        int quantity = 0;
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();

        Cursor cursor = trip_order_detail_handler.GetProductwiseCount(sqLiteDatabase, articleId);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Assignment, not addition: with rows of 4 and 6 the result is 6.
                    quantity = cursor.getInt(1);


                } while (cursor.moveToNext());

            }
        }
        return quantity;
    }

    /**
     * Walks every Article_detail row, closes the helper and starts GetPaymentModes; GetLoadCounts
     * reaches this on every outcome except a JSONException.
     */
    public void getArticleLoad() {

        ArticleModel articleModel = new ArticleModel();

        // Reads through sqLiteDatabase as left by the caller, the Article_detail handle in both
        // call paths.
        Cursor cursor = article_detail_handler.getinformation(sqLiteDatabase);

        if (cursor.moveToFirst()) {
            do {
                articleModel = new ArticleModel();
                articleModel.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
                articleModel.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
                articleModel.LoadQty = cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));

            } while (cursor.moveToNext());
        }

        article_detail_handler.close();
        // get payment modes from server
        new GetPaymentModes().execute();

    }

    /**
     * Loads the stored header row, or the last of several, into a new prevTripHeader without
     * touching the views; with an empty table prevTripHeader keeps the model's default values.
     */
    public void checkTripHeader() {
        Cursor cursor = trip_header_handler.getinformation(sqLiteDatabase);
        String cell = "";
        // A fresh model on each call, so no field survives from an earlier read.
        prevTripHeader = new TripHeaderModel();
        int rows = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                cell = cursor.getString(1);
                prevTripHeader.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));
                prevTripHeader.TH_Trip_Number = cursor.getString(cursor.getColumnIndex("TH_Trip_Number"));
                prevTripHeader.TH_Trip_Date = cursor.getString(cursor.getColumnIndex("TH_Trip_Date"));
                prevTripHeader.TH_Business_Type = cursor.getString(cursor.getColumnIndex("TH_Business_Type"));
                prevTripHeader.TH_Shop_ID = cursor.getInt(cursor.getColumnIndex("TH_Shop_ID"));
                prevTripHeader.TH_Shop_Description = cursor.getString(cursor.getColumnIndex("TH_Shop_Description"));
                prevTripHeader.TH_Route_ID = cursor.getInt(cursor.getColumnIndex("TH_Route_ID"));
                prevTripHeader.TH_Route_Description = cursor.getString(cursor.getColumnIndex("TH_Route_Description"));
                prevTripHeader.TH_Route_Start_Time = cursor.getString(cursor.getColumnIndex("TH_Route_Start_Time"));
                prevTripHeader.TH_Route_End_Time = cursor.getString(cursor.getColumnIndex("TH_Route_End_Time"));
                prevTripHeader.TH_Number_Of_Articles = cursor.getInt(cursor.getColumnIndex("TH_Number_Of_Articles"));
                prevTripHeader.TH_Actual_Orders = cursor.getInt(cursor.getColumnIndex("TH_Actual_Orders"));
                prevTripHeader.TH_Planned_Returns = cursor.getInt(cursor.getColumnIndex("TH_Planned_Returns"));
                prevTripHeader.TH_Vehicle_ID = cursor.getInt(cursor.getColumnIndex("TH_Vehicle_ID"));
                prevTripHeader.TH_Vehicle_Description = cursor.getString(cursor.getColumnIndex("TH_Vehicle_Description"));
                prevTripHeader.TH_Capacity_Value = cursor.getInt(cursor.getColumnIndex("TH_Capacity_Value"));
                prevTripHeader.TH_Driver_Employee_ID = cursor.getInt(cursor.getColumnIndex("TH_Driver_Employee_ID"));
                prevTripHeader.TH_Driver_Last_Name = cursor.getString(cursor.getColumnIndex("TH_Driver_Last_Name"));
                prevTripHeader.TH_Parent_Trip_ID = cursor.getInt(cursor.getColumnIndex("TH_Parent_Trip_ID"));
                prevTripHeader.TH_Parent_Trip_Number = cursor.getString(cursor.getColumnIndex("TH_Parent_Trip_Number"));
                prevTripHeader.TH_Child_Trip_Numbers = cursor.getString(cursor.getColumnIndex("TH_Child_Trip_Numbers"));
                prevTripHeader.TH_Trip_Status = cursor.getString(cursor.getColumnIndex("TH_Trip_Status"));
                prevTripHeader.TH_Trip_Completed = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("TH_Trip_Completed")));
                prevTripHeader.TH_Active_Flag = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("TH_Active_Flag")));
                prevTripHeader.TH_Manual_Count_Entered = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("TH_Manual_Count_Entered")));
                prevTripHeader.TH_Manual_Count = cursor.getInt(cursor.getColumnIndex("TH_Manual_Count"));
                prevTripHeader.TH_RouteIDs = cursor.getString(cursor.getColumnIndex("TH_RouteIDs"));
                prevTripHeader.TH_Trip_DateFormat = cursor.getString(cursor.getColumnIndex("TH_Trip_DateFormat"));
                prevTripHeader.CPI_Customer_Name = cursor.getString(cursor.getColumnIndex("CPI_Customer_Name"));
                prevTripHeader.TD_Address = cursor.getString(cursor.getColumnIndex("TD_Address"));
                prevTripHeader.TD_Area = cursor.getString(cursor.getColumnIndex("TD_Area"));
                prevTripHeader.CPI_Deliver_To_Registered_Address = cursor.getString(cursor.getColumnIndex("CPI_Deliver_To_Registered_Address"));
                prevTripHeader.CPI_First_Name = cursor.getString(cursor.getColumnIndex("CPI_First_Name"));
                prevTripHeader.CPI_Last_Name = cursor.getString(cursor.getColumnIndex("CPI_Last_Name"));
                prevTripHeader.CPI_Phone = cursor.getString(cursor.getColumnIndex("CPI_Phone"));
                prevTripHeader.CPI_Address = cursor.getString(cursor.getColumnIndex("CPI_Address"));
                prevTripHeader.Created_by = cursor.getString(cursor.getColumnIndex("Created_by"));
                prevTripHeader.Indent_IDs = cursor.getString(cursor.getColumnIndex("Indent_IDs"));
                prevTripHeader.overWrite = cursor.getString(cursor.getColumnIndex("overWrite"));
                prevTripHeader.TH_Actual_Returns = cursor.getInt(cursor.getColumnIndex("TH_Actual_Returns"));
                prevTripHeader.TH_Actual_Delivered = cursor.getInt(cursor.getColumnIndex("TH_Actual_Delivered"));
                prevTripHeader.IS_RECONCILED = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("IS_RECONCILED")));
                prevTripHeader.CM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("CM_ID")));
                prevTripHeader.SM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("SM_ID")));
                prevTripHeader.DM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DM_ID")));
                prevTripHeader.PM_ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("PM_ID")));
                prevTripHeader.CM_NAME = cursor.getString(cursor.getColumnIndex("CM_NAME"));
                prevTripHeader.SM_NAME = cursor.getString(cursor.getColumnIndex("SM_NAME"));
                prevTripHeader.DM_NAME = cursor.getString(cursor.getColumnIndex("DM_NAME"));
                prevTripHeader.PM_PINCODE = cursor.getString(cursor.getColumnIndex("PM_PINCODE"));
                prevTripHeader.Latitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
                prevTripHeader.Longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
                prevTripHeader.Trip_Complete_Time = cursor.getString(cursor.getColumnIndex("Trip_Complete_Time"));
                prevTripHeader.Is_Completed = cursor.getString(cursor.getColumnIndex("Is_Completed"));
                prevTripHeader.Is_Sync = cursor.getString(cursor.getColumnIndex("Is_Sync"));
            } while (cursor.moveToNext());
        }

        // Closes the header helper; the next user of sqLiteDatabase reopens through its own
        // getWritableDatabase call.
        trip_header_handler.close();
    }

    /**
     * Asks for confirmation, then on OK clears the login flag, drops the local tables, ends this
     * screen and opens phone verification; cancel only closes the dialog.
     */
    private void LogoutDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A null parent is allowed here because the view becomes the dialog's content.
        View dialogview = inflater.inflate(R.layout.logout, null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(this).create();
        logoutdialog.setView(dialogview);

        Button ok = (Button) dialogview.findViewById(R.id.button1);
        Button cancel = (Button) dialogview.findViewById(R.id.button2);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();

                // LoginScreenShown is set to No so the login flow is shown again; commit writes
                // synchronously before the tables are dropped.
                SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(StartCreateTrip.this);
                SharedPreferences.Editor editor = preferences1.edit();
                editor.putString("LoginScreenShown", "No");
                editor.commit();

                // finish only marks this activity to close, so the statements after it still run.
                finish();
                // Drops local tables through GenFunction; the tables are created again by onCreate
                // the next time this screen opens.
                GenFunction.DropTables(getApplicationContext());

                Intent intent = new Intent(StartCreateTrip.this, PhoneVerification.class);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                logoutdialog.dismiss();

            }
        });

        // The dialog appears only here, after both buttons have their listeners.
        logoutdialog.show();

    }

    /**
     * Clears Reason_detail; getMissDeliveryReason calls it only once a non-empty reason list has
     * arrived.
     */
    public void deleteReasonList()
    {
        sqLiteDatabase = undelivered_reason_handler.getWritableDatabase();
        undelivered_reason_handler.deletequery(sqLiteDatabase);
    }

    /**
     * These add methods reopen the writable database on each call and insert one row; the chain
     * calls them once per downloaded item.
     */
    public void addEntityType(CustomerTypeAndEntityModel customerTypeAndEntityModel)
    {
        sqLiteDatabase = ethandler.getWritableDatabase();
        ethandler.addinnformation(customerTypeAndEntityModel, sqLiteDatabase);
    }

    public void addCustomerType(CustomerTypeAndEntityModel customerTypeAndEntityModel)
    {
        sqLiteDatabase = cthandler.getWritableDatabase();
        cthandler.addinnformation(customerTypeAndEntityModel, sqLiteDatabase);
    }

    public void addCountry(CountryModel countryModel)
    {
        sqLiteDatabase = countryHandler.getWritableDatabase();
        countryHandler.addinnformation(countryModel, sqLiteDatabase);
    }

    public void addState(StateModel stateModel) {
        sqLiteDatabase = stateHandler.getWritableDatabase();
        stateHandler.addinnformation(stateModel, sqLiteDatabase);

    }

    /**
     * Empties the country, state, customer type and entity type tables before their refill; if a
     * later step returns no rows, that table and those after it stay empty.
     */
    public void deleteExistData() {
        sqLiteDatabase = countryHandler.getWritableDatabase();
        countryHandler.deletequery(sqLiteDatabase);


        sqLiteDatabase = stateHandler.getWritableDatabase();
        stateHandler.deletequery(sqLiteDatabase);


        sqLiteDatabase = cthandler.getWritableDatabase();
        cthandler.deletequery(sqLiteDatabase);

        sqLiteDatabase = ethandler.getWritableDatabase();
        ethandler.deletequery(sqLiteDatabase);

    }

    /**
     * Geo, indent and return rows are added one at a time by App_GetCustomerForTrip, which closes
     * each helper after its batch.
     */
    public void addGeoData(CustomerGeoDataModel geoData) {
        sqLiteDatabase = gdhandler.getWritableDatabase();
        gdhandler.addinnformation(geoData, sqLiteDatabase);
    }

    public void addIndentData(CustomerIndentDataModel indentData) {
        sqLiteDatabase = idhandler.getWritableDatabase();
        idhandler.addinnformation(indentData, sqLiteDatabase);
    }

    public void addReturnData(CustomerReturnDataModel returnData) {
        sqLiteDatabase = rdhandler.getWritableDatabase();
        rdhandler.addinnformation(returnData, sqLiteDatabase);
    }

    /**
     * The three delete methods below run on App_GetCustomerForTrip's background thread before the
     * request, so the tables are empty even when the request fails.
     */
    public void deleteGeoData() {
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
     * Clears saved new customers before GetAppNonTripNEWCustomer refills them from the server.
     */
    public void deletetripNewCustomerHandler() {
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        tripNewCustomerHandler.deletequery(sqLiteDatabase);
    }
    /**
     * Clears new-customer article lines, which refer to NEW_TDC_ID values that are about to be
     * replaced.
     */
    public void delete_new_customer_article_handler(){
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        new_customer_article_handler.deletequery(sqLiteDatabase);
    }

    /**
     * Clears saved existing-customer visits with their article and return lines, so the refill
     * from GetAppNonTripExistCust does not add to old rows.
     */
    public void deleteSaveExistData() {
        sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
        tripExistCustomerHandler.deletequery(sqLiteDatabase);

        sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
        existCustomerArticleHandler.deletequery(sqLiteDatabase);

        sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
        existCustomerReturnHandler.deletequery(sqLiteDatabase);

    }


    /**
     * Sets ORDER_STATUS on the stop whose TDC_ID matches; stops start as A, and the finalize
     * response sets U or D.
     */
    private void updatestatus(String value, int value_id)
   {
        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();
        // The status is quoted as text and the id left bare, so it matches TDC_ID as a number
        // against the stored text through SQLite's type conversion.
        String updatequery = "UPDATE Trip_detail_customerwise SET ORDER_STATUS = '" +value+"' WHERE TDC_ID = " + value_id;
        sqLiteDatabase.execSQL(updatequery);

    }

    /**
     * Returns the int from the helper's insert, which the caller stores as NEW_TDC_ID to key the
     * visit's article and return lines.
     */
    public int addTripExistCustomer(SaveAppNonTripExistCustomerModel model) {
        sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
        return tripExistCustomerHandler.addinnformation(model, sqLiteDatabase);
    }

    /**
     * The returned int replaces the model's NEW_TDC_ID and keys the new customer's article lines.
     */
    public int addTripNewCustomer(SaveAppNonTripNewCustomerModel model) {
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        return tripNewCustomerHandler.addinnformation(model, sqLiteDatabase);

    }

    /**
     * The following three insert one linked line each, called once per nested JSON item.
     */
    public void addNewCustomerArticle(CustomerArticleAndReturnModel model){
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        new_customer_article_handler.addinnformation(model,sqLiteDatabase);
    }

    public void addExistCustomerArticle(CustomerArticleAndReturnModel model){
        sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
        existCustomerArticleHandler.addinnformation(model,sqLiteDatabase);
    }

    public void addExistCustomerReturn(CustomerArticleAndReturnModel model){
        sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
        existCustomerReturnHandler.addinnformation(model,sqLiteDatabase);
    }

    /**
     * Closes the drawer on return from any screen opened through its entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // closeDrawer on an already closed drawer does nothing, so this is harmless on first
        // launch.
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Asks the server for the driver's trip and chooses the buttons; when the trip differs from
     * the stored one it replaces the stored header, which starts the download chain.
     */
    class CheckIsTripAvailable extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        /**
         * SOAP namespace shared by every task in this class; address, action and operation come
         * from the matching Url holder.
         */
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.CheckIsTripAvailable url = new Url.CheckIsTripAvailable();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        String isError;
        Boolean isException;
        JSONArray returnvalue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request and dismissed on every path in onPostExecute.
            mProgressDialog = new ProgressDialog(StartCreateTrip.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();

                // The driver id comes from PhoneVerification's static field, so this request
                // depends on that screen having set it.
                param.put("TH_Driver_Employee_ID", PhoneVerification.EmployeeId);
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread.
                String json = cs.Call();

                // A JSONException is only logged, which leaves jsonObject null for onPostExecute.
                jsonObject = new JSONObject(json);
                return null;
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
                // org.json's getString turns a JSON null into the text null, so this one test
                // accepts both a JSON null and the literal text for no error.
                if ("null".equals(isError) && !isException) {
                    // getString returns an embedded array's JSON text as well as a quoted string,
                    // and both parse into a JSONArray here.
                    returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                    // A new header replaces the old one before any field is read, so a trip-less
                    // response leaves tripHeader empty.
                    tripHeader = new TripHeaderModel();
                    if (returnvalue.length() > 0)
                    {

                        // Any trip starts with only the start action; the CONFIRMED check below
                        // may then switch to continue.
                        btn_start_trip.setVisibility(View.VISIBLE);
                        btn_create_trip.setVisibility(View.GONE);
                        btn_continue_trip.setVisibility(View.GONE);
                        bt_warehouse.setVisibility(View.GONE);
                        bt_order.setVisibility(View.GONE);
                        bt_Load_Qty.setVisibility(View.GONE);
                        bt_complete_trip.setVisibility(View.GONE);

                        btn_Exist_customer.setVisibility(View.GONE);
                        bt_new_Customer.setVisibility(View.GONE);

                        Trip_detail_section.setVisibility(View.VISIBLE);
                        // Only the first trip in the array is shown and stored; any further
                        // entries are ignored.
                        JSONObject jsonobject = returnvalue.getJSONObject(0);

                        tv_route_name.setText(jsonobject.getString("TH_Route_Description"));
                        tv_trip_num.setText(jsonobject.getString("TH_Trip_Number"));
                        String string = jsonobject.getString("TH_Trip_Date");

                        // Same day-month-year rewrite as in getTripHeader, applied to the server's
                        // text.
                        String[] s = string.split(" ", 5);
                        String[] date_change = s[0].split("/", 5);
                        String old_date = string.substring(3, 5) + "/" + string.substring(0, 2) + "/" + string.substring(6, 10);
                        String[] monthname = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                        String finaldate = date_change[1] + "-" + monthname[Integer.parseInt(date_change[0]) - 1] + "-" + date_change[2];

                        String finaold_date = string.substring(3, 5) + "-" + monthname[Integer.parseInt(string.substring(0, 2)) - 1] + "-" + string.substring(6, 10);
                        tv_trip_date.setText(finaldate);

                        String starttime = jsonobject.getString("TH_Route_Start_Time");

                        // Same 12-hour conversion as getTripHeader: 14:30 becomes 02:30PM.
                        int hours = Integer.parseInt(starttime.substring(0, 2));
                        String finalstime = "";
                        if (hours > 12) {
                            finalstime = "" + ((hours - 12) < 10 ? "0" : "") + (hours - 12) + "" + starttime.substring(2, 5) + "PM";

                        } else {
                            finalstime = "" + ((hours < 10 ? "0" : "")) + (hours) + "" + starttime.substring(2, 5) + "AM";

                        }
                        tv_trip_time.setText(finalstime);

                        // Each getInt or getBoolean throws JSONException if its key is missing,
                        // which sends control to the catch and dismisses the dialog.
                        tripHeader.TH_ID = jsonobject.getInt("TH_ID");
                        tripHeader.TH_Trip_Number = jsonobject.getString("TH_Trip_Number");
                        tripHeader.TH_Trip_Date = jsonobject.getString("TH_Trip_Date");
                        tripHeader.TH_Business_Type = jsonobject.getString("TH_Business_Type");
                        tripHeader.TH_Shop_ID = jsonobject.getInt("TH_Shop_ID");
                        tripHeader.TH_Shop_Description = jsonobject.getString("TH_Shop_Description");
                        tripHeader.TH_Route_ID = jsonobject.getInt("TH_Route_ID");
                        tripHeader.TH_Route_Description = jsonobject.getString("TH_Route_Description");
                        tripHeader.TH_Route_Start_Time = jsonobject.getString("TH_Route_Start_Time");
                        tripHeader.TH_Route_End_Time = jsonobject.getString("TH_Route_End_Time");
                        tripHeader.TH_Number_Of_Articles = jsonobject.getInt("TH_Number_Of_Articles");
                        tripHeader.TH_Actual_Orders = jsonobject.getInt("TH_Actual_Orders");
                        tripHeader.TH_Planned_Returns = jsonobject.getInt("TH_Planned_Returns");
                        tripHeader.TH_Vehicle_ID = jsonobject.getInt("TH_Vehicle_ID");
                        tripHeader.TH_Vehicle_Description = jsonobject.getString("TH_Vehicle_Description");
                        tripHeader.TH_Capacity_Value = jsonobject.getInt("TH_Capacity_Value");
                        tripHeader.TH_Driver_Employee_ID = jsonobject.getInt("TH_Driver_Employee_ID");
                        tripHeader.TH_Driver_Last_Name = jsonobject.getString("TH_Driver_Last_Name");
                        tripHeader.TH_Parent_Trip_ID = jsonobject.getInt("TH_Parent_Trip_ID");
                        tripHeader.TH_Parent_Trip_Number = jsonobject.getString("TH_Parent_Trip_Number");
                        tripHeader.TH_Child_Trip_Numbers = jsonobject.getString("TH_Child_Trip_Numbers");
                        tripHeader.TH_Trip_Status = jsonobject.getString("TH_Trip_Status");
                        tripHeader.TH_Trip_Completed = jsonobject.getBoolean("TH_Trip_Completed");
                        tripHeader.TH_Active_Flag = jsonobject.getBoolean("TH_Active_Flag");
                        tripHeader.TH_Manual_Count_Entered = jsonobject.getBoolean("TH_Manual_Count_Entered");
                        tripHeader.TH_Manual_Count = jsonobject.getInt("TH_Manual_Count");
                        tripHeader.TH_Trip_DateFormat = jsonobject.getString("TH_Trip_DateFormat");
                        tripHeader.CPI_Customer_Name = jsonobject.getString("CPI_Customer_Name");
                        tripHeader.TD_Address = jsonobject.getString("TD_Address");
                        tripHeader.TD_Area = jsonobject.getString("TD_Area");
                        tripHeader.CPI_Deliver_To_Registered_Address = jsonobject.getString("CPI_Deliver_To_Registered_Address");
                        tripHeader.CPI_First_Name = jsonobject.getString("CPI_First_Name");
                        tripHeader.CPI_Last_Name = jsonobject.getString("CPI_Last_Name");
                        tripHeader.CPI_Phone = jsonobject.getString("CPI_Phone");
                        tripHeader.CPI_Address = jsonobject.getString("CPI_Address");
                        tripHeader.Created_by = jsonobject.getString("Created_by");
                        tripHeader.Indent_IDs = jsonobject.getString("Indent_IDs");
                        tripHeader.overWrite = jsonobject.getString("overWrite");
                        tripHeader.TH_Actual_Returns = jsonobject.getInt("TH_Actual_Returns");
                        tripHeader.TH_Actual_Delivered = jsonobject.getInt("TH_Actual_Delivered");
                        tripHeader.IS_RECONCILED = jsonobject.getBoolean("IS_RECONCILED");
                        tripHeader.CM_ID = jsonobject.getInt("CM_ID");
                        tripHeader.SM_ID = jsonobject.getInt("SM_ID");
                        tripHeader.DM_ID = jsonobject.getInt("DM_ID");
                        tripHeader.PM_ID = jsonobject.getInt("PM_ID");
                        tripHeader.CM_NAME = jsonobject.getString("CM_NAME");
                        tripHeader.SM_NAME = jsonobject.getString("SM_NAME");
                        tripHeader.DM_NAME = jsonobject.getString("DM_NAME");
                        tripHeader.PM_PINCODE = jsonobject.getString("PM_PINCODE");
                        // Values the server does not send get local defaults: no position, no
                        // completion time, and N for both completion and sync.
                        tripHeader.Latitude = 0.0;
                        tripHeader.Longitude = 0.0;
                        tripHeader.Trip_Complete_Time = null;
                        tripHeader.Is_Completed = "N";
                        tripHeader.Is_Sync = "N";
                        // Dismissed before saveTripHeaderData, which shows its own dialog for the
                        // rest of the chain.
                        mProgressDialog.dismiss();
                        // Refreshes prevTripHeader from the table right before the comparison.
                        checkTripHeader();

                        // Only a different TH_ID replaces local data: stored 41 and server 42
                        // replace the header and download everything, while equal ids leave tables
                        // as they are and start no download.
                        if (tripHeader.TH_ID != prevTripHeader.TH_ID) {
                            deleteHeaderdata();
                            saveTripHeaderData();
                        }

                        // Widens the actions for a confirmed trip; bt_Load_Qty stays hidden from
                        // the branch above.
                        if (tripHeader.TH_Trip_Status.equals("CONFIRMED"))
                        {
                            btn_start_trip.setVisibility(View.GONE);
                            btn_create_trip.setVisibility(View.GONE);
                            btn_continue_trip.setVisibility(View.VISIBLE);
                            bt_warehouse.setVisibility(View.VISIBLE);
                            bt_order.setVisibility(View.VISIBLE);
                            bt_complete_trip.setVisibility(View.VISIBLE);

                            btn_Exist_customer.setVisibility(View.VISIBLE);
                            bt_new_Customer.setVisibility(View.VISIBLE);

                            Trip_detail_section.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // No trip for this driver: create becomes the only action and the trip
                        // details are hidden.
                        btn_start_trip.setVisibility(View.GONE);
                        btn_create_trip.setVisibility(View.VISIBLE);
                        bt_Load_Qty.setVisibility(View.GONE);
                        bt_warehouse.setVisibility(View.GONE);
                        btn_continue_trip.setVisibility(View.GONE);
                        bt_order.setVisibility(View.GONE);
                        bt_complete_trip.setVisibility(View.GONE);
                        Trip_detail_section.setVisibility(View.GONE);
                        mProgressDialog.dismiss();
                    }
                } else {
                    // The server's error text is shown as is.
                    Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }




    /**
     * Downloads the trip's customer stops into customer_list and saves them; it has no dialog of
     * its own and relies on the one from saveTripHeaderData.
     */
    class GetTripCustomerDetail extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetTripCustomerDetail url = new Url.GetTripCustomerDetail();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();
                // tripHeader is read on the background thread, so it must already hold the trip
                // when this task starts.
                param.put("TH_ID", tripHeader.TH_ID);
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));

                    // A new list replaces the static one, dropping stops from any earlier
                    // download.
                    customer_list = new ArrayList<TripDetailCustomerwiseModel>();

                    for (int i = 0; i < returnValue.length(); i++) {
                        TripDetailCustomerwiseModel tripCustomer = new TripDetailCustomerwiseModel();
                        JSONObject jsonobject = returnValue.getJSONObject(i);

                        tripCustomer.TDC_Sequence = jsonobject.getInt("TDC_Sequence");
                        tripCustomer.TDC_ID = jsonobject.getInt("TDC_ID");
                        tripCustomer.TDC_Trip_Header_ID = jsonobject.getInt("TDC_Trip_Header_ID");
                        tripCustomer.TH_Trip_Number = jsonobject.getString("TH_Trip_Number");
                        tripCustomer.TDC_Route_ID = jsonobject.getInt("TDC_Route_ID");
                        tripCustomer.TDC_Route_Description = jsonobject.getString("TDC_Route_Description");
                        tripCustomer.TDC_Customer_ID = jsonobject.getInt("TDC_Customer_ID");
                        tripCustomer.TDC_Customer_Code = jsonobject.getString("TDC_Customer_Code");
                        tripCustomer.TDC_Customer_Name = jsonobject.getString("TDC_Customer_Name");
                        tripCustomer.TDC_Address = jsonobject.getString("TDC_Address");
                        tripCustomer.TDC_Area = jsonobject.getString("TDC_Area");
                        tripCustomer.TDC_Actual_Order_Qty = jsonobject.getInt("TDC_Actual_Order_Qty");
                        tripCustomer.TDC_Article_Qty = jsonobject.getInt("TDC_Article_Qty");
                        tripCustomer.TDC_Actual_Delivered_Qty = jsonobject.getInt("TDC_Actual_Delivered_Qty");
                        tripCustomer.TDC_Planned_Delivery_Qty = jsonobject.getInt("TDC_Planned_Delivery_Qty");
                        tripCustomer.TDC_Delivered_Cost_Free = jsonobject.getInt("TDC_Delivered_Cost_Free");
                        tripCustomer.TDC_Actual_Return_Qty = jsonobject.getInt("TDC_Actual_Return_Qty");
                        tripCustomer.TDC_Planned_Return_Qty = jsonobject.getInt("TDC_Planned_Return_Qty");
                        tripCustomer.TDC_Defective_Returned = jsonobject.getInt("TDC_Defective_Returned");
                        tripCustomer.GL_Contact_Mobile = jsonobject.getString("GL_Contact_Mobile");
                        tripCustomer.TD_CPIDD_Indent_ID = jsonobject.getString("TD_CPIDD_Indent_ID");

                        tripCustomer.NEW_CUST_TRIP = jsonobject.getString("NEW_CUST_TRIP");
                        tripCustomer.CA_Open_Invoice = jsonobject.getString("CA_Open_Invoice");
                        tripCustomer.TD_CPIDD_Frequency = jsonobject.getString("TD_CPIDD_Frequency");
                        tripCustomer.IS_Sequence_Change = jsonobject.getString("IS_Sequence_Change");
                        tripCustomer.IS_Quantity_Change = jsonobject.getString("IS_Quantity_Change");
                        tripCustomer.IS_Trip_Change = jsonobject.getString("IS_Trip_Change");
                        tripCustomer.IS_reconcile = jsonobject.getString("IS_reconcile");
                        tripCustomer.Default_Flag = jsonobject.getString("Default_Flag");
                        tripCustomer.GeoLocationId = jsonobject.getString("GeoLocationId");
                        tripCustomer.CM_Delete_Flag = jsonobject.getString("CM_Delete_Flag");
                        tripCustomer.IS_reconcile = jsonobject.getString("IS_reconcile");
                        // Every stop starts as A and unsynced; GetAppFinalizeTripOrderDetail then
                        // marks stops U or D from their Reason_ID.
                        tripCustomer.ORDER_STATUS = "A";
                        tripCustomer.Is_Sync = "N";
                        // save to local arraylist
                        customer_list.add(tripCustomer);


                    }
                    // Runs even for an empty array, which empties the table and continues the
                    // chain.
                    SaveTripCustomerDetail();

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


    /**
     * Downloads the trip's finalized order lines, marks stop statuses from each line's Reason_ID,
     * then saves the lines.
     */
    class GetAppFinalizeTripOrderDetail extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetAppFinalizeTripOrderDetail url = new Url.GetAppFinalizeTripOrderDetail();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();
                // The parameter key differs from TH_ID used by the other tasks, but it carries the
                // same header id.
                param.put("TDC_Trip_Header_ID", tripHeader.TH_ID);
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    // An empty result only shows a message; saveTripOrderdetail still runs below
                    // and saves whatever Final_Order_list already held.
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Final Trip order Detail", Toast.LENGTH_SHORT).show();
                    } else {
                        Final_Order_list = new ArrayList<TripOrderModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            TripOrderModel tripOrderModel = new TripOrderModel();
                            tripOrderModel.TD_Trip_Detail_ID = jsonobject.getInt("TD_Trip_Detail_ID");
                            tripOrderModel.TDC_ID = jsonobject.getInt("TDC_ID");
                            tripOrderModel.TDC_Trip_Header_ID = jsonobject.getInt("TDC_Trip_Header_ID");
                            tripOrderModel.TDC_Customer_ID = jsonobject.getInt("TDC_Customer_ID");
                            tripOrderModel.TDC_Customer_Name = jsonobject.getString("TDC_Customer_Name");
                            tripOrderModel.TD_Business_Type = jsonobject.getString("TD_Business_Type");
                            tripOrderModel.TD_Shop_ID = jsonobject.getInt("TD_Shop_ID");
                            tripOrderModel.TD_Date = jsonobject.getString("TD_Date");
                            tripOrderModel.TD_Article_ID = jsonobject.getInt("TD_Article_ID");
                            tripOrderModel.TD_Article_Code = jsonobject.getString("TD_Article_Code");
                            tripOrderModel.TD_Article_Name = jsonobject.getString("TD_Article_Name");
                            tripOrderModel.TD_Article_Description = jsonobject.getString("TD_Article_Description");
                            tripOrderModel.TD_Article_Short_Text = jsonobject.getString("TD_Article_Short_Text");
                            tripOrderModel.TD_Actual_Delivered_Qty = jsonobject.getInt("TD_Actual_Delivered_Qty");
                            tripOrderModel.TD_Actual_Return_Qty = jsonobject.getInt("TD_Actual_Return_Qty");
                            tripOrderModel.TD_Article_Qty = jsonobject.getInt("TD_Article_Qty");
                            tripOrderModel.TD_Actual_Order_Qty = jsonobject.getInt("TD_Actual_Order_Qty");
                            tripOrderModel.TD_Planned_Delivery_Qty = jsonobject.getInt("TD_Planned_Delivery_Qty");
                            tripOrderModel.TD_Delivered_Cost_Free = jsonobject.getInt("TD_Delivered_Cost_Free");
                            tripOrderModel.TD_Planned_Return_Qty = jsonobject.getInt("TD_Planned_Return_Qty");
                            tripOrderModel.TD_Defective_Returned = jsonobject.getInt("TD_Defective_Returned");
                            tripOrderModel.TD_Trip_Completed = jsonobject.getString("TD_Trip_Completed");
                            tripOrderModel.TD_CPIDD_Frequency = jsonobject.getInt("TD_CPIDD_Frequency");
                            tripOrderModel.TD_Schedule_Shift_Request = jsonobject.getString("TD_Schedule_Shift_Request");
                            tripOrderModel.TD_Schedule_Shifted = jsonobject.getString("TD_Schedule_Shifted");
                            tripOrderModel.TDC_Geo_Location_ID = jsonobject.getInt("TDC_Geo_Location_ID");
                            tripOrderModel.TDC_Geo_Location = jsonobject.getString("TDC_Geo_Location");
                            tripOrderModel.Defective = jsonobject.getInt("Defective");
                            tripOrderModel.Lost = jsonobject.getInt("Lost");
                            tripOrderModel.CostFree = jsonobject.getInt("CostFree");
                            tripOrderModel.CollectedAmount = jsonobject.getInt("CollectedAmount");
                            tripOrderModel.PayModeId = jsonobject.getInt("PayModeId");
                            tripOrderModel.PayMode = jsonobject.getString("PayMode");
                            tripOrderModel.RefNum = jsonobject.getString("RefNum");
                            tripOrderModel.RefDate = jsonobject.getString("RefDate");
                            tripOrderModel.IsReturnable = jsonobject.getString("IsReturnable");
                            tripOrderModel.IsDeliverable = jsonobject.getString("IsDeliverable");
                            tripOrderModel.TDC_PAYMENT_COLLECTION = jsonobject.getInt("TDC_PAYMENT_COLLECTION");
                            tripOrderModel.TDC_PAYMENT_MODE_ID = jsonobject.getInt("TDC_PAYMENT_MODE_ID");
                            tripOrderModel.TDC_PAYMENT_MODE = jsonobject.getString("TDC_PAYMENT_MODE");
                            tripOrderModel.TDC_PAYMENT_REF = jsonobject.getString("TDC_PAYMENT_REF");
                            tripOrderModel.TDC_PAYMENT_DATE = jsonobject.getString("TDC_PAYMENT_DATE");
                            tripOrderModel.TRD_DEFECTIVE_Qty = jsonobject.getInt("TRD_DEFECTIVE_Qty");
                            tripOrderModel.TRD_LOST_QTY = jsonobject.getInt("TRD_LOST_QTY");
                            tripOrderModel.ReceiptId = jsonobject.getInt("ReceiptId");
                            tripOrderModel.CreatedBy = jsonobject.getInt("CreatedBy");
                            tripOrderModel.Excess_Return = jsonobject.getInt("Excess_Return");
                            // The JSON key is Reason_id with a lower-case id.
                            tripOrderModel.Reason_ID = jsonobject.getInt("Reason_id");
                            tripOrderModel.APP_LAST_UPDATE_DATE = jsonobject.getString("APP_LAST_UPDATE_DATE");
                            tripOrderModel.TDC_Latitude = jsonobject.getString("TDC_Latitude");
                            tripOrderModel.TDC_Longitude = jsonobject.getString("TDC_Longitude");
                            tripOrderModel.App_remark = jsonobject.getString("App_remark");
                            // The two extra app fields come from keys with a TDC_ prefix.
                            tripOrderModel.App_field1 = jsonobject.getString("TDC_App_field1");
                            tripOrderModel.App_field2 = jsonobject.getString("TDC_App_field2");

                            // Reason_ID above zero marks the stop U and -1 marks it D; 0 or other
                            // negative values leave A. Reason 5 on stop 12 sets stop 12 to U.
                            if (tripOrderModel.Reason_ID > 0)
                            {
                                // The status write happens per line, so a stop with several lines
                                // takes the status from its last line with a qualifying Reason_ID.
                                updatestatus("U", tripOrderModel.TDC_ID);
                            }
                            if (tripOrderModel.Reason_ID == -1)
                            {
                                updatestatus("D", tripOrderModel.TDC_ID);
                            }

                            // for local save list
                            Final_Order_list.add(tripOrderModel);
                        }
                    }

                    // Reached for empty and non-empty results alike, so the chain goes on to
                    // App_GetCustomerForTrip.
                    saveTripOrderdetail();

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

    /**
     * This downloads the load quantity per article for the trip and sets isLoadfinal from
     * LOAD_OPTION_ID. Every outcome except a JSONException continues to GetPaymentModes; a
     * JSONException ends the chain and closes the dialog.
     */
    class GetLoadCounts extends AsyncTask<String, Void, Void> {
        /**
         * Fields mirror the other tasks; only the Url holder and the parameters differ.
         */
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetLoadCounts url = new Url.GetLoadCounts();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();
                // Asks for load counts of the current header only.
                param.put("TH_ID", tripHeader.TH_ID);
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                // Only IsExceptionOccured decides the branch here; ErrorMessage is used only as
                // toast text.
                if (!isException)
                {
                    // ReturnValue holding the text null counts as no load: the table is cleared
                    // and the chain moves on without saving.
                    if (!jsonObject.getString("ReturnValue").equals(null) && !jsonObject.getString("ReturnValue").equals("null"))
                    {
                        returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                        // An empty array shows a message but still reaches SaveArticleDetail,
                        // which saves Article_Load as it stood before.
                        if (returnValue.length() <= 0) {
                            Toast.makeText(getApplicationContext(), "No Load available", Toast.LENGTH_SHORT).show();
                        } else {
                            Article_Load = new ArrayList<ArticleModel>();
                            for (int i = 0; i < returnValue.length(); i++) {
                                JSONObject jsonobject = returnValue.getJSONObject(i);
                                ArticleModel loadCount = new ArticleModel();
                                loadCount.Article_Id = jsonobject.getInt("Article_ID");
                                loadCount.LoadQty = jsonobject.getInt("Quantity");
                                loadCount.Article_Name = jsonobject.getString("Article_Name");
                                Article_Load.add(loadCount);

                                // The first row resets isLoadfinal and any row with
                                // LOAD_OPTION_ID 3 sets it, so one finalized row is enough.
                                if (jsonobject.getInt("LOAD_OPTION_ID") == 3)
                                {
                                    // Rows with options 2, 3 and 1: row 0 sets false, row 1 sets
                                    // true, and row 2 is neither 3 nor index 0, so the flag ends
                                    // true.
                                    isLoadfinal = true;
                                }
                                else if (i == 0)
                                {
                                    isLoadfinal = false;
                                }
                            }
                        }
                        // Saves the load and continues the chain through getArticleLoad.
                        SaveArticleDetail();
                    }
                    else
                    {
                        // Clears any earlier load so no stale quantities remain, then continues
                        // the chain.
                        deleteArticleDetail();
                        getArticleLoad();
                    }
                }
                else
                {
                    // Shows the server's error text, clears the load and still continues the
                    // chain.
                    Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                    deleteArticleDetail();
                    getArticleLoad();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Downloads payment modes and continues to undelivery reasons; started from getArticleLoad in
     * the chain and from the create and start trip buttons.
     */
    class GetPaymentModes extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetPaymentModes url = new Url.GetPaymentModes();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // An empty JSON object is sent, since payment modes are not tied to a trip.
                JSONObject param = new JSONObject();

                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    // An empty result leaves Payment_List as it was, which savePaymentDetail then
                    // writes back.
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Payment Mode Detail", Toast.LENGTH_SHORT).show();
                    } else {
                        Payment_List = new ArrayList<PaymentModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            PaymentModel paymentDetail = new PaymentModel();
                            paymentDetail.Payment_type = jsonobject.getString("Payment_type");
                            paymentDetail.Payment_id = jsonobject.getInt("Payment_id");
                            paymentDetail.payment_amount = jsonobject.getString("payment_amount");
                            paymentDetail.Trip_ref_id = jsonobject.getInt("Trip_ref_id");

                            // for local save list
                            Payment_List.add(paymentDetail);
                        }
                    }
                    // Reached for empty and non-empty results alike, so the chain always continues
                    // from here on success.
                    savePaymentDetail();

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

    /**
     * Downloads reasons for undelivered stops; only a non-empty list replaces stored reasons and
     * continues to the lookup tables.
     */
    class getMissDeliveryReason extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.getMissDeliveryReason url = new Url.getMissDeliveryReason();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    // No reasons ends the chain here, so entity types, customer types, countries
                    // and states are not refreshed.
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Reason For Undelivered available.", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    } else {

                        // replace the stored reasons
                        deleteReasonList();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            UndeliveredReasonModel reason = new UndeliveredReasonModel();
                            reason.reason_id = jsonobject.getInt("reason_id");
                            reason.reason_name = jsonobject.getString("reason_name");
                            reason.is_payment = jsonobject.getString("IsPayment");


                            // The writable database is fetched again for each row; the helper
                            // returns the open handle.
                            sqLiteDatabase = undelivered_reason_handler.getWritableDatabase();
                            undelivered_reason_handler.addinnformation(reason, sqLiteDatabase);
                        }
                        // The four lookup tables are emptied here, before the first of them is
                        // downloaded.
                        deleteExistData();
                        new GetEntityType().execute();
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

    /**
     * Downloads entity types into Entity_type and continues to customer types; an empty result
     * stops the chain.
     */
    class GetEntityType extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetEntityType url = new Url.GetEntityType();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();

                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Entity Type available", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    } else {
                        entityTypeList = new ArrayList<CustomerTypeAndEntityModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            CustomerTypeAndEntityModel entityType = new CustomerTypeAndEntityModel();
                            entityType.ConfigType = jsonobject.getString("ConfigType");
                            entityType.ConfigId = jsonobject.getInt("ConfigId");
                            entityTypeList.add(entityType);
                            // Each row is written as it is parsed, so a JSONException midway
                            // leaves the rows before it saved.
                            addEntityType(entityType);

                        }
                        // Next step, started only after every entity type is written.
                        new GetCustomerType().execute();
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

    /**
     * Downloads customer types into Customer_type and continues to countries; an empty result
     * stops the chain.
     */
    class GetCustomerType extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetCustomerType url = new Url.GetCustomerType();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();

                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Customer Type available", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    } else {
                        customerTypeList = new ArrayList<CustomerTypeAndEntityModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            CustomerTypeAndEntityModel entityType = new CustomerTypeAndEntityModel();
                            entityType.ConfigType = jsonobject.getString("ConfigType");
                            entityType.ConfigId = jsonobject.getInt("ConfigId");
                            customerTypeList.add(entityType);

                            // Saved through addCustomerType, though the model type is shared with
                            // entity types.
                            addCustomerType(entityType);
                        }
                        // Next step, started only after every customer type is written.
                        new GetFillCountry().execute();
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

    /**
     * Downloads countries into Country_names and continues to states; an empty result stops the
     * chain.
     */
    class GetFillCountry extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetFillCountry url = new Url.GetFillCountry();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();

                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Country available", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    } else {
                        countryList = new ArrayList<CountryModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            CountryModel country = new CountryModel();
                            country.CountryName = jsonobject.getString("CountryName");
                            country.CountryId = jsonobject.getInt("CountryId");
                            countryList.add(country);

                            // Each country is written as it is parsed.
                            addCountry(country);

                        }
                        // States are requested only after countries are saved.
                        new GetFillState().execute();
                    }
                } else {
                    // Dismisses before showing the error text, the reverse of the other tasks; the
                    // effect is the same.
                    mProgressDialog.dismiss();
                    Toast.makeText(StartCreateTrip.this, isError, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Last step of the chain; it saves states and its finally block closes the shared dialog
     * whatever the outcome.
     */
    class GetFillState extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetFillState url = new Url.GetFillState();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();

                // States are requested for CountryId 1 only, whatever countries the previous step
                // saved.
                param.put("CountryId", 1);
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();
                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No State available", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    } else {
                        stateList = new ArrayList<StateModel>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonobject = returnValue.getJSONObject(i);
                            StateModel state = new StateModel();
                            state.StateName = jsonobject.getString("StateName");
                            state.StateId = jsonobject.getInt("StateId");
                            state.CountryId = jsonobject.getInt("CountryId");
                            stateList.add(state);

                            // Each state is written as parsed, keyed by CountryId and StateId.
                            addState(state);
                        }
                    }
                } else {
                    Toast.makeText(StartCreateTrip.this, isError, Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            } finally {
                // Runs on every path, including those that already dismissed; dismissing a dialog
                // that is not showing does nothing.
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * Refreshes geo, indent and return data for the trip's route and shop, clears locally saved
     * non-trip records, then starts load counts along with the existing and new customer
     * downloads.
     */
    class App_GetCustomerForTrip extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.App_GetCustomerForTrip url = new Url.App_GetCustomerForTrip();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnData, indentData, geoData;
        JSONObject returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // These deletes run on the background thread before the request, so the three
                // tables are empty even if the call fails.
                deleteGeoData();
                deleteIndentData();
                deleteReturnData();
                JSONObject param = new JSONObject();
                // Route, shop and header id together select the customers returned.
                param.put("TH_Route_ID", tripHeader.TH_Route_ID);
                param.put("TH_Shop_ID", tripHeader.TH_Shop_ID);
                param.put("TH_ID", tripHeader.TH_ID);

                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();

                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    // Unlike the other tasks, ReturnValue is one object holding three arrays, each
                    // again given as JSON text.
                    returnValue = new JSONObject(jsonObject.getString("ReturnValue"));

                    returnData = new JSONArray(returnValue.getString("ReturnData"));
                    indentData = new JSONArray(returnValue.getString("IndentData"));
                    geoData = new JSONArray(returnValue.getString("GeoData"));
                    Return_Data_list = new ArrayList<CustomerReturnDataModel>();
                    // Each return row is written to Customer_return_data and also kept in
                    // Return_Data_list.
                    for (int i = 0; i < returnData.length(); i++) {
                        JSONObject jsonobject = returnData.getJSONObject(i);
                        CustomerReturnDataModel list = new CustomerReturnDataModel();
                        list.AM_Article_ID = jsonobject.getInt("AM_Article_ID");
                        list.AM_Article_Name = jsonobject.getString("AM_Article_Name");
                        list.CA_OPENING_QTY = jsonobject.getInt("CA_OPENING_QTY");
                        list.CUSTOMER_ID = jsonobject.getInt("CUSTOMER_ID");
                        list.GEO_LOCATION_ID = jsonobject.getInt("GEO_LOCATION_ID");
                        addReturnData(list);
                        Return_Data_list.add(list);
                    }
                    // Closed after the whole batch, since addReturnData reopens the database for
                    // each row.
                    rdhandler.close();

                    Indent_Data_list = new ArrayList<CustomerIndentDataModel>();
                    for (int i = 0; i < indentData.length(); i++) {
                        JSONObject jsonobject = indentData.getJSONObject(i);
                        CustomerIndentDataModel list = new CustomerIndentDataModel();
                        list.CPI_Indent_ID = jsonobject.getInt("CPI_Indent_ID");
                        list.CPI_Indent_Title = jsonobject.getString("CPI_Indent_Title");
                        list.CPI_Customer_ID = jsonobject.getInt("CPI_Customer_ID");
                        list.CPI_Customer_Code = jsonobject.getString("CPI_Customer_Code");
                        list.CPI_Customer_Name = jsonobject.getString("CPI_Customer_Name");
                        list.CPI_From_Date = jsonobject.getString("CPI_From_Date");
                        list.CPI_To_Date = jsonobject.getString("CPI_To_Date");
                        list.CPI_Business_Type = jsonobject.getString("CPI_Business_Type");
                        list.CPI_Shop_ID = jsonobject.getInt("CPI_Shop_ID");
                        list.CPI_Shop_Description = jsonobject.getString("CPI_Shop_Description");
                        list.CPI_Geo_Location_ID = jsonobject.getInt("CPI_Geo_Location_ID");
                        list.CPI_Geo_Location = jsonobject.getString("CPI_Geo_Location");
                        list.CPI_Route_ID = jsonobject.getInt("CPI_Route_ID");
                        list.CPI_Route_Description = jsonobject.getString("CPI_Route_Description");
                        list.CPI_Route_Stop_ID = jsonobject.getInt("CPI_Route_Stop_ID");
                        list.CPI_Route_Stop = jsonobject.getString("CPI_Route_Stop");
                        // The repetition, frequency and weekday delivery flags arrive as JSON
                        // booleans and throw JSONException if sent as other types.
                        list.CPI_Repetitions = jsonobject.getBoolean("CPI_Repetitions");
                        list.CPI_Frequency = jsonobject.getBoolean("CPI_Frequency");
                        list.CPI_Infinite_Future = jsonobject.getBoolean("CPI_Infinite_Future");
                        list.CPI_Monday_Delivery = jsonobject.getBoolean("CPI_Monday_Delivery");
                        list.CPI_Tuesday_Delivery = jsonobject.getBoolean("CPI_Tuesday_Delivery");
                        list.CPI_Wednesday_Delivery = jsonobject.getBoolean("CPI_Wednesday_Delivery");
                        list.CPI_Thursday_Delivery = jsonobject.getBoolean("CPI_Thursday_Delivery");
                        list.CPI_Friday_Delivery = jsonobject.getBoolean("CPI_Friday_Delivery");
                        list.CPI_Saturday_Delivery = jsonobject.getBoolean("CPI_Saturday_Delivery");
                        list.CPI_Sunday_Delivery = jsonobject.getBoolean("CPI_Sunday_Delivery");
                        list.CPIA_Article_ID = jsonobject.getInt("CPIA_Article_ID");
                        list.CPIA_Article_Name = jsonobject.getString("CPIA_Article_Name");
                        list.CPIA_Article_Qty = jsonobject.getInt("CPIA_Article_Qty");
                        addIndentData(list);
                        Indent_Data_list.add(list);
                    }
                    idhandler.close();

                    // The static geo list is replaced, while customer_list_cust below keeps
                    // growing.
                    Geo_Data_list = new ArrayList<CustomerGeoDataModel>();
                    for (int i = 0; i < geoData.length(); i++) {
                        JSONObject jsonobject = geoData.getJSONObject(i);
                        CustomerGeoDataModel list = new CustomerGeoDataModel();
                        list.CM_Customer_ID = jsonobject.getInt("CM_Customer_ID");
                        list.CM_Customer_Name = jsonobject.getString("CM_Customer_Name");
                        list.GL_Address = jsonobject.getString("GL_Address");
                        list.GL_Area = jsonobject.getString("GL_Area");
                        list.GL_City = jsonobject.getString("GL_City");
                        list.GL_Contact_Email = jsonobject.getString("GL_Contact_Email");
                        list.GL_Contact_Mobile = jsonobject.getString("GL_Contact_Mobile");
                        list.GL_Contact_First_Name = jsonobject.getString("GL_Contact_First_Name");
                        list.GL_Contact_Last_Name = jsonobject.getString("GL_Contact_Last_Name");
                        list.GL_Description = jsonobject.getString("GL_Description");
                        list.GL_Zip_Code = jsonobject.getString("GL_Zip_Code");
                        list.GL_State = jsonobject.getString("GL_State");
                        list.RM_Shop_Description = jsonobject.getString("RM_Shop_Description");
                        list.RM_Route_Description = jsonobject.getString("RM_Route_Description");
                        list.GL_Geo_Location_ID = jsonobject.getInt("GL_Geo_Location_ID");
                        list.RM_Shop_ID = jsonobject.getInt("RM_Shop_ID");
                        list.RM_Route_ID = jsonobject.getInt("RM_Route_ID");
                        list.CA_Open_Invoice = jsonobject.getInt("CA_Open_Invoice");

                        addGeoData(list);
                        Geo_Data_list.add(list);
                        customer_list_cust.add(list);
                    }
                    gdhandler.close();

                    // Local non-trip records are cleared only after the geo, indent and return
                    // data parsed without error.
                    deleteSaveExistData();
                    deletetripNewCustomerHandler();
                    delete_new_customer_article_handler();
                    // Reset before GetLoadCounts runs, so the flag reflects only the load rows for
                    // this trip.
                    isLoadfinal = false;

                    // call webservice for count article load quantity
                    new GetLoadCounts().execute();
                    new GetAppNonTripExistCust().execute();
                    new GetAppNonTripNEWCustomer().execute();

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


    /**
     * Downloads existing-customer visits saved outside the trip plan, with each visit's article
     * and return lines, and writes them to the three linked tables.
     */
    class GetAppNonTripExistCust extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetAppNonTripExistCust url = new Url.GetAppNonTripExistCust();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        String isError;
        Boolean isException;
        JSONArray returnvalue, ExistCustomerArticle, ExistCustomerReturn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();
                // Visits are requested for the current header id.
                param.put("TH_ID", tripHeader.TH_ID);

                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();
                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                    // No visits leaves the three tables empty after the earlier clear.
                    if (returnvalue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Exist customer Record Found", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < returnvalue.length(); i++) {
                            JSONObject jsonobject = returnvalue.getJSONObject(i);
                            SaveAppNonTripExistCustomerModel customerModel = new SaveAppNonTripExistCustomerModel();

                            customerModel.TH_ID = jsonobject.getInt("TH_ID");
                            customerModel.CUSTOMER_ID = jsonobject.getInt("CUSTOMER_ID");
                            customerModel.INDENT_ID = jsonobject.getInt("INDENT_ID");
                            customerModel.GEO_LOCATION_ID = jsonobject.getInt("GEO_LOCATION_ID");
                            customerModel.SHOP_ID = jsonobject.getInt("SHOP_ID");
                            customerModel.ROUTE_ID = jsonobject.getInt("ROUTE_ID");
                            customerModel.SEQUENCE = jsonobject.getString("SEQUENCE");
                            customerModel.SEQUENCE_TYPE = jsonobject.getString("SEQUENCE_TYPE");
                            customerModel.BUSINESS_TYPE = jsonobject.getString("BUSINESS_TYPE");
                            customerModel.CREATED_BY = jsonobject.getString("CREATED_BY");
                            // Marked Y because these rows come from the server, so they are not
                            // sent back.
                            customerModel.Is_Sync = "Y";
                            customerModel.Latitude = jsonobject.getString("Latitude");
                            customerModel.Longitude = jsonobject.getString("Longitude");
                            customerModel.PAYMENT_COLLECTION = jsonobject.getInt("PAYMENT_COLLECTION");
                            customerModel.PAYMENT_MODE_ID = jsonobject.getInt("PAYMENT_MODE_ID");
                            customerModel.PAYMENT_MODE = jsonobject.getString("PAYMENT_MODE");
                            customerModel.PAYMENT_REF = jsonobject.getString("PAYMENT_REF");
                            customerModel.PAYMENT_DATE = jsonobject.getString("PAYMENT_DATE");


                            // The id returned by the insert replaces NEW_TDC_ID and is copied to
                            // every article and return line of this visit.
                            customerModel.NEW_TDC_ID = addTripExistCustomer(customerModel);

                            // The nested article list arrives as JSON text and is parsed
                            // separately; an empty list adds no lines.
                            String _ExistCustomerArticle = jsonobject.getString("ExistCustomerArticle");
                            ExistCustomerArticle = new JSONArray(_ExistCustomerArticle);
                            for (int j = 0; j < ExistCustomerArticle.length(); j++) {
                                JSONObject _ExistCustomerArticlejson = ExistCustomerArticle.getJSONObject(j);
                                CustomerArticleAndReturnModel articleModel = new CustomerArticleAndReturnModel();
                                articleModel.Article_id = _ExistCustomerArticlejson.getInt("Article_id");
                                articleModel.NEW_TDC_ID = customerModel.NEW_TDC_ID;
                                articleModel.Qty = _ExistCustomerArticlejson.getInt("Qty");
                                addExistCustomerArticle(articleModel);
                            }


                            // Return lines are parsed the same way and linked through the same
                            // NEW_TDC_ID.
                            String _ExistCustomerReturn = jsonobject.getString("ExistCustomerReturn");
                            ExistCustomerReturn = new JSONArray(_ExistCustomerReturn);
                            for (int j = 0; j < ExistCustomerReturn.length(); j++) {
                                JSONObject _ExistCustomerReturnJson = ExistCustomerReturn.getJSONObject(j);
                                CustomerArticleAndReturnModel returnModel = new CustomerArticleAndReturnModel();
                                returnModel.Article_id = _ExistCustomerReturnJson.getInt("Article_id");
                                returnModel.NEW_TDC_ID = customerModel.NEW_TDC_ID;
                                returnModel.Qty = _ExistCustomerReturnJson.getInt("Qty");
                                addExistCustomerReturn(returnModel);
                            }
                        }
                    }

                } else {
                    // An error response only closes the dialog, with no message.
                    mProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }


        }
    }



    /**
     * Downloads new customers recorded outside the trip plan with their article lines; unlike the
     * existing-customer task, an empty result shows no message.
     */
    class GetAppNonTripNEWCustomer extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        public SoapCall cs;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetAppNonTripNEWCustomer url = new Url.GetAppNonTripNEWCustomer();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        String isError;
        Boolean isException;
        JSONArray returnvalue, newCustomerArticle;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject param = new JSONObject();
                param.put("TH_ID", tripHeader.TH_ID);
                cs = new SoapCall(param.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String json = cs.Call();
                jsonObject = new JSONObject(json);
                return null;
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
                if ("null".equals(isError) && !isException) {
                    returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                    for (int i = 0; i < returnvalue.length(); i++) {
                        JSONObject jsonobject = returnvalue.getJSONObject(i);
                        SaveAppNonTripNewCustomerModel customerModel = new SaveAppNonTripNewCustomerModel();

                        // APP_REF_ID is held in NEW_TDC_ID while the model is inserted; the id
                        // returned by the insert then replaces it.
                        customerModel.NEW_TDC_ID = jsonobject.getInt("APP_REF_ID");
                        customerModel.TH_ID = jsonobject.getInt("TH_ID");
                        customerModel.FIRST_CONTACT = jsonobject.getString("FIRST_CONTACT");
                        customerModel.CUSTOMER_ENTITY_TYPE = jsonobject.getString("CUSTOMER_ENTITY_TYPE");
                        customerModel.CUSTOMER_TYPE = jsonobject.getString("CUSTOMER_TYPE");
                        customerModel.FIRST_NAME = jsonobject.getString("FIRST_NAME");
                        customerModel.LAST_NAME = jsonobject.getString("LAST_NAME");
                        customerModel.CONTACT_PERSON = jsonobject.getString("CONTACT_PERSON");
                        customerModel.CONTACT_NUMBER = jsonobject.getString("CONTACT_NUMBER");
                        customerModel.AREA = jsonobject.getString("AREA");
                        customerModel.ADDRESS = jsonobject.getString("ADDRESS");
                        customerModel.CITY = jsonobject.getString("CITY");
                        customerModel.COUNTRY_ID = jsonobject.getInt("COUNTRY_ID");
                        customerModel.STATE_ID = jsonobject.getInt("STATE_ID");
                        customerModel.ZIP_CODE = jsonobject.getString("ZIP_CODE");
                        customerModel.CREATED_BY = jsonobject.getString("CREATED_BY");
                        customerModel.Is_Sync = "Y";
                        customerModel.Latitude = jsonobject.getString("Latitude");
                        customerModel.Longitude = jsonobject.getString("Longitude");
                        // The returned id, not APP_REF_ID, keys the article lines written below.
                        customerModel.NEW_TDC_ID = addTripNewCustomer(customerModel);

                        // Article lines arrive as JSON text under NEWCustomerArticle and are
                        // parsed into an array.
                        String newCustomerArticlejson = jsonobject.getString("NEWCustomerArticle");
                        newCustomerArticle = new JSONArray(newCustomerArticlejson);
                        for (int j = 0; j < newCustomerArticle.length(); j++) {
                            JSONObject _newCustomerArticleJson = newCustomerArticle.getJSONObject(j);
                            CustomerArticleAndReturnModel articleModel = new CustomerArticleAndReturnModel();
                            articleModel.Article_id = _newCustomerArticleJson.getInt("Article_id");
                            articleModel.NEW_TDC_ID = customerModel.NEW_TDC_ID;
                            articleModel.Qty = _newCustomerArticleJson.getInt("Qty");
                            addNewCustomerArticle(articleModel);

                        }
                    }

                } else {
                    // As in the existing-customer task, an error response closes the dialog
                    // without a message.
                    mProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }
}
