/*
 * Collects a new customer over two form steps, lets the user attach articles taken from the loaded
 * stock, saves the customer and its articles to local SQLite tables, and uploads the saved
 * customers when a network is present. onCreate binds the views, prefills address fields from
 * StartCreateTrip.tripHeader and wires the drawer, the pickers and the two step buttons.
 * btn_address_detail checks the first step and reveals the address step. btn_add_customer checks
 * article quantities against the load with checkAllLoadAvaiblity and then calls checkValidation,
 * which hands off to fillDataTripNewCustomer for the save. Upload runs through
 * getNonTripNewCustomerInfo and the SaveAppNonTripNEWCustomer task, which ends by opening
 * OrderList. The fill* flags are shared between the two validation steps, sel is shared by every
 * picker dialog, and Latitude and Longitude hold the latest location fix, stored with the
 * customer.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Country_handler;
import com.sydevo.jival.driver.Db_helper.Customer_type_handler;
import com.sydevo.jival.driver.Db_helper.Entity_type_handler;
import com.sydevo.jival.driver.Db_helper.New_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_new_customer_handler;
import com.sydevo.jival.driver.Db_helper.State_handler;
import com.sydevo.jival.driver.adapter.NewCustomerArticleDetailListAdapter;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.CountryModel;
import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.dataModel.CustomerTypeAndEntityModel;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripNewCustomerModel;
import com.sydevo.jival.driver.dataModel.StateModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Implements LocationListener so the activity can register itself with LocationManager. Its
 * callbacks only refresh the Latitude and Longitude strings that are saved with the customer.
 */
public class AddNewCustomer  extends AppCompatActivity implements LocationListener {

    DrawerLayout drawer;
    /**
     * Navigation drawer entries. Each one starts another screen and leaves this activity on the
     * back stack; bt_logout goes through LogoutDialog instead.
     */
    RelativeLayout bt_logout, bt_warehouse, bt_order, btn_Exist_customer, bt_new_Customer, bt_complete_trip, bt_Load_Qty;
    RelativeLayout navi_layout;
    LinearLayout bt_navy;
    /**
     * first_name, last_name and company_name start hidden, and the entity type dialog switches
     * them on or off. The other wrappers take touch listeners that hide the keyboard.
     */
    TextInputLayout customer_entity_type, customer_type, first_contact_person, first_name, last_name, company_name, country_list, state_list, tl_city, tl_zip_code;
    TextView  tv_add_customer_detail, tv_add_article, error_customer_type, error_entity_type,error_first_name,error_last_name,error_company_name,error_first_contact_person,error_area,error_address,error_city,error_country,error_state,error_zip_code,error_contact_number;
    Button btn_add_customer, btn_address_detail;
    /**
     * Selected index shared by every single-choice dialog. Each dialog builder resets it to 0 and
     * its item listener overwrites it, so it always belongs to the picker built last.
     */
    int sel;
    /**
     * Created and shown in SaveAppNonTripNEWCustomer.onPreExecute. The upload task dismisses it
     * when it finishes.
     */
    ProgressDialog mProgressDialog;

    /**
     * Reassigned by every database method below, so it only ever refers to the database most
     * recently opened through one of the handlers.
     */
    SQLiteDatabase sqLiteDatabase;

    LinearLayout ll_main,ll_first_detail,ll_address_detail, ll_new_customer, ll_link_button;
    /**
     * Static, so other classes can reach it without an instance. It stays hidden until
     * add_prod_dialog adds the first article.
     */
    public static LinearLayout ll_new_article_detail;

    ActionBarDrawerToggle toggle;
    /**
     * Stays null until getArticle runs. It is rebuilt on every tap of tv_add_article and holds
     * only articles with load left that are not yet attached to this customer.
     */
    ArrayList<ArticleModel> add_prod_list = null;
    List<TripOrderModel> order_product = new ArrayList<TripOrderModel>();

    /**
     * Articles chosen for this customer, each added with quantity 0. onCreate replaces the list
     * for every new instance. checkAllLoadAvaiblity, checkForAllZeroQty and
     * fillDataTripNewCustomer read it, and its size gates btn_add_customer.
     */
    public static ArrayList<CustomerIndentDataModel> addArticlelistnew;

    public static ListView lv_new_article_detail;
    NewCustomerArticleDetailListAdapter articleListAdapter;

    Article_detail_handler article_detail_handler;
    /**
     * Both fields point at the same helper class. tripNewCustomerHandler inserts new rows.
     * save_app_non_trip_new_customer_handler reads rows back for upload, and the upload task
     * replaces it when it marks a row as synced.
     */
    Save_app_non_trip_new_customer_handler tripNewCustomerHandler, save_app_non_trip_new_customer_handler;
    New_customer_article_handler new_customer_article_handler;
    /**
     * Filled by getNonTripNewCustomerInfo. SaveAppNonTripNEWCustomer then reads it by index, one
     * customer per service call.
     */
    List<SaveAppNonTripNewCustomerModel> nonTripCustomerList = new ArrayList<SaveAppNonTripNewCustomerModel>();
    /**
     * Holds the article rows of one customer at a time. getNewCustomerArticle replaces it before
     * each customer is uploaded.
     */
    List<CustomerArticleAndReturnModel> newCustomerArticleAndReturnlist = new ArrayList<>();

    Customer_type_handler cthandler;
    Entity_type_handler ethandler;
    Country_handler countryHandler;
    State_handler stateHandler;

    EditText input_customer_type, input_customer_entity_type, input_first_name, input_last_name, input_first_contact_person, input_company_name,input_contact_number, input_address ,input_area,input_city,input_country, input_zip_code, input_state;

    /**
     * The four lookup lists stay null until their table returns at least one row. A later read of
     * an empty table keeps the previous list, because a list is only created after moveToFirst
     * succeeds.
     */
    ArrayList<CustomerTypeAndEntityModel> entityTypeListFromSql = null;
    ArrayList<CustomerTypeAndEntityModel> customerTypeListFromSql = null;
    ArrayList<CountryModel> countryListFromSql = null;
    ArrayList<StateModel> stateListFromSql = null;


    /**
     * Set by country_list_Dialog and state_list_Dialog from the chosen name. The saved record
     * takes its country and state ids from StartCreateTrip.tripHeader instead.
     */
    int selectedCountryId = 0, selectedStateId = 0;

    /**
     * Each flag is 1 when its field passed the last check and 0 otherwise. btn_address_detail sets
     * the first seven, checkValidation sets the other six, and the final save needs all thirteen
     * to be non-zero.
     */
    int fillCustType = 0, fillEntityType = 0, fillFirstPerson = 0, fillContactNo = 0, fillFirstName = 0, fillLastName = 0, fillCompName = 0, fillArea = 0,  fillAddress = 0, fillCity = 0, fillCountry = 0, fillState = 0, fillZipCode = 0;


