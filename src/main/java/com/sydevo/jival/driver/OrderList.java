/*
 * Runs the driver's order list for the current trip. It reads the trip's customers from local
 * SQLite handlers by status code ("A", "D" or "U" for the three tabs), filters them by the search
 * box and shows them in an expandable list. Customers saved outside the trip, both existing and
 * new, are sorted into delivered or undelivered by whether any of their article rows has a
 * positive quantity. Those lists feed the tab counts in onResume and the extra panels that the
 * filtering task shows on tabs 2 and 3. onResume also asks a SOAP service which trip is assigned
 * and restarts at StartCreateTrip when the trip differs from the stored header. The activity is
 * its own location listener and keeps the latest fix as strings. The static article readers need
 * trip_order_detail_handler, which only onCreate sets.
 */
package com.sydevo.jival.driver;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Exist_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_return_handler;
import com.sydevo.jival.driver.Db_helper.New_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_Exist_customer_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_new_customer_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_header_handler;
import com.sydevo.jival.driver.Db_helper.User_Location_Time_Handler;
import com.sydevo.jival.driver.adapter.ExistCustomersSavedListAdapter;
import com.sydevo.jival.driver.adapter.ExpandableListAdapter;
import com.sydevo.jival.driver.adapter.NewCustomerSavedListAdapter;
import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripExistCustomerModel;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripNewCustomerModel;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripHeaderModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.OnSwipeTouchListener;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener itself, so the same instance is passed to requestLocationUpdates and
 * later to removeUpdates in onProviderDisabled and onDestroy.
 */
public class OrderList extends AppCompatActivity implements LocationListener {
    /**
     * Article rows for one customer. getorderData replaces this list with a new one on every call,
     * so a caller holding the old reference keeps the old rows.
     */
    public static List<TripOrderModel> CustomerArticlelist;
    ExpandableListAdapter adapter;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    RelativeLayout bt_warehouse, bt_new_Customer, btn_Exist_customer, bt_Load_Qty, bt_logout, bt_order,
            navi_layout, bt_complete_trip;
    EditText et_search_order_list;
    ScrollView svContent;
    /**
     * These views are public static, so they are reachable without an instance and stay referenced
     * after this activity is gone.
     */
    public static RelativeLayout cl_order_list;
    public static ExpandableListView lv_customer;
    TripHeaderModel tripHeader, prevTripHeader;
    Location loc;
    ExistCustomersSavedListAdapter existCustomersSavedListAdapter;
    NewCustomerSavedListAdapter newCustomerSavedListAdapter;
    /**
     * Subset of customer_list that the expandable list shows. The search watcher creates it before
     * each filtering run, and filter clears and refills it.
     */
    List<TripDetailCustomerwiseModel> search_customer_list;


    public static FloatingActionButton btn_expand_all;
    public static int expand_all_var;

    LocationManager locationManager;
    /**
     * Provider states are read once in onCreate and never refreshed, so onProviderEnabled reuses
     * these values when it calls getLocation.
     */
    boolean isGPS = false;
    boolean isNetwork = false;
    /**
     * Gates getLocation. It is set to false while a runtime permission request is pending and back
     * to true only when every requested permission is granted.
     */
    boolean canGetLocation = true;
    Save_app_non_trip_Exist_customer_handler tripExistCustomerHandler;

    Save_app_non_trip_new_customer_handler tripNewCustomerHandler;
    New_customer_article_handler new_customer_article_handler;

    /**
     * Passed to requestLocationUpdates: an update comes no more often than MIN_TIME_BW_UPDATES
     * (60,000 ms) and only after a move of at least 10 metres.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // 1 minute
    /**
     * Text forms of the latest fix. updateUI writes them from both the listener callback and
     * getLocation's last-known fix.
     */
    String Latitude, Longitude;
    /**
     * Request code that onRequestPermissionsResult matches; results carrying other codes are
     * ignored.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    ArrayList<String> permissions = new ArrayList<>();
    ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Permissions still ungranted when onCreate computed them; onRequestPermissionsResult
     * re-checks this list.
     */
    ArrayList<String> permissionsToRequest;

    TextView assign_count, deliver_count, undeliver_count;
    /**
     * assignedCount stays at -1 until the first onResume reads the real count. The delivered and
     * undelivered counts cover only trip customers; the tab click handlers use them to decide
     * whether the expand-all button shows.
     */
    int assignedCount = -1, deliveredCount = 0, undeliveredCount = 0, existingCount = 0, newCount = 0;
    LinearLayout rl_expandable_list, ll_tab_assigned, ll_tab_delivered, ll_tab_undelivered, ll_progressbar,
            ll_exist_customer_detail, ll_new_customer_detail, float_btn_new_exist, rl_list, bt_navy, ll_order_list_tabs,
            ll_fab_icon, btn_up, btn_down, ll_main;
    View divider_tab_assigned, divider_tab_delivered, divider_tab_undelivered;
    ListView lv_exist_customer, lv_new_customer;
    TextView btn_existing, btn_new;
    /**
     * 1 is the assigned tab, 2 delivered and 3 undelivered. It is static, so onCreate resets it to
     * 1 for a new instance.
     */
    public static int selected_tab = 1;
    /**
     * Start offset for the zero-length slide animation used before API 11. It holds the previous
     * drawer offset so each step animates from where the last one ended.
     */
    private float lastTranslate = 1.0f;
    /**
     * Saved existing customers with at least one positive delivered or returned quantity.
     * getExistData rebuilds these lists, and the filtering task shows them on tab 2 (delivered) or
     * tab 3 (undelivered).
     */
    ArrayList<SaveAppNonTripExistCustomerModel> existCustomersDeliveredList = new ArrayList<>();
    ArrayList<SaveAppNonTripExistCustomerModel> searchDeliverList = new ArrayList<>();
    ArrayList<SaveAppNonTripExistCustomerModel> existCustomersUndeliveredList = new ArrayList<>();
    ArrayList<SaveAppNonTripExistCustomerModel> searchUndeliverList = new ArrayList<>();
    /**
     * Saved new customers, split the same way by getSavedData using their article quantities.
     */
    ArrayList<SaveAppNonTripNewCustomerModel> newCustomerDeliveredList = new ArrayList<>();
    ArrayList<SaveAppNonTripNewCustomerModel> newCustomerUndeliveredList = new ArrayList<>();
    /**
     * Scratch lists that the per-customer article readers overwrite on each call. Only the status
     * checks that call those readers consume them.
     */
    List<CustomerArticleAndReturnModel> ExistCustomerArticleDeliveredlist = new ArrayList<>();
    List<CustomerArticleAndReturnModel> ExistCustomerArticleReturnlist = new ArrayList<>();
    List<CustomerArticleAndReturnModel> newCustomerArticleAndReturnlist = new ArrayList<>();
    Exist_customer_article_handler exist_customer_article_handler;
    Exist_customer_return_handler exist_customer_return_handler;
    ProgressDialog mProgressDialog;
    /**
     * Whether the small existing/new buttons under the add button are showing. The delivered and
     * undelivered tabs reset it to false when they hide those buttons.
     */
    Boolean isFABOpen = false;
    FloatingActionButton btn_add_customer;
    User_Location_Time_Handler user_location_time_handler;
    /**
     * Passed to GenFunction.setListViewHeightBasedOnItemsOnExpand. onCreate sets it to 1 on API 24
     * and later; otherwise it keeps the int default of 0.
     */
    public static int size;
    final String TAG = "GPS";
    /**
     * Shared by every database read in this class. Each method first reassigns it from its own
     * handler, so it only ever holds the database of the latest reader.
     */
    static SQLiteDatabase sqLiteDatabase;
    Trip_Detail_Customerwise_handler trip_Detail_Customerwise_handler;
    List<TripDetailCustomerwiseModel> customer_list;
    /**
     * Replaced with an empty model in onCreate. getTripCustomerdetailStatuswise declares a local
     * variable of the same name, so that method never writes this field.
     */
    public static TripDetailCustomerwiseModel customer;
    AlertDialog.Builder alertDialogBuilder;
    Trip_header_handler trip_header_handler;
    /**
     * Static so the static readers getTripCustomerdetail, getorderData and GetProductwiseCount can
     * use it. They fail with a null reference if called before any onCreate has run.
     */
    static Trip_Order_Detail_handler trip_order_detail_handler;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        // From API 24 (N) the list-height helper gets 1 instead of 0 for its size argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            size = 1;


