/*
 * Uploads the locally stored stops that still await syncing, then returns the driver to OrderList.
 * onCreate loads the pending stops through getUnsyncedOrders in both of its branches. That method
 * checks connectivity again and, when online, starts SaveAppTripFinalize, which flattens the order
 * lines of all loaded stops into one SOAP request for the current trip. A clean reply sets Is_Sync
 * to Y for exactly those stops through UpdateSync. The offline path writes N to them instead and
 * opens OrderList after half a second. unsyncedCustomerList is the shared state: what the last
 * load found is what gets sent and what gets flagged.
 */
package com.sydevo.jival.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStatusSplashScreen extends Activity {

SQLiteDatabase sqLiteDatabase;
    Trip_Detail_Customerwise_handler trip_detail_customerwise_handler;
    /**
     * Filled by getUnsyncedOrders and replaced on each load. It is read by both the upload task
     * and UpdateSync, so both act on the same set of TDC_IDs.
     */
    List<TripDetailCustomerwiseModel> unsyncedCustomerList = new ArrayList<TripDetailCustomerwiseModel>();
    /**
     * Reassigned for each stop inside the upload loop, so it only ever holds the lines of the stop
     * being serialized at that moment.
     */
    List<TripOrderModel> orderLines = new ArrayList<TripOrderModel>();

    /**
     * Created with the activity on the main thread, so the delayed navigation posted through it
     * runs on that thread.
     */
    private Handler mWaitHandler = new Handler();
    ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_status_splash_screen);
