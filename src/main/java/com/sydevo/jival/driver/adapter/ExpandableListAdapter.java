/*
 * Shows a driver's trip as an expandable list. Each group row is one customer from the header list
 * and carries exactly one child: a nested list of that customer's articles, read from the local
 * trip-order database. getGroupView fills in the name, address, status background and any
 * collected payment, and wires the buttons for expanding, opening StatusUpdate, navigating and
 * calling. getChildView picks the plan or actual article adapter from OrderList.selected_tab and
 * fills it through getTripCustomerdetail. The call button stores the customer's number in a field
 * and asks for confirmation in showCallAlert; RequestCall then sends the driver and customer
 * numbers to a SOAP service and falls back to the phone dialer when the reply reports an error.
 */
package com.sydevo.jival.driver.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.OrderList;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.StatusUpdate;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<TripDetailCustomerwiseModel> _listDataHeader; // header titles
    String driverMobileNumber;
    /**
     * Written by the phone button just before showCallAlert, then read by RequestCall both in the
     * background request and in the dialer fallback, so it holds the number of the last customer
     * whose phone button was tapped.
     */
    String customerMobileNo;
    /**
     * Replaced by a new list on every getTripCustomerdetail call; getChildView hands that list
     * straight to the article adapter it builds.
     */
    ArrayList<TripOrderModel> CustomerArticlelist;
    Trip_Order_Detail_handler trip_order_detail_handler;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Created in RequestCall.onPreExecute and dismissed in its onPostExecute, so it lives in the
     * adapter rather than in the task.
     */
    ProgressDialog mProgressDialog;

    public ExpandableListAdapter(Context context, List<TripDetailCustomerwiseModel> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        trip_order_detail_handler = new Trip_Order_Detail_handler(_context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(_context);
        // The stored number gets the fixed +91 prefix here, once per adapter; if the preference is
        // absent, the field holds just the prefix.
        driverMobileNumber = "+91" + preferences.getString("DriverMobileNumber", "");
    }

    @Override
    public TripDetailCustomerwiseModel getChild(int groupPosition, int childPosititon) {
        // A group's single child stands for the same customer, so the child lookup ignores
        // childPosititon and returns the group's model.
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

         TripDetailCustomerwiseModel customer = this._listDataHeader.get(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_child_list, null);
        }

        TextView deliv_qty_tv = (TextView) convertView.findViewById(R.id.tv_delivered_qty);
        TextView col_qty_tv = (TextView) convertView.findViewById(R.id.tv_collected_qty);
        // Tab 1 pairs the "Deliverables"/"Collectables" labels with PlanArticleList below; every
        // other tab pairs "Delivered"/"Collected" with ActualArticleList.
        if (OrderList.selected_tab != 1) {
            deliv_qty_tv.setText("Delivered");
            col_qty_tv.setText("Collected");
        } else {
            deliv_qty_tv.setText("Deliverables");
            col_qty_tv.setText("Collectables");
        }

        ListView prod_list = (ListView) convertView.findViewById(R.id.prod_list);

        // Called with the customer's TDC_ID before the article list is built; the rows themselves
        // come from getTripCustomerdetail, which queries the local database again each time this
        // child is rendered.
        OrderList.getorderData(customer.TDC_ID);
        if (OrderList.selected_tab == 1){
        prod_list.setAdapter(new PlanArticleList(_context, this.getTripCustomerdetail(customer.TDC_ID)));
            GenFunction.setListViewHeightBasedOnItems(prod_list);
        }else{
            prod_list.setAdapter(new ActualArticleList(_context, this.getTripCustomerdetail(customer.TDC_ID)));
            GenFunction.setListViewHeightBasedOnItems(prod_list);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group: the whole article list sits inside that single child view,
        // so expanding a group reveals one nested ListView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are simply positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             final ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_orderlist, null);
        }

        TextView tv_cust_name = (TextView) convertView.findViewById(R.id.tv_cust_name);
        TextView tv_cust_address = (TextView) convertView.findViewById(R.id.tv_cust_address);
        LinearLayout ll_paid_amount = (LinearLayout) convertView.findViewById(R.id.ll_paid_amount);
        TextView tv_paid_amount = (TextView) convertView.findViewById(R.id.tv_paid_amount);
        // Rows are recycled, so the paid-amount strip is hidden first and shown again below only
        // when this customer's stored payment calls for it; otherwise a reused row could keep
        // another customer's amount.
        ll_paid_amount.setVisibility(View.GONE);
        LinearLayout btn_down = (LinearLayout) convertView.findViewById(R.id.btn_down);
        LinearLayout btn_up = (LinearLayout) convertView.findViewById(R.id.btn_up);
        FontAwesomeText btn_phone = (FontAwesomeText) convertView.findViewById(R.id.btn_phn);
        FontAwesomeText btn_navigate = (FontAwesomeText) convertView.findViewById(R.id.btn_nav);
        LinearLayout ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
        tv_cust_name.setText(_listDataHeader.get(groupPosition).TDC_Customer_Name + " - " + _listDataHeader.get(groupPosition).TDC_Customer_ID);
        tv_cust_address.setText(_listDataHeader.get(groupPosition).TDC_Address);

        // Status "A" gets a white background, or a tinted one when NEW_CUST_TRIP is "Y". "D" and
        // "U" are handled below, and any other status code leaves the background as the reused
        // view had it.
        if (_listDataHeader.get(groupPosition).ORDER_STATUS.equals("A")) {

            ll_main.setBackgroundColor(Color.parseColor("#FFFFFF"));

            if (_listDataHeader.get(groupPosition).NEW_CUST_TRIP.equals("Y")) {
                ll_main.setBackgroundColor(Color.parseColor("#E5F6F4"));

            }
        }

        // For "D" or "U" the row shows the collected payment from the first matching database row.
        // For example, 250 in TDC_PAYMENT_COLLECTION shows "250", while 0, a negative value or no
        // row keeps the strip hidden; the handler is closed on both branches.
        if (_listDataHeader.get(groupPosition).ORDER_STATUS.equals("D") || _listDataHeader.get(groupPosition).ORDER_STATUS.equals("U")) {
            sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
            Cursor cursor = trip_order_detail_handler.getpaymentCustomerWise(sqLiteDatabase, _listDataHeader.get(groupPosition).TDC_Customer_ID);
            if (cursor.moveToFirst()) {
                int payment = cursor.getInt(cursor.getColumnIndex("TDC_PAYMENT_COLLECTION"));
                if (payment > 0) {
                    tv_paid_amount.setText("" + cursor.getInt(cursor.getColumnIndex("TDC_PAYMENT_COLLECTION")));
                    ll_paid_amount.setVisibility(View.VISIBLE);
                } else {
                    ll_paid_amount.setVisibility(View.GONE);
                }
                trip_order_detail_handler.close();
            } else {
                trip_order_detail_handler.close();
                ll_paid_amount.setVisibility(View.GONE);
            }

            // Applied after the payment lookup; NEW_CUST_TRIP "Y" then swaps in a different grey.
            ll_main.setBackgroundResource(R.color.lightGrey);
            if (_listDataHeader.get(groupPosition).NEW_CUST_TRIP.equals("Y")) {
                ll_main.setBackgroundColor(Color.parseColor("#E0E0E0"));
            }
        }

        btn_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isExpanded is the state captured when this row was rendered, so a tap toggles
                // relative to that snapshot; parent must be an ExpandableListView for the cast.
                if (isExpanded)
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }

            }
        });

        btn_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isExpanded)
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }

            }
        });

        // The expand-all button is one shared view whose listener is replaced on every group
        // render, so the last rendered group's isExpanded sets the direction for all groups. If
        // that group was expanded, every group collapses and expand_all_var becomes 0; otherwise
        // every group expands and it becomes 1.
        OrderList.btn_expand_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < _listDataHeader.size(); i++) {
                    if (isExpanded) {
                        OrderList.expand_all_var = 0;
                        ((ExpandableListView) parent).collapseGroup(i);
                    } else {
                        OrderList.expand_all_var = 1;
                        ((ExpandableListView) parent).expandGroup(i, true);
                    }


                }
                GenFunction.setListViewHeightBasedOnItemsOnExpand(OrderList.lv_customer, OrderList.size);
            }
        });

        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every status opens StatusUpdate and records the tapped customer in
                // OrderList.customer; only statuses other than "A" and "U" add
                // FLAG_ACTIVITY_SINGLE_TOP.
                if (_listDataHeader.get(groupPosition).ORDER_STATUS.equals("A")) {
                    Intent intent = new Intent(_context, StatusUpdate.class);
                    v.getContext().startActivity(intent);
                    OrderList.customer = _listDataHeader.get(groupPosition);
                } else if (_listDataHeader.get(groupPosition).ORDER_STATUS.equals("U")) {
                    Intent intent = new Intent(_context, StatusUpdate.class);
                    v.getContext().startActivity(intent);
                    OrderList.customer = _listDataHeader.get(groupPosition);
                } else {
                    Intent intent = new Intent(_context, StatusUpdate.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    v.getContext().startActivity(intent);
                    OrderList.customer = _listDataHeader.get(groupPosition);
                }
            }
        });

        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty mobile number makes the tap do nothing; otherwise the number is
                // kept in customerMobileNo for the dialog and RequestCall.
                String customerNumber = _listDataHeader.get(groupPosition).GL_Contact_Mobile;
                if (!TextUtils.isEmpty(customerNumber)) {
                    customerMobileNo = customerNumber;
                    showCallAlert();
                }
            }
        });

        btn_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty coordinate counts as no location; a non-numeric one makes
                // parseFloat throw.
                if (!TextUtils.isEmpty(_listDataHeader.get(groupPosition).Latitude) && !TextUtils.isEmpty(_listDataHeader.get(groupPosition).Longitude)) {
                    // Locale.ENGLISH keeps a dot as the decimal separator, and %f writes six
                    // decimals, so "12.5" and "77.25" become "geo:12.500000,77.250000".
                    String uri = String.format(Locale.ENGLISH, "geo:%f,%f", Float.parseFloat(_listDataHeader.get(groupPosition).Latitude), Float.parseFloat(_listDataHeader.get(groupPosition).Longitude));
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    _context.startActivity(intent);
                } else {
                    Toast.makeText(_context, "There is no location available ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reads every row that the handler's Getdata returns for the given TDC_ID into a new
     * TripOrderModel list, in cursor order, and closes the handler before returning; a query with
     * no rows gives an empty list. Every column named below must exist in the result, because
     * getColumnIndex returns -1 for a missing column and the getters cannot read it.
     */
    public ArrayList<TripOrderModel> getTripCustomerdetail(int tdc_id) {

        // Replaces the field on each call, so a list already handed to an earlier adapter is left
        // untouched by later calls.
        CustomerArticlelist = new ArrayList<>();
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        Cursor cursor = trip_order_detail_handler.Getdata(sqLiteDatabase, tdc_id);
        if (cursor.moveToFirst()) {
            do {

                TripOrderModel tripOrderModel = new TripOrderModel();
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

                CustomerArticlelist.add(tripOrderModel);
            } while (cursor.moveToNext());
        }
        trip_order_detail_handler.close();
        return CustomerArticlelist;
    }

    /**
     * Confirmation step before RequestCall: only OK starts the request, and Cancel just closes the
     * dialog.
     */
    public void showCallAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setMessage(R.string.call_customer).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A fresh task is made per tap because an AsyncTask instance can be executed only
                // once.
                RequestCall requestcall = new RequestCall();
                requestcall.execute();
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });

        builder.show();

    }


    /**
     * Runs the call request off the UI thread. onPreExecute blocks the screen with a progress
     * dialog, doInBackground builds and sends the request, and onPostExecute reads the reply back
     * on the UI thread, with finally dismissing the dialog on every outcome.
     */
    class RequestCall extends AsyncTask<String, Void, Void> {

        JSONArray returnvalue;
        JSONObject jsonObject;
        String isError;
        Boolean isException;
        public SoapCall cs;

        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        /**
         * Field initializers run in textual order, so url exists before the three constants below
         * copy its values.
         */
        Url.RequestCall url = new Url.RequestCall();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(false) stops the user from closing the dialog while the request runs;
            // only onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(_context);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONObject RequestCallParam = new JSONObject();
                // driverMobileNumber already carries its prefix from the constructor, while the
                // customer number gets its prefix here; the dialer fallback below uses the
                // customer number without the prefix.
                RequestCallParam.put("agent_number", driverMobileNumber);
                RequestCallParam.put("customer_number", "+91" + customerMobileNo);

                cs = new SoapCall(RequestCallParam.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String Result = cs.Call();

                // SoapCall hands back a failed call, or a reply that is not a JSON object, as an
                // error envelope, which onPostExecute answers with the dial pad.
                jsonObject = new JSONObject(Result);

            } catch (JSONException e) {
                // On a parse failure jsonObject stays null, and onPostExecute then shows the
                // connection toast.
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

            try {
                if (jsonObject != null) {
                    // getString and getBoolean throw JSONException for a missing key; the catch
                    // block and finally still dismiss the dialog.
                    isError = jsonObject.getString("ErrorMessage");
                    isException = jsonObject.getBoolean("IsExceptionOccured");
                    // Success needs ErrorMessage to be JSON null, which org.json's getString
                    // returns as the text "null", together with IsExceptionOccured false. The
                    // parsed ReturnValue array is then only stored in returnvalue.
                    if ("null".equals(isError) && isException == false) {
                        returnvalue = new JSONArray(jsonObject.getString("ReturnValue"));


                    } else {
                        // Server could not connect the call, fall back to the phone dialer
                        mProgressDialog.dismiss();
                        String telUri = "tel:" + customerMobileNo;
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(telUri));
                        _context.startActivity(intent);
                    }

                } else {
                    // Reached when doInBackground produced no JSON object, either because the
                    // parse failed or because nothing was assigned.
                    Toast.makeText(_context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            } finally {
                // Runs after every branch, so the success path also closes the dialog here.
                mProgressDialog.dismiss();
            }
        }
    }


}
