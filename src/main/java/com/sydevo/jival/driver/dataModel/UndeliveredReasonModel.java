/*
 * A reason holder in which is_payment is a String rather than a boolean; reason_id starts at 0.
 */
package com.sydevo.jival.driver.dataModel;

public class UndeliveredReasonModel {
    public String reason_name,is_payment;
    public int reason_id;

    public UndeliveredReasonModel() {

    }
}
