/*
 * Flat summary holder in which Is_Loaded, Is_Un_Loaded, Count and Load_Date are Strings, while
 * Quantity, Defect_Quantity and the other counters are ints; nothing is set on construction.
 */
package com.sydevo.jival.driver.dataModel;

public class WarehouseSummaryModel {

    public int Warehouse_ID,Trip_Header_ID,Quantity,Defect_Quantity,Lost_Quantity
            ,LOAD_OPTION_ID,LOAD_UNOPTION_ID,editLoad,Article_ID,Load_ID;
    public String Warehouse_Name,Is_Loaded,Count,Is_Un_Loaded,LOAD_OPTION_VALUE,
            LOAD_UNOPTION_VALUE,Article_Name,Load_Date;

    public WarehouseSummaryModel() {

    }
}