    //GPS VARIABLES START
    String Latitude, Longitude;
    /**
     * Android location manager. It is also used in onDestroy and onProviderDisabled to remove this
     * listener.
     */
    LocationManager locationManager;
    /**
     * Passed to requestLocationUpdates as the minimum distance in metres, so a new fix is
     * delivered only after moving at least 10 m.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 = 60000 ms, so updates are requested at most about once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    Location loc;
    /**
     * Request code for the runtime permission dialog. onRequestPermissionsResult reacts only to
     * this code.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    final String TAG = "GPS";
    ArrayList<String> permissions = new ArrayList<String>();
    /**
     * Subset of permissions not yet granted, as computed by findUnAskedPermissions in onCreate. It
     * is empty below API 23, where hasPermission always reports true.
     */
    ArrayList<String> permissionsToRequest;
    /**
     * Collects, after each permission response, the requested permissions that are still not
     * granted. Entries are only appended, never removed.
     */
    ArrayList<String> permissionsRejected = new ArrayList<String>();

    // flag for GPS status
    boolean isGPS = false;
    // flag for network status
    boolean isNetwork = false;
    // flag for whether location may be requested
    boolean canGetLocation = true;
    //GPS VARIABLES END

    private float lastTranslate = 1.0f;

    /**
     * Builds the screen. It starts location tracking, binds all views, hides the error labels and
     * conditional fields, prefills the address from the trip header, and attaches every click and
     * touch listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_customer);

          //GPS LOCATION START///////
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // getting GPS status
        isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Both fine and coarse location are checked, so either provider can be used once granted.
        permissions.add(ACCESS_FINE_LOCATION);
        permissions.add(ACCESS_COARSE_LOCATION);
        permissionsToRequest = findUnAskedPermissions(permissions);

        // With both providers off, the user is offered the location settings. No updates are
        // requested on this path; only getLastLocation is attempted.
        if (!isGPS && !isNetwork) {
            showSettingsAlert();
            getLastLocation();
        } else {
            // Runtime permissions exist from API 23. When some are missing, canGetLocation is set
            // to false so that getLocation below does nothing until onRequestPermissionsResult
            // sees them granted and calls it again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // check permissions
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                            ALL_PERMISSIONS_RESULT);
                    canGetLocation = false;
                }
            }
            // Runs even while the permission dialog is pending. In that case canGetLocation is
            // false and the call returns without requesting updates.
            getLocation();
        }
        //GPS LOCATION END///////

        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);

        // Text inputs of both form steps. Their values are read directly at validation and save
        // time; nothing is cached.
        input_contact_number = (EditText) findViewById(R.id.input_contact_number);
        input_first_name = (EditText) findViewById(R.id.input_first_name);
        input_last_name = (EditText) findViewById(R.id.input_last_name);
        input_first_contact_person = (EditText) findViewById(R.id.input_first_contact_person);
        input_area = (EditText) findViewById(R.id.input_area);
        input_address = (EditText) findViewById(R.id.input_address);
        input_city = (EditText) findViewById(R.id.input_city);
        input_zip_code = (EditText) findViewById(R.id.input_zip_code);
        input_company_name = (EditText) findViewById(R.id.input_company_name);

        error_customer_type = (TextView) findViewById(R.id.error_customer_type);
        error_entity_type = (TextView) findViewById(R.id.error_entity_type);
        error_first_name = (TextView) findViewById(R.id.error_first_name);
        error_last_name = (TextView) findViewById(R.id.error_last_name);
        error_company_name = (TextView) findViewById(R.id.error_company_name);
        error_first_contact_person = (TextView) findViewById(R.id.error_first_contact_person);
        error_area = (TextView) findViewById(R.id.error_area);
        error_address = (TextView) findViewById(R.id.error_address);
        error_city = (TextView) findViewById(R.id.error_city);
        error_country = (TextView) findViewById(R.id.error_country);
        error_state = (TextView) findViewById(R.id.error_state);
        error_zip_code = (TextView) findViewById(R.id.error_zip_code);
        error_contact_number = (TextView) findViewById(R.id.error_contact_number);

        first_contact_person = (TextInputLayout) findViewById(R.id.first_contact_person);
        tl_city = (TextInputLayout) findViewById(R.id.tl_city);
        tl_zip_code = (TextInputLayout) findViewById(R.id.tl_zip_code);

        // All error labels start hidden. The step checks show a label only for a field that
        // failed.
        error_customer_type.setVisibility(View.GONE);
        error_entity_type.setVisibility(View.GONE);
        error_first_name.setVisibility(View.GONE);
        error_last_name.setVisibility(View.GONE);
        error_company_name.setVisibility(View.GONE);
        error_first_contact_person.setVisibility(View.GONE);
        error_area.setVisibility(View.GONE);
        error_address.setVisibility(View.GONE);
        error_city.setVisibility(View.GONE);
        error_country.setVisibility(View.GONE);
        error_state.setVisibility(View.GONE);
        error_zip_code.setVisibility(View.GONE);
        error_contact_number.setVisibility(View.GONE);

        tv_add_article = (TextView) findViewById(R.id.tv_add_article);
        ll_address_detail = (LinearLayout) findViewById(R.id.ll_address_detail);
        btn_add_customer = (Button) findViewById(R.id.btn_add_customer);
        ll_first_detail = (LinearLayout) findViewById(R.id.ll_first_detail);
        tv_add_customer_detail = (TextView) findViewById(R.id.tv_add_customer_detail);
        btn_address_detail = (Button) findViewById(R.id.btn_address_detail);
        input_customer_entity_type = (EditText) findViewById(R.id.input_customer_entity_type);
        input_customer_type = (EditText) findViewById(R.id.input_customer_type);
        customer_entity_type = (TextInputLayout) findViewById(R.id.customer_entity_type);
        customer_type = (TextInputLayout) findViewById(R.id.customer_type);
        first_name = (TextInputLayout) findViewById(R.id.first_name);
        last_name = (TextInputLayout) findViewById(R.id.last_name);
        company_name = (TextInputLayout) findViewById(R.id.company_name);
        input_country = (EditText) findViewById(R.id.input_country);
        input_state = (EditText) findViewById(R.id.input_state);
        country_list = (TextInputLayout) findViewById(R.id.country_list);
        state_list = (TextInputLayout) findViewById(R.id.state_list);

        // The article section stays hidden until add_prod_dialog adds the first row.
        lv_new_article_detail = (ListView) findViewById(R.id.lv_new_article_detail);
        ll_new_article_detail = (LinearLayout) findViewById(R.id.ll_new_article_detail);
        ll_new_article_detail.setVisibility(View.GONE);

        // A fresh list for each instance. Because the field is static, this also drops any list
        // left by an earlier instance of the screen.
        addArticlelistnew = new ArrayList<>();

        // Lookup helpers for customer type, entity type, country and state. They are built with
        // the application context, so they do not hold this activity.
        cthandler = new Customer_type_handler(getApplicationContext());
        ethandler = new Entity_type_handler(getApplicationContext());
        countryHandler = new Country_handler(getApplicationContext());
        stateHandler = new State_handler(getApplicationContext());


        // Country, state, zip code and city are prefilled from the static trip header. This screen
        // therefore needs StartCreateTrip.tripHeader to be set before it opens.
        input_state.setText(StartCreateTrip.tripHeader.SM_NAME);
        input_country.setText(StartCreateTrip.tripHeader.CM_NAME);
        input_zip_code.setText(StartCreateTrip.tripHeader.PM_PINCODE);
        input_city.setText(StartCreateTrip.tripHeader.DM_NAME);

        ll_new_customer = (LinearLayout) findViewById(R.id.ll_new_customer);
        ll_link_button = (LinearLayout) findViewById(R.id.ll_link_button);

        // The first contact person field is prefilled with the trip header's TH_Driver_Last_Name
        // and can still be edited.
        input_first_contact_person.setText(StartCreateTrip.tripHeader.TH_Driver_Last_Name);

        save_app_non_trip_new_customer_handler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
        tripNewCustomerHandler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
        new_customer_article_handler = new New_customer_article_handler(getApplicationContext());
        article_detail_handler = new Article_detail_handler(getApplicationContext());

        // The name fields stay hidden until an entity type is chosen. add_cust_entity_type then
        // shows either first/last name or company name.
        first_name.setVisibility(View.GONE);
        last_name.setVisibility(View.GONE);
        company_name.setVisibility(View.GONE);

        // Initial state is step one. The address block and the save button appear only after
        // btn_address_detail passes its checks.
        ll_first_detail.setVisibility(View.VISIBLE);
        ll_address_detail.setVisibility(View.GONE);
        btn_add_customer.setVisibility(View.GONE);


        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Drawer toggle subclass that slides the main content sideways in step with the drawer,
        // instead of letting the drawer cover it.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Shift is the drawer width times the open fraction. For example, a 300 px drawer
                // at slideOffset 0.5 moves the content 150 px.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // HONEYCOMB and later move the view directly. Older versions run a zero-length
                // TranslateAnimation from the previous offset, and fillAfter keeps the view at the
                // end position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    // Remembered as the start point of the next animation, so successive slide
                    // events continue from where the last one ended.
                    lastTranslate = moveFactor;
                }
            }
        };


        // Registers the toggle for drawer events so onDrawerSlide runs. syncState aligns the
        // toggle with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();



        // Opens the drawer from the start edge, which is the left in left-to-right layouts.
        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });


        bt_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCustomer.this, WarehouseSummary.class);
                startActivity(intent);
            }
        });

        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCustomer.this, NewCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCustomer.this, ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCustomer.this, LoadQuantity.class);
                startActivity(intent);
            }
        });

        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCustomer.this, OrderList.class);
                startActivity(intent);
            }
        });

        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewCustomer.this, CompleteTrip.class);
                startActivity(intent);
            }
        });

        // Closes the drawer first. The logout dialog appears 250 ms later, so the drawer can
        // finish closing before the dialog shows.
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);
            }
        });

        // getArticle runs before the size check, so add_prod_list is never null at that point. An
        // empty result shows a toast instead of the dialog.
        tv_add_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticle();
                if (add_prod_list.size() > 0) {
                    final Dialog dialog = add_prod_dialog();
                    if (!dialog.isShowing())
                        dialog.show();
                } else {
                    Toast.makeText(AddNewCustomer.this, "No article available to add", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Both the wrapper and the text field open the same picker. The entity types are re-read
        // from the database on every tap.
        customer_entity_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEntityTypeSQL();
                final Dialog dialog = add_cust_entity_type();
                if (!dialog.isShowing())
                    dialog.show();
            }
        });

        input_customer_entity_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEntityTypeSQL();
                final Dialog dialog = add_cust_entity_type();
                if (!dialog.isShowing())
                    dialog.show();
            }
        });

        // The customer type is picked the same way, from the stored customer types.
        input_customer_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerTypeSQL();
                final Dialog dialog = add_customer_type_dialog();
                if (!dialog.isShowing())
                    dialog.show();
            }
        });

        // Order of checks: at least one article, then every quantity fits the remaining load, then
        // a warning if all quantities are zero, and only then checkValidation. For example, one
        // article with quantity 0 and enough load leads to the zero-quantity warning.
        btn_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addArticlelistnew.size() > 0) {
                    if (checkAllLoadAvaiblity() == 1) {
                        // When all quantities are zero the user is asked to confirm. Pressing OK
                        // still continues to checkValidation, so a customer can be saved with only
                        // zero quantities.
                        if (checkForAllZeroQty() == 1) {
                            Dialog dialog = zero_qty_warn_dialog();
                            if (!dialog.isShowing())
                                dialog.show();
                        } else {
                            checkValidation();
                        }

                    } else {
                        Toast.makeText(AddNewCustomer.this, "Set correct article quantity", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AddNewCustomer.this, "Select Article", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returns to step one. The address values stay in their fields and are not re-checked
        // until the next save.
        tv_add_customer_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_first_detail.setVisibility(View.VISIBLE);
                ll_address_detail.setVisibility(View.GONE);
                btn_add_customer.setVisibility(View.GONE);
                btn_address_detail.setVisibility(View.VISIBLE);
            }
        });

        // These touch listeners only hide the soft keyboard. Returning false leaves the event
        // unconsumed, so clicks and scrolling on the same views still work.
        ll_address_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });
        ll_new_article_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        lv_new_article_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        ll_link_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        customer_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        first_contact_person.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        tl_city.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        country_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        state_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });
        tl_zip_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });
        tv_add_customer_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });
        tv_add_article.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });
        btn_address_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(view);
                return false;
            }
        });

        // Step one check. It sets the first seven fill flags and error labels, then moves to the
        // address step only if all seven pass.
        btn_address_detail.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                if (input_customer_type.getText().toString().equals("")) {
                    error_customer_type.setVisibility(View.VISIBLE);
                    fillCustType = 0;
                } else {
                    error_customer_type.setVisibility(View.GONE);
                    fillCustType = 1;
                }

                if (input_customer_entity_type.getText().toString().equals("")) {
                    error_entity_type.setVisibility(View.VISIBLE);
                    fillEntityType = 0;
                } else {
                    error_entity_type.setVisibility(View.GONE);
                    fillEntityType = 1;
                }

                // First and last names are required only for the entity types "Unknown" and
                // "Private", and the company name only for "Company". Any other entity type leaves
                // all three flags at 1; for example, "Company" with an empty first name still
                // passes.
                if (input_first_name.getText().toString().equals("") && (input_customer_entity_type.getText().toString().equals("Unknown")|| input_customer_entity_type.getText().toString().equals("Private"))) {
                    error_first_name.setVisibility(View.VISIBLE);
                    fillFirstName = 0;
                } else {
                    error_first_name.setVisibility(View.GONE);
                    fillFirstName = 1;
                }
                if (input_last_name.getText().toString().equals("") && (input_customer_entity_type.getText().toString().equals("Unknown")|| input_customer_entity_type.getText().toString().equals("Private"))) {
                    error_last_name.setVisibility(View.VISIBLE);
                    fillLastName = 0;
                } else {
                    error_last_name.setVisibility(View.GONE);
                    fillLastName = 1;
                }
                if (input_company_name.getText().toString().equals("") && (input_customer_entity_type.getText().toString().equals("Company"))) {
                    error_company_name.setVisibility(View.VISIBLE);
                    fillCompName = 0;
                } else {
                    error_company_name.setVisibility(View.GONE);
                    fillCompName = 1;
                }
                if (input_first_contact_person.getText().toString().equals("")) {
                    error_first_contact_person.setVisibility(View.VISIBLE);
                    fillFirstPerson = 0;
                } else {
                    error_first_contact_person.setVisibility(View.GONE);
                    fillFirstPerson = 1;
                }

                // The contact number must be exactly 10 characters long. Only the length is
                // compared: an empty field gets the enter_contact_number text, and any other wrong
                // length, such as 9 characters, gets number_10_digit.
                if (input_contact_number.getText().toString().length() != 10) {
                    if (input_contact_number.getText().toString().equals("")){
                        error_contact_number.setText(R.string.enter_contact_number);
                    } else {
                        error_contact_number.setText(R.string.number_10_digit);
                    }
                    error_contact_number.setVisibility(View.VISIBLE);
                    fillContactNo = 0;
                } else {
                    error_contact_number.setVisibility(View.GONE);
                    fillContactNo = 1;
                }

                // Every step-one flag must be non-zero before the address step is shown. Otherwise
                // only the toast appears and the error labels point at the failing fields.
                if(fillCustType!=0 && fillEntityType!=0 && fillFirstPerson!=0 && fillContactNo!=0 && fillFirstName!=0 && fillLastName!=0 && fillCompName!=0) {
                    ll_first_detail.setVisibility(View.GONE);
                    ll_address_detail.setVisibility(View.VISIBLE);
                    btn_add_customer.setVisibility(View.VISIBLE);
                    btn_address_detail.setVisibility(View.GONE);
                } else {
                    Toast.makeText(AddNewCustomer.this, "Fill All Mandatory Entries", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Builds a single-choice picker over add_prod_list. The caller must fill add_prod_list first,
     * and tv_add_article only opens the dialog when the list is non-empty.
     */
    public Dialog add_prod_dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final List names = new ArrayList();
        for (int i = 0; i < add_prod_list.size(); i++) {
            names.add(add_prod_list.get(i).Article_Name);
        }

