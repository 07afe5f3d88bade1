/*
 * Flat public-field holder mixing CPI_ and CPIA_ prefixed values, so one instance carries a full
 * set of CPI_ values alongside a single CPIA_ article name, id and quantity.
 */
package com.sydevo.jival.driver.dataModel;

public class CustomerIndentDataModel {

    public String CPI_Customer_Name,CPI_Shop_Description,CPI_Route_Description,CPI_Business_Type,
            CPI_Customer_Code,CPI_Geo_Location,CPI_Route_Stop,CPI_Indent_Title,CPI_From_Date,
            CPI_To_Date,CPIA_Article_Name;

    public int CPI_Customer_ID,CPI_Shop_ID,CPI_Route_ID,CPI_Geo_Location_ID,CPI_Indent_ID,
            CPI_Route_Stop_ID,CPIA_Article_ID,CPIA_Article_Qty;

    /**
     * These are boxed Boolean fields, so they start as null rather than false, and unboxing one
     * that was never assigned throws NullPointerException.
     */
    public Boolean CPI_Monday_Delivery,CPI_Tuesday_Delivery,CPI_Wednesday_Delivery,
            CPI_Thursday_Delivery,CPI_Friday_Delivery,CPI_Saturday_Delivery,CPI_Sunday_Delivery,
            CPI_Infinite_Future,CPI_Repetitions,CPI_Frequency;

    public CustomerIndentDataModel() {

    }
}
