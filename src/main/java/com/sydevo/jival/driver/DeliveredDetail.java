/*
 * Shows a delivered order for the customer held in OrderList.customer: name, address, paid amount,
 * the payment mode when one is set, and the delivered articles. The payment mode name comes from a
 * database lookup through Payment_detail_handler. The article rows come from
 * OrderList.getorderData for the customer's TDC_ID. OrderList.customer must be set before this
 * screen is created, since onCreate reads it without a null check.
 */
package com.sydevo.jival.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Payment_detail_handler;
import com.sydevo.jival.driver.adapter.ActualArticleList;
import com.sydevo.jival.driver.dataModel.PaymentModel;
import com.sydevo.jival.driver.extras.GenFunction;

public class DeliveredDetail extends AppCompatActivity {


    TextView tv_cust_name;
    TextView tv_cust_address;
    TextView tv_paid_amount;
    ListView lv_del_col;
    LinearLayout ll_payment_mode;
    TextView tv_payment_mode;
    Payment_detail_handler payment_detail_handler;
    SQLiteDatabase sqLiteDatabase;
    ActualArticleList adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivered_detail);
        tv_cust_name=(TextView)findViewById(R.id.tv_cust_name);
        tv_cust_address=(TextView)findViewById(R.id.tv_cust_address);
        tv_paid_amount=(TextView)findViewById(R.id.tv_paid_amount);
        tv_payment_mode=(TextView)findViewById(R.id.tv_payment_mode);
        lv_del_col=(ListView)findViewById(R.id.lv_del_col);
        ll_payment_mode=(LinearLayout)findViewById(R.id.ll_payment_mode);
        payment_detail_handler=new Payment_detail_handler(getApplicationContext());
        tv_cust_address.setText(OrderList.customer.TDC_Address);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);
        // The amount is prefixed with Rs and printed in whatever form String.valueOf gives for its
        // type.
        tv_paid_amount.setText("Rs "+String.valueOf(OrderList.customer.PAID_AMOUNT));
        // Only ids above zero have a mode to look up; zero or a negative id hides the whole
        // payment mode row.
        if(OrderList.customer.PAYMENT_ID>0) {
            ll_payment_mode.setVisibility(View.VISIBLE);
            String payment_mode=getPaymentDetail(OrderList.customer.PAYMENT_ID);
            tv_payment_mode.setText(payment_mode);
        }else
        {
            ll_payment_mode.setVisibility(View.GONE);
        }
        adapter = new ActualArticleList(this, OrderList
                .getorderData(OrderList.customer.TDC_ID));
        lv_del_col.setAdapter(adapter);
        GenFunction.setListViewHeightBasedOnItems(lv_del_col);
    }

    /**
     * Looks up a payment mode's name by id. If several rows match, the last row read wins. With no
     * rows, the result is the Payment_type of a freshly built PaymentModel.
     */
    public String  getPaymentDetail (int payment_mode_id)
    {
        sqLiteDatabase = payment_detail_handler.getWritableDatabase();
        PaymentModel paymentModel=new PaymentModel();
        Cursor cur= payment_detail_handler.getPaymentMode(sqLiteDatabase,payment_mode_id);
        if (cur.moveToFirst()) {
            do {
                paymentModel=new PaymentModel();
                paymentModel.Payment_type=cur.getString(cur.getColumnIndex("Payment_type"));
                paymentModel.Payment_id=cur.getInt(cur.getColumnIndex("Payment_id"));
            } while (cur.moveToNext());
        }
        // Closes the helper's database after the cursor has been read, so each call opens and
        // closes it again.
        payment_detail_handler.close();
        return paymentModel.Payment_type;
    }
}
