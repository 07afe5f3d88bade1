/*
 * Lists the articles that can be loaded from the selected warehouse and sends the chosen
 * quantities for the current trip to a SOAP service. Each onResume runs GetArticle, which fetches
 * the article list, rebuilds Product_list and binds it to the list view through
 * WarehouseLoadProductList. The Proceed button runs SaveLoadCount, which reads the same
 * Product_list, posts the selected rows and opens WarehouseSummary when the server answers 1. Both
 * tasks share mProgressDialog and read static values set by earlier screens: the selected
 * warehouse, the trip header and the user. The drawer holds navigation to other screens and a
 * logout that clears local data.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.adapter.WarehouseLoadProductList;
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class WarehouseProductLoad extends AppCompatActivity {

    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    /**
     * Drawer menu entries. Each one starts another screen, except bt_logout, which first asks for
     * confirmation.
     */
    RelativeLayout bt_complete_trip,bt_order,bt_Load_Qty,bt_warehouse,bt_new_Customer,btn_Exist_customer,bt_logout;
    LinearLayout bt_navy;
    LinearLayout ll_warehouse_product_load_page;
    RelativeLayout navi_layout;
    LinearLayout ll_main;
    /**
     * Start x of the next pre-Honeycomb slide animation. Only that branch of onDrawerSlide reads
     * and updates it.
     */
    private float lastTranslate = 1.0f;
    TextView tv_warehouse_name;
    Button btn_load_more,btn_proceed;
    ListView lv_Product_list;
    WarehouseLoadProductList adapter;
    ProgressDialog mProgressDialog;


    /**
     * Stays empty until GetArticle returns at least one article. SaveLoadCount iterates it, so
     * Proceed before a loaded list sends no rows.
     */
    ArrayList<WarehouseProductLoadModel> Product_list=new ArrayList<WarehouseProductLoadModel>();



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warehouse_product_load);

        bt_warehouse = (RelativeLayout)findViewById(R.id.bt_warehouse);
        btn_Exist_customer= (RelativeLayout)findViewById(R.id.btn_Exist_customer);
        bt_new_Customer= (RelativeLayout)findViewById(R.id.bt_new_Customer);
        bt_Load_Qty= (RelativeLayout)findViewById(R.id.bt_Load_Qty);
        tv_warehouse_name = (TextView)findViewById(R.id.tv_warehouse_name);
        bt_logout= (RelativeLayout)findViewById(R.id.bt_logout);
        bt_order= (RelativeLayout)findViewById(R.id.bt_order);
        bt_complete_trip= (RelativeLayout)findViewById(R.id.bt_complete_trip);
        lv_Product_list=(ListView)findViewById(R.id.lv_product_list);
        btn_proceed=(Button)findViewById(R.id.btn_proceed);
        ll_warehouse_product_load_page=(LinearLayout)findViewById(R.id.ll_warehouse_product_load_page);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        navi_layout =(RelativeLayout)findViewById(R.id.navi_layout);
        // Reads the warehouse chosen on WarehouseSelection, so that static must already be set
        // when this screen is created.
        tv_warehouse_name.setText(WarehouseSelection.SelectedWarehouse.Warehouse_name);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(WarehouseProductLoad.this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shift the main content along with the drawer
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // slideOffset runs from 0 when closed to 1 when open. With a 300 px wide
                // navi_layout fully open, ll_main shifts 300 px to sit beside the drawer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    // Without setTranslationX, a zero-duration animation with fillAfter holds the
                    // content at moveFactor, starting from where the previous frame left it.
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
            public void onClick(View v) {

                drawer.openDrawer(Gravity.START);
            }
        });

        // Each drawer entry from here on only starts the named activity, without finishing this
        // one.
        bt_warehouse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(WarehouseProductLoad.this, WarehouseSummary.class);
                startActivity(intent);


            }
        });

        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseProductLoad.this, NewCustomersSavedDetails.class);
                startActivity(intent);


            }
        });

        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(WarehouseProductLoad.this, ExistCustomersSavedDetails.class);
                startActivity(intent);


            }
        });
        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseProductLoad.this, LoadQuantity.class);
                startActivity(intent);


            }
        });
        bt_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseProductLoad.this, OrderList.class);
                startActivity(intent);


            }
        });
        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseProductLoad.this, CompleteTrip.class);
                startActivity(intent);


            }
        });

        bt_logout.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(View v) {
                drawer.closeDrawers();

                // The dialog is posted 250 ms later, so it appears after the drawer has had that
                // long to close.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        LogoutDialog();
                    }
                }, 250);
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard(v);

                // Sends whatever Product_list holds at click time. A new task object is created
                // per click because an AsyncTask instance can execute only once.
                new SaveLoadCount().execute();
            }
        });


        // Returning false leaves the touch unconsumed, so children still receive it while the
        // keyboard is hidden.
        ll_warehouse_product_load_page.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });



        // Returning false lets the list keep scrolling and rows keep receiving taps; the keyboard
        // is only closed on the way.
        lv_Product_list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first. When the server sends articles,
        // the list and any quantities typed into the old rows are replaced.
        new GetArticle().execute();

    }

    private void LogoutDialog() {

        View v = LayoutInflater.from(WarehouseProductLoad.this).inflate(R.layout.logout, null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(WarehouseProductLoad.this).create();
        logoutdialog.setView(v);
        Button yes = (Button) v.findViewById(R.id.button1);
        Button no = (Button) v.findViewById(R.id.button2);

        yes.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                logoutdialog.dismiss();

                // commit writes synchronously, so the flag is stored before the local tables are
                // dropped and the verification screen starts.
                SharedPreferences.Editor LTspEdit = PreferenceManager.getDefaultSharedPreferences(WarehouseProductLoad.this).edit();
                LTspEdit.putString("LoginScreenShown", "No");
                LTspEdit.commit();
                // finish only marks the activity to close, so the table drop and the new activity
                // below still run.
                finish();
                GenFunction.DropTables(getApplicationContext());
                Intent intent = new Intent(WarehouseProductLoad.this, PhoneVerification.class);
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                logoutdialog.dismiss();
            }
        });

        logoutdialog.show();


    }

    protected void hideKeyboard(View view) {
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Fetches the article list. doInBackground only stores the parsed reply in jsonObject, and
     * onPostExecute reads it on the UI thread.
     */
    class GetArticle extends AsyncTask<String, Void, Void> {
        public SoapCall cs;

        String isError;
        Boolean isException;
        JSONObject jsonObject;
        JSONArray returnValue;


        Url.GetArticle url = new Url.GetArticle();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = Url.WSDL_TARGET_NAMESPACE;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;


        /**
         * Each task creates a fresh dialog into the shared mProgressDialog field, and that field
         * is the one dismissed in onPostExecute. A dialog still showing from an earlier run is
         * dismissed first, as nothing else would dismiss it once the field is replaced.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mProgressDialog = new ProgressDialog(WarehouseProductLoad.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {

                JSONObject requestObject = new JSONObject();

                // No fields are added, so the request body is just an empty JSON object.
                cs = new SoapCall(requestObject.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);


                final String response = cs.Call();
                jsonObject = new JSONObject(response);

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


                // Success needs ErrorMessage to be JSON null, which getString turns into the text
                // "null", and IsExceptionOccured false. In every other case the ErrorMessage text
                // is shown.
                if ("null".equals(isError) && !isException) {
                    // ReturnValue is read as a string and parsed a second time, so the article
                    // array may arrive as JSON text nested inside the reply.
                    returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                    if(returnValue.length() > 0) {

                        // A new list object replaces the old one, and later SaveLoadCount runs
                        // read this new object. On an empty reply, the previous list and adapter
                        // stay as they were.
                        Product_list=new ArrayList<WarehouseProductLoadModel>();

                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonObject = returnValue.getJSONObject(i);
                            // Each element needs Article_Name and Article_ID. A missing key throws
                            // JSONException, which ends the loop with Product_list partly filled
                            // and the adapter not rebound.
                            Product_list.add(new WarehouseProductLoadModel(jsonObject.getString("Article_Name"),jsonObject.getInt("Article_ID")));
                        }
                        adapter=new WarehouseLoadProductList(WarehouseProductLoad.this,Product_list);
                        lv_Product_list.setAdapter(adapter);
                        GenFunction.setListViewHeightBasedOnItems(lv_Product_list);
                    }

                    else
                    {
                        Toast.makeText(getApplicationContext(),"No Load available", Toast.LENGTH_SHORT).show();


                    }

                } else
                {
                    Toast.makeText(getApplicationContext(),isError,Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finally
            {
                // Runs on every path through onPostExecute, including the JSONException path, so
                // the dialog never stays up after a reply.
                mProgressDialog.dismiss();
            }

        }

    }

    /**
     * Posts the load for the current trip. doInBackground builds the request from static trip,
     * user and warehouse values plus the selected rows of Product_list, and onPostExecute decides
     * whether to move on to WarehouseSummary.
     */
    class SaveLoadCount extends AsyncTask<String, Void, Void> {
        public SoapCall cs;

        String isError;
        Boolean isException;
        JSONObject jsonObject;
        JSONArray returnValue,loadListArray,BarcodeListArray;
        JSONObject loadListJson;

        Url.SaveLoadCount url = new Url.SaveLoadCount();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = Url.WSDL_TARGET_NAMESPACE;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the screen with a non-cancelable dialog until this task's onPostExecute
            // dismisses it.
            mProgressDialog = new ProgressDialog(WarehouseProductLoad.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                loadListArray=new JSONArray();
                BarcodeListArray=new JSONArray();
                JSONObject requestObject = new JSONObject();
                // Fixed header values: the load is posted as not yet loaded, with Load_count_ID 0
                // and IsReconcile false. Trip, shop and route come from
                // StartCreateTrip.tripHeader, and the user from PhoneVerification.
                requestObject.put("Is_Loaded", "N");
                requestObject.put("Trip_Header_ID", StartCreateTrip.tripHeader.TH_ID);
                requestObject.put("Shop_ID", StartCreateTrip.tripHeader.TH_Shop_ID);
                requestObject.put("Route_ID",  StartCreateTrip.tripHeader.TH_Route_ID);
                requestObject.put("Load_count_ID", 0);
                requestObject.put("User_ID", PhoneVerification.UserId);
                requestObject.put("IsReconcile", false);
                requestObject.put("CREATED_BY", PhoneVerification.FirstName+" "+PhoneVerification.LastName);

                // Only rows that are both selected and have a non-negative Qty are sent. For
                // example, rows (Qty 3, selected), (Qty -1, selected) and (Qty 5, not selected)
                // produce a LoadList with just the first row.
                for (int i = 0; i < Product_list.size(); i++) {

                    if(Product_list.get(i).Qty>=0)
                    {
                        if(Product_list.get(i).Is_selected)
                        {
                            loadListJson = new JSONObject();
                            loadListJson.put("Article_ID",Product_list.get(i).Product_id);
                            // Every row carries the same selected warehouse id and the fixed
                            // LOAD_OPTION_ID "1". Rows differ only by article and quantity.
                            loadListJson.put("Warehouse_ID",WarehouseSelection.SelectedWarehouse.Warehouse_id);
                            loadListJson.put("Quantity",Product_list.get(i).Qty);
                            loadListJson.put("LOAD_OPTION_ID", "1");
                            loadListArray.put(loadListJson);
                        }


                    }
                }
                requestObject.put("LoadList",loadListArray);
                // BarcodeList is sent as an empty array in every request built here.
                requestObject.put("BarcodeList",BarcodeListArray);

                cs = new SoapCall(requestObject.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);


                final String response = cs.Call();
                jsonObject = new JSONObject(response);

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
                    // Only a ReturnValue of exactly 1 opens WarehouseSummary. Any other number
                    // keeps the user on this screen with a toast.
                    if (jsonObject.getInt("ReturnValue")==1)
                    {
                        Intent intent = new Intent(WarehouseProductLoad.this, WarehouseSummary.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),isError,Toast.LENGTH_LONG).show();
                    }
                } else
                {
                    Toast.makeText(getApplicationContext(),isError,Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finally
            {
                // Runs on every path through onPostExecute, so the dialog from onPreExecute is
                // closed even when the reply cannot be parsed.
                mProgressDialog.dismiss();
            }

        }

    }

}
