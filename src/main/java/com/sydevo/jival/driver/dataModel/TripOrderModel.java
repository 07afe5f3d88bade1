/*
 * Flat order holder that joins TDC_, TD_, TRD_ and unprefixed fields in a single object, set after
 * the empty constructor.
 */
package com.sydevo.jival.driver.dataModel;

public class TripOrderModel {

    /**
     * CollectedAmount is an int, so a fractional amount must be cast before it is stored and loses
     * its fraction.
     */
    public int TDC_ID,TDC_Trip_Header_ID,TDC_Customer_ID,TDC_PAYMENT_MODE_ID,TDC_Geo_Location_ID,
    TDC_PAYMENT_COLLECTION,TD_Trip_Detail_ID,TD_Article_ID,TD_Defective_Returned,
            TD_Delivered_Cost_Free,Reason_ID,CollectedAmount,TD_Actual_Delivered_Qty,
            Defective,TD_Shop_ID,TD_Planned_Return_Qty,TD_Planned_Delivery_Qty,Excess_Return,
    TD_Actual_Return_Qty,TD_Actual_Order_Qty,Lost,TD_Article_Qty,TD_CPIDD_Frequency,
    CreatedBy,TRD_DEFECTIVE_Qty,TRD_LOST_QTY,ReceiptId,id,CostFree,PayModeId;

    /**
     * Flags such as IsDeliverable, IsReturnable and TD_Trip_Completed are Strings, so tests on
     * them compare text.
     */
    public String TDC_Customer_Name,TDC_Geo_Location,TD_Date,TD_Schedule_Shifted,
            TDC_PAYMENT_REF,TDC_PAYMENT_DATE,TDC_PAYMENT_MODE,TD_Article_Code,
    TD_Article_Name,TD_Schedule_Shift_Request,IsDeliverable,IsReturnable,App_field1,
    App_field2,APP_LAST_UPDATE_DATE,App_remark,TDC_Latitude,TDC_Longitude,TD_Article_Description,
            PayMode,RefDate,RefNum,TD_Business_Type,TD_Article_Short_Text,TD_Trip_Completed;

    public TripOrderModel() {

    }
}
