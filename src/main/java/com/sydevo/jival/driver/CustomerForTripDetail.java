/*
 * Records one visit to an existing customer during a trip: the driver picks articles to deliver,
 * enters returnable quantities and a payment, and the visit is written to three local SQLite
 * tables. A visit is either against a delivery indent or one-time. selectedRadio picks the branch,
 * and the static lists indentDatalist, addArticlelistOT and returnDatalist carry the lines. Save
 * and Skip check the lines against loaded stock; then fillDataTripExistCustomer writes the header
 * and its lines, and getExistingNewCustomerInfo reloads stored visits and, when online, sends them
 * through SaveAppNonTripExistCustomer. A LocationListener keeps Latitude and Longitude for the
 * saved header.
 */
package com.sydevo.jival.driver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Customer_Indent_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Customer_Return_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_article_handler;
import com.sydevo.jival.driver.Db_helper.Exist_customer_return_handler;
import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Payment_detail_handler;
import com.sydevo.jival.driver.Db_helper.Save_app_non_trip_Exist_customer_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.adapter.CustomerArticleDetailList;
import com.sydevo.jival.driver.adapter.CustomerArticleDetailListOtAdapter;
import com.sydevo.jival.driver.adapter.CustomerReturnableDetailList;
import com.sydevo.jival.driver.adapter.PaymentGridForExistingAdapter;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;
import com.sydevo.jival.driver.dataModel.PaymentModel;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripExistCustomerModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields hold views found once in onCreate; the rest is state shared between listeners and
 * helpers. The public static lists and payment fields belong to the class, not the instance, so
 * they outlive one visit screen for the life of the process. onCreate replaces addArticlelistOT
 * and Payment_list and resets the payment selection. indentDatalist and returnDatalist are
 * replaced only when the spinners load data for this customer.
 */
public class CustomerForTripDetail extends AppCompatActivity implements LocationListener  {

          // TextView
          TextView  tv_customer_id, tv_customer_name, tv_shop_name,
                    tv_route_name, tv_geoLocation_id , tv_outstanding_amount ;
          TextView  tv_ot_customer_id, tv_ot_customer_name,
                    tv_ot_shop_name, tv_ot_route_name ;
          TextView  tv_add_article ;
          TextView  tv_ot_add_article ;
          /**
           * Amount collected, read as text. Every reader treats empty text as 0 and otherwise
           * parses it with Integer.parseInt, so only whole numbers are expected; text such as a
           * decimal point makes parseInt throw NumberFormatException.
           */
          EditText  tv_paid_amount ;
          // Spinner
          Spinner   spinner_indent ;
          Spinner   spinner_geo ;
          /**
           * Backs spinner_indent and wraps spinnerList itself, so the indent ids that
           * fillIndentSpinner appends to spinnerList are what the spinner shows.
           */
          ArrayAdapter<String> adapter ;
          /**
           * Backs spinner_geo over geoSpinnerList. Each entry is a GL_Description string, and the
           * geo spinner listener maps the chosen text back to GL_Geo_Location_ID with a second
           * query.
           */
          ArrayAdapter<Object> geoSpinnerAdapter ;
          List<String> spinnerList ;
          List<Object> geoSpinnerList ;
          // ListView
          public static ListView lv_article_detail ;
          /**
           * List view for one-time lines drawn from addArticlelistOT. Its height is recomputed
           * with GenFunction.setListViewHeightBasedOnItems after each article is added.
           */
          public static ListView lv_ot_article_detail ;
          /**
           * Returnables for the delivery-schedule branch go to lv_returnable_detail and those for
           * the one-time branch go to lv_returnable_detail_ot. Both are filled from returnDatalist
           * by a fresh CustomerReturnableDetailList.
           */
          ListView lv_returnable_detail ;
          ListView lv_returnable_detail_ot ;
          // RadioGroup
          RadioGroup radio_schedule ;
          // RadioButton
          RadioButton radio_one_time ;
          RadioButton radio_delivery_schedule ;
          // GridView
          GridView grid_payment ;
          // Button
          Button btn_save_trip_detail ;
          Button btn_next_trip_detail ;
          Button btn_skip_trip_detail ;
          // ArrayList
          public static ArrayList<CustomerIndentDataModel> indentDatalist ;
          /**
           * Delivery lines for one-time visits. Each entry holds an article id, name and quantity,
           * and add_prod_dialogOt adds entries with quantity 0. checkLoadZeroQty,
           * checkAllLoadAvaiblityInOT and fillDataTripExistCustomer all read it, and onCreate
           * gives it a fresh empty list.
           */
          public static ArrayList<CustomerIndentDataModel> addArticlelistOT ;
          /**
           * Returnable lines for the chosen geo location, rebuilt by getReturnableDetailOt or
           * getReturnableDetail. returnQty is never assigned in this class; it is read when
           * saving, when sending, and by checkReturnDataList.
           */
          public static ArrayList<CustomerReturnDataModel> returnDatalist ;
          // CustomerArticleDetailList
          CustomerArticleDetailList articleListAdapter;
          /**
           * Both article adapters are rebuilt on every add instead of being notified, so each add
           * sets a new adapter on its list view.
           */
          CustomerArticleDetailListOtAdapter articleListOtAdapter;
          CustomerReturnableDetailList returnableListAdapter;
          /**
           * Grid of payment modes, built once in onCreate from Payment_list after getPaymentDetail
           * has filled it.
           */
          PaymentGridForExistingAdapter paymentAdapter ;
          // SQLLite
          SQLiteDatabase sqLiteDatabase ;
          // Db_Handler
          Customer_Indent_Data_Handler      idhandler ;
          /**
           * Each handler below opens its own database. The single sqLiteDatabase field is
           * reassigned from whichever handler a method is about to use, so its value only means
           * something right after that assignment.
           */
          Customer_Return_Data_Handler      rdhandler ;
          Article_detail_handler            article_detail_handler;
          Geo_Data_Handler                  gdhandler ;
          Payment_detail_handler            payment_detail_handler ;
          // LinearLayout
          LinearLayout ll_article_detail ;
          /**
           * onCreate hides this block, and add_prod_dialogOt makes it visible when the first
           * one-time article is added.
           */
          public static LinearLayout ll_ot_article_detail ;
          LinearLayout ll_returnable_detail ;
          LinearLayout ll_for_against_delivery ,
                  ll_one_time_activity ;
          /**
           * Cheque reference block for number and date. onCreate hides it, and no other code in
           * this class shows it.
           */
          public static LinearLayout ll_ref ;
          LinearLayout    ll_radio_group ,
                  ll_return_article_ot_heading ,
                  ot_payment_heading ,
                  ll_return_ot_whole;
          /**
           * ll_first_phase holds customer and article entry, and ll_payment_view holds payment
           * entry. Next hides the first and shows the second, and onBackPressed reverses that.
           */
          LinearLayout    ll_payment_view, ll_first_phase ;
          LinearLayout    ll_outstanding_amout, ll_paid_view ;
          LinearLayout bt_navy ;
          LinearLayout ll_main ;
          /**
           * Save and Skip row. It is shown only in the payment phase and hidden again after
           * fillDataTripExistCustomer runs, which removes the buttons that lead to it.
           */
          LinearLayout ll_button_skip_save , ll_ot_payment_whole ;
          LinearLayout ll_returnable_detail_ot;
          RelativeLayout navi_layout;
          /**
           * Start X of the last pre-Honeycomb translate animation. onDrawerSlide animates from
           * this value to the new offset and then stores the new offset here.
           */
          private float lastTranslate = 1.0f;
          // PaymentModel
          public static List<PaymentModel> Payment_list ;
          // PaymentMode
          public static int Selected_Payment_mode ;
          /**
           * Chosen payment mode id and name. The name drives the save rules: empty blocks a
           * one-time save, CHEQUE requires a reference number and date, and CASH stores blank
           * reference fields. Both are static and reset in onCreate, so a choice made for the
           * previous customer does not carry into this visit. No other code in this class sets
           * them.
           */
          public static String Selected_Payment_mode_name = "" ;
          // Calendar
          Calendar myCalendar ;
          Trip_Detail_Customerwise_handler trip_Detail_Customerwise_handler ;
          /**
           * Created and shown by the sync task in onPreExecute, and dismissed from doInBackground
           * when the run stops.
           */
          ProgressDialog mProgressDialog ;
          Trip_Order_Detail_handler trip_order_detail_handler ;
          /**
           * Radio id of the active mode, either R.id.radio_delivery_schedule or
           * R.id.radio_one_time. It chooses both the checks on Save and the header's
           * BUSINESS_TYPE.
           */
          int selectedRadio ;
          /**
           * Indent id as text. fillIndentSpinner presets it to the customer's first indent, and
           * the indent spinner overwrites it on each selection. It stays null when the customer
           * has no indent, and a null id blocks a delivery-schedule save.
           */
          String  selectedIndentId = null ,
                  selectedGeoLocationId ;
          /**
           * Geo location for a one-time visit. It is -1 until a geo spinner row is matched to a
           * GL_Geo_Location_ID, and it is saved as the header's GEO_LOCATION_ID and used to load
           * returnables.
           */
          int selectedOneTimeGeoLocationId = -1 ,
                  selectedArticleIndex ;
          // Check For Add Article For Both Type Ot and Deliver Schedule
          ArrayList<ArticleModel >  add_prod_list = null ,
                  add_prod_list_ot = null ;
          // DrawerLayout
          DrawerLayout drawer ;
          /**
           * tripExistCustomerHandler and save_app_non_trip_Exist_customer_handler are separate
           * instances of the same handler: the first inserts headers, and the second reads them
           * back for sync and marks them synced. The article and return handlers are paired the
           * same way: the first of each pair inserts lines, and the second reads them by
           * NEW_TDC_ID.
           */
          Save_app_non_trip_Exist_customer_handler  tripExistCustomerHandler ;
          Exist_customer_article_handler            existCustomerArticleHandler ;
          Exist_customer_return_handler              existCustomerReturnHandler;
          Save_app_non_trip_Exist_customer_handler  save_app_non_trip_Exist_customer_handler ;
          Exist_customer_article_handler            exist_customer_article_handler ;
          Exist_customer_return_handler             exist_customer_return_handler;
          /**
           * Reference number and date feed PAYMENT_REF and PAYMENT_DATE for every payment mode
           * except CASH.
           */
          EditText et_Refnumber , et_Refdate ;
          ActionBarDrawerToggle toggle ;
          List<TripOrderModel> order_product = new ArrayList<TripOrderModel>();
          /**
           * Visit headers loaded by getExistingNewCustomerInfo; the sync task walks this list by
           * index.
           */
          List<SaveAppNonTripExistCustomerModel> ExistingTripCustomerList = new ArrayList<SaveAppNonTripExistCustomerModel>();
          /**
           * Delivered and returned lines of the header being sent. The sync task refills both for
           * each header before building its JSON.
           */
          List<CustomerArticleAndReturnModel> ExistCustomerArticleDeliveredlist = new ArrayList<CustomerArticleAndReturnModel>();
          List<CustomerArticleAndReturnModel> ExistCustomerArticleReturnlist = new ArrayList<CustomerArticleAndReturnModel>();
          // Drawer Layout Bottom Nav Button
          RelativeLayout bt_warehouse, bt_Load_Qty, bt_order , bt_logout , bt_new_Customer ,  bt_complete_trip , btn_Exist_customer;
          LocationManager locationManager;
          Location loc ;
          final String TAG = "GPS" ;
          /**
           * Location permissions that were still missing when onCreate ran;
           * onRequestPermissionsResult rechecks exactly these.
           */
          ArrayList<String> permissionsToRequest;
          /**
           * Permissions found still denied after a request; the rationale prompt requests these
           * again.
           */
          ArrayList<String> permissionsRejected = new ArrayList<String>();
          ArrayList<String> permissions = new ArrayList<String>();

