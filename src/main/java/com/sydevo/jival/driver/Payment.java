/*
 * Records how a delivered stop was paid and hands over to the upload. onCreate clears the static
 * choice, shows the customer and open invoice from OrderList.customer, and fills the mode grid
 * from Payment_detail; the grid rows then set the static mode, name and reference panel. The save
 * button checks the amount, then the mode, then the cheque details. Only after all three pass does
 * it run savePayment and move to UpdateStatusSplashScreen, finishing this screen so Back does not
 * return to a saved payment.
 */
package com.sydevo.jival.driver;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Payment_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.adapter.Paymentgrid;
import com.sydevo.jival.driver.dataModel.PaymentModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Payment for the stop being delivered (OrderList.customer), after its quantities were recorded.
 * The amount goes on the stop's first order line and the mode, reference, delivered reason (-1),
 * place and time on all of them; the stop turns delivered and unsynced, and
 * UpdateStatusSplashScreen uploads it.
 */
public class Payment extends AppCompatActivity {

    /** Set by the Paymentgrid rows. */
    public static int Selected_Payment_mode;
    /**
     * Empty until a grid row is tapped; the save check treats "" as no mode chosen.
     */
    public static String Selected_Payment_mode_name;
    /**
     * Static so the grid rows can show or hide the reference fields; it is reset to hidden for
     * each new stop.
     */
    public static LinearLayout ll_ref;

    TextView tv_cust_name, tv_outstanding_amount;
    EditText tv_paid_amount, et_Refnumber, et_Refdate;
    GridView payment_grid;
    Button btn_save_payment;
    Calendar myCalendar;
    Payment_detail_handler payment_detail_handler;
    Trip_Order_Detail_handler trip_order_detail_handler;
    List<PaymentModel> Payment_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        tv_cust_name = (TextView) findViewById(R.id.tv_cust_name);
        tv_outstanding_amount = (TextView) findViewById(R.id.tv_outstanding_amount);
        tv_paid_amount = (EditText) findViewById(R.id.tv_paid_amount);
        et_Refnumber = (EditText) findViewById(R.id.et_Refnumber);
        et_Refdate = (EditText) findViewById(R.id.et_Refdate);
        ll_ref = (LinearLayout) findViewById(R.id.ll_ref);
        payment_grid = (GridView) findViewById(R.id.payment_grid);
        btn_save_payment = (Button) findViewById(R.id.btn_save_payment);
        payment_detail_handler = new Payment_detail_handler(getApplicationContext());
        trip_order_detail_handler = new Trip_Order_Detail_handler(getApplicationContext());

        // Reset, because these statics would otherwise keep the previous stop's choice.
        Selected_Payment_mode = 0;
        Selected_Payment_mode_name = "";
        ll_ref.setVisibility(View.GONE);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);
        // The open invoice is shown as read, with no arithmetic on it.
        tv_outstanding_amount.setText("Rs." + OrderList.customer.CA_Open_Invoice);

        Payment_list = new ArrayList<PaymentModel>();
        SQLiteDatabase sqLiteDatabase = payment_detail_handler.getWritableDatabase();
        Cursor c = payment_detail_handler.getinformation(sqLiteDatabase);
        while (c.moveToNext()) {
            PaymentModel paymentModel = new PaymentModel();
            paymentModel.Payment_type = c.getString(c.getColumnIndex("Payment_type"));
            paymentModel.Payment_id = c.getInt(c.getColumnIndex("Payment_id"));
            Payment_list.add(paymentModel);
        }
        payment_detail_handler.close();
        payment_grid.setAdapter(new Paymentgrid(this, Payment_list));

        // Holds the last picked date, so reopening the picker starts from it rather than from
        // today.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero based, as Calendar's is, so it is passed on
                // unchanged.
                myCalendar.set(year, monthOfYear, dayOfMonth);
                et_Refdate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
            }
        };
        et_Refdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Payment.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_save_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_paid_amount.getText().toString().trim().equals("")) {
                    Toast.makeText(Payment.this, R.string.enter_amount_paid, Toast.LENGTH_SHORT).show();
                } else if (Selected_Payment_mode_name.equals("")) {
                    Toast.makeText(Payment.this, R.string.select_payment_mode, Toast.LENGTH_SHORT).show();
                } else if (Selected_Payment_mode_name.equals("CHEQUE")
                        && (et_Refnumber.getText().toString().equals("") || et_Refdate.getText().toString().equals(""))) {
                    Toast.makeText(Payment.this, R.string.enter_cheque_detail, Toast.LENGTH_SHORT).show();
                } else {
                    savePayment(Integer.parseInt(tv_paid_amount.getText().toString().trim()));
                    // The payment is saved before the upload screen starts, so
                    // UpdateStatusSplashScreen finds the stop already marked for sync.
                    startActivity(new Intent(Payment.this, UpdateStatusSplashScreen.class));
                    finish();
                }
            }
        });
    }

    /** Writes the payment into the stop's order lines and marks the stop delivered for the sync. */
    private void savePayment(int amount) {
        // Other modes store an empty reference and date, so a reference typed before switching
        // modes is not kept.
        boolean cheque = Selected_Payment_mode_name.equals("CHEQUE");
        String ref = cheque ? et_Refnumber.getText().toString() : "";
        String refDate = cheque ? et_Refdate.getText().toString() : "";
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Location location = GenFunction.lastKnownLocation(this);
        // With no known fix, null is bound and the order lines get NULL coordinates.
        String latitude = location == null ? null : String.valueOf(location.getLatitude());
        String longitude = location == null ? null : String.valueOf(location.getLongitude());
        int tdcId = OrderList.customer.TDC_ID;

        SQLiteDatabase db = trip_order_detail_handler.getWritableDatabase();
        // First pass, over every line of the stop: sets the collected amount to zero and stamps
        // the mode, reference, reason -1, place and time. Reason_ID -1 is what CompleteTrip's
        // totals select.
        db.execSQL("UPDATE Trip_order_detail SET TDC_PAYMENT_COLLECTION = 0, TDC_PAYMENT_MODE_ID = ?, TDC_PAYMENT_MODE = ?, "
                        + "TDC_PAYMENT_REF = ?, TDC_PAYMENT_DATE = ?, Reason_ID = -1, TDC_Latitude = ?, TDC_Longitude = ?, "
                        + "APP_LAST_UPDATE_DATE = ? WHERE TDC_ID = ?",
                new Object[]{Selected_Payment_mode, Selected_Payment_mode_name, ref, refDate, latitude, longitude, now, tdcId});
        db.execSQL("UPDATE Trip_order_detail SET TDC_PAYMENT_COLLECTION = ? WHERE id = (SELECT MIN(id) FROM Trip_order_detail WHERE TDC_ID = ?)",
                new Object[]{amount, tdcId});
        // Status 'D' is what CompleteTrip counts as delivered; Is_Sync 'N' flags the stop for the
        // upload.
        db.execSQL("UPDATE Trip_detail_customerwise SET ORDER_STATUS = 'D', Is_Sync = 'N' WHERE TDC_ID = ?", new Object[]{tdcId});
        trip_order_detail_handler.close();
    }
}
