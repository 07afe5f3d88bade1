/*
 * Shows the customer name, address, undelivered reason and remark for one order, all taken from
 * the static OrderList.customer, which must be set before this activity opens. The stored reason
 * id is turned into a display name through a lookup in the local SQLite reason table.
 */
package com.sydevo.jival.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Undelivered_reason_handler;
import com.sydevo.jival.driver.dataModel.UndeliveredReasonModel;

public class UndeliveredDetail extends AppCompatActivity {
    TextView tv_undelivered_reason,tv_cust_name,tv_cust_address;
    EditText et_remarks;
    Undelivered_reason_handler undelivered_reason_handler;
    SQLiteDatabase sqLiteDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undelivered_detail);
        tv_undelivered_reason=findViewById(R.id.tv_undelivered_reason);
        tv_cust_name=findViewById(R.id.tv_cust_name);
        tv_cust_address=findViewById(R.id.tv_cust_address);
        et_remarks=findViewById(R.id.et_remarks);
        undelivered_reason_handler = new Undelivered_reason_handler(getApplicationContext());

        tv_cust_address.setText(OrderList.customer.TDC_Address);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);
        tv_undelivered_reason.setText(getReasonDetail(OrderList.customer.UNDELIVERED_REASON_ID));
        et_remarks.setText(OrderList.customer.UNDELIVERED_REMARK);
    }
    /**
     * Reads the rows returned by the handler's getReason cursor, finding the columns by name. If
     * several rows match, the last one read wins. If none match, reason_name comes from a freshly
     * built UndeliveredReasonModel with no row data. The helper is closed before returning.
     */
    public String getReasonDetail(int reason_id) {
        sqLiteDatabase = undelivered_reason_handler.getWritableDatabase();
        UndeliveredReasonModel undeliveredReasonModel = new UndeliveredReasonModel();
        Cursor cursor = undelivered_reason_handler.getReason(sqLiteDatabase, reason_id);
        if (cursor.moveToFirst()) {
            do {
                undeliveredReasonModel = new UndeliveredReasonModel();
                undeliveredReasonModel.reason_name = cursor.getString(cursor.getColumnIndex("REASON_NAME"));
                undeliveredReasonModel.reason_id = cursor.getInt(cursor.getColumnIndex("REASON_ID"));
            } while (cursor.moveToNext());
        }
        undelivered_reason_handler.close();
        return undeliveredReasonModel.reason_name;
    }
}
