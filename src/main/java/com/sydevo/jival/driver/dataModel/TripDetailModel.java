/*
 * Wide flat holder of TD_ prefixed public fields of four types, which callers fill after the empty
 * constructor.
 */
package com.sydevo.jival.driver.dataModel;

public class TripDetailModel {

    /**
     * Times, dates and invoice status are kept as Strings, so sorting or comparing them depends on
     * their text format rather than on time values.
     */
    public String TD_Business_Type,TD_Customer_Code,TD_Customer_Name,TD_Shop_Description,
            TD_Route_Description,TD_Geo_Location,TD_Route_Stop,TD_CreationDate,
            TD_Account_Description,TD_Address,TD_Area,TD_Date,TD_CreatedBy,
            TD_Invoice_Number,TD_Invoice_Date,TD_Invoice_Status,TD_Article_Name,
            TD_Article_Code,TD_Article_Description,TD_Delivery_Instructions,
            TD_From_Time,TD_To_Time,TD_Indent_Title,TD_Logistic_Event_Type,TD_Source,
            TD_Article_Short_Text;

    public int TD_Trip_Detail_ID,TD_Trip_Header_ID,TD_Customer_ID,TD_Shop_ID,TD_Route_ID,
            TD_Geo_Location_ID,TD_Route_Stop_ID,TD_Actual_Order_Qty,TD_Account_ID,
            TD_Delivered_Cost_Free,TD_Invoice_ID,TD_Actual_Return_Qty,TD_Defective_Returned,
            TD_Planned_Return_Qty,TD_Actual_Delivered_Qty,TD_Planned_Delivery_Qty,TD_TDC_ID,
            TD_CPIDD_ID,TD_Article_ID,TD_CPIDD_Frequency,TD_Article_Qty,TD_CPIDDA_Detail_ID,
    TD_CPIDD_Indent_ID;

    /**
     * These seven boxed Boolean flags default to null rather than false, so check for null before
     * unboxing.
     */
    public Boolean TD_Invoiced,TD_Generate_Complementary_Indents,TD_Active_Flag,
            TD_Schedule_Shifted,TD_Schedule_Shift_Request,TD_Deliver_To_Registered_Address,
            TD_Trip_Completed;

    /**
     * Prices are floats defaulting to 0.0f, so totals computed from them carry float rounding.
     */
    public float TD_List_Total_Price,TD_List_Unit_Price;

    public TripDetailModel() {
    }
}
