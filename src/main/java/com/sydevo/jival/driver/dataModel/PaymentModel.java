/*
 * payment_amount is a String rather than a number, and Payment_id and Trip_ref_id start at 0.
 */
package com.sydevo.jival.driver.dataModel;

public class PaymentModel {

    public String Payment_type,payment_amount;
    public int Payment_id,Trip_ref_id;

    public PaymentModel() {

    }
}
