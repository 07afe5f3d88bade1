/*
 * Wide flat holder with public String, int, Boolean and float fields, filled field by field after
 * the empty constructor.
 */
package com.sydevo.jival.driver.dataModel;

public class TripDetailCustomerwiseModel {

    /**
     * Several values that look numeric or boolean, such as Latitude, CA_Open_Invoice and the IS_
     * flags, are declared as Strings and must be parsed before any arithmetic or boolean test.
     */
    public String TDC_Business_Type,TDC_Customer_Code,TDC_Customer_Name,TDC_Shop_Description,
            TDC_Route_Description,TDC_Geo_Location,TDC_Route_Stop,TDC_CreationDate,
            TDC_Account_Description,TDC_Address,TDC_Area,TDC_Date,TDC_CreatedBy,
    UNDELIVERED_REMARK,MOBILE_NUMBER,TH_Trip_Number,TD_CPIDD_Indent_ID,Latitude,Longitude,
    TD_CPIDD_Frequency,CA_Open_Invoice,ORDER_STATUS,NEW_CUST_TRIP,Is_Sync,
            GeoLocationId,IS_Quantity_Change,IS_reconcile,IS_Trip_Change,IS_Sequence_Change,
            CM_Delete_Flag,Default_Flag,GL_Contact_Mobile;

    public int TDC_ID,TDC_Trip_Header_ID,TDC_Customer_ID,TDC_Shop_ID,TDC_Route_ID,
            TDC_Geo_Location_ID,TDC_Route_Stop_ID,TDC_Actual_Order_Qty,TDC_Account_ID,
            TDC_Delivered_Cost_Free,TDC_Actual_Return_Qty,TDC_Defective_Returned,
            TDC_Actual_Delivered_Qty,TDC_Sequence,TDC_Planned_Delivery_Qty,
            UNDELIVERED_REASON_ID,TDC_Planned_Return_Qty,PAYMENT_ID,TDC_Article_Qty;

    /**
     * TDC_Active_Flag is a boxed Boolean that starts null, so unboxing it before it is set throws
     * NullPointerException.
     */
    public Boolean TDC_Active_Flag;

    /**
     * The two amounts are floats that default to 0.0f, so any sums built from them carry float
     * rounding.
     */
    public float OUTSTANDING_AMOUNT,PAID_AMOUNT;
    public TripDetailCustomerwiseModel() {
    }
}