          /**
           * Request code passed to requestPermissions and matched in onRequestPermissionsResult,
           * which ignores any other code.
           */
          private final static int ALL_PERMISSIONS_RESULT = 101;
          /**
           * Last fix as decimal-degree text, written by updateUI. Both stay null until a fix
           * arrives, so a visit saved before then stores null coordinates.
           */
          String Latitude,Longitude;
          /**
           * Provider switches are read once in onCreate. getLocation tries GPS first and falls
           * back to the network provider.
           */
          boolean isGPS = false;
          boolean isNetwork = false;
          /**
           * Cleared while a permission request is pending, so getLocation does nothing until the
           * grant comes back through onRequestPermissionsResult.
           */
          boolean canGetLocation = true;

          /**
           * Passed to requestLocationUpdates as minDistance in metres, so movement under 10 m
           * produces no new fix.
           */
          private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
          /**
           * Passed as minTime in milliseconds: 1000 × 60 × 1 = 60,000 ms, one minute between
           * updates.
           */
          private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute



          /**
           * Sets lv_article_detail's height to fit every row, so the list never scrolls inside
           * itself. After the shared helper runs, it measures each row unconstrained (measure(0,
           * 0) passes UNSPECIFIED specs), sums the row heights and adds one divider between each
           * pair. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
           * With no adapter, nothing is changed.
           */
          public static void adjustView() {
                    GenFunction.setListViewHeightBasedOnItems(lv_article_detail);
                    ListAdapter listAdapter = lv_article_detail.getAdapter();
                    int totalHeight = 0;

                    if (listAdapter != null) {
                              for (int i = 0; i < listAdapter.getCount(); i++) {
                                        // Passing null as convertView makes the adapter build a
                                        // fresh row to measure instead of reusing one that is on
                                        // screen.
                                        View listItem = listAdapter.getView(i, null, lv_article_detail);
                                        listItem.measure(0, 0);
                                        totalHeight += listItem.getMeasuredHeight();
                              }

                              ViewGroup.LayoutParams params = lv_article_detail.getLayoutParams();
                              params.height = totalHeight + (lv_article_detail.getDividerHeight() * (listAdapter.getCount() - 1));
                              lv_article_detail.setLayoutParams(params);
                              // requestLayout makes the parent lay out again with the new height.
                              lv_article_detail.requestLayout();

                    }
          }

