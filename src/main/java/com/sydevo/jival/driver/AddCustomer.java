/*
 * Lets a driver add articles for a new customer, or pick an existing customer on the current trip;
 * the static isNew flag chooses which layout is shown. In the existing-customer branch, onCreate
 * sets up a sliding drawer and starts App_GetCustomerForTrip. That task sends the route, shop and
 * trip IDs from StartCreateTrip.tripHeader to a SOAP service. On success it empties and refills
 * three local SQLite tables (return, indent, geo) through their handlers and binds the geo rows to
 * lv_customer. The add-article dialog appends picks from add_prod_list to Product_list, and both
 * add-customer buttons open OrderList.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Customer_Indent_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Customer_Return_Data_Handler;
import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.adapter.AddProd;
import com.sydevo.jival.driver.adapter.CustomerGeoDataList;
import com.sydevo.jival.driver.adapter.CustomerReviewList;
import com.sydevo.jival.driver.dataModel.CustomerGeoDataModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.dataModel.CustomerModel;
import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomer extends AppCompatActivity {

    ListView lv_customer;
    ListView lv_prod;
    ListView lv_exist_prod;
    TextView tv_exist_prod_list;
    TextView tv_prod_list;
    Button btn_add_customer;
    Button btn_exist_add_customer;
    /**
     * Index of the row checked in add_prod_dialog; it is written by the single-choice listener and
     * read by the OK listener.
     */
    int sel = 0;
    ArrayList<CustomerModel> customer_list = null;

    CustomerGeoDataList geoAdapter;

    /**
     * Catalogue of articles offered by add_prod_dialog; it is filled once in onCreate with two
     * entries whose quantity is 0.
     */
    ArrayList<WarehouseProductLoadModel> add_prod_list = null;
    /**
     * These three lists are rebuilt from scratch on each successful response and hold the same
     * models that were written to the matching tables.
     */
    private ArrayList<CustomerGeoDataModel> Geo_Data_list;
    private ArrayList<CustomerIndentDataModel> Indent_Data_list;
    private ArrayList<CustomerReturnDataModel> Return_Data_list;

    LinearLayout ll_new_customer;
    LinearLayout ll_existing_customer;
    LinearLayout ll_cust_detail;
    /**
     * Articles the user has picked. Each OK press adds one, with no duplicate check, so picking
     * the same article twice lists it twice.
     */
    ArrayList<WarehouseProductLoadModel> Product_list = null;
    LinearLayout btn_add_prod;
    LinearLayout btn_exist_add_prod;
    AddProd Prodadapter;
    RelativeLayout navi_layout;
    EditText et_serach;
    CustomerReviewList adapter;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    LinearLayout ll_main;
    LinearLayout bt_navy;
    /**
     * Start x offset for the pre-Honeycomb slide animation; after each slide it is set to the last
     * offset, so the next animation starts where the previous one ended.
     */
    private float lastTranslate = 1.0F;

    /**
     * Created in onPreExecute and dismissed in the finally block of onPostExecute, so it spans the
     * whole fetch.
     */
    ProgressDialog mProgressDialog;

    Geo_Data_Handler gdhandler;
    Customer_Return_Data_Handler rdhandler;
    Customer_Indent_Data_Handler idhandler;
    /**
     * Shared by all three handlers; each add and delete helper reassigns it to its own handler's
     * writable database before use, so it holds whichever database was opened last.
     */
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_customer);

        lv_customer = (ListView) findViewById(R.id.lv_user);
        lv_prod = (ListView) findViewById(R.id.lv_prod);
        lv_exist_prod = (ListView) findViewById(R.id.lv_exist_prod);
        tv_exist_prod_list = (TextView) findViewById(R.id.tv_exist_prod_list);
        tv_prod_list = (TextView) findViewById(R.id.tv_prod_list);
        btn_add_customer = (Button) findViewById(R.id.btn_add_customer);
        btn_exist_add_customer = (Button) findViewById(R.id.btn_exist_add_customer);
        et_serach = (EditText) findViewById(R.id.et_search_order_list);

        add_prod_list = new ArrayList<>();

        gdhandler = new Geo_Data_Handler(getApplicationContext());
        rdhandler = new Customer_Return_Data_Handler(getApplicationContext());
        idhandler = new Customer_Indent_Data_Handler(getApplicationContext());

        // Each table is created through its own handler's database. IF NOT EXISTS keeps repeat
        // launches from failing, and every column besides id is declared TEXT.
        sqLiteDatabase = gdhandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_geo_data(id INTEGER PRIMARY KEY AUTOINCREMENT, CM_Customer_ID TEXT, CM_Customer_Name TEXT, GL_Address TEXT, GL_Area TEXT, GL_City TEXT, GL_Contact_Email TEXT, GL_Contact_Mobile TEXT, GL_Contact_First_Name  TEXT, GL_Contact_Last_Name TEXT, GL_Description TEXT, GL_Zip_Code TEXT, GL_State TEXT, RM_Shop_Description TEXT, RM_Route_Description TEXT, GL_Geo_Location_ID TEXT, RM_Shop_ID TEXT, RM_Route_ID TEXT, CA_Open_Invoice TEXT );");

        sqLiteDatabase = idhandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_indent_data(id INTEGER PRIMARY KEY AUTOINCREMENT, CPI_Indent_ID TEXT, CPI_Indent_Title TEXT, CPI_Customer_ID TEXT, CPI_Customer_Code TEXT, CPI_Customer_Name TEXT, CPI_From_Date TEXT, CPI_To_Date TEXT, CPI_Business_Type  TEXT, CPI_Shop_ID TEXT, CPI_Shop_Description TEXT, CPI_Geo_Location_ID TEXT, CPI_Geo_Location TEXT, CPI_Route_ID TEXT, CPI_Route_Description TEXT, CPI_Route_Stop_ID TEXT, CPI_Route_Stop TEXT, CPI_Repetitions TEXT, CPI_Frequency TEXT, CPI_Infinite_Future TEXT, CPI_Monday_Delivery TEXT, CPI_Tuesday_Delivery TEXT, CPI_Wednesday_Delivery TEXT, CPI_Thursday_Delivery TEXT, CPI_Friday_Delivery TEXT, CPI_Saturday_Delivery TEXT, CPI_Sunday_Delivery TEXT, CPIA_Article_ID TEXT, CPIA_Article_Name TEXT, CPIA_Article_Qty TEXT );");

        sqLiteDatabase = rdhandler.getWritableDatabase();
        sqLiteDatabase.execSQL("CREATE TABLE if not exists Customer_return_data(id INTEGER PRIMARY KEY AUTOINCREMENT, AM_Article_ID TEXT, AM_Article_Name TEXT, CA_OPENING_QTY TEXT, CUSTOMER_ID TEXT, GEO_LOCATION_ID TEXT );");

        // Builds the two-item catalogue the dialog draws its labels from; the OK handler indexes
        // into it with sel.
        add_prod_list.add(new WarehouseProductLoadModel("Juice can", 0));
        add_prod_list.add(new WarehouseProductLoadModel(" Milk can", 0));

        ll_new_customer = (LinearLayout) findViewById(R.id.ll_new_customer);
        ll_cust_detail = (LinearLayout) findViewById(R.id.ll_cust_detail);
        ll_existing_customer = (LinearLayout) findViewById(R.id.ll_existing_customer);


        btn_exist_add_prod = (LinearLayout) findViewById(R.id.btn_exist_add_prod);
        btn_add_prod = (LinearLayout) findViewById(R.id.btn_add_prod);
        Product_list = new ArrayList<>();

        // isNew is static and defaults to true, so its value is shared by every instance of this
        // activity rather than read from the launching Intent.
        if (isNew) {
            ll_new_customer.setVisibility(View.VISIBLE);
            ll_existing_customer.setVisibility(View.GONE);
        } else {
            // Existing-customer mode hides the detail panel, shows the customer layout, wires the
            // drawer and then starts the network fetch.
            ll_cust_detail.setVisibility(View.GONE);
            customer_list = new ArrayList<>();

            ll_existing_customer.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) findViewById(R.id.ll_main);
            bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
            navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            toggle = new ActionBarDrawerToggle(
                    this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close
            ) {
                // Shift the main content along with the sliding drawer
                @Override
                @SuppressLint("NewApi")
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // The content moves by the drawer's width times the slide fraction; for
                    // example, a 300px drawer at slideOffset 0.5 moves ll_main by 150px.
                    float moveFactor = navi_layout.getWidth() * slideOffset;
                    // API 11 and later can set translationX directly. Older devices fake it with a
                    // zero-duration TranslateAnimation whose fillAfter keeps the view at the end
                    // position.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ll_main.setTranslationX(moveFactor);
                    } else {
                        TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0F, 0.0F);
                        anim.setDuration(0L);
                        anim.setFillAfter(true);
                        ll_main.startAnimation(anim);
                        lastTranslate = moveFactor;
                    }
                }
            };
            // The toggle receives the slide callbacks, and syncState aligns its indicator with the
            // drawer's current open or closed state.
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            bt_navy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The custom bt_navy view opens the drawer from the start edge, in addition to
                    // the toggle.
                    drawer.openDrawer(Gravity.START);
                }
            });

            customer_list.add(new CustomerModel("Alex Sample", "1 Example Street, Sampletown, 00000"));
            customer_list.add(new CustomerModel("Example Company", "2 Example Park, Sampletown, 00000 "));
            ll_new_customer.setVisibility(View.GONE);
            ll_existing_customer.setVisibility(View.VISIBLE);

            // Runs the fetch once per onCreate, and only in this branch; the new-customer mode
            // makes no network call.
            new App_GetCustomerForTrip().execute();

        }

        lv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        btn_exist_add_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add-article buttons use add_prod_dialog, which builds a fresh dialog on
                // each click, so sel starts at 0 every time.
                Dialog d = add_prod_dialog();
                if (!d.isShowing())
                    d.show();
            }
        });

        btn_add_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog d = add_prod_dialog();
                if (!d.isShowing())
                    d.show();
            }
        });

        btn_exist_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both customer buttons open OrderList with a bare Intent, so no customer or
                // article data is passed along.
                Intent intent = new Intent(AddCustomer.this, OrderList.class);
                startActivity(intent);
            }
        });

        btn_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddCustomer.this, OrderList.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Builds a single-choice dialog over the Product_name of each add_prod_list entry, with index
     * 0 preselected. On OK it appends add_prod_list.get(sel) to Product_list, the same object
     * rather than a copy. It then binds a new AddProd adapter over the whole list to lv_prod or
     * lv_exist_prod, depending on isNew. For example, checking " Milk can" sets sel to 1, and OK
     * adds the second catalogue entry.
     */
    public Dialog add_prod_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomer.this);
        List<Object> list = new ArrayList<>();
        for (int j = 0; j < add_prod_list.size(); j++) {
            list.add(add_prod_list.get(j).Product_name);
        }
        CharSequence[] stringArray = list.toArray(new CharSequence[list.size()]);
        // Resetting sel matches the preselected item 0. Without it, pressing OK without touching
        // the list would reuse the previous dialog's choice.
        sel = 0;
        builder.setTitle("Add Article ");
        builder.setSingleChoiceItems(stringArray, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sel = which;
            }
        }).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // sel always comes from this dialog's own rows, so it stays within add_prod_list's
                // bounds.
                Product_list.add(add_prod_list.get(sel));
                if (isNew) {
                    // A new adapter is created on each OK rather than updating the old one, and
                    // the list height is recalculated through GenFunction afterwards.
                    Prodadapter = new AddProd(AddCustomer.this, Product_list);
                    lv_prod.setAdapter(Prodadapter);
                    GenFunction.setListViewHeightBasedOnItems(lv_prod);
                    if (Product_list.size() > 0)
                        tv_exist_prod_list.setVisibility(View.VISIBLE);
                } else {
                    Prodadapter = new AddProd(AddCustomer.this, Product_list);
                    lv_exist_prod.setAdapter(Prodadapter);
                    GenFunction.setListViewHeightBasedOnItems(lv_exist_prod);
                    if (Product_list.size() > 0)
                        tv_prod_list.setVisibility(View.VISIBLE);
                }
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }

    /**
     * Static, so it is shared across instances and can be set by other classes before this
     * activity starts.
     */
    static Boolean isNew = true;
    public static CustomerGeoDataModel customerGeoData;

    /**
     * Three-phase fetch: onPreExecute shows a blocking progress dialog, doInBackground makes the
     * SOAP call on a worker thread and stores the parsed reply in jsonObject, and onPostExecute
     * uses that field on the UI thread.
     */
    class App_GetCustomerForTrip extends AsyncTask<String, Void, Void> {
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

        Url.App_GetCustomerForTrip url = new Url.App_GetCustomerForTrip();
        public final String SOAP_ACTION = "http://tempuri.org/App_GetCustomerForTrip";
        public final String OPERATION_NAME = "App_GetCustomerForTrip";
        /**
         * The endpoint address comes from Url.App_GetCustomerForTrip, while the namespace, action
         * and operation name are fixed here.
         */
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        public SoapCall cs;
        /**
         * These fields let onPostExecute reach the response parts without passing them through the
         * AsyncTask result type, which is Void.
         */
        String isError;
        Boolean isException;
        JSONObject jsonObject;
        JSONObject returnValue;
        JSONArray returnData;
        JSONArray indentData;
        JSONArray geoData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(AddCustomer.this);
            mProgressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot leave the screen half-loaded; only the finally
            // block in onPostExecute closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The request payload is a JSON object holding three trip-header IDs, serialised
                // to a string and handed to SoapCall together with the SOAP constants.
                JSONObject obj = new JSONObject();
                obj.put("TH_Route_ID", StartCreateTrip.tripHeader.TH_Route_ID);
                obj.put("TH_Shop_ID", StartCreateTrip.tripHeader.TH_Shop_ID);
                obj.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);

                cs = new SoapCall(obj.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                // The raw text returned by cs.Call() is parsed as one JSON object; a JSONException
                // is only printed.
                jsonObject = new JSONObject(cs.Call());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Success requires ErrorMessage to read the text "null" (org.json's getString
                // renders a JSON null that way) and IsExceptionOccured to be false.
                isError = jsonObject.getString("ErrorMessage");
                isException = jsonObject.getBoolean("IsExceptionOccured");
                if ("null".equals(isError) && !isException) {
                    // ReturnValue and its three arrays arrive as JSON encoded inside strings, so
                    // each is read with getString and parsed again.
                    returnValue = new JSONObject(jsonObject.getString("ReturnValue"));
                    returnData = new JSONArray(returnValue.getString("ReturnData"));
                    indentData = new JSONArray(returnValue.getString("IndentData"));
                    geoData = new JSONArray(returnValue.getString("GeoData"));

                    Return_Data_list = new ArrayList<>();
                    // Each table follows the same order: delete all rows, insert one row per array
                    // element, then close the handler. Each table therefore ends up holding only
                    // the latest response for this trip.
                    deleteReturnData();
                    for (int i = 0; i < returnData.length(); i++) {
                        JSONObject obj_ret_data = returnData.getJSONObject(i);
                        CustomerReturnDataModel m_ret_data = new CustomerReturnDataModel();
                        // getInt and getBoolean throw JSONException when a key is missing or
                        // cannot be converted. That jumps to the catch block and skips every later
                        // table and the list binding, while tables already refilled keep their new
                        // rows.
                        m_ret_data.AM_Article_ID = obj_ret_data.getInt("AM_Article_ID");
                        m_ret_data.AM_Article_Name = obj_ret_data.getString("AM_Article_Name");
                        m_ret_data.CA_OPENING_QTY = obj_ret_data.getInt("CA_OPENING_QTY");
                        m_ret_data.CUSTOMER_ID = obj_ret_data.getInt("CUSTOMER_ID");
                        m_ret_data.GEO_LOCATION_ID = obj_ret_data.getInt("GEO_LOCATION_ID");
                        addReturnData(m_ret_data);
                        Return_Data_list.add(m_ret_data);
                    }
                    // Closing the handler after its batch releases the database that addReturnData
                    // kept reopening for each row.
                    rdhandler.close();

                    Indent_Data_list = new ArrayList<>();
                    deleteIndentData();
                    for (int i = 0; i < indentData.length(); i++) {
                        JSONObject obj_indent_data = indentData.getJSONObject(i);
                        CustomerIndentDataModel m_indent_data = new CustomerIndentDataModel();
                        m_indent_data.CPI_Indent_ID = obj_indent_data.getInt("CPI_Indent_ID");
                        m_indent_data.CPI_Indent_Title = obj_indent_data.getString("CPI_Indent_Title");
                        m_indent_data.CPI_Customer_ID = obj_indent_data.getInt("CPI_Customer_ID");
                        m_indent_data.CPI_Customer_Code = obj_indent_data.getString("CPI_Customer_Code");
                        m_indent_data.CPI_Customer_Name = obj_indent_data.getString("CPI_Customer_Name");
                        m_indent_data.CPI_From_Date = obj_indent_data.getString("CPI_From_Date");
                        m_indent_data.CPI_To_Date = obj_indent_data.getString("CPI_To_Date");
                        m_indent_data.CPI_Business_Type = obj_indent_data.getString("CPI_Business_Type");
                        m_indent_data.CPI_Shop_ID = obj_indent_data.getInt("CPI_Shop_ID");
                        m_indent_data.CPI_Shop_Description = obj_indent_data.getString("CPI_Shop_Description");
                        m_indent_data.CPI_Geo_Location_ID = obj_indent_data.getInt("CPI_Geo_Location_ID");
                        m_indent_data.CPI_Geo_Location = obj_indent_data.getString("CPI_Geo_Location");
                        m_indent_data.CPI_Route_ID = obj_indent_data.getInt("CPI_Route_ID");
                        m_indent_data.CPI_Route_Description = obj_indent_data.getString("CPI_Route_Description");
                        m_indent_data.CPI_Route_Stop_ID = obj_indent_data.getInt("CPI_Route_Stop_ID");
                        m_indent_data.CPI_Route_Stop = obj_indent_data.getString("CPI_Route_Stop");
                        // Repetitions, frequency and the seven weekday flags are read as JSON
                        // booleans, while the IDs and quantity are read as ints.
                        m_indent_data.CPI_Repetitions = obj_indent_data.getBoolean("CPI_Repetitions");
                        m_indent_data.CPI_Frequency = obj_indent_data.getBoolean("CPI_Frequency");
                        m_indent_data.CPI_Infinite_Future = obj_indent_data.getBoolean("CPI_Infinite_Future");
                        m_indent_data.CPI_Monday_Delivery = obj_indent_data.getBoolean("CPI_Monday_Delivery");
                        m_indent_data.CPI_Tuesday_Delivery = obj_indent_data.getBoolean("CPI_Tuesday_Delivery");
                        m_indent_data.CPI_Wednesday_Delivery = obj_indent_data.getBoolean("CPI_Wednesday_Delivery");
                        m_indent_data.CPI_Thursday_Delivery = obj_indent_data.getBoolean("CPI_Thursday_Delivery");
                        m_indent_data.CPI_Friday_Delivery = obj_indent_data.getBoolean("CPI_Friday_Delivery");
                        m_indent_data.CPI_Saturday_Delivery = obj_indent_data.getBoolean("CPI_Saturday_Delivery");
                        m_indent_data.CPI_Sunday_Delivery = obj_indent_data.getBoolean("CPI_Sunday_Delivery");
                        m_indent_data.CPIA_Article_ID = obj_indent_data.getInt("CPIA_Article_ID");
                        m_indent_data.CPIA_Article_Name = obj_indent_data.getString("CPIA_Article_Name");
                        m_indent_data.CPIA_Article_Qty = obj_indent_data.getInt("CPIA_Article_Qty");
                        addIndentData(m_indent_data);
                        Indent_Data_list.add(m_indent_data);
                    }
                    // The indent batch is closed before the geo batch starts, so only one
                    // handler's writes are open at a time.
                    idhandler.close();

                    Geo_Data_list = new ArrayList<>();
                    deleteGeoData();
                    for (int i = 0; i < geoData.length(); i++) {
                        JSONObject obj_geo_data = geoData.getJSONObject(i);
                        CustomerGeoDataModel m_geo_data = new CustomerGeoDataModel();
                        m_geo_data.CM_Customer_ID = obj_geo_data.getInt("CM_Customer_ID");
                        m_geo_data.CM_Customer_Name = obj_geo_data.getString("CM_Customer_Name");
                        m_geo_data.GL_Address = obj_geo_data.getString("GL_Address");
                        m_geo_data.GL_Area = obj_geo_data.getString("GL_Area");
                        m_geo_data.GL_City = obj_geo_data.getString("GL_City");
                        m_geo_data.GL_Contact_Email = obj_geo_data.getString("GL_Contact_Email");
                        m_geo_data.GL_Contact_Mobile = obj_geo_data.getString("GL_Contact_Mobile");
                        m_geo_data.GL_Contact_First_Name = obj_geo_data.getString("GL_Contact_First_Name");
                        m_geo_data.GL_Contact_Last_Name = obj_geo_data.getString("GL_Contact_Last_Name");
                        m_geo_data.GL_Description = obj_geo_data.getString("GL_Description");
                        m_geo_data.GL_Zip_Code = obj_geo_data.getString("GL_Zip_Code");
                        m_geo_data.GL_State = obj_geo_data.getString("GL_State");
                        m_geo_data.RM_Shop_Description = obj_geo_data.getString("RM_Shop_Description");
                        m_geo_data.RM_Route_Description = obj_geo_data.getString("RM_Route_Description");
                        m_geo_data.GL_Geo_Location_ID = obj_geo_data.getInt("GL_Geo_Location_ID");
                        m_geo_data.RM_Shop_ID = obj_geo_data.getInt("RM_Shop_ID");
                        m_geo_data.RM_Route_ID = obj_geo_data.getInt("RM_Route_ID");
                        // CA_Open_Invoice is read as an int here, although its table column is
                        // declared TEXT.
                        m_geo_data.CA_Open_Invoice = obj_geo_data.getInt("CA_Open_Invoice");
                        addGeoData(m_geo_data);
                        Geo_Data_list.add(m_geo_data);
                    }
                    gdhandler.close();

                    // Only the geo rows are shown on screen; the return and indent lists are kept
                    // in fields and in the database.
                    geoAdapter = new CustomerGeoDataList(AddCustomer.this, Geo_Data_list);
                    lv_customer.setAdapter(geoAdapter);
                    GenFunction.setListViewHeightBasedOnItems(lv_customer);

                } else {
                    // On a reported error, no table is touched and ErrorMessage is shown as a long
                    // toast.
                    Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block dismisses the progress dialog on success, on a reported error
                // and on a JSONException caught here.
                mProgressDialog.dismiss();
            }
        }

    }

    /**
     * Called once per row. It fetches the handler's writable database again and passes it, with
     * the model, to the handler's addinnformation.
     */
    public void addGeoData(CustomerGeoDataModel m) {
        sqLiteDatabase = gdhandler.getWritableDatabase();
        gdhandler.addinnformation(m, sqLiteDatabase);
    }

    public void addIndentData(CustomerIndentDataModel m) {
        sqLiteDatabase = idhandler.getWritableDatabase();
        idhandler.addinnformation(m, sqLiteDatabase);
    }

    public void addReturnData(CustomerReturnDataModel m) {
        sqLiteDatabase = rdhandler.getWritableDatabase();
        rdhandler.addinnformation(m, sqLiteDatabase);
    }

    /**
     * Same pattern as the add helpers: each delete helper reopens its handler's writable database
     * and passes it to deletequery, and onPostExecute calls it before the matching insert loop.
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
}
