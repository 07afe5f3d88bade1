/*
 * Shows the payment layout for an existing customer. It sets the content view and adds no behavior
 * of its own.
 */
package com.sydevo.jival.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PaymentForExistingCustomer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_for_existing_customer);
    }
}