        final CharSequence[] array = (CharSequence[]) names.toArray(new CharSequence[names.size()]);

        // Pressing OK without tapping an item picks the first article, because sel is reset to 0
        // here.
        sel = 0;
        builder.setTitle("Add Article");
        builder.setSingleChoiceItems(array, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sel = which;
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < add_prod_list.size(); i++) {
                    // names holds the same String objects taken from add_prod_list in the same
                    // order, so this reference comparison matches the chosen entry.
                    if (names.get(sel) == add_prod_list.get(i).Article_Name) {


                        ll_new_article_detail.setVisibility(View.VISIBLE);
                        CustomerIndentDataModel productModel = new CustomerIndentDataModel();
                        productModel.CPIA_Article_ID = add_prod_list.get(i).Article_Id;
                        productModel.CPIA_Article_Name = add_prod_list.get(i).Article_Name;
                        // A new row starts with quantity 0. checkForAllZeroQty and
                        // checkAllLoadAvaiblity later check what this quantity became.
                        productModel.CPIA_Article_Qty = 0;

                        addArticlelistnew.add(productModel);
                        // A new adapter is set and the list height helper re-run after every
                        // addition, so the list reflects the new row.
                        articleListAdapter = new NewCustomerArticleDetailListAdapter(AddNewCustomer.this);
                        lv_new_article_detail.setAdapter(articleListAdapter);
                        GenFunction.setListViewHeightBasedOnItems(lv_new_article_detail);
                    }
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        return builder.create();
    }

