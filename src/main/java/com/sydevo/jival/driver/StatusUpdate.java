package com.sydevo.jival.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydevo.jival.driver.dataModel.TripOrderModel;

/**
 * Menu for the stop chosen in OrderList (OrderList.customer): a pending or undelivered stop can be
 * delivered, by quantities or by barcode; a pending one can be marked undelivered; a finished one
 * opens its detail, for which the recorded payment or reason is read from its order lines.
 */
public class StatusUpdate extends AppCompatActivity {

    TextView tv_cust_name, tv_cust_address;
    Button btn_deliver, btn_deliver_barcode, btn_undelivered, btn_view_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_update);
        tv_cust_name = (TextView) findViewById(R.id.tv_cust_name);
        tv_cust_address = (TextView) findViewById(R.id.tv_cust_address);
        btn_deliver = (Button) findViewById(R.id.btn_deliver);
        btn_deliver_barcode = (Button) findViewById(R.id.btn_deliver_barcode);
        btn_undelivered = (Button) findViewById(R.id.btn_undelivered);
        btn_view_detail = (Button) findViewById(R.id.btn_view_detail);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);
        tv_cust_address.setText(OrderList.customer.TDC_Address);

        String status = OrderList.customer.ORDER_STATUS;
        btn_deliver.setVisibility("D".equals(status) ? View.GONE : View.VISIBLE);
        btn_deliver_barcode.setVisibility("D".equals(status) ? View.GONE : View.VISIBLE);
        btn_undelivered.setVisibility("A".equals(status) ? View.VISIBLE : View.GONE);
        btn_view_detail.setVisibility("A".equals(status) ? View.GONE : View.VISIBLE);

        btn_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatusUpdate.this, Delivered_Status_Update_detail.class));
            }
        });
        btn_deliver_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatusUpdate.this, ScancodeDelivered.class));
            }
        });
        btn_undelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatusUpdate.this, Undelivered_status_reason.class));
            }
        });
        btn_view_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readRecordedStatus();
                Class<?> detail = "D".equals(OrderList.customer.ORDER_STATUS) ? DeliveredDetail.class : UndeliveredDetail.class;
                startActivity(new Intent(StatusUpdate.this, detail));
            }
        });
    }

    /**
     * Copies what the stop's order lines recorded into the fields the detail screens show: the
     * amount paid (kept on the stop's first line), the payment mode, the reason and the remark.
     */
    private void readRecordedStatus() {
        OrderList.customer.PAID_AMOUNT = 0;
        for (TripOrderModel line : OrderList.getorderData(OrderList.customer.TDC_ID)) {
            OrderList.customer.PAID_AMOUNT += line.TDC_PAYMENT_COLLECTION;
            OrderList.customer.PAYMENT_ID = line.TDC_PAYMENT_MODE_ID;
            OrderList.customer.UNDELIVERED_REASON_ID = line.Reason_ID;
            OrderList.customer.UNDELIVERED_REMARK = line.App_remark;
        }
    }
}
