/*
 * Lets the user search for customers by text through a SOAP call and pick one for geotagging.
 * Tapping the search icon runs the search AsyncTask, which shows a blocking progress dialog and
 * parses the reply into CustomerModel items in the background. Back on the UI thread, it binds the
 * items to the list, shows the no-record message, or opens the no-internet screen when offline.
 * Tapping a row stores that customer in the static sel_customer and opens GeotagGeolocationList.
 * The drawer slides the main layout along with it, just as on the other driver screens.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.adapter.GeoCustomerListAdapter;
import com.sydevo.jival.driver.dataModel.CustomerModel;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeotagCustomerList extends AppCompatActivity {
    EditText et_search_customer;
    ListView lv_customer;
    TextView tv_no_record;
    ProgressDialog mProgressDialog;
    LinearLayout bt_navy;
    RelativeLayout navi_layout;

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    LinearLayout ll_main;

    String search_text;
    GeoCustomerListAdapter adapter;
    /**
     * Static so it stays set after this activity starts the next screen; it is written only when a
     * row is tapped.
     */
    public static CustomerModel sel_customer;
    /**
     * Replaced with a new list at the start of each search.
     */
    List<CustomerModel> customer;
    FontAwesomeText bt_search;

    private float lastTranslate = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geotag_customer_list);

        et_search_customer= (EditText) findViewById(R.id.et_search_customer);
        lv_customer= (ListView) findViewById(R.id.lv_customer);
        bt_search= (FontAwesomeText) findViewById(R.id.iv_search);
        tv_no_record= (TextView) findViewById(R.id.tv_no_record);
        customer=new ArrayList<>();

        ll_main= (LinearLayout) findViewById(R.id.ll_main);
        bt_navy= (LinearLayout) findViewById(R.id.bt_navy);
        navi_layout= (RelativeLayout) findViewById(R.id.navi_layout);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // The content moves by drawer width times slide fraction, so it tracks the
                // drawer's edge.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);

                } else {
                    // On pre-Honeycomb devices, a zero-length animation starts from the previous
                    // frame's offset and is held at its end by fillAfter.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on each tap, because an AsyncTask instance can be executed
                // only once.
                new search().execute();
            }
        });

        lv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row comes from the adapter's own list: a later search replaces customer
                // but leaves the shown rows when it finds nothing or runs offline.
                sel_customer=adapter.getItem(position);

                Intent intent=new Intent(GeotagCustomerList.this, GeotagGeolocationList.class);
                startActivity(intent);

            }
        });

    }
    //--------------------------------------------------------------------------------------//
    //              Searches customers matching the entered text
    //--------------------------------------------------------------------------------------//
    class search extends AsyncTask<String, Void, Void>
    {
        // url object
        Url.AutoCustomer_list url=new Url.AutoCustomer_list();

        /**
         * The action is the namespace followed by the operation name.
         */
        public final String SOAP_ACTION="http://tempuri.org/K_CUSTOMER_CODE_AUTO_COMPLETE";
        public final String OPERATION_NAME="K_CUSTOMER_CODE_AUTO_COMPLETE";
        public final String WSDL_TARGET_NAMESPACE="http://tempuri.org/";
        /**
         * Read from the url field created above. Field initialisers run in order, so url must stay
         * declared before this line or it is still null here.
         */
        public final String SOAP_ADDRESS=url.SOAP_ADDRESS;

        JSONObject jsonobject;
        JSONObject returnValue;
        String IsError;
        public SoapCall cs;
        Boolean Isexception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user cannot interact until onPostExecute dismisses it, which
            // happens in every branch.
            mProgressDialog = new ProgressDialog(GeotagCustomerList.this);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            search_text=et_search_customer.getText().toString();

            // A fresh list on each run, so rows from an earlier search are not mixed in.
            customer=new ArrayList<>();
            cs =new SoapCall(
                    search_text,
                    SOAP_ADDRESS,
                    WSDL_TARGET_NAMESPACE,
                    OPERATION_NAME,
                    SOAP_ACTION );

            // A blocking network call, which runs here so it stays off the UI thread.
            String serverResult= cs.geoTaggingCall();

            // clean the string
            String cleanString = serverResult.replaceAll("anyType", "");
            // For example, anyType{string=12-ShopA; string=15-ShopB; } loses anyType, the braces,
            // string= and every space, giving 12-ShopA;15-ShopB;
            String cleanString_one = cleanString.replaceAll("[{]", "");
            String cleanString_two = cleanString_one.replaceAll("[}]","");
            String cleanString_three=cleanString_two.replaceAll("string=", "");
            // Removing every space also joins the words inside a customer name.
            String result=cleanString_three.replaceAll(" ","");

            // split the result by ;
            String[] customerList=result.split(";");

            // split drops the trailing empty string after the last ';'; any other empty entry
            // yields a single part and is skipped below.
            for(int i=0; i<customerList.length; i++)
            {
                // split the single array by -
                String []idAndName=customerList[i].split("-");

                // skip entries without an id and a name
                if (idAndName.length < 2) {
                    continue;
                }

                // Only the first two parts are used. 12-ShopA gives id 12 and name ShopA, while a
                // name containing '-' is cut there, so 12-A-B gives name A. A non-numeric id makes
                // parseInt throw NumberFormatException.
                CustomerModel model =new CustomerModel(idAndName[1],Integer.parseInt(idAndName[0]));

                customer.add(model);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Connectivity is checked only after the call has run. When offline, the NoInternet
            // screen opens and the list keeps its previous rows.
            if (checkInternetConenction()) {
                if (customer.size() > 0) {

                    tv_no_record.setVisibility(View.GONE);

                    // Each successful search wraps the new list in a new adapter that replaces the
                    // old one.
                    adapter = new GeoCustomerListAdapter(GeotagCustomerList.this, customer);
                    lv_customer.setAdapter(adapter);
                } else {
                    // An empty result leaves the previous adapter and its rows in place; only the
                    // message and the toast appear.
                    tv_no_record.setVisibility(View.VISIBLE);

                    Toast.makeText(getApplicationContext(), "No customer found", Toast.LENGTH_LONG).show();
                }
            } else
            {
                showNetworkAlert();
            }

            mProgressDialog.dismiss();
        }
    }





    //--------------------Check Internet Connection-------------------------------------//
    private boolean checkInternetConenction() {
        // True only while mobile or Wi-Fi is connected or connecting; every other case, including
        // a missing network info, returns false.
        ConnectivityManager connec = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (
                mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
                        || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }
    //---------------------//


    //---------------Show alert if there is no internet connection-----------------------//
    @SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
    public void showNetworkAlert() {

        // Opens a separate NoInternet activity rather than an in-screen alert, and this screen is
        // not finished.
        Intent intent = new Intent(GeotagCustomerList.this, NoInternet.class);
        startActivity(intent);

    }
    //---------------------//
}
