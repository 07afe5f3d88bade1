/*
 * Screen that only inflates the customer order details layout, with no data loading or listeners
 * of its own.
 */
package com.sydevo.jival.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

public class CustomerOrderDetails extends AppCompatActivity {

    Button btn_update_splash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order_details);
    }
}
