/*
 * Shows the trip's close-out figures and, once no stop is pending, finishes the trip at the
 * service and then on the device. onCreate reads the route and trip number from StartCreateTrip's
 * static tripHeader. It counts stops per status from Trip_detail_customerwise and lists paid
 * amounts per mode from Trip_order_detail. The finish button checks the pending count and
 * connectivity, then calls finishTrip, which builds the request and hands it to ServiceTask. The
 * local header update and the return to StartCreateTrip happen only in onSuccess, so a failed call
 * leaves the trip open on the device.
 */
package com.sydevo.jival.driver;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.adapter.PaymentSummayList;
import com.sydevo.jival.driver.dataModel.PaymentModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.Url;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * End of the trip: the stops delivered and undelivered and the money taken by mode; finishing
 * sends SaveAppFinishFinalTrip with the time, place and totals, marks the local header completed
 * and synced, and returns to StartCreateTrip. A trip with a stop still assigned is not finished.
 */
public class CompleteTrip extends AppCompatActivity {

    TextView tv_route_name, tv_trip_num, tv_delivered_count, tv_undelivered_count, tv_pending_count;
    ListView lv_payment_summary;
    Button btn_finish_trip;
    Trip_Detail_Customerwise_handler trip_detail_customerwise_handler;
    Trip_Order_Detail_handler trip_order_detail_handler;
    /**
     * Count of stops with status "A", taken once in onCreate; the finish button reads this saved
     * value, so stops changed later are not seen until the screen is created again.
     */
    int pendingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_trip);
        // Must follow setContentView, because attach looks up the drawer views in this layout.
        DrawerMenu.attach(this);
        tv_route_name = (TextView) findViewById(R.id.tv_route_name);
        tv_trip_num = (TextView) findViewById(R.id.tv_trip_num);
        tv_delivered_count = (TextView) findViewById(R.id.tv_delivered_count);
        tv_undelivered_count = (TextView) findViewById(R.id.tv_undelivered_count);
        tv_pending_count = (TextView) findViewById(R.id.tv_pending_count);
        lv_payment_summary = (ListView) findViewById(R.id.lv_payment_summary);
        btn_finish_trip = (Button) findViewById(R.id.btn_finish_trip);
        trip_detail_customerwise_handler = new Trip_Detail_Customerwise_handler(getApplicationContext());
        trip_order_detail_handler = new Trip_Order_Detail_handler(getApplicationContext());

        tv_route_name.setText(StartCreateTrip.tripHeader.TH_Route_Description);
        tv_trip_num.setText(StartCreateTrip.tripHeader.TH_Trip_Number);
        SQLiteDatabase sqLiteDatabase = trip_detail_customerwise_handler.getWritableDatabase();
        // One database object serves all three counts; "D" matches the ORDER_STATUS that Payment
        // writes for a delivered stop.
        pendingCount = trip_detail_customerwise_handler.getCount(sqLiteDatabase, "A");
        tv_pending_count.setText(String.valueOf(pendingCount));
        tv_delivered_count.setText(String.valueOf(trip_detail_customerwise_handler.getCount(sqLiteDatabase, "D")));
        tv_undelivered_count.setText(String.valueOf(trip_detail_customerwise_handler.getCount(sqLiteDatabase, "U")));

        // Lines not paid carry no mode, or an empty one; they are left out.
        List<PaymentModel> payment_list = new ArrayList<>();
        // Column 0 is the payment mode name and column 1 its amount, read as a whole number.
        Cursor cursor = trip_order_detail_handler.GetPayment(trip_order_detail_handler.getWritableDatabase());
        while (cursor.moveToNext()) {
            if (!TextUtils.isEmpty(cursor.getString(0))) {
                PaymentModel paymentModel = new PaymentModel();
                paymentModel.Payment_type = cursor.getString(0);
                paymentModel.payment_amount = String.valueOf(cursor.getInt(1));
                payment_list.add(paymentModel);
            }
        }
        cursor.close();
        lv_payment_summary.setAdapter(new PaymentSummayList(this, payment_list));
        GenFunction.setListViewHeightBasedOnItems(lv_payment_summary);

        btn_finish_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so an unfinished trip is refused even when offline; finishTrip
                // runs only when no stop is pending and a connection exists.
                if (pendingCount > 0) {
                    Toast.makeText(CompleteTrip.this, "Deliver or mark undelivered every assigned order first", Toast.LENGTH_LONG).show();
                } else if (!GenFunction.isOnline(CompleteTrip.this)) {
                    Toast.makeText(CompleteTrip.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        finishTrip();
                    } catch (JSONException e) {
                        // A JSONException here can only come from building the request, and in
                        // that case the call is never started.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** Completes the trip at the service with its time, place and totals, then locally. */
    private void finishTrip() throws JSONException {
        // Locale.US keeps the digits in this pattern the same whatever the device language; the
        // same string goes to the service and into the header.
        final String completeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Location location = GenFunction.lastKnownLocation(this);
        // With no known fix these stay null, and JSONObject.put with a null value leaves the key
        // out of the request.
        final String latitude = location == null ? null : String.valueOf(location.getLatitude());
        final String longitude = location == null ? null : String.valueOf(location.getLongitude());
        // Only lines with Reason_ID -1, which Payment sets on every line of a delivered stop, are
        // summed. IFNULL keeps one missing column from voiding a row: a return of 2 with a NULL
        // defective count is counted as 2, whereas the bare addition would be NULL and SUM would
        // skip the row.
        Cursor totals = trip_order_detail_handler.getWritableDatabase().rawQuery(
                "SELECT SUM(TD_Actual_Delivered_Qty), SUM(IFNULL(TD_Actual_Return_Qty, 0) + IFNULL(TD_Defective_Returned, 0)) FROM Trip_order_detail WHERE Reason_ID = -1", null);
        // An aggregate query without GROUP BY always yields one row; if no line matches, both sums
        // are NULL and getInt reads them as 0.
        totals.moveToFirst();
        JSONObject request = new JSONObject()
                .put("TH_ID", StartCreateTrip.tripHeader.TH_ID)
                .put("Trip_Complete_Time", completeTime)
                .put("Latitude", latitude)
                .put("Longitude", longitude)
                .put("TH_Actual_Delivered", totals.getInt(0))
                .put("TH_Actual_Returns", totals.getInt(1));
        totals.close();
        Url.SaveAppFinishFinalTrip url = new Url.SaveAppFinishFinalTrip();
        // ServiceTask calls onSuccess only when the reply's ErrorMessage is the text "null" and no
        // exception is flagged; otherwise it shows a toast and the local rows stay as they are.
        new ServiceTask(this, request, url.SOAP_ADDRESS, url.OPERATION_NAME, url.SOAP_ACTION) {
            @Override
            void onSuccess(JSONObject reply) {
                // Without a fix the header keeps its coordinates, which StartCreateTrip parses.
                trip_order_detail_handler.getWritableDatabase().execSQL(
                        "UPDATE Trip_header SET Is_Completed = 'Y', Is_Sync = 'Y', Trip_Complete_Time = ?, Latitude = IFNULL(?, Latitude), Longitude = IFNULL(?, Longitude) WHERE TH_ID = ?",
                        new Object[]{completeTime, latitude, longitude, StartCreateTrip.tripHeader.TH_ID});
                Toast.makeText(CompleteTrip.this, "Trip completed", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CompleteTrip.this, StartCreateTrip.class);
                // Clearing the task leaves StartCreateTrip as the only screen, so Back cannot
                // return to the finished trip.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }.execute();
    }
}