    /**
     * Shown when every attached article has quantity 0. OK continues to checkValidation, and
     * Cancel leaves the form as it is so quantities can be edited.
     */
    public Dialog zero_qty_warn_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.New_customer_No_article).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkValidation();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        return builder.create();
    }

    /**
     * Picker for the entity type. The chosen value decides which name fields are shown and, later,
     * which fields are required and how the name is saved.
     */
    public Dialog add_cust_entity_type() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // An empty Entity_type table leaves the list null: there is nothing to choose from.
        if (entityTypeListFromSql == null) {
            return builder.setMessage("No Entity Type available").setPositiveButton("Ok", null).create();
        }
        final List names = new ArrayList();
        for (int i = 0; i < entityTypeListFromSql.size(); i++) {
            names.add(entityTypeListFromSql.get(i).ConfigType);
        }

        final CharSequence[] array = (CharSequence[]) names.toArray(new CharSequence[names.size()]);

        sel = 0;
        builder.setTitle("Customer Entity Type");
        builder.setSingleChoiceItems(array, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sel = which;
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Echoes the chosen entity type back to the user as a short toast.
                Toast.makeText(AddNewCustomer.this, (CharSequence) names.get(sel), Toast.LENGTH_SHORT).show();
                for (int i = 0; i < entityTypeListFromSql.size(); i++) {
                    if (array[sel].equals(entityTypeListFromSql.get(i).ConfigType)) {
                    }
                }
                // The field text is exactly the chosen ConfigType string. The step-one checks and
                // fillDataTripNewCustomer compare this text against "Private", "Unknown" and
                // "Company".
                input_customer_entity_type.setText(array[sel]);
                // "Private" or "Unknown" shows first and last name and hides the company name.
                // "Company" does the reverse, and any other value leaves the previous visibility
                // as it was.
                if (array[sel].equals("Private") || array[sel].equals("Unknown")) {
                    first_name.setVisibility(View.VISIBLE);
                    last_name.setVisibility(View.VISIBLE);
                    company_name.setVisibility(View.GONE);
                }
                if (array[sel].equals("Company")) {
                    first_name.setVisibility(View.GONE);
                    last_name.setVisibility(View.GONE);
                    company_name.setVisibility(View.VISIBLE);
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        return builder.create();

    }

    /**
     * Same picker pattern for the customer type. It shows a message dialog when
     * customerTypeListFromSql is still null.
     */
    public Dialog add_customer_type_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (customerTypeListFromSql == null) {
            return builder.setMessage("No Customer Type available").setPositiveButton("Ok", null).create();
        }
        final List names = new ArrayList();
        for (int i = 0; i < customerTypeListFromSql.size(); i++) {
            names.add(customerTypeListFromSql.get(i).ConfigType);
        }

        final CharSequence[] array = (CharSequence[]) names.toArray(new CharSequence[names.size()]);

        sel = 0;
        builder.setTitle("Select Customer Type");
        builder.setSingleChoiceItems(array, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sel = which;
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Only the chosen text is stored; the customer type's ConfigId is not kept.
                input_customer_type.setText(array[sel]);
                for (int i = 0; i < customerTypeListFromSql.size(); i++) {
                    if (array[sel].equals(customerTypeListFromSql.get(i).ConfigType)) {
                    }
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        return builder.create();

    }

    /**
     * Picker over countryListFromSql, which must be non-null here. On OK the field gets the name,
     * and selectedCountryId gets the id of the entry with that name, the last match if names
     * repeat.
     */
    public Dialog country_list_Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final List names = new ArrayList();
        for (int i = 0; i < countryListFromSql.size(); i++) {
            names.add(countryListFromSql.get(i).CountryName);
        }

        final CharSequence[] array = (CharSequence[]) names.toArray(new CharSequence[names.size()]);

        sel = 0;
        builder.setTitle("Select Country");
        builder.setSingleChoiceItems(array, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sel = which;
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                input_country.setText(array[sel]);
                for (int i = 0; i < countryListFromSql.size(); i++) {
                    if (array[sel].equals(countryListFromSql.get(i).CountryName)) {
                        selectedCountryId = countryListFromSql.get(i).CountryId;
                    }
                }


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        return builder.create();

    }

    /**
     * Same pattern for states. The list is not narrowed by country, so every row of
     * stateListFromSql is offered.
     */
    public Dialog state_list_Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final List names = new ArrayList();
        for (int i = 0; i < stateListFromSql.size(); i++) {
            names.add(stateListFromSql.get(i).StateName);
        }

        final CharSequence[] array = (CharSequence[]) names.toArray(new CharSequence[names.size()]);

        sel = 0;
        builder.setTitle("Select State");
        builder.setSingleChoiceItems(array, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sel = which;
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                input_state.setText(array[sel]);
                for (int i = 0; i < stateListFromSql.size(); i++) {
                    if (array[sel].equals(stateListFromSql.get(i).StateName)) {
                        selectedStateId = stateListFromSql.get(i).StateId;
                    }
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        return builder.create();

    }

    /**
     * Rebuilds add_prod_list from the article table. It keeps articles with LoadQty above 0 that
     * are not already in addArticlelistnew. For example, rows A(5), B(0) and C(3) with A already
     * added give [C].
     */
    public void getArticle() {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        add_prod_list = new ArrayList<>();


        Cursor cursor = article_detail_handler.getArticleDetail(sqLiteDatabase);

        if (cursor.moveToFirst()) {
            order_product = new ArrayList<TripOrderModel>();
            do {

                ArticleModel model = new ArticleModel();

                model.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
                model.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
                // Load quantity is read from the third column by position, so it depends on the
                // column order of getArticleDetail's query, unlike the named columns above.
                model.LoadQty = cursor.getInt(2);

                // skip articles already added to this customer
                boolean isAdded = false;
                // A linear scan of the attached articles per row, so an article can only be
                // attached once.
                for (int i = 0; i < addArticlelistnew.size(); i++){
                    if (model.Article_Id == addArticlelistnew.get(i).CPIA_Article_ID){
                        isAdded = true;
                    }
                }
                if (!isAdded){
                    if (model.LoadQty > 0){
                    add_prod_list.add(model);
                    }
                }

            } while (cursor.moveToNext());
        }
        // Closes the helper after the read. The next article method reopens it with
        // getWritableDatabase.
        article_detail_handler.close();
    }
    /**
     * Loads every entity type row into entityTypeListFromSql, keeping both the display text and
     * its ConfigId.
     */
    public void getEntityTypeSQL() {
        sqLiteDatabase = ethandler.getWritableDatabase();
        Cursor cursor = ethandler.getinformation(sqLiteDatabase);

        if (cursor.moveToFirst()) {
            entityTypeListFromSql = new ArrayList<CustomerTypeAndEntityModel>();
            do {
                CustomerTypeAndEntityModel model = new CustomerTypeAndEntityModel();

                model.ConfigType = cursor.getString(cursor.getColumnIndex("ConfigType"));
                model.ConfigId = cursor.getInt(cursor.getColumnIndex("ConfigId"));

                entityTypeListFromSql.add(model);
            } while (cursor.moveToNext());
        }
    }
    /**
     * Loads the customer types. Same shape and null rule as getEntityTypeSQL.
     */
    public void getCustomerTypeSQL() {
        sqLiteDatabase = cthandler.getWritableDatabase();
        Cursor cursor = cthandler.getinformation(sqLiteDatabase);

        if (cursor.moveToFirst()) {
            customerTypeListFromSql = new ArrayList<CustomerTypeAndEntityModel>();
            do {
                CustomerTypeAndEntityModel model = new CustomerTypeAndEntityModel();

                model.ConfigType = cursor.getString(cursor.getColumnIndex("ConfigType"));
                model.ConfigId = cursor.getInt(cursor.getColumnIndex("ConfigId"));

                customerTypeListFromSql.add(model);
            } while (cursor.moveToNext());
        }
    }
    /**
     * Loads country names and ids for country_list_Dialog.
     */
    public void getCountryListSQL() {
        sqLiteDatabase = countryHandler.getWritableDatabase();
        Cursor cursor = countryHandler.getinformation(sqLiteDatabase);

        if (cursor.moveToFirst()) {
            countryListFromSql = new ArrayList<CountryModel>();
            do {
                CountryModel model = new CountryModel();

                model.CountryName = cursor.getString(cursor.getColumnIndex("CountryName"));
                model.CountryId = cursor.getInt(cursor.getColumnIndex("CountryId"));

                countryListFromSql.add(model);
            } while (cursor.moveToNext());
        }
    }
    /**
     * Loads states together with their CountryId, so each state row records the country it belongs
     * to.
     */
    public void getStateListSQL() {
        sqLiteDatabase = stateHandler.getWritableDatabase();
        Cursor cursor = stateHandler.getinformation(sqLiteDatabase);

        if (cursor.moveToFirst()) {
            stateListFromSql = new ArrayList<StateModel>();
            do {
                StateModel model = new StateModel();

                model.StateName = cursor.getString(cursor.getColumnIndex("StateName"));
                model.StateId = cursor.getInt(cursor.getColumnIndex("StateId"));
                model.CountryId = cursor.getInt(cursor.getColumnIndex("CountryId"));
                stateListFromSql.add(model);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Builds the customer record from the form and trip header, inserts it, then inserts one
     * article row per attached article under the new id. After that it either uploads or goes
     * straight to OrderList.
     */
    public void fillDataTripNewCustomer(){
        SaveAppNonTripNewCustomerModel customerModel = new SaveAppNonTripNewCustomerModel();
        customerModel.TH_ID = StartCreateTrip.tripHeader.TH_ID;
        customerModel.FIRST_CONTACT = input_first_contact_person.getText().toString();
        customerModel.CUSTOMER_ENTITY_TYPE = input_customer_entity_type.getText().toString();
        customerModel.CUSTOMER_TYPE = input_customer_type.getText().toString();
        // For "Company", the company name is stored in FIRST_NAME and LAST_NAME is a single space.
        // All other entity types store the entered first and last names.
        if(input_customer_entity_type.getText().toString().equals("Company")){
            customerModel.FIRST_NAME = input_company_name.getText().toString();
            customerModel.LAST_NAME = " ";
        }else{
            customerModel.FIRST_NAME = input_first_name.getText().toString();
            customerModel.LAST_NAME = input_last_name.getText().toString();
        }
        customerModel.CONTACT_PERSON = input_first_contact_person.getText().toString();
        customerModel.CONTACT_NUMBER = input_contact_number.getText().toString();
        customerModel.AREA = input_area.getText().toString();
        customerModel.ADDRESS = input_address.getText().toString();
        customerModel.CITY = input_city.getText().toString();
        // Country and state ids come from the trip header, not from the text fields or the picker
        // ids.
        customerModel.COUNTRY_ID = StartCreateTrip.tripHeader.CM_ID;
        customerModel.STATE_ID = StartCreateTrip.tripHeader.SM_ID;
        customerModel.ZIP_CODE = input_zip_code.getText().toString();
        customerModel.CREATED_BY = PhoneVerification.UserId;
        // New rows start unsynced. The upload task sets Is_Sync to 'Y' only after the server
        // accepts the row.
        customerModel.Is_Sync = "N";
        // Latitude and Longitude are null when no location fix has arrived yet, since only
        // updateUI assigns them.
        customerModel.Latitude = Latitude;
        customerModel.Longitude = Longitude;

        // The id returned by the insert becomes NEW_TDC_ID of every article row below. That link
        // is how getNewCustomerArticle finds them at upload time.
        int newCustId = addTripNewCustomer(customerModel);

        for (int i = 0; i < addArticlelistnew.size(); i++) {
            CustomerArticleAndReturnModel expModel = new CustomerArticleAndReturnModel();
            expModel.NEW_TDC_ID = newCustId;
            // Stored locally as 1. The upload payload sends "0" for this field regardless.
            expModel.APP_REF_ID = 1;
            expModel.Article_id = addArticlelistnew.get(i).CPIA_Article_ID;
            expModel.Qty = addArticlelistnew.get(i).CPIA_Article_Qty;
            addNewCustomerArticle(expModel);
        }

        // Hiding the save button after the insert means a second tap cannot store the same
        // customer again.
        btn_add_customer.setVisibility(View.GONE);

        // When online, getNonTripNewCustomerInfo uploads and its task opens OrderList. When
        // offline, the data is already in the local tables and OrderList opens at once.
        if (checkInternetConenction()) {
            getNonTripNewCustomerInfo();
        } else {
            Toast.makeText(AddNewCustomer.this, "Data Saved", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(AddNewCustomer.this, OrderList.class);
            startActivity(intent);
        }
    }

    /**
     * Returns the id reported by the handler's insert, which callers use as the customer's
     * NEW_TDC_ID.
     */
    public int addTripNewCustomer(SaveAppNonTripNewCustomerModel newcustmodel){
        sqLiteDatabase = tripNewCustomerHandler.getWritableDatabase();
        return tripNewCustomerHandler.addinnformation(newcustmodel,sqLiteDatabase);
    }

    /**
     * Inserts one article row for a new customer. Each call reopens the database through the
     * handler.
     */
    public void addNewCustomerArticle(CustomerArticleAndReturnModel expModel){
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        new_customer_article_handler.addinnformation(expModel,sqLiteDatabase);
    }
    /**
     * Empties the country, state, customer type and entity type tables through each handler's
     * deletequery, one table after another.
     */
    public void deleteExistData(){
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
     * Logout confirmation built from R.layout.logout. button1 logs out and button2 only closes the
     * dialog.
     */
    private void LogoutDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View logoutdialogbox = layoutInflater.inflate(R.layout.logout, null);
        final android.support.v7.app.AlertDialog logoutdialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        logoutdialog.setView(logoutdialogbox);
        Button button1 = (Button) logoutdialogbox.findViewById(R.id.button1);
        Button button2 = (Button) logoutdialogbox.findViewById(R.id.button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddNewCustomer.this);
                SharedPreferences.Editor editor = prefs.edit();
                // Marks the login screen as not shown. commit writes synchronously, so the flag is
                // stored before the tables are dropped and PhoneVerification starts.
                editor.putString("LoginScreenShown", "No");
                editor.commit();
                AddNewCustomer.this.finish();
                GenFunction.DropTables(getApplicationContext());

                Intent intent = new Intent(AddNewCustomer.this, PhoneVerification.class);
                startActivity(intent);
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

    /**
     * Sends the trip's TH_ID to the service and parses the reply. An ErrorMessage of "null"
     * together with a false IsExceptionOccured counts as success, and ReturnValue is then parsed
     * into returnvalue.
     */
    class GetAppNonTripNEWCustomer extends AsyncTask<String, Void, Void> {

        public SoapCall cs;
        JSONObject jsonObject;
        String isError;
        Boolean isException;
        JSONArray returnvalue;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.GetAppNonTripNEWCustomer url = new Url.GetAppNonTripNEWCustomer();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                JSONObject js = new JSONObject();
                js.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);


                String data = js.toString();
                cs = new SoapCall(data, SOAP_ADDRESS, WSDL_TARGET_NAMESPACE,
                        OPERATION_NAME, SOAP_ACTION);
                // Blocking service call, run in doInBackground so it stays off the main thread.
                String resultdata = cs.Call();
                jsonObject = new JSONObject(resultdata);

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
                // Success means ErrorMessage is the text "null" and the flag is false. A JSON null
                // read through getString also comes back as the text "null". Any other message, or
                // a true flag, is shown in a toast.
                if (!"null".equals(isError) || isException) {

                    Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                } else {

                    returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }

        }
    }

    /**
     * Reads the rows returned by Getorder into nonTripCustomerList and closes the helper. It
     * starts the upload task only when at least one row came back.
     */
    public void getNonTripNewCustomerInfo(){

        sqLiteDatabase = save_app_non_trip_new_customer_handler.getWritableDatabase();

        nonTripCustomerList = new ArrayList<SaveAppNonTripNewCustomerModel>();

        Cursor cursor = save_app_non_trip_new_customer_handler.Getorder(sqLiteDatabase);

        if (cursor.moveToFirst())
        {
            do
            {
                final SaveAppNonTripNewCustomerModel newCustomerModel = new SaveAppNonTripNewCustomerModel();

                // Is_Sync is not copied into the model, so whether a row is still pending depends
                // on the Getorder query.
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

                nonTripCustomerList.add(newCustomerModel);

            }
            while (cursor.moveToNext());
        }
        save_app_non_trip_new_customer_handler.close();

        // With no rows, no task runs, and nothing in this method opens OrderList.
        if (nonTripCustomerList.size() > 0) {
            new SaveAppNonTripNEWCustomer().execute();
        }


    }
    /**
     * Replaces newCustomerArticleAndReturnlist with the article rows stored under newTdcId. The
     * upload task calls it from its background thread before building each customer's payload.
     */
    public void getNewCustomerArticle(int newTdcId){
        sqLiteDatabase = new_customer_article_handler.getWritableDatabase();
        newCustomerArticleAndReturnlist  = new ArrayList<CustomerArticleAndReturnModel>();
        Cursor cursor = new_customer_article_handler.getArticleList(sqLiteDatabase,newTdcId);

        if (cursor.moveToFirst())
        {
            do
            {
                final CustomerArticleAndReturnModel articleAndReturnModel = new CustomerArticleAndReturnModel();

                articleAndReturnModel.NEW_TDC_ID = cursor.getInt(cursor.getColumnIndex("NEW_TDC_ID"));
                articleAndReturnModel.APP_REF_ID = cursor.getInt(cursor.getColumnIndex("APP_REF_ID"));
                articleAndReturnModel.Article_id = cursor.getInt(cursor.getColumnIndex("Article_id"));
                articleAndReturnModel.Qty = cursor.getInt(cursor.getColumnIndex("Qty"));

                newCustomerArticleAndReturnlist.add(articleAndReturnModel);

            }
            while (cursor.moveToNext());
        }

        save_app_non_trip_new_customer_handler.close();
    }

    /**
     * Uploads the saved customers one per service call, in list order. Each call carries the
     * customer fields plus that customer's articles under NEWCustomerArticle. It stops after the
     * last customer or once the server refuses one (an error text or an exception). In both cases
     * onPostExecute opens OrderList.
     */
    class SaveAppNonTripNEWCustomer extends AsyncTask<String, Void, Void> {

        public SoapCall cs;
        /**
         * Last parsed server reply. It is overwritten for each customer.
         */
        JSONObject jsonObject;
        /**
         * isError and isException are set from each reply. Both the loop condition and
         * onPostExecute read them to tell success from refusal.
         */
        String isError;
        Boolean isException;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        Url.SaveAppNonTripNEWCustomer url = new Url.SaveAppNonTripNEWCustomer();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the screen is blocked until the task dismisses it.
            mProgressDialog = new ProgressDialog(AddNewCustomer.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {

                // One JSONObject is reused for every customer. Each pass puts the same keys again,
                // NEWCustomerArticle included, so no value from the previous customer remains.
                JSONObject js = new JSONObject();

                JSONArray jsArray = new JSONArray();
                JSONObject jsobject = new JSONObject();

                // Index into nonTripCustomerList. It only advances after a customer is accepted.
                int in = 0;

                // upload each saved customer; stop on the first customer the server refuses
                do {
                    // Loads this customer's article rows first, because the payload below is built
                    // from newCustomerArticleAndReturnlist.
                    getNewCustomerArticle(nonTripCustomerList.get(in).NEW_TDC_ID);

                    js.put("TH_ID", nonTripCustomerList.get(in).TH_ID);
                    js.put("FIRST_CONTACT", nonTripCustomerList.get(in).FIRST_CONTACT);
                    js.put("CUSTOMER_ENTITY_TYPE", nonTripCustomerList.get(in).CUSTOMER_ENTITY_TYPE);
                    js.put("CUSTOMER_TYPE", nonTripCustomerList.get(in).CUSTOMER_TYPE);
                    js.put("FIRST_NAME", nonTripCustomerList.get(in).FIRST_NAME);
                    js.put("LAST_NAME", nonTripCustomerList.get(in).LAST_NAME);
                    js.put("CONTACT_PERSON", nonTripCustomerList.get(in).CONTACT_PERSON);
                    js.put("CONTACT_NUMBER", nonTripCustomerList.get(in).CONTACT_NUMBER);
                    js.put("AREA", nonTripCustomerList.get(in).AREA);
                    js.put("ADDRESS", nonTripCustomerList.get(in).ADDRESS);
                    js.put("CITY", nonTripCustomerList.get(in).CITY);
                    js.put("COUNTRY_ID", nonTripCustomerList.get(in).COUNTRY_ID);
                    js.put("STATE_ID", nonTripCustomerList.get(in).STATE_ID);
                    js.put("ZIP_CODE", nonTripCustomerList.get(in).ZIP_CODE);
                    js.put("CREATED_BY", nonTripCustomerList.get(in).CREATED_BY);
                    js.put("Latitude",nonTripCustomerList.get(in).Latitude);
                    js.put("Longitude",nonTripCustomerList.get(in).Longitude);

                    // A fresh article array per customer, so one customer's articles never carry
                    // into the next request.
                    JSONArray jArray = new JSONArray();

                for (int in1 = 0;in1<newCustomerArticleAndReturnlist.size();in1++) {

                    JSONObject jobject1 = new JSONObject();

                    // The article rows always go up with APP_REF_ID "0", whatever value was stored
                    // locally (fillDataTripNewCustomer stores 1).
                    jobject1.put("APP_REF_ID", "0");
                    jobject1.put("Article_id", newCustomerArticleAndReturnlist.get(in1).Article_id);
                    jobject1.put("Qty", newCustomerArticleAndReturnlist.get(in1).Qty);

                    jArray.put(jobject1);
                }

                js.put("NEWCustomerArticle",jArray);
                String data = js.toString();
                cs = new SoapCall(data, SOAP_ADDRESS, WSDL_TARGET_NAMESPACE,
                        OPERATION_NAME, SOAP_ACTION);
                // One blocking call per customer. A customer with no article rows is still sent,
                // with an empty NEWCustomerArticle array.
                String resultdata = cs.Call();
                jsonObject = new JSONObject(resultdata);

                // getString and getBoolean throw JSONException when a key is missing, which ends
                // the loop in the catch below.
                isError = jsonObject.getString("ErrorMessage");
                isException = jsonObject.getBoolean("IsExceptionOccured");


                if ("null".equals(isError) && !isException) {

                    // A new handler is opened for each accepted customer to run the update
                    // statement.
                    save_app_non_trip_new_customer_handler = new Save_app_non_trip_new_customer_handler(getApplicationContext());
                    sqLiteDatabase = save_app_non_trip_new_customer_handler.getWritableDatabase();

                    ContentValues values = new ContentValues();

                    // The WHERE clause is built from the integer id; for example, id 7 gives
                    // "NEW_TDC_ID = 7".
                    int id = nonTripCustomerList.get(in).NEW_TDC_ID;
                    String where_end = "NEW_TDC_ID = " + id;
                    String update_end = "UPDATE Save_app_non_trip_new_customer SET Is_Sync = 'Y' WHERE " + where_end;

                    // Setting Is_Sync to 'Y' marks the customer as uploaded. Rows saved by
                    // fillDataTripNewCustomer start as 'N'.
                    sqLiteDatabase.execSQL(update_end);

                    // Only accepted customers advance the index. After a refusal the loop
                    // condition fails, so later customers are not sent in this run.
                    in++;
                }
                } while (in < nonTripCustomerList.size() && "null".equals(isError) && !isException);

                // The finally block below dismisses again, so the dialog is closed on every exit
                // path of the try.
                mProgressDialog.dismiss();

                } catch (JSONException e) {
                    // A malformed or incomplete reply ends the upload. Customers not yet accepted
                    // keep Is_Sync 'N'.
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                } finally {
                    mProgressDialog.dismiss();
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The error text from the server is shown when it refused a customer. In either case
            // the screen moves on to OrderList, and the customer stays saved locally.
            if (isException == true || !"null".equals(isError)){
                Toast.makeText(AddNewCustomer.this, isError, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AddNewCustomer.this, "Data Saved", Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(AddNewCustomer.this, OrderList.class);
            startActivity(intent);

        }
    }
    /**
     * Checks the mobile and Wi-Fi networks. A connecting state counts as online here, so the
     * upload can start before the link is fully up.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            // if connected with internet

            return true;
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
                || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {

            // Both this branch and the fallback return false. Only a connected or connecting state
            // on the mobile or Wi-Fi network gives true.
            return false;
        }
        return false;
    }

    /**
     * Returns true when addedQty still fits in this article's loaded quantity, after subtracting
     * what is already committed. The committed amount is the article's count across orders plus
     * its count already given to other new and existing customers; committedQty holds that
     * sum. Example: LoadQty 50, orders 20, other customers 10 leaves room for 20, so 20
     * passes and 21 fails. An article with no row in the article table always returns false.
     */
    public boolean checkAvailiblity(int articleId, int addedQty) {
        // The result stays false unless the article row exists and the quantity fits.
        boolean checkAvalibility = false;
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        Cursor cursor = article_detail_handler.getArticleIdWise(sqLiteDatabase, articleId);

        if (cursor.moveToFirst()) {
            ArticleModel model = new ArticleModel();
            model.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
            model.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
            model.LoadQty = cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));

            // Both committed counts come from static methods of other screens and are taken for
            // this article only.
            int orderQty = OrderList.GetProductwiseCount(articleId);
            int nextCustQty = StartCreateTrip.getnewandExistarticlecountarticlewise(articleId);

            int committedQty = orderQty + nextCustQty;
            if (addedQty <= (model.LoadQty - committedQty)) {
                checkAvalibility = true;
            }
            // The helper is closed on both branches, so each call leaves the article database
            // closed.
            article_detail_handler.close();
        } else {
            checkAvalibility = false;
            article_detail_handler.close();
        }
        return checkAvalibility;
    }

    /**
     * Returns 1 when every attached article fits its remaining load, and 0 as soon as one does
     * not. An empty list gives 1. For example, quantities [3, 40] with only 30 left on the second
     * article give 0.
     */
    public int checkAllLoadAvaiblity() {
        int all_Avalibility = 1;

        for (int i = 0; i < addArticlelistnew.size(); i++){
            boolean avalibility = checkAvailiblity(addArticlelistnew.get(i).CPIA_Article_ID, addArticlelistnew.get(i).CPIA_Article_Qty);
            if (avalibility == false){
                all_Avalibility = 0;
                return all_Avalibility;
            }
        }
        return all_Avalibility;
    }
    /**
     * Returns 1 when no attached article has a quantity above 0, including an empty list, and 0 at
     * the first positive quantity. For example, [0, 0] gives 1 and [0, 3] gives 0.
     */
    public int checkForAllZeroQty(){
        int zeroQty = 1;
        for (int i = 0; i < addArticlelistnew.size(); i++){
            if(addArticlelistnew.get(i).CPIA_Article_Qty > 0){
                zeroQty = 0;
                return zeroQty;
            }
        }
        return zeroQty;
    }

    /**
     * Step two check. It sets the six address flags and their labels, then saves only if those
     * flags and the seven from step one are all non-zero.
     */
    public void checkValidation(){

        if (input_area.getText().toString().equals("")) {
            error_area.setVisibility(View.VISIBLE);
            fillArea = 0;
        } else {
            error_area.setVisibility(View.GONE);
            fillArea = 1;
        }
        if (input_address.getText().toString().equals("")) {
            error_address.setVisibility(View.VISIBLE);
            fillAddress = 0;
        } else {
            error_address.setVisibility(View.GONE);
            fillAddress = 1;
        }
        if (input_city.getText().toString().equals("")) {
            error_city.setVisibility(View.VISIBLE);
            fillCity = 0;
        } else {
            error_city.setVisibility(View.GONE);
            fillCity = 1;
        }
        if (input_country.getText().toString().equals("")) {
            error_country.setVisibility(View.VISIBLE);
            fillCountry = 0;
        } else {
            error_country.setVisibility(View.GONE);
            fillCountry = 1;
        }
        if (input_state.getText().toString().equals("")) {
            error_state.setVisibility(View.VISIBLE);
            fillState = 0;
        } else {
            error_state.setVisibility(View.GONE);
            fillState = 1;
        }
        if (input_zip_code.getText().toString().equals("")) {
            error_zip_code.setVisibility(View.VISIBLE);
            fillZipCode = 0;
        } else {
            error_zip_code.setVisibility(View.GONE);
            fillZipCode = 1;
        }

        // Step-one flags keep their last values from btn_address_detail, so a step-one field
        // changed after passing is not re-checked here.
        if(fillCustType!=0 && fillEntityType!=0 && fillFirstPerson!=0 && fillContactNo!=0 && fillFirstName!=0 && fillLastName!=0 && fillCompName!=0 && fillArea!=0 && fillAddress!=0 && fillCity!=0 && fillCountry!=0 && fillState!=0 && fillZipCode!=0) {
            fillDataTripNewCustomer();
        } else {
            Toast.makeText(AddNewCustomer.this, "Fill All Mandatory Entries", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides the soft keyboard for the window of the touched view. HIDE_NOT_ALWAYS leaves it open
     * if it was explicitly forced open.
     */
    protected void hideKeyboard(View view)
    {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Every delivered fix replaces the stored coordinates, so the save uses the most recent one.
     */
    @Override
    public void onLocationChanged(Location location) {
        updateUI(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Retries location setup when a provider is enabled. getLocation still uses the isGPS and
     * isNetwork values read in onCreate.
     */
    @Override
    public void onProviderEnabled(String provider) {
        getLocation();
    }

    /**
     * removeUpdates drops this listener from every provider, not only the one that was disabled.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Prefers GPS over the network provider. It registers this activity for updates at most every
     * minute or 10 m and seeds the coordinates from the last known fix when there is one. A
     * missing permission surfaces as the SecurityException caught below.
     */
    private void getLocation() {
        try {
            if (canGetLocation) {
                if (isGPS) {
                    // from GPS
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (locationManager != null) {
                        loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (loc != null)
                            updateUI(loc);
                    }
                } else if (isNetwork) {
                    // from Network Provider
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (locationManager != null) {
                        loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (loc != null)
                            updateUI(loc);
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

    /**
     * Asks for the best provider with an empty Criteria. Passing false means a disabled provider
     * may be chosen.
     */
    private void getLastLocation() {
        try {
            Criteria criteria = new Criteria();
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the wanted permissions that hasPermission reports as missing. The result is empty
     * below API 23.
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
     * Returns false only on API 23 and later when the permission is not granted. Older versions
     * always return true.
     */
    private boolean hasPermission(String permission) {
        if (canAskPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True from API 23, the first level with runtime permissions.
     */
    private boolean canAskPermission() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Re-checks each requested permission instead of reading grantResults. If all are granted, it
     * enables location and calls getLocation. If some are missing and a rationale should be shown,
     * it offers to ask again. If some are missing without a rationale, nothing happens and
     * canGetLocation stays false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case ALL_PERMISSIONS_RESULT:
                // The list is appended on every response, so a permission refused twice appears
                // twice.
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only the first rejected permission decides whether the explanation
                        // dialog is shown. OK asks again for every permission in the list.
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the" +
                                            "application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]),
                                                        ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }

                } else {
                    canGetLocation = true;
                    getLocation();
                }

                break;
        }

    }

    /**
     * Offers to open the system location settings. Yes starts the settings screen, and No just
     * dismisses the dialog.
     */
    public void showSettingsAlert() {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is not Enabled!");

        // Setting Dialog Message
        alertDialog.setMessage("Do you want to turn on GPS?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
     * Shows a message with OK and Cancel. Only OK runs the given listener, and Cancel just closes
     * the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(AddNewCustomer.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /**
     * Stores the coordinates as text through Double.toString; for example, 12.5 becomes "12.5".
     */
    private void updateUI(Location loc) {
        Latitude = Double.toString(loc.getLatitude());
        Longitude = Double.toString(loc.getLongitude());

    }

    /**
     * Stops location updates so the destroyed activity is no longer called back by the location
     * manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(AddNewCustomer.this);
        }
    }
}