          /**
           * Builds the screen in a fixed order: location and permissions first, then views,
           * handlers and drawer, then listeners, then customer data, and last the spinners.
           * AddCustomer.customerGeoData and StartCreateTrip.tripHeader must already be set when
           * this screen starts, because their fields are read here. The handlers must exist before
           * fillIndentSpinner and fillGeoSpinner query them.
           */
          @Override
          protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);

                    // The layout must be set before any findViewById call below.
                    setContentView(R.layout.activity_customer_for_trip_detail);
                    // location
                    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

                    // The provider flags are read only here, and getLocation and onProviderEnabled
                    // rely on them.
                    isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    // we add permissions we need to request location of the users
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    // Only permissions not yet granted go into the request. Below API 23
                    // hasPermission reports every permission as granted, so the list is empty
                    // there.
                    permissionsToRequest = findUnAskedPermissions(permissions);

                    //Check if GPS and Network is on
                    if (!isGPS && !isNetwork) {
                              // With neither provider on, the user is offered the location
                              // settings screen, and no updates are registered here.
                              showSettingsAlert();
                              getLastLocation();
                    } else {
                              // check permissions
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (permissionsToRequest.size() > 0) {
                                                  //we have some permissions we have not been granted.. please ask for them
                                                  requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                                                  // Blocks getLocation until
                                                  // onRequestPermissionsResult sees the grant, so the
                                                  // getLocation call just below returns without
                                                  // registering anything.
                                                  canGetLocation = false;
                                        }
                              }
                              // Registers for updates on the first enabled provider and, when a
                              // last known fix exists, uses it right away.
                              getLocation();
                    }


                    lv_returnable_detail_ot     = (ListView) findViewById(R.id.lv_returnable_detail_ot) ;
                    ll_returnable_detail_ot     = (LinearLayout) findViewById(R.id.ll_returnable_detail_ot) ;
                    ll_return_article_ot_heading= (LinearLayout) findViewById(R.id.ll_return_article_ot_heading) ;
                    ll_return_ot_whole          = (LinearLayout) findViewById(R.id.ll_return_ot_whole) ;
                    // The returnable block for one-time visits starts collapsed, and tapping its
                    // heading toggles it.
                    ll_return_ot_whole.setVisibility(View.GONE);
                    ll_ot_payment_whole         = (LinearLayout) findViewById(R.id.ll_ot_payment_whole) ;
                    ot_payment_heading          = (LinearLayout) findViewById(R.id.ot_payment_heading) ;
                    radio_schedule              = (RadioGroup) findViewById(R.id.radio_schedule);
                    radio_delivery_schedule     = (RadioButton) findViewById(R.id.radio_delivery_schedule); // Against Delivery Schedule
                    // This runs before the change listener is attached further down, so it updates
                    // neither selectedRadio nor the mode panels.
                    radio_delivery_schedule.setChecked(true);
                    radio_one_time              = (RadioButton) findViewById(R.id.radio_one_time);          // One Time
                    spinner_indent              = (Spinner) findViewById(R.id.spinner_indent);              // Against Delivery Schedule
                    ll_for_against_delivery     = (LinearLayout) findViewById(R.id.ll_for_against_delivery);   //Against Delivery Schedule
                    ll_one_time_activity        = (LinearLayout) findViewById(R.id.ll_one_time_activity);   // for One Time Activity
                    btn_save_trip_detail        = (Button) findViewById(R.id.btn_save_trip_detail);         // Button for Saving Trip Detail
                    lv_ot_article_detail        = (ListView) findViewById(R.id.lv_ot_article_detail);
                    tv_ot_add_article           = (TextView) findViewById(R.id.tv_ot_add_article);
                    tv_customer_id              = (TextView) findViewById(R.id.tv_customer_id);
                    tv_customer_name            = (TextView) findViewById(R.id.tv_customer_name);
                    tv_shop_name                = (TextView) findViewById(R.id.tv_shop_name) ;
                    tv_route_name               = (TextView) findViewById(R.id.tv_route_name) ;
                    tv_geoLocation_id           = (TextView) findViewById(R.id.tv_geoLocation_id) ;
                    lv_article_detail           = (ListView) findViewById(R.id.lv_article_detail) ;
                    lv_returnable_detail        = (ListView) findViewById(R.id.lv_returnable_detail) ;
                    ll_article_detail           = (LinearLayout) findViewById(R.id.ll_article_detail) ;
                    ll_returnable_detail        = (LinearLayout) findViewById(R.id.ll_returnable_detail) ;
                    tv_add_article              = (TextView) findViewById(R.id.tv_add_article) ;
                    ll_ot_article_detail        = (LinearLayout) findViewById(R.id.ll_ot_article_detail) ;
                    ll_ot_article_detail.setVisibility(View.GONE);
                    ll_for_against_delivery.setVisibility(View.GONE);
                    ll_radio_group              = (LinearLayout) findViewById(R.id.ll_radio_group);
                    // Hidden at start: the one-time article list until an article is added, the
                    // delivery-schedule panel and the radio row. No other code in this class shows
                    // the radio row again, so the mode normally stays at its starting value.
                    ll_radio_group.setVisibility(View.GONE);
                    tv_ot_customer_id           = (TextView) findViewById(R.id.tv_ot_customer_id);
                    tv_ot_customer_name         = (TextView) findViewById(R.id.tv_ot_customer_name);
                    tv_ot_shop_name             = (TextView) findViewById(R.id.tv_ot_shop_name) ;
                    tv_ot_route_name            = (TextView) findViewById(R.id.tv_ot_route_name) ;
                    spinner_geo                 = (Spinner) findViewById(R.id.spinner_geo);
                    // Bottom Button
                    bt_complete_trip            = (RelativeLayout) findViewById(R.id.bt_complete_trip);
                    bt_warehouse                = (RelativeLayout) findViewById(R.id.bt_warehouse);
                    bt_Load_Qty                 = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
                    bt_order                    = (RelativeLayout) findViewById(R.id.bt_order);
                    bt_logout                   = (RelativeLayout) findViewById(R.id.bt_logout);
                    btn_Exist_customer          = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
                    bt_new_Customer             = (RelativeLayout) findViewById(R.id.bt_new_Customer);
                    ll_payment_view             = (LinearLayout) findViewById(R.id.ll_payment_view) ;
                    ll_button_skip_save         = (LinearLayout) findViewById(R.id.ll_button_skip_save);
                    // Save and Skip belong to the payment phase, which starts hidden; Next reveals
                    // both.
                    ll_button_skip_save.setVisibility(View.GONE);
                    ll_payment_view.setVisibility(View.GONE);
                    btn_next_trip_detail        = (Button) findViewById(R.id.btn_next_trip_detail) ;
                    btn_skip_trip_detail        = (Button) findViewById(R.id.btn_skip_trip_detail) ;
                    ll_first_phase              = (LinearLayout) findViewById(R.id.ll_first_phase) ;
                    ll_first_phase.setVisibility(View.VISIBLE);
                    ll_outstanding_amout        = (LinearLayout) findViewById(R.id.ll_outstanding_amout) ;
                    ll_paid_view                = (LinearLayout) findViewById(R.id.ll_paid_view) ;
                    trip_Detail_Customerwise_handler = new Trip_Detail_Customerwise_handler(getApplicationContext());
                    trip_order_detail_handler   = new Trip_Order_Detail_handler(getApplicationContext());
                    ll_main                     = (LinearLayout) findViewById(R.id.ll_main) ;
                    // Bottom nav
                    bt_navy                     = (LinearLayout) findViewById(R.id.bt_navy) ;
                    navi_layout                 = (RelativeLayout) findViewById(R.id.navi_layout) ;
                    // A fresh list for every screen, because the static field would otherwise
                    // still hold the previous customer's one-time lines.
                    addArticlelistOT            = new ArrayList<>() ;
                    spinnerList                 = new ArrayList<String>() ;
                    adapter                     = new ArrayAdapter<String> (this,
                                                  android.R.layout.simple_spinner_item , spinnerList );
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    geoSpinnerList              = new ArrayList<Object>();
                    geoSpinnerAdapter           = new ArrayAdapter<Object>(this ,
                                                  android.R.layout.simple_spinner_item , geoSpinnerList);
                    geoSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // DbHandler Objects
                    idhandler                           = new Customer_Indent_Data_Handler(getApplicationContext()) ;
                    rdhandler                           = new Customer_Return_Data_Handler(getApplicationContext());
                    gdhandler                           = new Geo_Data_Handler(getApplicationContext()) ;
                    article_detail_handler              = new Article_detail_handler(getApplicationContext()) ;
                    tripExistCustomerHandler            = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
                    existCustomerArticleHandler         = new Exist_customer_article_handler(getApplicationContext());
                    existCustomerReturnHandler          = new Exist_customer_return_handler(getApplicationContext());
                    save_app_non_trip_Exist_customer_handler = new Save_app_non_trip_Exist_customer_handler(getApplicationContext());
                    exist_customer_article_handler      = new Exist_customer_article_handler(getApplicationContext());
                    exist_customer_return_handler       = new Exist_customer_return_handler(getApplicationContext());
                    // LinearLayout Gone
                    ll_article_detail.setVisibility(View.GONE);
                    ll_returnable_detail.setVisibility(View.GONE);
                    // Sets the starting mode to one-time, whatever radio button is checked. With
                    // the radio row hidden, Save, Skip and fillDataTripExistCustomer take the
                    // one-time branch unless the group's listener later changes this value.
                    selectedRadio = R.id.radio_one_time ;
                    ll_main                     = (LinearLayout) findViewById(R.id.ll_main) ;
                    bt_navy                     = (LinearLayout) findViewById(R.id.bt_navy) ;
                    navi_layout                 = (RelativeLayout) findViewById(R.id.navi_layout) ;
                    drawer                      = (DrawerLayout) findViewById(R.id.drawer_layout);
                    // ActionBarDrawerToggle ties together the the proper interactions
                    // between the sliding drawer and the action bar app icon
                    toggle                      = new ActionBarDrawerToggle(
                            this,
                            drawer,
                            R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                            R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
                    ) {
                              // Moves the main content right by the drawer's width times the slide
                              // fraction, so the content travels with the drawer. For example, a
                              // 300 px drawer half open (slideOffset 0.5) shifts ll_main by 150
                              // px, and a closed drawer (offset 0) puts it back at 0.
                              @SuppressLint("NewApi")
                              public void onDrawerSlide(View drawerView, float slideOffset) {
                                        // the main content follows the drawer as it slides
                                        float moveFactor = (navi_layout.getWidth() * slideOffset);

                                        // API 11 and later can set translationX directly. Older
                                        // versions use a zero-length TranslateAnimation kept in
                                        // place by setFillAfter, starting from lastTranslate so
                                        // the content does not jump back before it moves.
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


                    // syncState aligns the toggle with the drawer's current open or closed state.
                    toggle.syncState();


                    // The custom nav button opens the drawer from the start edge, which is the
                    // left edge in left-to-right layouts.
                    bt_navy.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        drawer.openDrawer(Gravity.START);
                              }
                    });
                    // Each drawer entry starts another screen on top of this one without finishing
                    // it, so Back returns here.
                    bt_warehouse.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent i = new Intent(CustomerForTripDetail.this ,
                                                  WarehouseSummary.class);
                                        startActivity(i);
                              }
                    });
                    bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent i = new Intent(CustomerForTripDetail.this ,
                                                  LoadQuantity.class);
                                        startActivity(i);
                              }
                    });
                    bt_order.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent i = new Intent(CustomerForTripDetail.this ,
                                                  OrderList.class);
                                        startActivity(i);
                              }
                    });
                    bt_complete_trip.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent i = new Intent(CustomerForTripDetail.this ,
                                                  CompleteTrip.class);
                                        startActivity(i);
                              }
                    });

                    bt_logout.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        drawer.closeDrawers();
                                        // The logout dialog opens 250 ms after the drawer starts
                                        // closing, so it is not shown over a drawer that is still
                                        // on screen.
                                        new Handler().postDelayed(new Runnable() {
                                                  @Override
                                                  public void run()
                                                  {
                                                            LogoutDialog();
                                                  }
                                        }, 250);
                              }
                    });


                    bt_new_Customer.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent i = new Intent(CustomerForTripDetail.this ,
                                                  NewCustomersSavedDetails.class);
                                        startActivity(i);
                              }
                    });

                    btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent i = new Intent(CustomerForTripDetail.this ,
                                                  ExistCustomersSavedDetails.class);
                                        startActivity(i);
                              }
                    });
                    
                    grid_payment                = (GridView)findViewById(R.id.payment_grid) ;

                    // Each of these touch listeners hides the soft keyboard and returns false, so
                    // the touch is not consumed and the view underneath still scrolls or takes
                    // clicks.
                    ll_one_time_activity.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    lv_ot_article_detail.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    lv_article_detail.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    grid_payment.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    ll_payment_view.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    ll_paid_view.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    ll_outstanding_amout.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    tv_ot_add_article.setOnTouchListener(new View.OnTouchListener() {
                              @Override
                              public boolean onTouch(View v, MotionEvent event) {
                                        hideKeyboard(v);
                                        return false;
                              }
                    });
                    ll_return_article_ot_heading.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        // Tapping the heading flips the one-time returnable block
                                        // between visible and gone.
                                        if(ll_return_ot_whole.getVisibility() == View.GONE){
                                                  ll_return_ot_whole.setVisibility(View.VISIBLE);
                                        }else {
                                                  ll_return_ot_whole.setVisibility(View.GONE);

                                        }
                              }
                    });

                    // Moves to the payment phase. Nothing is saved or checked here; all checks run
                    // on Save or Skip.
                    btn_next_trip_detail.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        ll_first_phase.setVisibility(View.GONE);
                                        ll_payment_view.setVisibility(View.VISIBLE);
                                        btn_next_trip_detail.setVisibility(View.GONE);
                                        ll_button_skip_save.setVisibility(View.VISIBLE);
                              }
                    });

                    // Shows the panel for the chosen mode and records it in selectedRadio. Ids of
                    // other buttons leave everything unchanged.
                    radio_schedule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                              @Override
                              public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        if (checkedId == R.id.radio_delivery_schedule) {
                                                  ll_for_against_delivery.setVisibility(View.VISIBLE);
                                                  ll_one_time_activity.setVisibility(View.GONE);
                                                  selectedRadio = checkedId ;
                                        }
                                        if (checkedId == R.id.radio_one_time) {
                                                  ll_for_against_delivery.setVisibility(View.GONE);
                                                  ll_one_time_activity.setVisibility(View.VISIBLE);
                                                  selectedRadio = checkedId ;
                                        }
                              }
                    });
                    // getArticleForOt rebuilds add_prod_list_ot before it is read, so the size
                    // test never sees null. An empty list means every article is already added or
                    // has no loaded quantity, and the user gets the no_load_car message instead of
                    // a dialog.
                    tv_ot_add_article.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        getArticleForOt();
                                        if (add_prod_list_ot.size() > 0) {
                                                  Dialog dialog = add_prod_dialogOt();
                                                  if(!dialog.isShowing())
                                                  {
                                                            dialog.show();
                                                  }
                                        }else {
                                                  Toast.makeText(CustomerForTripDetail.this , R.string.no_load_car , Toast.LENGTH_SHORT).show();
                                        }
                              }
                    });
                    // Same flow for delivery-schedule mode. getArticle loops over indentDatalist,
                    // so the indent spinner must have loaded that list first.
                    tv_add_article.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        getArticle();
                                        if (add_prod_list.size() > 0) {
                                                  Dialog dialog = add_prod_dialog();
                                                  if(!dialog.isShowing())
                                                  {
                                                            dialog.show();
                                                  }
                                        }else {
                                                  Toast.makeText(CustomerForTripDetail.this , R.string.no_load_car , Toast.LENGTH_SHORT).show();
                                        }
                              }
                    });
                    // Customer fields come from AddCustomer.customerGeoData and the shop name from
                    // StartCreateTrip.tripHeader. The same values fill both the delivery-schedule
                    // header and the one-time header.
                    tv_customer_id.setText(String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID));
                    tv_customer_name.setText(AddCustomer.customerGeoData.CM_Customer_Name);
                    tv_shop_name.setText(StartCreateTrip.tripHeader.TH_Shop_Description);
                    tv_route_name.setText(AddCustomer.customerGeoData.RM_Route_Description);

                    tv_ot_customer_id.setText(String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID));
                    tv_ot_customer_name.setText(AddCustomer.customerGeoData.CM_Customer_Name);
                    tv_ot_shop_name.setText(StartCreateTrip.tripHeader.TH_Shop_Description);
                    tv_ot_route_name.setText(AddCustomer.customerGeoData.RM_Route_Description);
                    payment_detail_handler = new Payment_detail_handler(getApplicationContext());
                    Payment_list = new ArrayList<PaymentModel>() ;
                    // Payment_list must be filled here, before the grid adapter is built from it
                    // further down.
                    getPaymentDetail();

                    tv_paid_amount = (EditText) findViewById(R.id.tv_paid_amount) ;

                    et_Refnumber = (EditText) findViewById(R.id.et_Refnumber) ;
                    et_Refdate = (EditText) findViewById(R.id.et_Refdate) ;
                    ll_ref = (LinearLayout) findViewById(R.id.ll_ref) ;
                    ll_ref.setVisibility(View.GONE);
                    // Starts at the current date, so the picker opens there until a date is
                    // chosen.
                    myCalendar = Calendar.getInstance();
                    // Clears the static payment selection for this visit. Until a mode is picked
                    // the name stays empty, which blocks a one-time save.
                    Selected_Payment_mode = 0 ;
                    Selected_Payment_mode_name = "" ;
                    tv_outstanding_amount = (TextView) findViewById(R.id.tv_outstanding_amount) ;

                    String rp = "Rs." ;
                    // Shows the outstanding amount as "Rs." followed by CA_Open_Invoice as stored
                    // for this customer; a stored 1500 shows as Rs.1500.
                    tv_outstanding_amount.setText(rp +AddCustomer.customerGeoData.CA_Open_Invoice);

                    // Copies the picked date into myCalendar and writes it to et_Refdate. Because
                    // the picker opens on myCalendar's date, it reopens on the last pick.
                    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                              @Override
                              public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                    int dayOfMonth) {
                                        myCalendar.set(Calendar.YEAR, year);
                                        myCalendar.set(Calendar.MONTH, monthOfYear);
                                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        updateLabel();
                              }

                    };
                    et_Refdate.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        new DatePickerDialog(CustomerForTripDetail.this, date, myCalendar
                                                  .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                                  myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                              }
                    });
                    paymentAdapter = new PaymentGridForExistingAdapter(this , Payment_list) ;
                    grid_payment.setAdapter(paymentAdapter);
                    ViewGroup.LayoutParams params = grid_payment.getLayoutParams();
                    // The grid height is a fixed value in pixels, not in density-independent
                    // units.
                    params.height = 250 ;
                    grid_payment.setLayoutParams(params);
                    fillIndentSpinner();
                    spinner_indent.setAdapter(adapter);
                    fillGeoSpinner();
                    spinner_geo.setAdapter(geoSpinnerAdapter);

                    // Each selection loads the indent's geo location and article lines and shows
                    // the article block. The spinner also reports its initial selection once it is
                    // laid out, so the first indent loads without a tap.
                    spinner_indent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                              @Override
                              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Get selected item
                                        Object o = parent.getItemAtPosition(position);
                                        // The item's text is the indent id itself, because
                                        // spinnerList holds the ids as strings.
                                        String selectedItem = o.toString();
                                        selectedIndentId    = selectedItem ;
                                        // getGeoId runs before getArticleDetail, and both read the
                                        // selectedIndentId set just above.
                                        getGeoId();
                                        getArticleDetail();
                                        ll_article_detail.setVisibility(View.VISIBLE);
                              }
                              @Override
                              public void onNothingSelected(AdapterView<?> adapterView) {
                              }
                    });

                    // Finds the id for the chosen description with a fresh query over the
                    // customer's geo rows. If two rows share a description the last one wins; with
                    // no match, the previous id is kept. It then reloads the one-time returnables
                    // for that id.
                    spinner_geo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                              @Override
                              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Get selected item
                                        Object o = parent.getItemAtPosition(position);
                                        String selectedItem = o.toString();
                                        sqLiteDatabase = gdhandler.getWritableDatabase();
                                        Cursor c = gdhandler.getGeoList(sqLiteDatabase
                                                  , String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID));
                                        if(c.moveToNext()){
                                                  do{
                                                            // Matching is on the description text, because the
                                                            // spinner holds only descriptions and the id has to
                                                            // be recovered here.
                                                            if(selectedItem.equals(c.getString(c.getColumnIndex("GL_Description")))){
                                                                      selectedOneTimeGeoLocationId = c.getInt(c.getColumnIndex("GL_Geo_Location_ID"));
                                                            }
                                                  }while(c.moveToNext());
                                        }
                                        c.close();

                                        getReturnableDetailOt();
                              }
                              @Override
                              public void onNothingSelected(AdapterView<?> adapterView) {
                              }
                    });
                    // Runs the checks for the active mode before anything is written; each failure
                    // shows a toast and saves nothing. Delivery-schedule mode needs a selected
                    // indent, at least one line and enough load for every line. One-time mode
                    // needs a non-zero amount and a payment mode, plus a reference number and date
                    // when the mode is CHEQUE, and enough load for every one-time line.
                    btn_save_trip_detail.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        int paid_amount ;
                                        // Empty text counts as 0, so a one-time save with the
                                        // amount left empty is refused.
                                        if(tv_paid_amount.getText().toString().equals("")){
                                                  paid_amount = 0 ;
                                        }
                                        else{
                                                  paid_amount = Integer.parseInt(tv_paid_amount.getText().toString());
                                        }
                                        // The null check applies only in delivery-schedule mode; a
                                        // one-time save goes ahead without any indent.
                                        if (selectedIndentId == null && selectedRadio == R.id.radio_delivery_schedule) {
                                                  Toast.makeText(CustomerForTripDetail.this , "No Indent Id Selected" , Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                                  if(selectedRadio == R.id.radio_delivery_schedule){
                                                            if (indentDatalist.size() > 0) {
                                                                      if(checkAllLoadAvaiblityInDeliverySch() == 1){
                                                                                fillDataTripExistCustomer();

                                                                      }
                                                                      else{
                                                                                Toast.makeText(CustomerForTripDetail.this , R.string.no_load_car , Toast.LENGTH_SHORT).show();
                                                                      }
                                                            }else {
                                                                      Toast.makeText(CustomerForTripDetail.this , "Select Article" , Toast.LENGTH_SHORT).show();
                                                            }
                                                  }
                                                  if(selectedRadio == R.id.radio_one_time){
                                                            // A one-time visit cannot be saved without a
                                                            // payment; a visit with no money goes through Skip
                                                            // instead.
                                                            if(paid_amount == 0){
                                                                      Toast.makeText(CustomerForTripDetail.this, R.string.enter_amount_paid, Toast.LENGTH_SHORT).show();
                                                            }
                                                            else if(Selected_Payment_mode_name.equals("")){
                                                                      Toast.makeText(CustomerForTripDetail.this, R.string.select_payment_mode, Toast.LENGTH_SHORT).show();
                                                            }
                                                            else if(Selected_Payment_mode_name.equals("CHEQUE")){
                                                                      // For CHEQUE, both the reference number and the date
                                                                      // must be filled in before the load check runs.
                                                                      if(et_Refnumber.getText().toString().equals("") || et_Refdate.getText().toString().equals("")){
                                                                                Toast.makeText(CustomerForTripDetail.this, R.string.enter_cheque_detail, Toast.LENGTH_SHORT).show();
                                                                      }
                                                                      else{
                                                                                // Every one-time line must fit the remaining load.
                                                                                // An empty line list passes, because
                                                                                // checkAllLoadAvaiblityInOT returns 1 when there is
                                                                                // nothing to check.
                                                                                if(checkAllLoadAvaiblityInOT() == 1){
                                                                                          fillDataTripExistCustomer();

                                                                                }
                                                                                else{
                                                                                          Toast.makeText(CustomerForTripDetail.this , R.string.no_load_car , Toast.LENGTH_SHORT).show();
                                                                                }
                                                                      }
                                                            }
                                                            else{
                                                                      if(checkAllLoadAvaiblityInOT() == 1){
                                                                                fillDataTripExistCustomer();

                                                                      }
                                                                      else{
                                                                                Toast.makeText(CustomerForTripDetail.this , R.string.no_load_car , Toast.LENGTH_SHORT).show();
                                                                      }

                                                            }
                                                  }
                                        }
                              }
                    });

                    // Saves a visit with no payment. It refuses when an amount is entered, and
                    // requires at least one one-time line with a quantity above 0 or one
                    // returnable with a return quantity above 0, then checks load as Save does.
                    // For example, with the amount empty and one line of quantity 2 that fits the
                    // load, fillDataTripExistCustomer runs with an empty payment mode name.
                    btn_skip_trip_detail.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        int paid_amount ;
                                        if(tv_paid_amount.getText().toString().equals("")){
                                                  paid_amount = 0 ;
                                        }
                                        else{
                                                  paid_amount = Integer.parseInt(tv_paid_amount.getText().toString());
                                        }
                                        if(paid_amount == 0 ){
                                                  // Either condition is enough, so a visit with
                                                  // returns only and no deliveries can still be
                                                  // skipped through.
                                                  if(checkLoadZeroQty() == 1 || checkReturnDataList() ==1 ){
                                                            if(checkAllLoadAvaiblityInOT() == 1){
                                                                      fillDataTripExistCustomer();
                                                            }
                                                            else{
                                                                      Toast.makeText(CustomerForTripDetail.this , R.string.no_load_car , Toast.LENGTH_SHORT).show();
                                                            }
                                                  }else{
                                                            Toast.makeText(CustomerForTripDetail.this, R.string.deliver_or_collectable_article_in_exist, Toast.LENGTH_SHORT).show();
                                                  }
                                        }
                                        else{
                                                  Toast.makeText(CustomerForTripDetail.this, R.string.cant_skip_payment_added, Toast.LENGTH_SHORT).show();
                                        }

                              }
                    });

          }
          /**
           * Adds every CPI_Indent_ID of the customer to spinnerList in cursor order and presets
           * selectedIndentId to the first id. With no indents the list stays empty and
           * selectedIndentId keeps its value, which is null at first.
           */
          public  void fillIndentSpinner(){
                    sqLiteDatabase      = idhandler.getWritableDatabase();
                    Cursor c            = idhandler.getIndentList(sqLiteDatabase ,
                              String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID));
                    if(c.moveToFirst()){
                              selectedIndentId = c.getString(c.getColumnIndex("CPI_Indent_ID"));
                              do{
                                        String selectedIndent = c.getString(c.getColumnIndex("CPI_Indent_ID"));
                                        spinnerList.add(selectedIndent);
                              }while(c.moveToNext());
                    }
                    c.close();
          }
          /**
           * Adds every GL_Description of the customer to geoSpinnerList. Calling moveToNext from
           * before the first row acts like moveToFirst.
           */
          public  void fillGeoSpinner(){
                    sqLiteDatabase      = gdhandler.getWritableDatabase();
                    Cursor c            = gdhandler.getGeoList(sqLiteDatabase ,
                              String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID));

                    if(c.moveToNext()){
                              do{
                                        String  selectedGeoSpinner = c.getString(c.getColumnIndex("GL_Description"));
                                        geoSpinnerList.add(selectedGeoSpinner);
                              }while(c.moveToNext());
                    }
                    c.close();
          }
          /**
           * Reads column 11 of the getGeoId result by position, not by name, so it depends on that
           * query's column order. When several rows come back, the last one sets
           * selectedGeoLocationId and the label.
           */
          public void getGeoId(){
                    sqLiteDatabase      = idhandler.getWritableDatabase() ;
                    Cursor c            = idhandler.getGeoId(sqLiteDatabase ,
                              selectedIndentId) ;
                    if(c.moveToFirst()){
                              do{
                                        selectedGeoLocationId = c.getString(11);
                                        tv_geoLocation_id.setText(selectedGeoLocationId);
                              }while(c.moveToNext());
                    }
          }
          /**
           * Replaces indentDatalist with the article lines of the selected indent and customer,
           * taking name, quantity and id from the CPIA columns, and rebuilds the list adapter.
           * With no rows the list is left empty, and the list view keeps the adapter it had.
           */
          public void getArticleDetail(){
                    indentDatalist    = new ArrayList<CustomerIndentDataModel>() ;
                    sqLiteDatabase      = idhandler.getWritableDatabase() ;
                    Cursor c            = idhandler.getArticleDetail(sqLiteDatabase ,
                              selectedIndentId ,
                              String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID)
                    );
                    if(c.moveToFirst()){
                              do{
                                        CustomerIndentDataModel customerIndentDataModel = new CustomerIndentDataModel() ;
                                        customerIndentDataModel.CPIA_Article_Name       = c.getString(c.getColumnIndex("CPIA_Article_Name"));
                                        customerIndentDataModel.CPIA_Article_Qty        = c.getInt(c.getColumnIndex("CPIA_Article_Qty"));
                                        customerIndentDataModel.CPIA_Article_ID         = c.getInt(c.getColumnIndex("CPIA_Article_ID"));
                                        indentDatalist.add(customerIndentDataModel) ;
                              }while (c.moveToNext());
                              // The adapter is built from the activity alone, once indentDatalist
                              // is complete.
                              articleListAdapter = new CustomerArticleDetailList(this);
                              lv_article_detail.setAdapter(articleListAdapter);
                              GenFunction.setListViewHeightBasedOnItems(CustomerForTripDetail.lv_article_detail);
                    }
          }
          /**
           * Same as getReturnableDetailOt, but keyed by the customer's own GL_Geo_Location_ID from
           * AddCustomer.customerGeoData and shown in the delivery-schedule list. That block is
           * shown only when an indent is selected.
           */
          public void getReturnableDetail(){
                    returnDatalist    = new ArrayList<CustomerReturnDataModel>();
                    sqLiteDatabase      = rdhandler.getWritableDatabase();
                    Cursor c            = rdhandler.getReturnDataDetail(sqLiteDatabase ,
                              String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID),
                              String.valueOf(AddCustomer.customerGeoData.GL_Geo_Location_ID)) ;
                    if(c.moveToFirst()){
                              if(selectedIndentId != null) {
                                        ll_returnable_detail.setVisibility(View.VISIBLE);
                              }
                              do{
                                        CustomerReturnDataModel returnDataModel = new CustomerReturnDataModel() ;
                                        returnDataModel.AM_Article_Name           = c.getString(c.getColumnIndex("AM_Article_Name"));
                                        returnDataModel.CA_OPENING_QTY           = c.getInt(c.getColumnIndex("CA_OPENING_QTY"));
                                        returnDataModel.AM_Article_ID             = c.getInt(c.getColumnIndex("AM_Article_ID"));
                                        returnDataModel.CUSTOMER_ID                = c.getInt(c.getColumnIndex("CUSTOMER_ID"));
                                        returnDataModel.GEO_LOCATION_ID                = c.getInt(c.getColumnIndex("GEO_LOCATION_ID"));

                                        returnDatalist.add(returnDataModel) ;

                              }while (c.moveToNext());

                              returnableListAdapter = new CustomerReturnableDetailList(this);
                              lv_returnable_detail.setAdapter(returnableListAdapter);
                              GenFunction.setListViewHeightBasedOnItems(lv_returnable_detail);
                    }
          }
          /**
           * Replaces returnDatalist with the customer's returnables at
           * selectedOneTimeGeoLocationId and shows them in the one-time returnable list, or hides
           * that list when there are none. Before a geo row is matched, the id is -1 and the query
           * receives "-1".
           */
          public void getReturnableDetailOt(){
                    returnDatalist    = new ArrayList<CustomerReturnDataModel>();
                    sqLiteDatabase      = rdhandler.getWritableDatabase();
                    Cursor c            = rdhandler.getReturnDataDetail(sqLiteDatabase ,
                              String.valueOf(AddCustomer.customerGeoData.CM_Customer_ID),
                              String.valueOf(selectedOneTimeGeoLocationId)) ;
                    if(c.moveToFirst()){
                              if(selectedIndentId != null) {
                                        ll_returnable_detail.setVisibility(View.VISIBLE);
                              }
                              do{
                                        CustomerReturnDataModel returnDataModel = new CustomerReturnDataModel() ;
                                        returnDataModel.AM_Article_Name           = c.getString(c.getColumnIndex("AM_Article_Name"));
                                        returnDataModel.CA_OPENING_QTY           = c.getInt(c.getColumnIndex("CA_OPENING_QTY"));
                                        returnDataModel.AM_Article_ID             = c.getInt(c.getColumnIndex("AM_Article_ID"));
                                        returnDataModel.CUSTOMER_ID                = c.getInt(c.getColumnIndex("CUSTOMER_ID"));
                                        returnDataModel.GEO_LOCATION_ID                = c.getInt(c.getColumnIndex("GEO_LOCATION_ID"));

                                        returnDatalist.add(returnDataModel) ;

                              }while (c.moveToNext());
                              ll_returnable_detail_ot.setVisibility(View.VISIBLE);
                              returnableListAdapter = new CustomerReturnableDetailList(this);
                              lv_returnable_detail_ot.setAdapter(returnableListAdapter);
                              GenFunction.setListViewHeightBasedOnItems(lv_returnable_detail_ot);
                    }else{
                              ll_returnable_detail_ot.setVisibility(View.GONE);
                    }
          }
          /**
           * Builds a single-choice dialog over the names in add_prod_list, with the first row
           * preselected. Add appends the chosen article to indentDatalist with quantity 0, for the
           * driver to set in the list, and rebuilds the adapter and the list height. The dialog is
           * only created here; the caller shows it.
           */
          public Dialog add_prod_dialog(){
                    AlertDialog.Builder builder     = new AlertDialog.Builder(this);
                    final List article_list         = new ArrayList<>();
                    for(int i= 0 ; i<add_prod_list.size() ; i++){
                              article_list.add(add_prod_list.get(i).Article_Name);
                    }
                    // toArray with a sized CharSequence array gives the array type that
                    // setSingleChoiceItems needs.
                    CharSequence[] names            = (CharSequence[]) article_list.toArray(new CharSequence[article_list.size()]);
                    // Matches the preselected row 0 passed to setSingleChoiceItems, so pressing
                    // Add without a tap picks the first article.
                    selectedArticleIndex            = 0 ;

                    builder.setTitle("Add Article");
                    // Set the list of items easily by just supplying an
                    // array of the items
                    builder.setSingleChoiceItems(names, 0,new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                        selectedArticleIndex = which;
                              }
                    })
                    // Set the action buttons
                    .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int id) {
                                        Toast.makeText(CustomerForTripDetail.this , (CharSequence) article_list.get(selectedArticleIndex) , Toast.LENGTH_SHORT).show();
                                        for (int j = 0 ; j <add_prod_list.size() ; j++){
                                                  // article_list holds the very String objects taken
                                                  // from add_prod_list, so the reference comparison
                                                  // finds the chosen entry.
                                                  if(article_list.get(selectedArticleIndex) == add_prod_list.get(j).Article_Name){
                                                            CustomerIndentDataModel customerIndentDataModel = new CustomerIndentDataModel() ;
                                                            customerIndentDataModel.CPIA_Article_ID         = add_prod_list.get(j).Article_Id;
                                                            customerIndentDataModel.CPIA_Article_Name       = add_prod_list.get(j).Article_Name ;
                                                            customerIndentDataModel.CPIA_Article_Qty        = 0 ;
                                                            indentDatalist.add(customerIndentDataModel);
                                                            articleListAdapter = new CustomerArticleDetailList(CustomerForTripDetail.this);
                                                            lv_article_detail.setAdapter(articleListAdapter);
                                                            GenFunction.setListViewHeightBasedOnItems(CustomerForTripDetail.lv_article_detail);

                                                  }
                                        }
                              }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int id) {
                              }
                    });
                    return builder.create();
          }
          /**
           * The same dialog for one-time mode. It draws from add_prod_list_ot, appends to
           * addArticlelistOT, and makes the one-time article block visible on an add.
           */
          public Dialog add_prod_dialogOt(){
                    AlertDialog.Builder builder     = new AlertDialog.Builder(this);
                    final List article_list         = new ArrayList<>();
                    for(int i= 0 ; i<add_prod_list_ot.size() ; i++){
                              article_list.add(add_prod_list_ot.get(i).Article_Name);
                    }
                    CharSequence[] names            = (CharSequence[]) article_list.toArray(new CharSequence[article_list.size()]);
                    selectedArticleIndex            = 0 ;

                    builder.setTitle("Add Article");
                    // Set the list of items easily by just supplying an
                    // array of the items
                    builder.setSingleChoiceItems(names, 0,new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                        selectedArticleIndex = which;
                              }
                    })
                    // Set the action buttons
                    .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int id) {
                                        Toast.makeText(CustomerForTripDetail.this , (CharSequence) article_list.get(selectedArticleIndex) , Toast.LENGTH_SHORT).show();
                                        for (int j = 0 ; j <add_prod_list_ot.size() ; j++){
                                                  if(article_list.get(selectedArticleIndex) == add_prod_list_ot.get(j).Article_Name){
                                                            ll_ot_article_detail.setVisibility(View.VISIBLE);
                                                            CustomerIndentDataModel customerIndentDataModel = new CustomerIndentDataModel() ;
                                                            customerIndentDataModel.CPIA_Article_ID         = add_prod_list_ot.get(j).Article_Id ;
                                                            customerIndentDataModel.CPIA_Article_Name       = add_prod_list_ot.get(j).Article_Name ;
                                                            customerIndentDataModel.CPIA_Article_Qty        = 0 ;
                                                            addArticlelistOT.add(customerIndentDataModel);
                                                            articleListOtAdapter = new CustomerArticleDetailListOtAdapter(CustomerForTripDetail.this);
                                                            lv_ot_article_detail.setAdapter(articleListOtAdapter);
                                                            GenFunction.setListViewHeightBasedOnItems(CustomerForTripDetail.lv_ot_article_detail);

                                                  }
                                        }
                              }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int id) {
                              }
                    });
                    return builder.create();
          }
          /**
           * Rebuilds add_prod_list_ot from every row getArticleDetail returns, keeping only
           * articles not yet in addArticlelistOT and with a load quantity above 0. LoadQty is read
           * from column 2 by position. For example, articles A (load 10, already added), B (load
           * 0) and C (load 4) leave only C. The handler is closed at the end.
           */
          public void getArticleForOt() {
                    sqLiteDatabase = article_detail_handler.getWritableDatabase();
                    add_prod_list_ot = new ArrayList<ArticleModel>();
                    Cursor c = article_detail_handler.getArticleDetail(sqLiteDatabase);
                    if (c.moveToFirst()) {
                              order_product = new ArrayList<TripOrderModel>();
                              do {
                                        ArticleModel articleModel = new ArticleModel();
                                        Boolean isListed = false ;
                                        articleModel.Article_Id = c.getInt(c.getColumnIndex("Article_ID"));
                                        articleModel.Article_Name = c.getString(c.getColumnIndex("ARTICLE_NAME"));
                                        articleModel.LoadQty = c.getInt(2);
                                        // Scans the added lines for each cursor row, so the work
                                        // grows with rows times added lines.
                                        for(int i = 0 ; i < addArticlelistOT.size() ; i++){
                                                  if(articleModel.Article_Id == addArticlelistOT.get(i).CPIA_Article_ID){
                                                            isListed = true;
                                                  }
                                        }
                                        if(isListed == false) {
                                                  if (articleModel.LoadQty > 0) {
                                                            add_prod_list_ot.add(articleModel);
                                                  }
                                        }
                              }
                              while (c.moveToNext());
                    }

                    article_detail_handler.close();
          }
          /**
           * Same as getArticleForOt for delivery-schedule mode: articles already in
           * indentDatalist, or with no load, are left out of add_prod_list.
           */
          public void getArticle() {
                    sqLiteDatabase = article_detail_handler.getWritableDatabase();
                    add_prod_list = new ArrayList<ArticleModel>();
                    Cursor c = article_detail_handler.getArticleDetail(sqLiteDatabase);
                    if (c.moveToFirst()) {
                              order_product = new ArrayList<TripOrderModel>();
                              do {
                                        ArticleModel articleModel = new ArticleModel();
                                        Boolean isListed = false ;
                                        articleModel.Article_Id = c.getInt(c.getColumnIndex("Article_ID"));
                                        articleModel.Article_Name = c.getString(c.getColumnIndex("ARTICLE_NAME"));
                                        articleModel.LoadQty = c.getInt(2);
                                        for(int i = 0 ; i < indentDatalist.size() ; i++){
                                                  if(articleModel.Article_Id == indentDatalist.get(i).CPIA_Article_ID){
                                                            isListed = true;
                                                  }
                                        }
                                        if(isListed == false) {
                                                  if (articleModel.LoadQty > 0) {
                                                            add_prod_list.add(articleModel);
                                                  }
                                        }

                              }
                              while (c.moveToNext());
                    }

                    article_detail_handler.close();

          }
          /**
           * Inserts the visit header and returns the handler's int result, which
           * fillDataTripExistCustomer uses as NEW_TDC_ID on every line of the visit.
           */
          public int addTripExistCustomer(SaveAppNonTripExistCustomerModel modelObj){
                    sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
                    return tripExistCustomerHandler.addinnformation(modelObj, sqLiteDatabase);
          }
          /**
           * Writes one visit: a header built from the trip, the customer, the payment fields and
           * the current coordinates, then one line per delivered article (APP_REF_ID 1) and one
           * per returnable (APP_REF_ID 2), all tied to the header by NEW_TDC_ID. It then hands off
           * to getExistingNewCustomerInfo, which syncs or opens the order list, and hides Save and
           * Skip.
           */
          public void fillDataTripExistCustomer(){
                   SaveAppNonTripExistCustomerModel saveAppNonTripExistCustomerModel = new SaveAppNonTripExistCustomerModel();
                    saveAppNonTripExistCustomerModel.TH_ID = StartCreateTrip.tripHeader.TH_ID;
                   saveAppNonTripExistCustomerModel.CUSTOMER_ID = AddCustomer.customerGeoData.CM_Customer_ID;
                   saveAppNonTripExistCustomerModel.SHOP_ID = StartCreateTrip.tripHeader.TH_Shop_ID;
                   saveAppNonTripExistCustomerModel.ROUTE_ID = StartCreateTrip.tripHeader.TH_Route_ID;
                   // SEQUENCE and SEQUENCE_TYPE are stored as a single space; SEQUENCE is replaced
                   // with "0" when headers are reloaded for sync.
                   saveAppNonTripExistCustomerModel.SEQUENCE = " ";
                   saveAppNonTripExistCustomerModel.SEQUENCE_TYPE = " ";
                   saveAppNonTripExistCustomerModel.CREATED_BY = PhoneVerification.UserId;
                   // Is_Sync starts as N, and the sync task sets it to Y once the server accepts
                   // the row.
                   saveAppNonTripExistCustomerModel.Is_Sync = "N";
                   saveAppNonTripExistCustomerModel.Latitude = Latitude;
                   saveAppNonTripExistCustomerModel.Longitude = Longitude;
                   if(tv_paid_amount.getText().toString().equals("")){
                             saveAppNonTripExistCustomerModel.PAYMENT_COLLECTION = 0;
                   }else{
                             saveAppNonTripExistCustomerModel.PAYMENT_COLLECTION = Integer.parseInt(tv_paid_amount.getText().toString());
                   }
                    saveAppNonTripExistCustomerModel.PAYMENT_MODE_ID = Selected_Payment_mode;
                   saveAppNonTripExistCustomerModel.PAYMENT_MODE = Selected_Payment_mode_name;

                   // Only CASH clears the reference fields. Any other name, including the empty
                   // name that Skip leaves, stores whatever is in the reference number and date
                   // fields.
                   if(Selected_Payment_mode_name.equals("CASH")){
                             saveAppNonTripExistCustomerModel.PAYMENT_REF = "";
                             saveAppNonTripExistCustomerModel.PAYMENT_DATE = "";
                   }else{
                             saveAppNonTripExistCustomerModel.PAYMENT_REF = et_Refnumber.getText().toString();
                             saveAppNonTripExistCustomerModel.PAYMENT_DATE = et_Refdate.getText().toString();
                   }

                   // The two branches exclude each other. With any other selectedRadio value
                   // nothing is inserted, but the sync step at the end still runs.
                   if(selectedRadio == R.id.radio_delivery_schedule){
                             saveAppNonTripExistCustomerModel.BUSINESS_TYPE = "DD";
                             // Both ids are held as text and parsed to int here for the header.
                             saveAppNonTripExistCustomerModel.INDENT_ID = Integer.parseInt(selectedIndentId);
                             saveAppNonTripExistCustomerModel.GEO_LOCATION_ID = Integer.parseInt(selectedGeoLocationId);

                             // The header is inserted first, because its returned id is needed on
                             // every line below.
                             int mSavedTripId = addTripExistCustomer(saveAppNonTripExistCustomerModel);
                             for(int i =0; i<indentDatalist.size();i++) {
                                       CustomerArticleAndReturnModel customerArticleAndReturnModel = new CustomerArticleAndReturnModel();
                                       customerArticleAndReturnModel.NEW_TDC_ID = mSavedTripId ;
                                       customerArticleAndReturnModel.APP_REF_ID = 1;
                                       customerArticleAndReturnModel.Article_id = indentDatalist.get(i).CPIA_Article_ID;
                                       customerArticleAndReturnModel.Qty = indentDatalist.get(i).CPIA_Article_Qty;
                                       addExistCustomerArticle(customerArticleAndReturnModel);

                             }
                             // A line is saved for every returnable row, including rows whose
                             // returnQty is 0.
                             for(int i =0; i<returnDatalist.size();i++) {
                                       CustomerArticleAndReturnModel customerArticleAndReturnModel = new CustomerArticleAndReturnModel();
                                       customerArticleAndReturnModel.NEW_TDC_ID = mSavedTripId ;
                                       customerArticleAndReturnModel.APP_REF_ID = 2;
                                       customerArticleAndReturnModel.Article_id = returnDatalist.get(i).AM_Article_ID;
                                       customerArticleAndReturnModel.Qty = returnDatalist.get(i).returnQty;
                                       addExistCustomerReturn(customerArticleAndReturnModel);

                             }
                   }
                   if(selectedRadio == R.id.radio_one_time){
                             saveAppNonTripExistCustomerModel.BUSINESS_TYPE = "OT";
                             saveAppNonTripExistCustomerModel.INDENT_ID = 0;
                             // -1 is stored when no geo row was matched.
                             saveAppNonTripExistCustomerModel.GEO_LOCATION_ID = selectedOneTimeGeoLocationId;

                             int mSavedTripId = addTripExistCustomer(saveAppNonTripExistCustomerModel);
                             for(int i =0; i<addArticlelistOT.size();i++) {
                                       CustomerArticleAndReturnModel customerArticleAndReturnModel = new CustomerArticleAndReturnModel();
                                       customerArticleAndReturnModel.NEW_TDC_ID = mSavedTripId ;
                                       customerArticleAndReturnModel.APP_REF_ID = 1;
                                       customerArticleAndReturnModel.Article_id = addArticlelistOT.get(i).CPIA_Article_ID;
                                       customerArticleAndReturnModel.Qty = addArticlelistOT.get(i).CPIA_Article_Qty;
                                       addExistCustomerArticle(customerArticleAndReturnModel);

                             }
                             for(int i =0; i<returnDatalist.size();i++) {
                                       CustomerArticleAndReturnModel customerArticleAndReturnModel = new CustomerArticleAndReturnModel();
                                       customerArticleAndReturnModel.NEW_TDC_ID = mSavedTripId ;
                                       customerArticleAndReturnModel.APP_REF_ID = 2;
                                       customerArticleAndReturnModel.Article_id = returnDatalist.get(i).AM_Article_ID;
                                       customerArticleAndReturnModel.Qty = returnDatalist.get(i).returnQty;
                                       addExistCustomerReturn(customerArticleAndReturnModel);

                             }
                   }
                   // Runs after every save, whatever the mode, and reloads every header that the
                   // handler's Getorder returns, not only the one written here.
                   getExistingNewCustomerInfo();
                    ll_button_skip_save.setVisibility(View.GONE);
          }

          /**
           * Inserts one delivered line through the article handler; fillDataTripExistCustomer
           * calls it once per line.
           */
          public void addExistCustomerArticle(CustomerArticleAndReturnModel modelObj) {
                    sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
                    existCustomerArticleHandler.addinnformation(modelObj, sqLiteDatabase);
          }
          /**
           * Inserts one returned line through the return handler, with the same calling pattern.
           */
          public void addExistCustomerReturn(CustomerArticleAndReturnModel modelObj) {
                    sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
                    existCustomerReturnHandler.addinnformation(modelObj, sqLiteDatabase);
          }
          public void checkExistData() {
                    sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
                    Cursor c = tripExistCustomerHandler.getinformation(sqLiteDatabase);
                    if (c.moveToFirst()) {

                              order_product = new ArrayList<TripOrderModel>();
                              do {

                              } while (c.moveToNext());

                    }

          }
          public void checkArticleExitData() {
                    sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
                    Cursor c = existCustomerArticleHandler.getinformation(sqLiteDatabase);
                    if (c.moveToFirst()) {

                              order_product = new ArrayList<TripOrderModel>();
                              do {

                              } while (c.moveToNext());

                    }

          }
          public void checkReturnExitData() {
                    sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
                    Cursor c = existCustomerReturnHandler.getinformation(sqLiteDatabase);
                    if (c.moveToFirst()) {

                              order_product = new ArrayList<TripOrderModel>();
                              do {

                              } while (c.moveToNext());

                    }

          }
          /**
           * Runs deletequery on each of the three visit handlers: the header handler first, then
           * the delivered-line and returned-line handlers.
           */
          public void deleteExistData() {
                    sqLiteDatabase = tripExistCustomerHandler.getWritableDatabase();
                    tripExistCustomerHandler.deletequery(sqLiteDatabase);
                    sqLiteDatabase = existCustomerArticleHandler.getWritableDatabase();
                    existCustomerArticleHandler.deletequery(sqLiteDatabase);
                    sqLiteDatabase = existCustomerReturnHandler.getWritableDatabase();
                    existCustomerReturnHandler.deletequery(sqLiteDatabase);

          }
          /**
           * Inflates the logout layout into a dialog, where button1 confirms and button2 cancels.
           */
          private void LogoutDialog(){
                    LayoutInflater layoutInflater;
                    final android.support.v7.app.AlertDialog logoutdialog;


                    layoutInflater = LayoutInflater.from(CustomerForTripDetail.this);
                    final View logoutlayout = layoutInflater.inflate(R.layout.logout, null);

                    logoutdialog = new android.support.v7.app.AlertDialog.Builder(CustomerForTripDetail.this).create();
                    logoutdialog.setView(logoutlayout);

                    Button yesbtn = (Button) logoutlayout.findViewById(R.id.button1);
                    Button cancelbtn = (Button) logoutlayout.findViewById(R.id.button2);

                    yesbtn.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        logoutdialog.dismiss();
                                        // Stores LoginScreenShown as No, finishes this screen,
                                        // drops the local tables through GenFunction.DropTables
                                        // and opens PhoneVerification. commit writes
                                        // synchronously, so the flag is on disk before the tables
                                        // are dropped.
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CustomerForTripDetail.this);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("LoginScreenShown", "No");
                                        editor.commit();
                                        finish();
                                        GenFunction.DropTables(getApplicationContext());
                                        Intent intenty = new Intent(CustomerForTripDetail.this, PhoneVerification.class);
                                        startActivity(intenty);



                              }
                    });

                    cancelbtn.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View arg0) {
                                        logoutdialog.dismiss();
                              }
                    });

                    logoutdialog.show();

          }

          /**
           * Loads every header that Getorder returns into ExistingTripCustomerList. With at least
           * one header and a connection, the sync task sends them. Otherwise the data stays local,
           * "Data Saved" is shown and the order list opens.
           */
          public void getExistingNewCustomerInfo() {
                    sqLiteDatabase = save_app_non_trip_Exist_customer_handler.getWritableDatabase();
                    ExistingTripCustomerList = new ArrayList<SaveAppNonTripExistCustomerModel>();
                    Cursor c = save_app_non_trip_Exist_customer_handler.Getorder(sqLiteDatabase);
                    if (c.moveToFirst()) {
                              do {
                                        SaveAppNonTripExistCustomerModel saveAppNonTripExistCustomerModel = new SaveAppNonTripExistCustomerModel();
                                        saveAppNonTripExistCustomerModel.NEW_TDC_ID = c.getInt(c.getColumnIndex("NEW_TDC_ID"));
                                        saveAppNonTripExistCustomerModel.TH_ID = c.getInt(c.getColumnIndex("TH_ID"));
                                        saveAppNonTripExistCustomerModel.CUSTOMER_ID = c.getInt(c.getColumnIndex("CUSTOMER_ID"));
                                        saveAppNonTripExistCustomerModel.INDENT_ID = c.getInt(c.getColumnIndex("INDENT_ID"));
                                        saveAppNonTripExistCustomerModel.GEO_LOCATION_ID = c.getInt(c.getColumnIndex("GEO_LOCATION_ID"));
                                        saveAppNonTripExistCustomerModel.SHOP_ID = c.getInt(c.getColumnIndex("SHOP_ID"));
                                        saveAppNonTripExistCustomerModel.ROUTE_ID = c.getInt(c.getColumnIndex("ROUTE_ID"));
                                        // SEQUENCE is sent as "0" whatever was stored.
                                        saveAppNonTripExistCustomerModel.SEQUENCE = "0";
                                        saveAppNonTripExistCustomerModel.SEQUENCE_TYPE = c.getString(c.getColumnIndex("SEQUENCE_TYPE"));
                                        saveAppNonTripExistCustomerModel.BUSINESS_TYPE = c.getString(c.getColumnIndex("BUSINESS_TYPE"));
                                        saveAppNonTripExistCustomerModel.CREATED_BY = c.getString(c.getColumnIndex("CREATED_BY"));
                                        saveAppNonTripExistCustomerModel.Latitude = c.getString(c.getColumnIndex("Latitude"));
                                        saveAppNonTripExistCustomerModel.Longitude = c.getString(c.getColumnIndex("Longitude"));
                                        saveAppNonTripExistCustomerModel.PAYMENT_COLLECTION = c.getInt(c.getColumnIndex("PAYMENT_COLLECTION"));
                                        saveAppNonTripExistCustomerModel.PAYMENT_MODE_ID = c.getInt(c.getColumnIndex("PAYMENT_MODE_ID"));
                                        saveAppNonTripExistCustomerModel.PAYMENT_MODE = c.getString(c.getColumnIndex("PAYMENT_MODE"));
                                        saveAppNonTripExistCustomerModel.PAYMENT_REF = c.getString(c.getColumnIndex("PAYMENT_REF"));
                                        saveAppNonTripExistCustomerModel.PAYMENT_DATE = c.getString(c.getColumnIndex("PAYMENT_DATE"));
                                        ExistingTripCustomerList.add(saveAppNonTripExistCustomerModel);
                              }
                              while (c.moveToNext());
                    }
                    save_app_non_trip_Exist_customer_handler.close();
                    if (ExistingTripCustomerList.size() > 0) {
                              // checkInternetConenction also counts a network that is still
                              // connecting as online.
                              if (checkInternetConenction()) {
                                        new SaveAppNonTripExistCustomer().execute();
                              } else {
                                        Toast.makeText(CustomerForTripDetail.this, "Data Saved", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(CustomerForTripDetail.this, OrderList.class);
                                        startActivity(intent);

                              }
                    } else {
                              Toast.makeText(CustomerForTripDetail.this, "Data Saved", Toast.LENGTH_SHORT).show();
                              Intent intent = new Intent(CustomerForTripDetail.this, OrderList.class);
                              startActivity(intent);
                    }

          }
          /**
           * Sends each loaded visit to the server as one SOAP call, carrying its delivered and
           * returned lines. After a response with no error message and no exception flag, the
           * local row is set to Is_Sync 'Y' and the next row is sent. An error message or an
           * exception flag from the server ends the loop. onPostExecute always moves on to the
           * order list, showing the server's message after either and "Data Saved" otherwise.
           */
          class SaveAppNonTripExistCustomer extends AsyncTask<String, Void, Void> {

                    /**
                     * A new SoapCall is made for each header, and this field keeps the last one.
                     */
                    public SoapCall cs;
                    JSONObject jsonObject;
                    /**
                     * Last ErrorMessage from the server, as text. The literal string "null" means
                     * no error.
                     */
                    String isError;

                    /**
                     * Last IsExceptionOccured value. Together with isError, it drives the loop and
                     * the final toast.
                     */
                    Boolean isException;

                    public final String WSDL_TARGET_NAMESPACE = Url.WSDL_TARGET_NAMESPACE;
                    /**
                     * Endpoint details come from Url.SaveAppNonTripExistCustomer, read once when
                     * the task is created.
                     */
                    Url.SaveAppNonTripExistCustomer url = new Url.SaveAppNonTripExistCustomer();
                    public final String SOAP_ACTION = url.SOAP_ACTION;
                    public final String OPERATION_NAME = url.OPERATION_NAME;
                    public final String SOAP_ADDRESS = url.SOAP_ADDRESS;


                    @Override
                    protected void onPreExecute() {
                              super.onPreExecute();
                              mProgressDialog = new ProgressDialog(CustomerForTripDetail.this);
                              // Set progressdialog message
                              mProgressDialog.setMessage("Please wait...");
                              // A non-cancelable dialog blocks input while the headers are sent.
                              mProgressDialog.setCancelable(false);
                              mProgressDialog.setIndeterminate(false);
                              // Show progressdialog
                              mProgressDialog.show();
                    }

                    @Override
                    protected Void doInBackground(String... params) {

                              try {

                                        // One JSONObject is reused for every header. put replaces
                                        // each key, so every call carries only the current
                                        // header's values and line arrays.
                                        JSONObject order = new JSONObject();
                                        // an entry is only left behind once the server accepted it
                                        int j = 0;
                                        do {
                                                  // Refills the two line lists for this header's
                                                  // NEW_TDC_ID before its arrays are built.
                                                  getExistingCustomerReturnArticle(ExistingTripCustomerList.get(j).NEW_TDC_ID);
                                                  getExistingCustomerDeliveredArticle(ExistingTripCustomerList.get(j).NEW_TDC_ID);
                                                  order.put("TH_ID", ExistingTripCustomerList.get(j).TH_ID);
                                                  order.put("CUSTOMER_ID", ExistingTripCustomerList.get(j).CUSTOMER_ID);
                                                  order.put("INDENT_ID", ExistingTripCustomerList.get(j).INDENT_ID);
                                                  order.put("GEO_LOCATION_ID", ExistingTripCustomerList.get(j).GEO_LOCATION_ID);
                                                  order.put("SHOP_ID", ExistingTripCustomerList.get(j).SHOP_ID);
                                                  order.put("ROUTE_ID", ExistingTripCustomerList.get(j).ROUTE_ID);
                                                  order.put("SEQUENCE", ExistingTripCustomerList.get(j).SEQUENCE);
                                                  order.put("SEQUENCE_TYPE", ExistingTripCustomerList.get(j).SEQUENCE_TYPE);
                                                  order.put("BUSINESS_TYPE", ExistingTripCustomerList.get(j).BUSINESS_TYPE);
                                                  order.put("CREATED_BY", ExistingTripCustomerList.get(j).CREATED_BY);
                                                  order.put("Latitude", ExistingTripCustomerList.get(j).Latitude);
                                                  order.put("Longitude", ExistingTripCustomerList.get(j).Longitude);
                                                  order.put("PAYMENT_COLLECTION", ExistingTripCustomerList.get(j).PAYMENT_COLLECTION);
                                                  order.put("PAYMENT_MODE_ID", ExistingTripCustomerList.get(j).PAYMENT_MODE_ID);
                                                  order.put("PAYMENT_MODE", ExistingTripCustomerList.get(j).PAYMENT_MODE);
                                                  order.put("PAYMENT_REF", ExistingTripCustomerList.get(j).PAYMENT_REF);
                                                  order.put("PAYMENT_DATE", ExistingTripCustomerList.get(j).PAYMENT_DATE);

                                                  // Each delivered line goes out as APP_REF_ID "0"
                                                  // plus Article_id and Qty. The stored APP_REF_ID of
                                                  // 1 or 2 is not sent, so the two kinds are told
                                                  // apart only by the array they are in.
                                                  JSONArray jsonArray_delivery = new JSONArray();
                                                  for (int k = 0; k < ExistCustomerArticleDeliveredlist.size(); k++) {
                                                            JSONObject article = new JSONObject();

                                                            article.put("APP_REF_ID", "0");
                                                            article.put("Article_id", ExistCustomerArticleDeliveredlist.get(k).Article_id);
                                                            article.put("Qty", ExistCustomerArticleDeliveredlist.get(k).Qty);

                                                            jsonArray_delivery.put(article);

                                                  }
                                                  order.put("ExistCustomerArticle", jsonArray_delivery);
                                                  JSONArray jsonArray_return = new JSONArray();
                                                  for (int l = 0; l < ExistCustomerArticleReturnlist.size(); l++) {
                                                            JSONObject article = new JSONObject();

                                                            article.put("APP_REF_ID", "0");
                                                            article.put("Article_id", ExistCustomerArticleReturnlist.get(l).Article_id);
                                                            article.put("Qty", ExistCustomerArticleReturnlist.get(l).Qty);

                                                            jsonArray_return.put(article);

                                                  }
                                                  order.put("ExistCustomerReturn", jsonArray_return);
                                                  // The whole header goes out as one JSON string
                                                  // argument of the SOAP operation.
                                                  cs = new SoapCall(order.toString(),
                                                            SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                                                  String response = cs.Call();
                                                  // A response that lacks ErrorMessage or
                                                  // IsExceptionOccured throws
                                                  // JSONException. The catch then ends the whole run,
                                                  // so later entries are not sent.
                                                  jsonObject = new JSONObject(response);
                                                  isError = jsonObject.getString("ErrorMessage");
                                                  isException = jsonObject.getBoolean("IsExceptionOccured");
                                                  // Success needs ErrorMessage to be the text "null"
                                                  // and IsExceptionOccured to be false.
                                                  if ("null".equals(isError) && isException == false) {
                                                            sqLiteDatabase = save_app_non_trip_Exist_customer_handler.getWritableDatabase();
                                                            String newTdcId = "" + ExistingTripCustomerList.get(j).NEW_TDC_ID;
                                                            // The id is an int, so concatenating it into the SQL
                                                            // gives a plain number.
                                                            String updateQuery = "UPDATE Save_app_non_trip_exist_customer SET Is_Sync = 'Y' WHERE NEW_TDC_ID = " + newTdcId;
                                                            sqLiteDatabase.execSQL(updateQuery);
                                                            // j advances only after the server accepted the
                                                            // entry. The loop condition also ends the run as
                                                            // soon as the server reports an error message or
                                                            // IsExceptionOccured is true.
                                                            j++;
                                                  } else {
                                                            mProgressDialog.dismiss();
                                                  }

                                        } while (j < ExistingTripCustomerList.size() && "null".equals(isError) && isException == false);
                              } catch (JSONException e) {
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

                              if (isException == true || !"null".equals(isError)) {
                                        Toast.makeText(CustomerForTripDetail.this, isError, Toast.LENGTH_LONG).show();
                              } else {
                                        Toast.makeText(CustomerForTripDetail.this, "Data Saved", Toast.LENGTH_SHORT).show();
                              }
                              Intent i = new Intent(CustomerForTripDetail.this, OrderList.class);
                              startActivity(i);
                    }

          }

          /**
           * Replaces ExistCustomerArticleDeliveredlist with the delivered lines stored under
           * newTdcId, leaving it empty when there are none. The sync task calls it from its worker
           * thread.
           */
          public void getExistingCustomerDeliveredArticle(int newTdcId) {
                    sqLiteDatabase = exist_customer_article_handler.getWritableDatabase();
                    ExistCustomerArticleDeliveredlist = new ArrayList<CustomerArticleAndReturnModel>();
                    Cursor c = exist_customer_article_handler.getArticleList(sqLiteDatabase, newTdcId);
                    if (c.moveToFirst()) {
                              do {
                                        CustomerArticleAndReturnModel customerArticleAndReturnModel = new CustomerArticleAndReturnModel();
                                        customerArticleAndReturnModel.NEW_TDC_ID = c.getInt(c.getColumnIndex("NEW_TDC_ID"));
                                        customerArticleAndReturnModel.APP_REF_ID = c.getInt(c.getColumnIndex("APP_REF_ID"));
                                        customerArticleAndReturnModel.Article_id = c.getInt(c.getColumnIndex("Article_id"));
                                        customerArticleAndReturnModel.Qty = c.getInt(c.getColumnIndex("Qty"));

                                        ExistCustomerArticleDeliveredlist.add(customerArticleAndReturnModel);
                              }
                              while (c.moveToNext());
                    }
                    exist_customer_article_handler.close();
          }

          /**
           * Replaces ExistCustomerArticleReturnlist with the returned lines stored under newTdcId,
           * in the same way.
           */
          public void getExistingCustomerReturnArticle(int newTdcId) {
                    sqLiteDatabase = exist_customer_return_handler.getWritableDatabase();
                    ExistCustomerArticleReturnlist = new ArrayList<CustomerArticleAndReturnModel>();
                    Cursor c = exist_customer_return_handler.getArticleList(sqLiteDatabase, newTdcId);
                    if (c.moveToFirst()) {
                              do {
                                        CustomerArticleAndReturnModel customerArticleAndReturnModel = new CustomerArticleAndReturnModel();
                                        customerArticleAndReturnModel.NEW_TDC_ID = c.getInt(c.getColumnIndex("NEW_TDC_ID"));
                                        customerArticleAndReturnModel.APP_REF_ID = c.getInt(c.getColumnIndex("APP_REF_ID"));
                                        customerArticleAndReturnModel.Article_id = c.getInt(c.getColumnIndex("Article_id"));
                                        customerArticleAndReturnModel.Qty = c.getInt(c.getColumnIndex("Qty"));

                                        ExistCustomerArticleReturnlist.add(customerArticleAndReturnModel);
                              }
                              while (c.moveToNext());
                    }
                    exist_customer_return_handler.close();
          }

          /**
           * Online means mobile or Wi-Fi is connected or connecting. Every other state gives
           * false, including a device with neither radio, and the DISCONNECTED branch returns the
           * same value as the fall-through.
           */
          private boolean checkInternetConenction() {
                    // get Connectivity Manager object to check connection
                    ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // getNetworkInfo gives null for a radio the device does not have.
                    NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    // Check for network connections
                    if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                              || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                              || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                              || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
                              return true;
                    } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
                              || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {
                              return false;
                    }

                    return false;
          }
          /**
           * Checks whether article_qty fits what is still free of this article on the vehicle: its
           * load quantity minus the counts from OrderList.GetProductwiseCount and
           * StartCreateTrip.getnewandExistarticlecountarticlewise. For example, with a load of 50
           * and 20 and 15 counted elsewhere, 15 is free, so a request of 15 passes and 16 fails.
           * An article that is not in the table fails. The handler is closed on every path.
           */
          public boolean checkAvailiblity(int article_id , int article_qty)
          {
                    sqLiteDatabase = article_detail_handler.getWritableDatabase();
                    Cursor c = article_detail_handler.getArticleIdWise(sqLiteDatabase, article_id);
                    if (c.moveToFirst()) {
                              ArticleModel articleModel = new ArticleModel();
                              articleModel.Article_Id = c.getInt(c.getColumnIndex("Article_ID"));
                              articleModel.Article_Name = c.getString(c.getColumnIndex("ARTICLE_NAME"));
                              articleModel.LoadQty = c.getInt(c.getColumnIndex("ARTICLE_LOAD_QTY"));
                              int total = OrderList.GetProductwiseCount(article_id) + StartCreateTrip.getnewandExistarticlecountarticlewise(article_id);
                              if(article_qty > (articleModel.LoadQty -  total)){
                                        article_detail_handler.close();
                                        return false ;
                              }
                              else{
                                        article_detail_handler.close();
                                        return true ;
                              }
                    }
                    article_detail_handler.close();
                    return false ;
          }

          /**
           * Returns 1 when every indent line fits the free load, and 0 at the first line that does
           * not. An empty list gives 1; Save refuses that case before calling this.
           */
          public int checkAllLoadAvaiblityInDeliverySch(){
                    int label = 0 ;
                    for (int i = 0 ; i < indentDatalist.size() ; i++){
                              if(checkAvailiblity(indentDatalist.get(i).CPIA_Article_ID , indentDatalist.get(i).CPIA_Article_Qty)){

                              }else{
                                        label = 0 ;
                                        return label ;
                              }

                    }

                    label = 1 ;
                    return label ;
          }
          /**
           * Returns 1 when any returnable has a returnQty above 0, and 0 otherwise, including for
           * an empty list.
           */
          public int checkReturnDataList(){
                    int label = 0 ;
                    for(int i = 0 ; i < returnDatalist.size() ; i++){
                              if(returnDatalist.get(i).returnQty > 0){
                                        label = 1 ;
                                        return label ;
                              }
                    }
                    return label ;
          }
          /**
           * Same check as for indent lines, over addArticlelistOT: 1 when all lines fit, 0 at the
           * first that does not, 1 for an empty list.
           */
          public int checkAllLoadAvaiblityInOT(){
                    int label = 0 ;
                    for (int i = 0 ; i < addArticlelistOT.size() ; i++){
                              if(checkAvailiblity(addArticlelistOT.get(i).CPIA_Article_ID , addArticlelistOT.get(i).CPIA_Article_Qty)){

                              }else{
                                        label = 0 ;
                                        return label ;
                              }

                    }

                    label = 1 ;
                    return label ;
          }
          /**
           * Returns 1 when any one-time line has a quantity above 0. Lines added through the
           * dialog start at 0, so the driver must have changed one.
           */
          public int checkLoadZeroQty(){
                    int label = 0 ;
                    for (int i = 0 ; i < addArticlelistOT.size() ; i++){
                              if(addArticlelistOT.get(i).CPIA_Article_Qty > 0){
                                        label = 1 ;
                                        return label;
                              }

                    }
                    return label ;

          }
          protected void hideKeyboard(View view)
          {
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
                    in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
          /**
           * Appends each row's Payment_type and Payment_id to Payment_list. onCreate gives the
           * list a fresh start first, so modes are not repeated across visits.
           */
          public void getPaymentDetail(){
                    sqLiteDatabase = payment_detail_handler.getWritableDatabase();
                    Cursor c = payment_detail_handler.getinformation(sqLiteDatabase);
                    if (c.moveToFirst()) {
                              do {
                                        PaymentModel paymentModel = new PaymentModel();
                                        paymentModel.Payment_type = c.getString(c.getColumnIndex("Payment_type"));
                                        paymentModel.Payment_id = c.getInt(c.getColumnIndex("Payment_id"));

                                        Payment_list.add(paymentModel);
                              }
                              while (c.moveToNext());
                    }
                    payment_detail_handler.close();
          }
          @Override
          public void onLocationChanged(Location location) {
                    // Every delivered fix overwrites the stored coordinates, so the header gets
                    // the latest fix at save time.
                    updateUI(location);
          }

          @Override
          public void onStatusChanged(String provider, int status, Bundle extras) {

          }

          @Override
          public void onProviderEnabled(String provider) {
                    // Registers again using the provider flags read in onCreate.
                    getLocation();
          }

          @Override
          public void onProviderDisabled(String provider) {
                    if(locationManager != null){
                              // removeUpdates with this listener stops updates from every
                              // provider, not only the one that was disabled.
                              locationManager.removeUpdates(this);
                    }
          }

          /**
           * Registers this activity for updates from GPS when GPS was on at start, otherwise from
           * the network provider. It also reads that provider's last known fix at once, so
           * coordinates can exist before the first update. A SecurityException from a missing
           * permission is caught and printed, and the coordinates stay unset.
           */
          private void getLocation() {
                    try {
                              if(canGetLocation) {

                                        if(isGPS){
                                                  locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                                                  if (locationManager != null) {
                                                            loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                                            if(loc != null){
                                                                      updateUI(loc);
                                                            }
                                                  }
                                        }
                                        else if (isNetwork){
                                                  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                                                  if (locationManager != null) {
                                                            loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                                            if(loc != null){
                                                                      updateUI(loc);
                                                            }



                                                  }
                                        }
                                        else{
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
                              String provider = locationManager.getBestProvider(criteria, false);
                              Location location = locationManager.getLastKnownLocation(provider);
                    } catch (SecurityException e) {
                              e.printStackTrace();
                    }
          }
          /**
           * Returns the wanted permissions that are not yet granted, in their original order.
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
           * Reports every permission as granted below API 23, where permissions are granted at
           * install time; from API 23 on it asks checkSelfPermission.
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
           * True from API 23, one level above LOLLIPOP_MR1 and the first with runtime permissions.
           */
          private boolean canAskPermission() {
                    return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
          }
          /**
           * Rechecks the permissions asked for in onCreate instead of reading the results array.
           * If all are granted, it allows location and starts updates. If some are denied and the
           * system says a rationale should be shown for the first of them, it explains and asks
           * again on OK; otherwise it stops here and location stays off.
           */
          @TargetApi(Build.VERSION_CODES.M)
          @Override
          public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

                    switch (requestCode) {

                              case ALL_PERMISSIONS_RESULT:
                                        for (String perms : permissionsToRequest) {
                                                  if (!hasPermission(perms)) {
                                                            permissionsRejected.add(perms);
                                                  }
                                        }

                                        if (permissionsRejected.size() > 0) {


                                                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                            if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                                                                      showMessageOKCancel("These permissions are mandatory for the"+
                                                                                        "application. Please allow access.",
                                                                                new DialogInterface.OnClickListener() {
                                                                                          @Override
                                                                                          public void onClick(DialogInterface dialog, int which) {
                                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                                                              requestPermissions(permissionsRejected.
                                                                                                                                toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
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
          public void showSettingsAlert() {
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);

                    // Setting Dialog Title
                    alertDialog.setTitle("GPS is not Enabled!");

                    // Setting Dialog Message
                    alertDialog.setMessage("Do you want to turn on GPS?");

                    // On pressing Settings button
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                              // Yes opens the system location settings on top of this screen, and
                              // No just closes the dialog.
                              public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                              }
                    });

                    // On pressing cancel button
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                              }
                    });

                    // Showing Alert Message
                    alertDialog.show();
          }
          /**
           * Cancel gets a null listener, so it only dismisses the dialog.
           */
          private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
                    new android.support.v7.app.AlertDialog.Builder(this)
                              .setMessage(message)
                              .setPositiveButton("OK", okListener)
                              .setNegativeButton("Cancel", null)
                              .create()
                              .show();
          }
          /**
           * Stores the fix as text; for example, latitude 12.9716 becomes "12.9716". The header
           * and the sync send these strings.
           */
          private void updateUI(Location loc) {
                    Latitude  = "" + Double.toString(loc.getLatitude());
                    Longitude = "" + Double.toString(loc.getLongitude());
          }

          @Override
          protected void onDestroy() {
                    super.onDestroy();
                    // Unregisters the listener, so the location service stops calling an activity
                    // that has been destroyed.
                    if (locationManager != null) {
                              locationManager.removeUpdates(CustomerForTripDetail.this);
                    }
          }

          /**
           * Writes myCalendar into the reference date field as yyyy-MM-dd. Locale.US keeps ASCII
           * digits whatever the device language.
           */
          private void updateLabel() {

                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    et_Refdate.setText(sdf.format(myCalendar.getTime()));
          }

          /**
           * In the payment phase, Back returns to the first phase and its Next button instead of
           * leaving. Only from the first phase does it close the screen.
           */
          @Override
          public void onBackPressed() {
                    if(ll_first_phase.getVisibility() == View.GONE){
                              ll_first_phase.setVisibility(View.VISIBLE);
                              ll_payment_view.setVisibility(View.GONE);
                              btn_next_trip_detail.setVisibility(View.VISIBLE);
                              ll_button_skip_save.setVisibility(View.GONE);
                    }
                    else
                    {
                              super.onBackPressed();
                    }
          }

}