trip_detail_customerwise_handler=new Trip_Detail_Customerwise_handler(getApplicationContext());

        //if internet available sync data
        if (checkInternetConenction()) {
            // getUnsyncedOrders repeats the connectivity check and starts the upload itself, so
            // this branch only needs to trigger the load.
            getUnsyncedOrders();
        }
        else {
            getUnsyncedOrders();
            // Offline, the loaded stops are written back with N, the same value used when loading
            // them, so they stay pending for a later upload.
            UpdateSync("N");
            // Returns to OrderList after 500 ms; this path never creates or shows the progress
            // dialog.
            mWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        Intent i = new Intent(UpdateStatusSplashScreen.this, OrderList.class);
                        startActivity(i);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 500);
        }
    }


    /**
     * Writes the given flag to each stop in unsyncedCustomerList, one UPDATE per TDC_ID. An empty
     * list changes nothing. It is called with Y after a successful upload and with N on the
     * offline path, so only stops from the latest load are touched.
     */
    public void UpdateSync(String Sync) {

        sqLiteDatabase=trip_detail_customerwise_handler.getWritableDatabase();

        for (int i = 0; i < unsyncedCustomerList.size(); i++) {
            int tdcId= unsyncedCustomerList.get(i).TDC_ID;

            sqLiteDatabase.execSQL("UPDATE Trip_detail_customerwise SET Is_Sync = '" + Sync + "' WHERE TDC_ID = " + tdcId);

        }
    }

    /**
     * Checks the mobile and Wi-Fi networks. A connection that is still CONNECTING already
     * counts as online. Every other state returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getBaseContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

            // if connected with internet

            return true;

        } else if (
                mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
                        || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    /**
     * Rebuilds unsyncedCustomerList from scratch out of the handler's query, called with N, and
     * copies every column into a fresh model per row. Rebuilding drops any stops from an earlier
     * load. Once the rows are copied, it starts the upload if a connection is available.
     */
    public void getUnsyncedOrders() {
        sqLiteDatabase = trip_detail_customerwise_handler.getWritableDatabase();
        unsyncedCustomerList = new ArrayList<TripDetailCustomerwiseModel>();
        Cursor cursor = trip_detail_customerwise_handler.getUnsyncedOrders(sqLiteDatabase,"N");

        if (cursor.moveToFirst()) {
            do {

                TripDetailCustomerwiseModel tripDetail1 = new TripDetailCustomerwiseModel();
                tripDetail1.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                tripDetail1.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                tripDetail1.TDC_Sequence = cursor.getInt(cursor.getColumnIndex("TDC_Sequence"));
                tripDetail1.TDC_ID = cursor.getInt(cursor.getColumnIndex("TDC_ID"));
                tripDetail1.TDC_Trip_Header_ID = cursor.getInt(cursor.getColumnIndex("TDC_Trip_Header_ID"));
                tripDetail1.TH_Trip_Number = cursor.getString(cursor.getColumnIndex("TH_Trip_Number"));
                tripDetail1.TDC_Route_ID = cursor.getInt(cursor.getColumnIndex("TDC_Route_ID"));
                tripDetail1.TDC_Route_Description = cursor.getString(cursor.getColumnIndex("TDC_Route_Description"));
                tripDetail1.TDC_Customer_ID = cursor.getInt(cursor.getColumnIndex("TDC_Customer_ID"));
                tripDetail1.TDC_Customer_Code = cursor.getString(cursor.getColumnIndex("TDC_Customer_Code"));
                tripDetail1.TDC_Customer_Name = cursor.getString(cursor.getColumnIndex("TDC_Customer_Name"));
                tripDetail1.TDC_Address = cursor.getString(cursor.getColumnIndex("TDC_Address"));
                tripDetail1.TDC_Area = cursor.getString(cursor.getColumnIndex("TDC_Area"));
                tripDetail1.TDC_Actual_Order_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Actual_Order_Qty"));
                tripDetail1.TDC_Article_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Article_Qty"));
                tripDetail1.TDC_Actual_Delivered_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Actual_Delivered_Qty"));
                tripDetail1.TDC_Planned_Delivery_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Planned_Delivery_Qty"));
                tripDetail1.TDC_Delivered_Cost_Free = cursor.getInt(cursor.getColumnIndex("TDC_Delivered_Cost_Free"));
                tripDetail1.TDC_Actual_Return_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Actual_Return_Qty"));
                tripDetail1.TDC_Planned_Return_Qty = cursor.getInt(cursor.getColumnIndex("TDC_Planned_Return_Qty"));
                tripDetail1.TDC_Defective_Returned = cursor.getInt(cursor.getColumnIndex("TDC_Defective_Returned"));
                tripDetail1.GL_Contact_Mobile = cursor.getString(cursor.getColumnIndex("GL_Contact_Mobile"));
                tripDetail1.TD_CPIDD_Indent_ID = cursor.getString(cursor.getColumnIndex("TD_CPIDD_Indent_ID"));
                tripDetail1.NEW_CUST_TRIP = cursor.getString(cursor.getColumnIndex("NEW_CUST_TRIP"));
                tripDetail1.CA_Open_Invoice = cursor.getString(cursor.getColumnIndex("CA_Open_Invoice"));
                tripDetail1.TD_CPIDD_Frequency = cursor.getString(cursor.getColumnIndex("TD_CPIDD_Frequency"));
                tripDetail1.IS_Sequence_Change = cursor.getString(cursor.getColumnIndex("IS_Sequence_Change"));
                tripDetail1.IS_Quantity_Change = cursor.getString(cursor.getColumnIndex("IS_Quantity_Change"));
                tripDetail1.IS_Trip_Change = cursor.getString(cursor.getColumnIndex("IS_Trip_Change"));
                tripDetail1.IS_reconcile = cursor.getString(cursor.getColumnIndex("IS_reconcile"));
                tripDetail1.Default_Flag = cursor.getString(cursor.getColumnIndex("Default_Flag"));
                tripDetail1.GeoLocationId = cursor.getString(cursor.getColumnIndex("GeoLocationId"));
                tripDetail1.CM_Delete_Flag = cursor.getString(cursor.getColumnIndex("CM_Delete_Flag"));
                tripDetail1.ORDER_STATUS = cursor.getString(cursor.getColumnIndex("ORDER_STATUS"));
                tripDetail1.Is_Sync = cursor.getString(cursor.getColumnIndex("Is_Sync"));
                unsyncedCustomerList.add(tripDetail1);
            }
            while (cursor.moveToNext());
        }
        // UpdateSync later asks the helper for a writable database again, which reopens it, so
        // closing here does not stop the later flag writes.
        trip_detail_customerwise_handler.close();


        // Only an online result starts the task; otherwise this method returns after loading, with
        // the list ready for the caller.
        if (checkInternetConenction()) {

            // finalise trip
            SaveAppTripFinalize saveAppTripFinalize = new SaveAppTripFinalize();
            // execute shows the dialog in onPreExecute on the main thread, then runs
            // doInBackground off it.
            saveAppTripFinalize.execute();
        }
    }
    /**
     * One upload round. onPreExecute blocks the screen with a dialog, and doInBackground builds
     * and sends the request. onPostExecute reads the reply, updates the flags and then returns to
     * OrderList.
     */
    class SaveAppTripFinalize extends AsyncTask<String, Void, Void> {

        //SOAP
        public SoapCall cs;
        /**
         * Endpoint settings for the save-and-finalize SOAP call, taken from Url when the task is
         * created.
         */
        public final String WSDL_TARGET_NAMESPACE = Url.WSDL_TARGET_NAMESPACE;
        Url.SaveAppTripFinalize url = new Url.SaveAppTripFinalize();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        /**
         * Filled from the reply's ErrorMessage and IsExceptionOccured in onPostExecute.
         */
        String isError;
        Boolean isException;
        JSONObject jsonObject,loadListJson;
        JSONArray OrdersArray;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(UpdateStatusSplashScreen.this);
            // Set progressdialog message
            mProgressDialog.setMessage("Please wait...");

            // Not cancelable, so the dialog stays up while the upload runs; it is only dismissed
            // in the finally block of onPostExecute.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(String... param) {

            try {
                OrdersArray = new JSONArray();
                JSONObject loadRequest = new JSONObject();

                // The whole request is tied to the trip header held by StartCreateTrip, whatever
                // stops it contains.
                loadRequest.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);

                // All stops go into one flat Orders array with one entry per order line, e.g. two
                // stops with 3 and 2 lines give 5 entries under the same TH_ID.
                for (int i = 0; i < unsyncedCustomerList.size(); i++) {
                    orderLines= OrderList.getorderData(unsyncedCustomerList.get(i).TDC_ID);
                    for ( int k = 0; k < orderLines.size(); k++) {

                        loadListJson = new JSONObject();
                        loadListJson.put("TDC_ID", orderLines.get(k).TDC_ID);
                        loadListJson.put("CUSTOMER_ID", orderLines.get(k).TDC_Customer_ID);
                        loadListJson.put("GEO_ID", orderLines.get(k).TDC_Geo_Location_ID);
                        loadListJson.put("ARTICLE_ID", orderLines.get(k).TD_Article_ID);
                        loadListJson.put("ACTUAL_DELIVERED", orderLines.get(k).TD_Actual_Delivered_Qty);
                        // The returned quantity sent includes defective units, while DEFECTIVE_QTY
                        // repeats them separately, e.g. 3 returned plus 1 defective sends
                        // ACTUAL_RETURN 4 and DEFECTIVE_QTY 1.
                        loadListJson.put("ACTUAL_RETURN", orderLines.get(k).TD_Actual_Return_Qty +orderLines.get(k).TD_Defective_Returned);
                        loadListJson.put("DEFECTIVE_QTY", orderLines.get(k).TD_Defective_Returned);
                        loadListJson.put("LOST_QTY", orderLines.get(k).Lost);
                        loadListJson.put("FREE_COST_QTY", orderLines.get(k).CostFree);
                        loadListJson.put("COLLECTED_AMT", orderLines.get(k).TDC_PAYMENT_COLLECTION);
                        loadListJson.put("PAYMENT_MODE_ID", orderLines.get(k).TDC_PAYMENT_MODE_ID);
                        // The literal text "null" in a payment field is sent as an empty string;
                        // REF_NUMBER and REF_DATE below use the same mapping.
                        loadListJson.put("PAYMENT_MODE", orderLines.get(k).TDC_PAYMENT_MODE.equals("null") ? "":orderLines.get(k).TDC_PAYMENT_MODE);
                        loadListJson.put("Reason_ID", orderLines.get(k).Reason_ID);

                        loadListJson.put("REF_NUMBER", orderLines.get(k).TDC_PAYMENT_REF.equals("null") ? "":orderLines.get(k).TDC_PAYMENT_REF);
                        loadListJson.put("REF_DATE",  orderLines.get(k).TDC_PAYMENT_DATE.equals("null") ? "":orderLines.get(k).TDC_PAYMENT_DATE);
                        loadListJson.put("TDC_Latitude",  orderLines.get(k).TDC_Latitude);
                        loadListJson.put("TDC_Longitude",  orderLines.get(k).TDC_Longitude);
                        loadListJson.put("APP_LAST_UPDATE_DATE",  orderLines.get(k).APP_LAST_UPDATE_DATE);

                        OrdersArray.put(loadListJson);

                    }
                }
                loadRequest.put("Orders", OrdersArray);
                cs = new SoapCall(loadRequest.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread; its text must parse as a JSON object for jsonObject to be set.
                String result = cs.Call();
                // If building the request throws JSONException, jsonObject stays null. onPostExecute
                // then leaves every Is_Sync flag unchanged.
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // A null reply object means building the request or parsing the reply failed; then
                // no flag changes and no toast appear, but the finally block still navigates.
                if (jsonObject != null) {
                    isError = jsonObject.getString("ErrorMessage");
                    isException = jsonObject.getBoolean("IsExceptionOccured");
                    // Success needs ErrorMessage to read as the text "null" and the exception flag
                    // to be false. Any other message is shown as a toast, and the stops keep their
                    // N flag.
                    if ("null".equals(isError) && !isException) {

                        // Marks only the stops that went into this request, since the list has not
                        // been reloaded since doInBackground read it.
                        UpdateSync("Y");


                            Toast.makeText(UpdateStatusSplashScreen.this,"Order saved",Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(UpdateStatusSplashScreen.this,isError,Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finally {
                // Close progressdialog
                mProgressDialog.dismiss();
                // Runs whatever happened in the reply handling, so the dialog is closed and
                // OrderList opens 500 ms later on every outcome of this method.
                mWaitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Intent i = new Intent(UpdateStatusSplashScreen.this, OrderList.class);
                            startActivity(i);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 500);
            }

        }
    }

}
