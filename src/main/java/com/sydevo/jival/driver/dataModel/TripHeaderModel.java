/*
 * Flat header holder whose public fields callers assign after the empty constructor; it mixes
 * Strings, ints, boxed Booleans, one float and two doubles.
 */
package com.sydevo.jival.driver.dataModel;

public class TripHeaderModel {

    /**
     * Flags such as Is_Sync, Is_Completed and overWrite are Strings here, unlike the Boolean
     * fields below, so they are tested by comparing text.
     */
    public String TH_Trip_Date,TH_Route_Description,TH_Vehicle_Description,TH_Shop_Description,
            TH_Driver_Last_Name,TH_Route_Start_Time,TH_Route_End_Time,TH_Business_Type,
            TH_Parent_Trip_Number,TH_RouteIDs,SM_NAME, DM_NAME, CM_NAME,Indent_IDs,
            Trip_Complete_Time, TH_Trip_Status,TD_Address,Created_by, TD_Area,
            CPI_Address, TH_Trip_Number,TH_Child_Trip_Numbers, PM_PINCODE,
            TH_Trip_DateFormat,CPI_Phone,CPI_Last_Name,CPI_Customer_Name,
            CPI_First_Name,overWrite,Is_Sync,CPI_Deliver_To_Registered_Address,Is_Completed;
    public int TH_ID, TH_Actual_Orders,TH_Actual_Returns,TH_Actual_Delivered,TH_Planned_Returns,
            TH_Route_ID,TH_Vehicle_ID,TH_Shop_ID,TH_Driver_Employee_ID,TH_Number_Of_Articles,
            TH_Parent_Trip_ID,TH_Manual_Count,SM_ID, DM_ID, CM_ID,PM_ID;

    /**
     * These four boxed Booleans start null, and unboxing one that was never set throws
     * NullPointerException.
     */
    public Boolean TH_Trip_Completed,TH_Manual_Count_Entered,TH_Active_Flag,IS_RECONCILED;

    public float TH_Capacity_Value;
    /**
     * Latitude and Longitude are doubles defaulting to 0.0, whereas several other models here keep
     * coordinates as Strings.
     */
    public double Latitude,Longitude;

    public TripHeaderModel() {
    }
}
