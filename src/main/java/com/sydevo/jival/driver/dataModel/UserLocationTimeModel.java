/*
 * Keeps TH_ID, the coordinates and the timestamp all as Strings, each null until assigned.
 */
package com.sydevo.jival.driver.dataModel;

public class UserLocationTimeModel {
    public String TH_ID, Current_Latitude, Current_Longitude,Current_Date_Time;

    public UserLocationTimeModel() {
        //Empty Constructor...
    }
}