        // The provider checks below decide between the settings prompt and starting location
        // updates.
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        permissions.add(ACCESS_FINE_LOCATION);
        permissions.add(ACCESS_COARSE_LOCATION);
        // Only permissions that are not yet granted are kept. Below API 23, hasPermission reports
        // every permission as granted, so this list is empty there.
        permissionsToRequest = findUnAskedPermissions(permissions);


        // With neither GPS nor network location enabled, the user is offered the location settings
        // screen and no updates are registered.
        if (!isGPS && !isNetwork) {
            showSettingsAlert();
            getLastLocation();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, any missing permission is requested first and
                // canGetLocation is cleared. getLocation below then does nothing until
                // onRequestPermissionsResult sees every permission granted.
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                    canGetLocation = false;

                }
            }
            // Registers for updates right away when permissions were already granted, or on
            // devices below API 23.
            getLocation();
        }
        // Resets the shared static tab, because an earlier instance may have left it at 2 or 3.
        selected_tab = 1;
        assign_count = (TextView) findViewById(R.id.assign_count);
        deliver_count = (TextView) findViewById(R.id.deliver_count);
        undeliver_count = (TextView) findViewById(R.id.undeliver_count);
        rl_list = (LinearLayout) findViewById(R.id.rl_list);
        svContent = (ScrollView) findViewById(R.id.svContent);
        cl_order_list = (RelativeLayout) findViewById(R.id.cl_order_list);
        ll_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        rl_expandable_list = (LinearLayout) findViewById(R.id.rl_expandable_list);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        lv_customer = (ExpandableListView) findViewById(R.id.lv_orders);
        btn_add_customer = (FloatingActionButton) findViewById(R.id.btn_add_customer);
        btn_expand_all = (FloatingActionButton) findViewById(R.id.btn_expand_all);
        btn_existing = (TextView) findViewById(R.id.btn_existing);
        btn_new = (TextView) findViewById(R.id.btn_new);
        et_search_order_list = (EditText) findViewById(R.id.et_search_order_list);
        trip_Detail_Customerwise_handler = new Trip_Detail_Customerwise_handler(getApplicationContext());
        trip_header_handler = new Trip_header_handler(getApplicationContext());
        divider_tab_delivered = (View) findViewById(R.id.divider_tab_delivered);
        divider_tab_assigned = (View) findViewById(R.id.divider_tab_assigned);
        divider_tab_undelivered = (View) findViewById(R.id.divider_tab_undelivered);
        ll_tab_assigned = (LinearLayout) findViewById(R.id.ll_tab_assigned);
        ll_tab_delivered = (LinearLayout) findViewById(R.id.ll_tab_delivered);
        ll_tab_undelivered = (LinearLayout) findViewById(R.id.ll_tab_undelivered);
        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        lv_exist_customer = (ListView) findViewById(R.id.lv_exist_customer);
        ll_exist_customer_detail = (LinearLayout) findViewById(R.id.ll_exist_customer_detail);
        // Both saved-customer panels start hidden; the filtering task shows them only on tabs 2
        // and 3 when their lists are non-empty.
        ll_exist_customer_detail.setVisibility(View.GONE);
        tripExistCustomerHandler = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
        exist_customer_article_handler = new Exist_customer_article_handler(getApplicationContext());
        exist_customer_return_handler = new Exist_customer_return_handler(getApplicationContext());
        // Adds both permissions again, so permissions now lists each one twice.
        // permissionsToRequest is recomputed from it after any request above has already been
        // sent, and onRequestPermissionsResult iterates this later list.
        permissions.add(ACCESS_FINE_LOCATION);
        permissions.add(ACCESS_COARSE_LOCATION);
        permissionsToRequest = findUnAskedPermissions(permissions);
        lv_new_customer = (ListView) findViewById(R.id.lv_new_customer);
        ll_new_customer_detail = (LinearLayout) findViewById(R.id.ll_new_customer_detail);
        ll_new_customer_detail.setVisibility(View.GONE);
        tripNewCustomerHandler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
        new_customer_article_handler = new New_customer_article_handler(getApplicationContext());
        ll_order_list_tabs = (LinearLayout) findViewById(R.id.ll_order_list_tabs);
        float_btn_new_exist = (LinearLayout) findViewById(R.id.float_btn_new_exist);
        // The add-customer button group starts visible because the screen opens on the assigned
        // tab.
        float_btn_new_exist.setVisibility(View.VISIBLE);
        ll_fab_icon = (LinearLayout) findViewById(R.id.ll_fab_icon);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Moves the main content along with the drawer. xOffset is the drawer width times the
        // slide fraction, so a 300 px drawer at 0.5 shifts ll_main by 150 px; at 0 the content
        // returns to its place.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Translate the main content along with the drawer
                final float xOffset = navi_layout.getWidth() * slideOffset;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(xOffset);
                } else {
                    // support android api < 11
                    final TranslateAnimation anim = new TranslateAnimation(lastTranslate, xOffset, 0, 0);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);
                    // refer to previous position
                    lastTranslate = xOffset;
                }
            }
        };
        // Without registering the toggle as drawer listener, onDrawerSlide would never run.
        // syncState matches the toggle indicator to the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);

            }
        });
        bt_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warehouse summary opens only when checkInternetConenction reports a
                // connected or connecting mobile or Wi-Fi network; otherwise a toast is shown.
                if (checkInternetConenction()) {
                    Intent inventoryDetail = new Intent(OrderList.this, WarehouseSummary.class);
                    startActivity(inventoryDetail);
                } else {
                    Toast.makeText(OrderList.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newCustomer = new Intent(OrderList.this, NewCustomersSavedDetails.class);
                startActivity(newCustomer);
            }
        });
        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent existCustomer = new Intent(OrderList.this, ExistCustomersSavedDetails.class);
                startActivity(existCustomer);
            }
        });
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loadQuantity = new Intent(OrderList.this, LoadQuantity.class);
                startActivity(loadQuantity);
            }
        });
        // Picking the orders entry only closes the drawer, since this screen already is the order
        // list.
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent completeTrip = new Intent(OrderList.this, CompleteTrip.class);
                startActivity(completeTrip);
            }
        });
        // The drawers are closed first and the logout dialog is posted 250 ms later on a Handler
        // of the calling thread.
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);
            }
        });
        et_search_order_list.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Refilter rules: an empty box refilters at once. One or two characters do nothing.
            // Three or more refilter only when characters were inserted (count != 0). So after
            // "abcd", deleting back to "abc" gives count 0 and the list stays filtered for "abcd".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_search_order_list.getText().toString().length() < 3) {
                    if (et_search_order_list.getText().toString().equals("")) {
                        search_customer_list = new ArrayList<>();
                        // A fresh list is made before each run, so an adapter built in an earlier
                        // run keeps its own list object.
                        new filtering().execute();
                    }
                } else {
                    if (count != 0) {
                        search_customer_list = new ArrayList<>();
                        new filtering().execute();
                    }
                }
            }
        });
        CustomerArticlelist = new ArrayList<>();
        customer = new TripDetailCustomerwiseModel();
        trip_order_detail_handler = new Trip_Order_Detail_handler(getApplicationContext());
        // The swipe handlers only show a short toast naming the direction.
        ll_main.setOnTouchListener(new OnSwipeTouchListener(OrderList.this) {
            public void onSwipeRight() {
                Toast.makeText(OrderList.this, "right", Toast.LENGTH_SHORT).show();
            }

            public void onSwipeLeft() {
                Toast.makeText(OrderList.this, "left", Toast.LENGTH_SHORT).show();
            }

        });
        // The customer list is reloaded only when the tab actually changes. Clearing the search
        // box then fires the watcher with empty text, which starts a filtering run that redraws
        // the list for the new tab.
        ll_tab_assigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divider_tab_assigned.setVisibility(View.VISIBLE);
                divider_tab_delivered.setVisibility(View.GONE);
                divider_tab_undelivered.setVisibility(View.GONE);
                if (selected_tab != 1) {
                    selected_tab = 1;
                    getTripCustomerdetailStatuswise();
                    et_search_order_list.setText("");
                }
                // The assigned tab hides expand-all and shows the add-customer button, whatever
                // the counts are.
                cl_order_list.setBackgroundResource(R.color.white);
                btn_expand_all.setVisibility(View.GONE);
                btn_add_customer.setVisibility(View.VISIBLE);
            }
        });
        // Selects the delivered tab and hides the add-customer menu. Expand-all is hidden when the
        // trip has no delivered customers; saved customers are not counted, since deliveredCount
        // comes only from the trip table.
        ll_tab_delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divider_tab_assigned.setVisibility(View.GONE);
                divider_tab_delivered.setVisibility(View.VISIBLE);
                divider_tab_undelivered.setVisibility(View.GONE);
                if (selected_tab != 2) {
                    selected_tab = 2;
                    getTripCustomerdetailStatuswise();
                    et_search_order_list.setText("");


                }
                cl_order_list.setBackgroundResource(R.color.lightGrey);
                btn_expand_all.setVisibility(View.VISIBLE);

                btn_add_customer.setVisibility(View.GONE);
                isFABOpen = false;
                btn_existing.setVisibility(View.GONE);
                btn_new.setVisibility(View.GONE);
                // deliveredCount is only as fresh as the last onResume; before the first onResume
                // it is 0, so expand-all stays hidden.
                if (deliveredCount == 0)
                    btn_expand_all.setVisibility(View.GONE);
                else
                    btn_expand_all.setVisibility(View.VISIBLE);
            }
        });
        // Same as the delivered tab, but for status "U" and the undelivered count.
        ll_tab_undelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divider_tab_assigned.setVisibility(View.GONE);
                divider_tab_delivered.setVisibility(View.GONE);
                divider_tab_undelivered.setVisibility(View.VISIBLE);
                if (selected_tab != 3) {
                    selected_tab = 3;
                    getTripCustomerdetailStatuswise();
                    et_search_order_list.setText("");
                }
                cl_order_list.setBackgroundResource(R.color.lightGrey);
                isFABOpen = false;
                btn_existing.setVisibility(View.GONE);
                btn_new.setVisibility(View.GONE);
                btn_expand_all.setVisibility(View.VISIBLE);
                btn_add_customer.setVisibility(View.GONE);
                if (undeliveredCount == 0)
                    btn_expand_all.setVisibility(View.GONE);
                else
                    btn_expand_all.setVisibility(View.VISIBLE);
            }
        });
        // The add button toggles the two choices, existing customer or new customer, and isFABOpen
        // records which state is showing.
        btn_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }

            private void showFABMenu() {
                isFABOpen = true;
                btn_existing.setVisibility(View.VISIBLE);
                btn_new.setVisibility(View.VISIBLE);
            }

            private void closeFABMenu() {
                isFABOpen = false;
                btn_existing.setVisibility(View.GONE);
                btn_new.setVisibility(View.GONE);
            }
        });
        btn_existing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchExistingCustomer = new Intent(OrderList.this, SearchExistingCustomer.class);
                startActivity(searchExistingCustomer);
            }
        });
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag AddCustomer.isNew is set to true before AddNewCustomer starts.
                AddCustomer.isNew = true;
                Intent addNewCustomer = new Intent(OrderList.this, AddNewCustomer.class);
                startActivity(addNewCustomer);
            }
        });
        // Touches on the main areas hide the soft keyboard. Returning false leaves the event
        // unconsumed, so scrolling and clicks still work.
        svContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        rl_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);

                return false;
            }
        });
        lv_customer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        ll_order_list_tabs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        ll_tab_assigned.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        ll_tab_delivered.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        ll_tab_undelivered.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        // Loads the assigned customers; clearing the search box then triggers the first filtering
        // run that draws them.
        getTripCustomerdetailStatuswise();
        et_search_order_list.setText("");
        // Makes sure the location-time table exists in this handler's database. "if not exists"
        // leaves an existing table and its rows untouched.
        user_location_time_handler = new User_Location_Time_Handler(getApplicationContext());
        sqLiteDatabase = user_location_time_handler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists User_Location_Time_Handler ( id INTEGER PRIMARY KEY AUTOINCREMENT, Current_Latitude Integer , Current_Longitude TEXT , TH_ID TEXT , Current_Date_Time TEXT );");
    }

    /**
     * Builds one TripOrderModel per row of getcustomerarticle for the customer and returns them.
     * It then reloads the static CustomerArticlelist through getorderData. That second call's
     * return value is not used, so its effect is only the refilled static list.
     */
    public static ArrayList<TripOrderModel> getTripCustomerdetail(int customer_id) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        ArrayList<TripOrderModel> customerList;
        TripOrderModel trip_order_model;
        customerList = new ArrayList<TripOrderModel>();
        Cursor cursor = trip_order_detail_handler.getcustomerarticle(sqLiteDatabase, customer_id);

        // moveToFirst is false on an empty cursor, so a customer without article rows yields an
        // empty list.
        if (cursor.moveToFirst()) {
            do {
                trip_order_model = new TripOrderModel();
                // Every column name must exist in the query result; getColumnIndex returns -1 for
                // an unknown name and the read then fails.
                trip_order_model.id = cursor.getInt(cursor.getColumnIndex("id"));
                trip_order_model.TD_Trip_Detail_ID = cursor.getInt(cursor.getColumnIndex("TD_Trip_Detail_ID"));
                trip_order_model.TDC_ID = cursor.getInt(cursor.getColumnIndex("TDC_ID"));
                trip_order_model.TDC_Trip_Header_ID = cursor.getInt(cursor.getColumnIndex("TDC_Trip_Header_ID"));
                trip_order_model.TDC_Customer_ID = cursor.getInt(cursor.getColumnIndex("TDC_Customer_ID"));
                trip_order_model.TDC_Customer_Name = cursor.getString(cursor.getColumnIndex("TDC_Customer_Name"));
                trip_order_model.TD_Business_Type = cursor.getString(cursor.getColumnIndex("TD_Business_Type"));
                trip_order_model.TD_Shop_ID = cursor.getInt(cursor.getColumnIndex("TD_Shop_ID"));
                trip_order_model.TD_Date = cursor.getString(cursor.getColumnIndex("TD_Date"));

                trip_order_model.TD_Article_ID = cursor.getInt(cursor.getColumnIndex("TD_Article_ID"));
                trip_order_model.TD_Article_Code = cursor.getString(cursor.getColumnIndex("TD_Article_Code"));
                trip_order_model.TD_Article_Name = cursor.getString(cursor.getColumnIndex("TD_Article_Name"));
                trip_order_model.TD_Article_Description = cursor.getString(cursor.getColumnIndex("TD_Article_Description"));
                trip_order_model.TD_Article_Short_Text = cursor.getString(cursor.getColumnIndex("TD_Article_Short_Text"));
                trip_order_model.TD_Actual_Delivered_Qty = cursor.getInt(cursor.getColumnIndex("TD_Actual_Delivered_Qty"));
                trip_order_model.TD_Actual_Return_Qty = cursor.getInt(cursor.getColumnIndex("TD_Actual_Return_Qty"));
                trip_order_model.TD_Article_Qty = cursor.getInt(cursor.getColumnIndex("TD_Article_Qty"));
                trip_order_model.TD_Actual_Order_Qty = cursor.getInt(cursor.getColumnIndex("TD_Actual_Order_Qty"));

                trip_order_model.TD_Planned_Delivery_Qty = cursor.getInt(cursor.getColumnIndex("TD_Planned_Delivery_Qty"));
                trip_order_model.TD_Delivered_Cost_Free = cursor.getInt(cursor.getColumnIndex("TD_Delivered_Cost_Free"));
                trip_order_model.TD_Planned_Return_Qty = cursor.getInt(cursor.getColumnIndex("TD_Planned_Return_Qty"));
                trip_order_model.TD_Defective_Returned = cursor.getInt(cursor.getColumnIndex("TD_Defective_Returned"));
                trip_order_model.TD_Trip_Completed = cursor.getString(cursor.getColumnIndex("TD_Trip_Completed"));
                trip_order_model.TD_CPIDD_Frequency = cursor.getInt(cursor.getColumnIndex("TD_CPIDD_Frequency"));
                trip_order_model.TD_Schedule_Shift_Request = cursor.getString(cursor.getColumnIndex("TD_Schedule_Shift_Request"));
                trip_order_model.TD_Schedule_Shifted = cursor.getString(cursor.getColumnIndex("TD_Schedule_Shifted"));
                trip_order_model.TDC_Geo_Location_ID = cursor.getInt(cursor.getColumnIndex("TDC_Geo_Location_ID"));
                trip_order_model.TDC_Geo_Location = cursor.getString(cursor.getColumnIndex("TDC_Geo_Location"));

                trip_order_model.Defective = cursor.getInt(cursor.getColumnIndex("Defective"));
                trip_order_model.Lost = cursor.getInt(cursor.getColumnIndex("Lost"));
                trip_order_model.CostFree = cursor.getInt(cursor.getColumnIndex("CostFree"));
                trip_order_model.CollectedAmount = cursor.getInt(cursor.getColumnIndex("CollectedAmount"));
                trip_order_model.PayModeId = cursor.getInt(cursor.getColumnIndex("PayModeId"));
                trip_order_model.PayMode = cursor.getString(cursor.getColumnIndex("PayMode"));
                trip_order_model.RefNum = cursor.getString(cursor.getColumnIndex("RefNum"));
                trip_order_model.RefDate = cursor.getString(cursor.getColumnIndex("RefDate"));
                trip_order_model.IsReturnable = cursor.getString(cursor.getColumnIndex("IsReturnable"));
                trip_order_model.IsDeliverable = cursor.getString(cursor.getColumnIndex("IsDeliverable"));
                trip_order_model.TDC_PAYMENT_COLLECTION = cursor.getInt(cursor.getColumnIndex("TDC_PAYMENT_COLLECTION"));
                trip_order_model.TDC_PAYMENT_MODE_ID = cursor.getInt(cursor.getColumnIndex("TDC_PAYMENT_MODE_ID"));
                trip_order_model.TDC_PAYMENT_MODE = cursor.getString(cursor.getColumnIndex("TDC_PAYMENT_MODE"));
                trip_order_model.TDC_PAYMENT_REF = cursor.getString(cursor.getColumnIndex("TDC_PAYMENT_REF"));
                trip_order_model.TDC_PAYMENT_DATE = cursor.getString(cursor.getColumnIndex("TDC_PAYMENT_DATE"));
                trip_order_model.TRD_DEFECTIVE_Qty = cursor.getInt(cursor.getColumnIndex("TRD_DEFECTIVE_Qty"));
                trip_order_model.TRD_LOST_QTY = cursor.getInt(cursor.getColumnIndex("TRD_LOST_QTY"));
                trip_order_model.ReceiptId = cursor.getInt(cursor.getColumnIndex("ReceiptId"));
                trip_order_model.CreatedBy = cursor.getInt(cursor.getColumnIndex("CreatedBy"));
                trip_order_model.Excess_Return = cursor.getInt(cursor.getColumnIndex("Excess_Return"));
                trip_order_model.Reason_ID = cursor.getInt(cursor.getColumnIndex("Reason_ID"));

                trip_order_model.APP_LAST_UPDATE_DATE = cursor.getString(cursor.getColumnIndex("APP_LAST_UPDATE_DATE"));
                trip_order_model.TDC_Latitude = cursor.getString(cursor.getColumnIndex("TDC_Latitude"));
                trip_order_model.TDC_Longitude = cursor.getString(cursor.getColumnIndex("TDC_Longitude"));
                trip_order_model.App_remark = cursor.getString(cursor.getColumnIndex("App_remark"));
                trip_order_model.App_field1 = cursor.getString(cursor.getColumnIndex("App_field1"));
                trip_order_model.App_field2 = cursor.getString(cursor.getColumnIndex("App_field2"));
                // add that Object to your list
                customerList.add(trip_order_model);
            } while (cursor.moveToNext());
        }

        // Closes the handler before getorderData reopens it through getWritableDatabase.
        trip_order_detail_handler.close();
        getorderData(customer_id);

        return customerList;
    }

    /**
     * Same row mapping as getTripCustomerdetail, but it reads the handler's Getdata query and
     * stores the rows in the shared static list as well as returning it.
     */
    public static List<TripOrderModel> getorderData(int customer_id) {
        CustomerArticlelist = new ArrayList<>();
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        Cursor cursor = trip_order_detail_handler.Getdata(sqLiteDatabase, customer_id);
        TripOrderModel tripOrderModel;

        if (cursor.moveToFirst()) {
            do {
                tripOrderModel = new TripOrderModel();
                tripOrderModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                tripOrderModel.TD_Trip_Detail_ID = cursor.getInt(cursor.getColumnIndex("TD_Trip_Detail_ID"));
                tripOrderModel.TDC_ID = cursor.getInt(cursor.getColumnIndex("TDC_ID"));
                tripOrderModel.TDC_Trip_Header_ID = cursor.getInt(cursor.getColumnIndex("TDC_Trip_Header_ID"));
                tripOrderModel.TDC_Customer_ID = cursor.getInt(cursor.getColumnIndex("TDC_Customer_ID"));
                tripOrderModel.TDC_Customer_Name = cursor.getString(cursor.getColumnIndex("TDC_Customer_Name"));
                tripOrderModel.TD_Business_Type = cursor.getString(cursor.getColumnIndex("TD_Business_Type"));
                tripOrderModel.TD_Shop_ID = cursor.getInt(cursor.getColumnIndex("TD_Shop_ID"));
                tripOrderModel.TD_Date = cursor.getString(cursor.getColumnIndex("TD_Date"));

                tripOrderModel.TD_Article_ID = cursor.getInt(cursor.getColumnIndex("TD_Article_ID"));
                tripOrderModel.TD_Article_Code = cursor.getString(cursor.getColumnIndex("TD_Article_Code"));
                tripOrderModel.TD_Article_Name = cursor.getString(cursor.getColumnIndex("TD_Article_Name"));
                tripOrderModel.TD_Article_Description = cursor.getString(cursor.getColumnIndex("TD_Article_Description"));
                tripOrderModel.TD_Article_Short_Text = cursor.getString(cursor.getColumnIndex("TD_Article_Short_Text"));
                tripOrderModel.TD_Actual_Delivered_Qty = cursor.getInt(cursor.getColumnIndex("TD_Actual_Delivered_Qty"));
                tripOrderModel.TD_Actual_Return_Qty = cursor.getInt(cursor.getColumnIndex("TD_Actual_Return_Qty"));
                tripOrderModel.TD_Article_Qty = cursor.getInt(cursor.getColumnIndex("TD_Article_Qty"));
                tripOrderModel.TD_Actual_Order_Qty = cursor.getInt(cursor.getColumnIndex("TD_Actual_Order_Qty"));

                tripOrderModel.TD_Planned_Delivery_Qty = cursor.getInt(cursor.getColumnIndex("TD_Planned_Delivery_Qty"));
                tripOrderModel.TD_Delivered_Cost_Free = cursor.getInt(cursor.getColumnIndex("TD_Delivered_Cost_Free"));
                tripOrderModel.TD_Planned_Return_Qty = cursor.getInt(cursor.getColumnIndex("TD_Planned_Return_Qty"));
                tripOrderModel.TD_Defective_Returned = cursor.getInt(cursor.getColumnIndex("TD_Defective_Returned"));
                tripOrderModel.TD_Trip_Completed = cursor.getString(cursor.getColumnIndex("TD_Trip_Completed"));
                tripOrderModel.TD_CPIDD_Frequency = cursor.getInt(cursor.getColumnIndex("TD_CPIDD_Frequency"));
                tripOrderModel.TD_Schedule_Shift_Request = cursor.getString(cursor.getColumnIndex("TD_Schedule_Shift_Request"));
                tripOrderModel.TD_Schedule_Shifted = cursor.getString(cursor.getColumnIndex("TD_Schedule_Shifted"));
                tripOrderModel.TDC_Geo_Location_ID = cursor.getInt(cursor.getColumnIndex("TDC_Geo_Location_ID"));
                tripOrderModel.TDC_Geo_Location = cursor.getString(cursor.getColumnIndex("TDC_Geo_Location"));

                tripOrderModel.Defective = cursor.getInt(cursor.getColumnIndex("Defective"));
                tripOrderModel.Lost = cursor.getInt(cursor.getColumnIndex("Lost"));
                tripOrderModel.CostFree = cursor.getInt(cursor.getColumnIndex("CostFree"));
                tripOrderModel.CollectedAmount = cursor.getInt(cursor.getColumnIndex("CollectedAmount"));
                tripOrderModel.PayModeId = cursor.getInt(cursor.getColumnIndex("PayModeId"));
                tripOrderModel.PayMode = cursor.getString(cursor.getColumnIndex("PayMode"));
                tripOrderModel.RefNum = cursor.getString(cursor.getColumnIndex("RefNum"));
                tripOrderModel.RefDate = cursor.getString(cursor.getColumnIndex("RefDate"));
                tripOrderModel.IsReturnable = cursor.getString(cursor.getColumnIndex("IsReturnable"));
                tripOrderModel.IsDeliverable = cursor.getString(cursor.getColumnIndex("IsDeliverable"));
                tripOrderModel.TDC_PAYMENT_COLLECTION = cursor.getInt(cursor.getColumnIndex("TDC_PAYMENT_COLLECTION"));
                tripOrderModel.TDC_PAYMENT_MODE_ID = cursor.getInt(cursor.getColumnIndex("TDC_PAYMENT_MODE_ID"));
                tripOrderModel.TDC_PAYMENT_MODE = cursor.getString(cursor.getColumnIndex("TDC_PAYMENT_MODE"));
                tripOrderModel.TDC_PAYMENT_REF = cursor.getString(cursor.getColumnIndex("TDC_PAYMENT_REF"));
                tripOrderModel.TDC_PAYMENT_DATE = cursor.getString(cursor.getColumnIndex("TDC_PAYMENT_DATE"));
                tripOrderModel.TRD_DEFECTIVE_Qty = cursor.getInt(cursor.getColumnIndex("TRD_DEFECTIVE_Qty"));
                tripOrderModel.TRD_LOST_QTY = cursor.getInt(cursor.getColumnIndex("TRD_LOST_QTY"));
                tripOrderModel.ReceiptId = cursor.getInt(cursor.getColumnIndex("ReceiptId"));
                tripOrderModel.CreatedBy = cursor.getInt(cursor.getColumnIndex("CreatedBy"));
                tripOrderModel.Excess_Return = cursor.getInt(cursor.getColumnIndex("Excess_Return"));
                tripOrderModel.Reason_ID = cursor.getInt(cursor.getColumnIndex("Reason_ID"));

                tripOrderModel.APP_LAST_UPDATE_DATE = cursor.getString(cursor.getColumnIndex("APP_LAST_UPDATE_DATE"));
                tripOrderModel.TDC_Latitude = cursor.getString(cursor.getColumnIndex("TDC_Latitude"));
                tripOrderModel.TDC_Longitude = cursor.getString(cursor.getColumnIndex("TDC_Longitude"));
                tripOrderModel.App_remark = cursor.getString(cursor.getColumnIndex("App_remark"));
                tripOrderModel.App_field1 = cursor.getString(cursor.getColumnIndex("App_field1"));
                tripOrderModel.App_field2 = cursor.getString(cursor.getColumnIndex("App_field2"));
                // add that Object to your List
                CustomerArticlelist.add(tripOrderModel);
            } while (cursor.moveToNext());
        }

        trip_order_detail_handler.close();

        return CustomerArticlelist;
    }

    /**
     * Returns the second column (index 1) of the last row that GetProductwiseCount yields for the
     * customer. For example, rows (7, 5) and (9, 2) give 2, and no rows gives 0.
     */
    public static int GetProductwiseCount(int customer_id) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();

        int count = 0;
        Cursor cursor = trip_order_detail_handler.GetProductwiseCount(sqLiteDatabase, customer_id);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // keeps the value of the last row
                do {
                    // Each pass overwrites count, so only the final row's value survives.
                    count = cursor.getInt(1);
                }
                while (cursor.moveToNext());
            }
        } else
            return 0;

        return count;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The drawer is closed on every return to this screen, including after a drawer item
        // opened another activity.
        drawer.closeDrawer(GravityCompat.START);
        // customer_list belongs to the tab that is showing, so an empty list means no assigned
        // customers are left only when tab 1 is selected. In that case the user is offered to
        // complete the trip.
        if (customer_list != null && selected_tab == 1) {
            if (customer_list.size() == 0)
                completeTripDialog();
        }
        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();
        // Per-status counts from the trip customer table: "A" assigned, "D" delivered, "U"
        // undelivered.
        assignedCount = trip_Detail_Customerwise_handler.getCount(sqLiteDatabase, "A");
        deliveredCount = trip_Detail_Customerwise_handler.getCount(sqLiteDatabase, "D");
        undeliveredCount = trip_Detail_Customerwise_handler.getCount(sqLiteDatabase, "U");
        // Both saved-customer loaders must run before the counts are written, because the
        // delivered and undelivered totals add their list sizes.
        getSavedData();
        getExistData();
        assign_count.setText(String.valueOf(assignedCount));
        // Delivered total = trip delivered + saved existing delivered + saved new delivered; for
        // example 4 + 2 + 1 shows 7. The undelivered total is built the same way.
        deliver_count.setText(String.valueOf(deliveredCount + existCustomersDeliveredList.size() + newCustomerDeliveredList.size()));
        undeliver_count.setText(String.valueOf(undeliveredCount + existCustomersUndeliveredList.size() + newCustomerUndeliveredList.size()));
        // The trip check runs on each resume only when a network is up; offline, the screen keeps
        // its stored trip.
        if (checkInternetConenction()) {
            new CheckIsTripAvailable().execute();
        }
    }

    /**
     * Maps the selected tab to its status code and reloads customer_list from
     * getinformationStatuswise. Any value other than 2 or 3 falls back to "A". Only customer_list
     * changes here; the list view updates on the next filtering run.
     */
    public void getTripCustomerdetailStatuswise() {
        customer_list = new ArrayList<TripDetailCustomerwiseModel>();
        String trip_status = "A";

        if (selected_tab == 1)
            trip_status = "A";
        else if (selected_tab == 2)
            trip_status = "D";
        else if (selected_tab == 3)
            trip_status = "U";

        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();
        TripDetailCustomerwiseModel customer;
        Cursor cursor = trip_Detail_Customerwise_handler.getinformationStatuswise(sqLiteDatabase, trip_status);
        // An empty cursor leaves customer_list as the new empty list, which onResume treats on tab
        // 1 as all assigned customers being done.
        if (cursor.moveToFirst()) {
            do {
                customer = new TripDetailCustomerwiseModel();
                customer.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                customer.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                customer.TDC_Sequence = cursor.getInt(cursor.getColumnIndex("TDC_Sequence"));

                customer.TDC_ID = cursor.getInt(cursor.getColumnIndex("TDC_ID"));
                customer.TDC_Trip_Header_ID = cursor.getInt(cursor.getColumnIndex("TDC_Trip_Header_ID"));
                customer.TH_Trip_Number = cursor.getString(cursor.getColumnIndex("TH_Trip_Number"));
                customer.TDC_Route_ID = cursor.getInt(cursor.getColumnIndex("TDC_Route_ID"));
                customer.TDC_Route_Description = cursor.getString(cursor.getColumnIndex("TDC_Route_Description"));
                customer.TDC_Customer_ID = cursor.getInt(cursor.getColumnIndex("TDC_Customer_ID"));
                customer.TDC_Customer_Code = cursor.getString(cursor.getColumnIndex("TDC_Customer_Code"));
                customer.TDC_Customer_Name = cursor.getString(cursor.getColumnIndex("TDC_Customer_Name"));
                customer.TDC_Address = cursor.getString(cursor.getColumnIndex("TDC_Address"));
                customer.TDC_Area = cursor.getString(cursor.getColumnIndex("TDC_Area"));

                customer.TDC_Actual_Order_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Actual_Order_Qty"));
                customer.TDC_Article_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Article_Qty"));
                customer.TDC_Actual_Delivered_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Actual_Delivered_Qty"));
                customer.TDC_Planned_Delivery_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Planned_Delivery_Qty"));
                customer.TDC_Delivered_Cost_Free = cursor.getInt(cursor.getColumnIndex("TDC_Delivered_Cost_Free"));
                customer.TDC_Actual_Return_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Actual_Return_Qty"));
                customer.TDC_Planned_Return_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Planned_Return_Qty"));
                customer.TDC_Defective_Returned = cursor.getInt(cursor.getColumnIndex("TDC_Defective_Returned"));
                customer.GL_Contact_Mobile = cursor.getString(cursor.getColumnIndex("GL_Contact_Mobile"));
                customer.TD_CPIDD_Indent_ID = cursor.getString(cursor.getColumnIndex("TD_CPIDD_Indent_ID"));
                customer.NEW_CUST_TRIP = cursor.getString(cursor.getColumnIndex("NEW_CUST_TRIP"));
                customer.CA_Open_Invoice = cursor.getString(cursor.getColumnIndex("CA_Open_Invoice"));
                customer.TD_CPIDD_Frequency = cursor.getString(cursor.getColumnIndex("TD_CPIDD_Frequency"));

                customer.IS_Sequence_Change = cursor.getString(cursor.getColumnIndex("IS_Sequence_Change"));
                customer.IS_Quantity_Change = cursor.getString(cursor.getColumnIndex("IS_Quantity_Change"));
                customer.IS_Trip_Change = cursor.getString(cursor.getColumnIndex("IS_Trip_Change"));
                customer.IS_reconcile = cursor.getString(cursor.getColumnIndex("IS_reconcile"));
                customer.Default_Flag = cursor.getString(cursor.getColumnIndex("Default_Flag"));
                customer.GeoLocationId = cursor.getString(cursor.getColumnIndex("GeoLocationId"));
                customer.CM_Delete_Flag = cursor.getString(cursor.getColumnIndex("CM_Delete_Flag"));
                customer.ORDER_STATUS = cursor.getString(cursor.getColumnIndex("ORDER_STATUS"));
                customer.Is_Sync = cursor.getString(cursor.getColumnIndex("Is_Sync"));
                customer_list.add(customer);
            }
            while (cursor.moveToNext());
        }
        trip_Detail_Customerwise_handler.close();
    }

    /**
     * Shows the custom logout layout; button1 confirms and button2 only dismisses.
     */
    private void LogoutDialog() {
        final AlertDialog logoutdialog;
        LayoutInflater inflater = LayoutInflater.from(OrderList.this);
        View customView = inflater.inflate(R.layout.logout, null);
        logoutdialog = new AlertDialog.Builder(OrderList.this).create();
        logoutdialog.setView(customView);
        Button btn_true = (Button) customView.findViewById(R.id.button1);
        Button btn_false = (Button) customView.findViewById(R.id.button2);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On confirm, LoginScreenShown is set to "No" with a synchronous commit. The
                // activity then finishes, GenFunction.DropTables runs with the application
                // context, and PhoneVerification starts.
                logoutdialog.dismiss();

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(OrderList.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("LoginScreenShown", "No");
                editor.commit();
                finish();
                GenFunction.DropTables(getApplicationContext());
                Intent PhoneVerification = new Intent(OrderList.this, PhoneVerification.class);
                startActivity(PhoneVerification);

            }
        });
        btn_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }

    /**
     * Fills search_customer_list from customer_list. Empty text copies every customer. Otherwise a
     * customer matches when the lower-cased mobile, address or name contains the text, or the
     * customer ID's digits do; for example "98" matches ID 1985. search_customer_list must already
     * exist, because it is cleared first.
     */
    public void filter(String charText) {

        // Both sides are lower-cased with the default locale, so "RAM" and "ram" match the same
        // customers.
        charText = charText.toLowerCase(Locale.getDefault());
        search_customer_list.clear();
        if (charText.length() == 0) {
            search_customer_list.addAll(customer_list);
        } else {
            for (TripDetailCustomerwiseModel wp : customer_list) {
                if (wp.GL_Contact_Mobile.toLowerCase(Locale.getDefault()).contains(charText) || wp.TDC_Address.toLowerCase(Locale.getDefault()).contains(charText) || wp.TDC_Customer_Name.toLowerCase(Locale.getDefault()).contains(charText) || ("" + wp.TDC_Customer_ID).contains(charText)) {
                    search_customer_list.add(wp);
                }
            }
        }
    }

    /**
     * Runs filter and rebuilds the adapter once the task comes back to the main thread; the
     * lists stay hidden behind a progress bar meanwhile. On tab 1 the saved-customer panels stay
     * hidden. Tabs 2 and 3 show the delivered or undelivered saved customers respectively.
     */
    class filtering extends AsyncTask<String, Void, Void> {
        /**
         * Hides every list and shows the progress bar until onPostExecute redraws them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rl_expandable_list.setVisibility(View.GONE);
            ll_exist_customer_detail.setVisibility(View.GONE);
            ll_new_customer_detail.setVisibility(View.GONE);
            ll_progressbar.setVisibility(View.VISIBLE);
        }

        /**
         * No background work is done. The task only splits the hide step and the redraw step
         * across a message on the main thread.
         */
        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Filtered here on the main thread, so no later run refills the list while an
            // adapter shows it.
            filter(et_search_order_list.getText().toString());
            // A new adapter is built over the freshly filtered list on every run, so the tab's
            // list is never reused from an earlier adapter.
            adapter = new ExpandableListAdapter(OrderList.this, search_customer_list);
            lv_customer.setAdapter(adapter);
            // Wrap-content height with full width lets the list size itself inside its scrolling
            // parent.
            ViewGroup.LayoutParams layoutParams = lv_customer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lv_customer.setLayoutParams(layoutParams);
            lv_customer.requestLayout();
            if (selected_tab == 2) {
                if (existCustomersDeliveredList.size() > 0) {
                    ll_exist_customer_detail.setVisibility(View.VISIBLE);
                } else {
                    ll_exist_customer_detail.setVisibility(View.GONE);
                }
                if (newCustomerDeliveredList.size() > 0) {
                    ll_new_customer_detail.setVisibility(View.VISIBLE);
                } else {
                    ll_new_customer_detail.setVisibility(View.GONE);
                }
                // When a saved-customer panel will also show, the expandable list's height is
                // fixed through GenFunction, with the size value chosen in onCreate.
                if (existCustomersDeliveredList.size() > 0 || newCustomerDeliveredList.size() > 0)
                    GenFunction.setListViewHeightBasedOnItemsOnExpand(lv_customer, size);

                // Both saved-customer lists are rebound even when empty; their panels were hidden
                // above when that happens.
                existCustomersSavedListAdapter = new ExistCustomersSavedListAdapter(OrderList.this, existCustomersDeliveredList);
                lv_exist_customer.setAdapter(existCustomersSavedListAdapter);
                GenFunction.setListViewHeightBasedOnItems(lv_exist_customer);
                newCustomerSavedListAdapter = new NewCustomerSavedListAdapter(OrderList.this, newCustomerDeliveredList);
                lv_new_customer.setAdapter(newCustomerSavedListAdapter);
                GenFunction.setListViewHeightBasedOnItems(lv_new_customer);
            }
            // Tab 3 mirrors tab 2 using the undelivered lists.
            if (selected_tab == 3) {
                if (existCustomersUndeliveredList.size() > 0) {
                    ll_exist_customer_detail.setVisibility(View.VISIBLE);
                } else {
                    ll_exist_customer_detail.setVisibility(View.GONE);
                }
                if (newCustomerUndeliveredList.size() > 0) {
                    ll_new_customer_detail.setVisibility(View.VISIBLE);
                } else {
                    ll_new_customer_detail.setVisibility(View.GONE);
                }
                if (existCustomersUndeliveredList.size() > 0 || newCustomerUndeliveredList.size() > 0)
                    GenFunction.setListViewHeightBasedOnItemsOnExpand(lv_customer, size);

                existCustomersSavedListAdapter = new ExistCustomersSavedListAdapter(OrderList.this, existCustomersUndeliveredList);
                lv_exist_customer.setAdapter(existCustomersSavedListAdapter);
                GenFunction.setListViewHeightBasedOnItems(lv_exist_customer);
                newCustomerSavedListAdapter = new NewCustomerSavedListAdapter(OrderList.this, newCustomerUndeliveredList);
                lv_new_customer.setAdapter(newCustomerSavedListAdapter);
                GenFunction.setListViewHeightBasedOnItems(lv_new_customer);

            }
            // Runs last so the list and panels appear together when the progress bar goes.
            rl_expandable_list.setVisibility(View.VISIBLE);
            ll_progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Offers to open CompleteTrip. onResume calls this when the assigned tab has no customers
     * left.
     */
    public void completeTripDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // set message
        builder.setMessage(R.string.all_asigned_processed_complete);
        //ok button on dialog
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent completeTrip = new Intent(OrderList.this, CompleteTrip.class);
                startActivity(completeTrip);

            }
        });
        //cancel button on dialog
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            // Cancel only closes the dialog; the screen stays as it is.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores the TH_ID of the last row in the local trip header table as prevTripHeader. With no
     * rows, TH_ID keeps whatever a new TripHeaderModel starts with. CheckIsTripAvailable compares
     * the service's trip against it.
     */
    public void checkTripHeader() {
        sqLiteDatabase = trip_header_handler.getWritableDatabase();
        Cursor cursor = trip_header_handler.getinformation(sqLiteDatabase);
        prevTripHeader = new TripHeaderModel();
        if (cursor.moveToFirst()) {
            do {
                prevTripHeader.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));

            }
            while (cursor.moveToNext());
        }
        trip_header_handler.close();
    }

    /**
     * Checks the mobile and Wi-Fi networks; a connecting network counts as online.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Check for network connections
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            // Connected or connecting on either radio counts as online. For example, mobile
            // DISCONNECTED with Wi-Fi CONNECTED still returns true.
            return true;

        } else if (
                mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED ||
                        wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {
            // This branch and the final return both give false, so anything other than connected
            // or connecting reports offline.
            return false;
        }
        return false;
    }

    /**
     * Asks the service for the trip assigned to PhoneVerification.EmployeeId. If none is assigned,
     * or its TH_ID differs from the stored one, the screen restarts at StartCreateTrip; an
     * unchanged trip leaves this screen as it is. A failed call, or a reply that is not JSON, comes
     * back from SoapCall as an error, which is shown as a toast.
     */
    class CheckIsTripAvailable extends AsyncTask<String, Void, Void> {

        /**
         * Endpoint details come from Url and its CheckIsTripAvailable entry and are passed
         * unchanged to SoapCall.
         */
        public final String WSDL_TARGET_NAMESPACE = Url.WSDL_TARGET_NAMESPACE;
        Url.CheckIsTripAvailable url = new Url.CheckIsTripAvailable();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        public SoapCall cs;
        JSONObject jsonObject;
        JSONArray returnvalue;
        String isError;
        Boolean isException;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it
            // on every path it handles.
            mProgressDialog = new ProgressDialog(OrderList.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject jsonObjSend = new JSONObject();
                // The request carries only the driver's employee id, read from the static
                // PhoneVerification.EmployeeId.
                jsonObjSend.put("TH_Driver_Employee_ID", PhoneVerification.EmployeeId);
                cs = new SoapCall(jsonObjSend.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String value = cs.Call();
                // If parsing throws, jsonObject stays null and onPostExecute only dismisses the
                // dialog.
                jsonObject = new JSONObject(value);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (jsonObject != null) {
                    isError = jsonObject.getString("ErrorMessage");
                    isException = jsonObject.getBoolean("IsExceptionOccured");
                    // getString turns a JSON null into the text "null", so that text together with
                    // a false exception flag means success; anything else shows ErrorMessage as a
                    // toast.
                    if (!"null".equals(isError) || isException) {
                        Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    } else {
                        // ReturnValue arrives as a string that holds a JSON array, so it is parsed
                        // a second time. Only its first element is read.
                        returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                        tripHeader = new TripHeaderModel();

                        if (returnvalue.length() > 0) {
                            JSONObject jsonObjResult = returnvalue.getJSONObject(0);
                            tripHeader.TH_ID = jsonObjResult.getInt("TH_ID");
                            mProgressDialog.dismiss();
                            // Loads the stored trip id into prevTripHeader just before the
                            // comparison.
                            checkTripHeader();
                            // a different trip is assigned now, so restart from trip creation
                            if (tripHeader.TH_ID != prevTripHeader.TH_ID) {
                                // NEW_TASK together with CLEAR_TASK removes every activity of the
                                // task before StartCreateTrip starts, and finish ends this one as
                                // well.
                                Intent startCreateTrip = new Intent(OrderList.this, StartCreateTrip.class);
                                startCreateTrip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(startCreateTrip);
                                OrderList.this.finish();
                            }

                        } else {
                            // An empty array means no trip is assigned, so the flow also goes back
                            // to trip creation.
                            Intent startCreateTrip = new Intent(OrderList.this, StartCreateTrip.class);
                            startCreateTrip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(startCreateTrip);
                            OrderList.this.finish();
                        }

                    }
                } else {
                    mProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was forced open; otherwise the keyboard for the
     * touched view's window is hidden.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reads every saved existing-customer row and files it as delivered or undelivered. The lists
     * are only rebuilt when the cursor has rows; with an empty table the previous lists, and so
     * the previous counts, are kept.
     */
    public void getExistData() {
        sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
        Cursor cursor = tripExistCustomerHandler.getinformation(sqLiteDatabase);
        SaveAppNonTripExistCustomerModel existCustomerModel;
        if (cursor.moveToFirst()) {
            existCustomersDeliveredList = new ArrayList<>();
            existCustomersUndeliveredList = new ArrayList<>();
            do {
                existCustomerModel = new SaveAppNonTripExistCustomerModel();
                existCustomerModel.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                existCustomerModel.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));
                existCustomerModel.CUSTOMER_ID = cursor.getInt(cursor.getColumnIndex("CUSTOMER_ID"));
                existCustomerModel.INDENT_ID = cursor.getInt(cursor.getColumnIndex("INDENT_ID"));
                existCustomerModel.GEO_LOCATION_ID = cursor.getInt(cursor.getColumnIndex("GEO_LOCATION_ID"));
                existCustomerModel.SHOP_ID = cursor.getInt(cursor.getColumnIndex("SHOP_ID"));
                existCustomerModel.ROUTE_ID = cursor.getInt(cursor.getColumnIndex("ROUTE_ID"));
                existCustomerModel.SEQUENCE = cursor.getString(cursor.getColumnIndex("SEQUENCE"));
                existCustomerModel.SEQUENCE_TYPE = cursor.getString(cursor.getColumnIndex("SEQUENCE_TYPE"));
                existCustomerModel.BUSINESS_TYPE = cursor.getString(cursor.getColumnIndex("BUSINESS_TYPE"));
                existCustomerModel.CREATED_BY = cursor.getString(cursor.getColumnIndex("CREATED_BY"));
                existCustomerModel.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                existCustomerModel.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                existCustomerModel.PAYMENT_COLLECTION = cursor.getInt(cursor.getColumnIndex("PAYMENT_COLLECTION"));
                existCustomerModel.PAYMENT_MODE_ID = cursor.getInt(cursor.getColumnIndex("PAYMENT_MODE_ID"));
                existCustomerModel.PAYMENT_MODE = cursor.getString(cursor.getColumnIndex("PAYMENT_MODE"));
                existCustomerModel.PAYMENT_REF = cursor.getString(cursor.getColumnIndex("PAYMENT_REF"));
                existCustomerModel.PAYMENT_DATE = cursor.getString(cursor.getColumnIndex("PAYMENT_DATE"));
                // Each row costs two more queries, for delivered and returned articles. Those
                // calls reassign the shared sqLiteDatabase field, but this loop keeps reading its
                // own cursor.
                int status = checkExistDeliveredUnDelivered(existCustomerModel.NEW_TDC_ID);
                if (status == 1) {
                    existCustomersDeliveredList.add(existCustomerModel);
                } else {
                    existCustomersUndeliveredList.add(existCustomerModel);
                }

            }
            while (cursor.moveToNext());
        }
        tripExistCustomerHandler.close();
    }

    /**
     * Same as getExistData for customers created during the trip, which
     * checkNewDeliveredUnDelivered classifies by their article rows only.
     */
    public void getSavedData() {
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        Cursor cursor = tripNewCustomerHandler.getinformation(sqLiteDatabase);
        SaveAppNonTripNewCustomerModel newCustomerModel;
        if (cursor.moveToFirst()) {
            newCustomerDeliveredList = new ArrayList<>();
            newCustomerUndeliveredList = new ArrayList<>();
            do {
                newCustomerModel = new SaveAppNonTripNewCustomerModel();
                newCustomerModel.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                newCustomerModel.TH_ID = cursor.getInt(cursor.getColumnIndex("TH_ID"));
                newCustomerModel.FIRST_CONTACT = cursor.getString(cursor.getColumnIndex("FIRST_CONTACT"));
                newCustomerModel.CUSTOMER_ENTITY_TYPE = cursor.getString(cursor.getColumnIndex("CUSTOMER_ENTITY_TYPE"));
                newCustomerModel.CUSTOMER_TYPE = cursor.getString(cursor.getColumnIndex("CUSTOMER_TYPE"));
                newCustomerModel.FIRST_NAME = cursor.getString(cursor.getColumnIndex("FIRST_NAME"));
                newCustomerModel.LAST_NAME = cursor.getString(cursor.getColumnIndex("LAST_NAME"));
                newCustomerModel.CONTACT_PERSON = cursor.getString(cursor.getColumnIndex("CONTACT_PERSON"));
                newCustomerModel.CONTACT_NUMBER = cursor.getString(cursor.getColumnIndex("CONTACT_NUMBER"));
                newCustomerModel.AREA = cursor.getString(cursor.getColumnIndex("AREA"));
                newCustomerModel.ADDRESS = cursor.getString(cursor.getColumnIndex("ADDRESS"));
                newCustomerModel.CITY = cursor.getString(cursor.getColumnIndex("CITY"));
                newCustomerModel.COUNTRY_ID = cursor.getInt(cursor.getColumnIndex("COUNTRY_ID"));
                newCustomerModel.STATE_ID = cursor.getInt(cursor.getColumnIndex("STATE_ID"));
                newCustomerModel.ZIP_CODE = cursor.getString(cursor.getColumnIndex("ZIP_CODE"));
                newCustomerModel.CREATED_BY = cursor.getString(cursor.getColumnIndex("CREATED_BY"));
                newCustomerModel.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                newCustomerModel.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                // Status 1 means at least one article row has a positive quantity; anything else,
                // including no rows, files the customer as undelivered.
                int status = checkNewDeliveredUnDelivered(newCustomerModel.NEW_TDC_ID
                );
                if (status == 1) {
                    newCustomerDeliveredList.add(newCustomerModel);
                } else {
                    newCustomerUndeliveredList.add(newCustomerModel);
                }

            }
            while (cursor.moveToNext());
        }
        tripNewCustomerHandler.close();

    }

    /**
     * Returns 1 when any delivered or returned article row for this saved customer has Qty > 0,
     * else 0. For example, delivered quantities [0, 0] with returns [3] give 1, and all zeros or
     * no rows give 0.
     */
    public int checkExistDeliveredUnDelivered(int ExistTdcId) {
        int status = 0;
        // Both loaders overwrite the shared scratch lists, so the loops below see only this
        // customer's rows.
        getExistingCustomerDeliveredArticle(ExistTdcId);
        getExistingCustomerReturnArticle(ExistTdcId);
        for (int i = 0; i < ExistCustomerArticleDeliveredlist.size(); i++) {
            if (ExistCustomerArticleDeliveredlist.get(i).Qty > 0) {
                status = 1;
                break;
            }
        }
        for (int j = 0; j < ExistCustomerArticleReturnlist.size(); j++) {
            if (ExistCustomerArticleReturnlist.get(j).Qty > 0) {
                status = 1;
                break;
            }
        }
        return status;
    }

    /**
     * Replaces ExistCustomerArticleDeliveredlist with the article rows that getArticleList returns
     * for the given id; no rows leaves it empty.
     */
    public void getExistingCustomerDeliveredArticle(int newTdcId) {
        sqLiteDatabase = exist_customer_article_handler.getWritableDatabase();
        CustomerArticleAndReturnModel model;
        ExistCustomerArticleDeliveredlist = new ArrayList<>();
        Cursor cursor = exist_customer_article_handler.getArticleList(sqLiteDatabase, newTdcId);

        if (cursor.moveToFirst()) {
            do {
                model = new CustomerArticleAndReturnModel();
                model.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                model.APP_REF_ID = cursor.getInt(cursor.getColumnIndex("APP_REF_ID"));
                model.Article_id = cursor.getInt(cursor.getColumnIndex("Article_id"));
                model.Qty = cursor.getInt(cursor.getColumnIndex("Qty"));

                // add that Object to your list
                ExistCustomerArticleDeliveredlist.add(model);
            } while (cursor.moveToNext());
        }

        exist_customer_article_handler.close();
    }

    /**
     * Same as the delivered reader, but for returned articles from the return handler.
     */
    public void getExistingCustomerReturnArticle(int newTdcId) {
        sqLiteDatabase = exist_customer_return_handler.getWritableDatabase();
        CustomerArticleAndReturnModel model;
        ExistCustomerArticleReturnlist = new ArrayList<>();
        Cursor cursor = exist_customer_return_handler.getArticleList(sqLiteDatabase, newTdcId);

        if (cursor.moveToFirst()) {
            do {
                model = new CustomerArticleAndReturnModel();
                model.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                model.APP_REF_ID = cursor.getInt(cursor.getColumnIndex("APP_REF_ID"));
                model.Article_id = cursor.getInt(cursor.getColumnIndex("Article_id"));
                model.Qty = cursor.getInt(cursor.getColumnIndex("Qty"));

                // add that Object to your list
                ExistCustomerArticleReturnlist.add(model);
            } while (cursor.moveToNext());
        }

        exist_customer_return_handler.close();
    }

    /**
     * A new customer counts as delivered (1) when any of its article rows has Qty > 0. Unlike
     * existing customers, no return rows are consulted.
     */
    public int checkNewDeliveredUnDelivered(int new_customer_id) {
        int status = 0;
        getNewCustomerArticle(new_customer_id);
        for (int i = 0; i < newCustomerArticleAndReturnlist.size(); i++) {
            if (newCustomerArticleAndReturnlist.get(i).Qty > 0) {
                status = 1;
                break;
            }
        }
        return status;
    }

    /**
     * Replaces newCustomerArticleAndReturnlist with this customer's article rows from the
     * new-customer article handler.
     */
    public void getNewCustomerArticle(int new_customer_id) {
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        CustomerArticleAndReturnModel model;
        newCustomerArticleAndReturnlist = new ArrayList<>();
        Cursor cursor = new_customer_article_handler.getArticleList(sqLiteDatabase, new_customer_id);

        if (cursor.moveToFirst()) {
            do {
                model = new CustomerArticleAndReturnModel();
                model.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                model.APP_REF_ID = cursor.getInt(cursor.getColumnIndex("APP_REF_ID"));
                model.Article_id = cursor.getInt(cursor.getColumnIndex("Article_id"));
                model.Qty = cursor.getInt(cursor.getColumnIndex("Qty"));

                // add that Object to your list
                newCustomerArticleAndReturnlist.add(model);
            } while (cursor.moveToNext());
        }

        new_customer_article_handler.close();
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity. StartCreateTrip then starts with NEW_TASK and CLEAR_TASK,
        // which removes the rest of the back stack.
        super.onBackPressed();
        Intent startCreateTrip = new Intent(OrderList.this, StartCreateTrip.class);
        startCreateTrip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startCreateTrip);
    }


    @Override
    public void onLocationChanged(Location location) {
        // Each update only refreshes the stored latitude and longitude strings.
        updateUI(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Re-registers using the provider flags read in onCreate, which this callback does not
        // refresh.
        getLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {

        // Removes this listener from every provider, not just the one that was disabled.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }

    }

    /**
     * Uses GPS when onCreate found it enabled, else the network provider. The provider's last
     * known fix is read right after registering, so a value is available before the first
     * callback. A SecurityException from missing permission is caught and only printed.
     */
    private void getLocation() {

        try {
            if (canGetLocation) {
                if (isGPS) {
                    // from GPS
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    if (locationManager != null) {
                        loc = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (loc != null) {
                            updateUI(loc);
                        }
                    }
                } else if (isNetwork) {
                    // from Network Provider
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    if (locationManager != null) {
                        loc = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (loc != null) {
                            updateUI(loc);
                        }
                    }
                } else {
                    loc.setLatitude(0);
                    loc.setLongitude(0);
                    updateUI(loc);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void getLastLocation() {
        try {
            Criteria criteria = new Criteria();
            // Empty Criteria places no requirements, and enabledOnly false lets a disabled
            // provider be picked. Its last known fix is read under the same SecurityException
            // catch.
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the order of the wanted list, and repeated entries stay repeated, so a permission
     * listed twice and not granted appears twice.
     */
    private ArrayList findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList result = new ArrayList();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Below API 23 permissions are granted at install time, so this reports true there without
     * checking.
     */
    private boolean hasPermission(String permission) {
        if (canAskPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return true;
    }

    /**
     * Greater than LOLLIPOP_MR1 (22) is the same as API 23 or later.
     */
    private boolean canAskPermission() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                // Grant state is re-checked with hasPermission for the list asked in onCreate,
                // rather than read from grantResults. Rejections of an earlier request are
                // dropped first, so a later grant counts.
                permissionsRejected.clear();
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                // When something is still missing and the system says to explain, a dialog
                // re-requests only the rejected permissions. If no explanation is due, nothing
                // further happens and location stays off.
                if (permissionsRejected.size() > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the" +
                                            "application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(permissionsRejected.toArray(
                                                        new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                } else {
                    // Every requested permission is held, so location lookups are allowed and
                    // start now.
                    canGetLocation = true;

                    getLocation();
                }
                break;
        }
    }

    /**
     * Yes opens the system location settings screen; No cancels the dialog. Nothing here re-reads
     * the provider states when the user comes back.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OrderList.this);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is not Enabled!");

        // Setting Dialog Message
        alertDialog.setMessage("Do you want to turn on GPS?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * The Cancel button has a null listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(OrderList.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Stores coordinates in Double.toString form, so a latitude of 12.5 becomes "12.5".
     */
    private void updateUI(Location loc) {

        Latitude = "" + Double
                .toString(loc.getLatitude());
        Longitude = "" + Double
                .toString(loc.getLongitude());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity as listener so no location callbacks reach it after it is
        // destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(OrderList.this);
        }
    }

}
