/*
 * Seven public int fields plus an article name, all at their defaults after construction.
 */
package com.sydevo.jival.driver.dataModel;

public class OrderDetailModel {

    public int TD_ID,TRD_ID,Article_id,Actual_Del_qty,Actual_Ret_qty,
            Planned_Ret_qty,Planned_del_qty;

    public String Article_Name;

    public OrderDetailModel() {

    }
}
