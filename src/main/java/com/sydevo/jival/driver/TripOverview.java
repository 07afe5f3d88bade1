/*
 * Shows the current trip's header and its planned quantities per article, and serves as a hub that
 * opens the other trip screens from a side drawer. onCreate fills the header views from the static
 * StartCreateTrip.tripHeader, so that header must be set before this activity starts. It then
 * wires the drawer and buttons and starts GetTripArticleWiseDetails. That task sends the trip's
 * TH_ID to a SOAP service off the main thread and, back on the UI thread, turns the reply into
 * TripOrderModel rows for the list. The count methods read local SQLite tables into static totals
 * and lists, and logout clears a preference and the tables before opening phone verification.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Trip_Return_handler;
import com.sydevo.jival.driver.Db_helper.Trip_detail_handler;
import com.sydevo.jival.driver.adapter.TripOverviewProductlist;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.dataModel.TripProdModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripOverview extends AppCompatActivity {
    RelativeLayout bt_warehouse, btn_Exist_customer, bt_new_Customer, bt_logout, bt_order,
            bt_complete_trip, bt_Load_Qty;
    ListView lv_product_delivery_list;
    Button btn_customer_overview;
    TextView tv_route_name, tv_trip_num, tv_trip_date, tv_trip_time, tv_order_count;
    /**
     * Static, so one total is shared by every instance and can be read from other classes;
     * getDeliveryProductCount resets it to zero and rebuilds it.
     */
    public static int delivered_count = 0;
    ArrayList<TripOrderModel> ArticleDetail_list = null;
    ArrayList<TripProdModel> Delivered_Article_list = null;
    ArrayList<TripProdModel> Return_Article_list = null;
    TripOverviewProductlist adapter;
    Trip_detail_handler trip_detail_handler;
    Trip_Return_handler trip_Return_handler;
    SQLiteDatabase sqLiteDatabase;
    LinearLayout bt_navy;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    RelativeLayout navi_layout;
    LinearLayout ll_main;
    ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trip_overview);
        bt_warehouse = findViewById(R.id.bt_warehouse);
        btn_Exist_customer = findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = findViewById(R.id.bt_new_Customer);
        bt_logout = findViewById(R.id.bt_logout);
        bt_order = findViewById(R.id.bt_order);
        bt_complete_trip = findViewById(R.id.bt_complete_trip);
        bt_Load_Qty = findViewById(R.id.bt_Load_Qty);
        // Six of the drawer entries are hidden at startup; the click handlers attached further
        // down only open their matching screens.
        bt_warehouse.setVisibility(View.GONE);
        btn_Exist_customer.setVisibility(View.GONE);
        bt_new_Customer.setVisibility(View.GONE);
        bt_Load_Qty.setVisibility(View.GONE);
        bt_order.setVisibility(View.GONE);
        bt_complete_trip.setVisibility(View.GONE);
        tv_route_name = findViewById(R.id.tv_route_name);
        tv_trip_num = findViewById(R.id.tv_trip_num);
        tv_trip_date = findViewById(R.id.tv_trip_date);
        tv_trip_time = findViewById(R.id.tv_trip_time);
        tv_order_count = findViewById(R.id.tv_order_count);
        lv_product_delivery_list = findViewById(R.id.lv_product_delivery_list);
        tv_route_name.setText(StartCreateTrip.tripHeader.TH_Route_Description);
        tv_trip_num.setText(StartCreateTrip.tripHeader.TH_Trip_Number);
        String date_str = StartCreateTrip.tripHeader.TH_Trip_Date;
        String swapped_date = date_str.substring(3, 5) + "/" + date_str.substring(0, 2) + "/" + date_str.substring(6, 10);
        // The date part before the first space is split on "/" and read as month/day/year. The
        // result is day-Mon-year, so first and second fields of 03 and 14 give 14-Mar followed by
        // the third field. A month field outside 1..12 throws on the array index. date_str must
        // also hold at least ten characters, or the substring calls above throw.
        String[] trip_date = date_str.split(" ", 5)[0].split("/", 5);
        String[] mon = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        String formatted_date = trip_date[1] + "-" + mon[Integer.parseInt(trip_date[0]) - 1] + "-" + trip_date[2];
        String load_date = date_str.substring(3, 5) + "-" + mon[Integer.parseInt(date_str.substring(0, 2)) - 1] + "-" + date_str.substring(6, 10);
        String st = StartCreateTrip.tripHeader.TH_Route_Start_Time;
        // st needs at least five characters: a two-digit hour at positions 0-1, then the ":mm"
        // part at 2-5, which is copied unchanged. For example, "15:30" gives hour 15, which
        // becomes 3 and is padded to "03:30PM", and "00:05" gives "12:05AM".
        int hours = Integer.parseInt(st.substring(0, 2));
        String final_result = "";
        // Convert 24-hour start time to 12-hour format with AM/PM suffix: hour 12 is 12 PM and
        // hour 0 is 12 AM
        if (hours >= 12) {
            hours = hours > 12 ? hours - 12 : hours;
            final_result = final_result + (hours < 10 ? "0" : "") + hours + "" + st.substring(2, 5) + "PM";
        } else {
            hours = hours == 0 ? 12 : hours;
            final_result = final_result + (hours < 10 ? "0" : "") + hours + "" + st.substring(2, 5) + "AM";
        }
        tv_trip_time.setText("" + final_result);
        tv_trip_date.setText(formatted_date);
        tv_order_count.setText("" + StartCreateTrip.tripHeader.TH_Actual_Orders);
        btn_customer_overview = findViewById(R.id.btn_customer_overview);
        ll_main=findViewById(R.id.ll_main);
        bt_navy = findViewById(R.id.bt_navy);
        trip_detail_handler = new Trip_detail_handler(getApplicationContext());
        trip_Return_handler = new Trip_Return_handler(getApplicationContext());
        navi_layout = findViewById(R.id.navi_layout);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle's slide callback moves the main content sideways together with the drawer, so
        // the drawer pushes the screen rather than covering it.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The shift is the drawer panel's width scaled by the slide fraction: a 300 px
                // panel at offset 0.5 moves the content 150 px.
                float moveFactor = (navi_layout.getWidth() * slideOffset);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    // On older APIs there is no setTranslationX, so a zero-length animation with
                    // fillAfter jumps from the previous offset to the new one and holds there.
                    // lastTranslate records the end point for the next slide event.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);
                    lastTranslate = moveFactor;
                }
            }
        };
        drawer.setDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state after the
        // listener is attached.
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
                Intent usr = new Intent(TripOverview.this, WarehouseSummary.class);
                startActivity(usr);
            }
        });
        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent usr = new Intent(TripOverview.this, NewCustomersSavedDetails.class);
                startActivity(usr);
            }
        });
        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent usr = new Intent(TripOverview.this, ExistCustomersSavedDetails.class);
                startActivity(usr);
            }
        });
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent usr = new Intent(TripOverview.this, OrderList.class);
                startActivity(usr);
            }
        });
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent usr = new Intent(TripOverview.this, LoadQuantity.class);
                startActivity(usr);
            }
        });

        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent usr = new Intent(TripOverview.this, CompleteTrip.class);
                startActivity(usr);
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // Waits 250 ms after asking the drawer to close before showing the logout dialog,
                // so the dialog appears after the closing slide has run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);
            }
        });
        btn_customer_overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent usr = new Intent(TripOverview.this, CustomerOverview.class);
                startActivity(usr);
            }
        });
        // The article list stays empty until this task's onPostExecute fills it.
        new GetTripArticleWiseDetails().execute();
    }

    /**
     * Rebuilds delivered_count and Delivered_Article_list from the local trip detail table. Each
     * cursor row is read as column 0 = article name and column 1 = count. Every count is added to
     * the total and stored as a TripProdModel labelled like "5 Units". An empty cursor leaves the
     * total at 0 and the list empty. The helper is closed after reading.
     */
    public void getDeliveryProductCount() {
        delivered_count = 0;
        sqLiteDatabase = trip_detail_handler.getWritableDatabase();
        Delivered_Article_list = new ArrayList<>();
        Cursor cursor = trip_detail_handler.GetProductwiseCountQuery(sqLiteDatabase);
        if (cursor.moveToFirst()) {
            do {
                String article_name = cursor.getString(0);
                int dCnt = cursor.getInt(1);
                delivered_count = delivered_count + dCnt;
                Delivered_Article_list.add(new TripProdModel(article_name, dCnt + " Units"));
            } while (cursor.moveToNext());
        }
        trip_detail_handler.close();

    }

    /**
     * Shared static total like delivered_count; getReturnProductCount resets it to zero and
     * rebuilds it.
     */
    public static int return_count = 0;

    /**
     * Same process as getDeliveryProductCount, but it reads the return table into return_count and
     * Return_Article_list, with the same column order and "N Units" labels.
     */
    public void getReturnProductCount() {
        return_count = 0;
        sqLiteDatabase = trip_Return_handler.getWritableDatabase();
        Return_Article_list = new ArrayList<>();

        Cursor cursor = trip_Return_handler.GetProductwiseCountQuery(sqLiteDatabase);
        if (cursor.moveToFirst()) {
            do {
                String article_name = cursor.getString(0);
                int dCnt = cursor.getInt(1);
                return_count = return_count + dCnt;
                Return_Article_list.add(new TripProdModel(article_name, dCnt + " Units"));
            } while (cursor.moveToNext());
        }
        trip_Return_handler.close();

    }

    /**
     * Runs one SOAP request for the current trip. The network call runs in doInBackground, and the
     * parsed reply is shown in onPostExecute on the UI thread. The two steps communicate through
     * the jsonObject field.
     */
    class GetTripArticleWiseDetails extends AsyncTask<String, Void, Void> {
        Url.GetTripArticleWiseDetails url = new Url.GetTripArticleWiseDetails();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = Url.WSDL_TARGET_NAMESPACE;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        public SoapCall cs;
        String isError;
        Boolean isException;
        JSONObject jsonObject;
        JSONArray returnValue;

        GetTripArticleWiseDetails() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen is blocked until onPostExecute
            // dismisses it in its finally block.
            mProgressDialog = new ProgressDialog(TripOverview.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject job = new JSONObject();
                // The request body is a JSON object whose only key is the trip's TH_ID.
                job.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(job.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String str = cs.Call();
                jsonObject = new JSONObject(str);

            } catch (JSONException e) {
                // The exception is only printed; no message reaches the user from this step.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                isError = jsonObject.getString("ErrorMessage");
                isException = jsonObject.getBoolean("IsExceptionOccured");
                // The reply counts as a success only when ErrorMessage is the literal text "null"
                // and IsExceptionOccured is false. Android's org.json getString returns "null" for
                // a JSON null. In every other case the ErrorMessage text is shown as a toast.
                if (!"null".equals(isError) || isException == true) {
                    Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                } else {
                    // ReturnValue holds the array as a JSON-encoded string, so it is parsed a
                    // second time into a JSONArray.
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if (returnValue.length() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Article available", Toast.LENGTH_SHORT).show();

                    } else {
                        // A new list is built on each run, so results from an earlier run are
                        // never mixed in. Each element needs TD_Article_Name and both integer
                        // quantity keys, or getString/getInt throws and the catch below ends the
                        // loop.
                        ArticleDetail_list = new ArrayList<>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonInfo = returnValue.getJSONObject(i);
                            TripOrderModel tripOrderModel = new TripOrderModel();
                            tripOrderModel.TD_Article_Name = jsonInfo.getString("TD_Article_Name");
                            tripOrderModel.TD_Planned_Delivery_Qty = jsonInfo.getInt("TD_Planned_Delivery_Qty");
                            tripOrderModel.TD_Planned_Return_Qty = jsonInfo.getInt("TD_Planned_Return_Qty");
                            ArticleDetail_list.add(tripOrderModel);
                        }
                        adapter = new TripOverviewProductlist(TripOverview.this, ArticleDetail_list);
                        lv_product_delivery_list.setAdapter(adapter);
                        GenFunction.setListViewHeightBasedOnItems(lv_product_delivery_list);
                    }
                }
            } catch (JSONException e0) {
                e0.printStackTrace();
            } finally {
                // Runs on success, on service error, on an empty result and after a JSONException,
                // so the blocking dialog is always dismissed.
                mProgressDialog.dismiss();
            }
        }
    }
    /**
     * Start offset for the first animation on older APIs; each slide event then overwrites it.
     */
    private float lastTranslate = 1.0f;
    /**
     * Shows a yes/no dialog from the logout layout. "Yes" marks the login screen as not shown,
     * closes this activity, drops the local tables and opens PhoneVerification. "No" only closes
     * the dialog.
     */
    private void LogoutDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.logout, null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(this)
                .create();
        logoutdialog.setView(dialogView);
        final Button btn_yes = (Button) dialogView.findViewById(R.id.button1);
        final Button btn_no = (Button) dialogView.findViewById(R.id.button2);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logoutdialog.dismiss();

                SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(TripOverview.this);
                SharedPreferences.Editor edits = prfs.edit();
                edits.putString("LoginScreenShown", "No");
                // commit writes synchronously, so the flag is saved before the tables are dropped
                // and the next screen starts.
                edits.commit();

                // Finishing first removes this screen from the back stack, so Back from
                // PhoneVerification does not return here.
                finish();
                GenFunction.DropTables(getApplicationContext());
                Intent intent = new Intent(TripOverview.this,PhoneVerification.class);
                startActivity(intent);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent = new Intent(this, StartCreateTrip.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity (intent);
    }
}
