/*
 * Five public int fields, all 0 until callers assign them.
 */
package com.sydevo.jival.driver.dataModel;

public class TripReturnModel {

    public int TRD_TDC_ID,TRD_ARTICLE_ID,TRD_PLAN_RETURN_QUANTITY,TRD_ACTUAL_RETURN_QUANTITY,
            TRD_ID;

    public TripReturnModel() {

    }
}
